package com.pellatra.green.collect.mvp;

/**
 * Declares no fields or methods.
 */
public class AddCollectModel {
}
