package com.caldavel.gmsupersdk.util;

/**
 * Shared constants.
 */
public class Constant {

    /**
     * Log tag for failures.
     */
    public static final String tagError = "GMStoreError";
}
