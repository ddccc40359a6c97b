package com.pellatra.green.utils;

/**
 * Marks the callbacks a presenter drives.
 */
public interface View {
}
