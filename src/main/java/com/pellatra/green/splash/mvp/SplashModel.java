package com.pellatra.green.splash.mvp;

/**
 * Response of getLastVersion. Nothing in the app reads it yet.
 */
public class SplashModel {
}
