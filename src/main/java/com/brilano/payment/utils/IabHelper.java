package com.brilano.payment.utils;

/**
 * Billing settings the game reads; the build uses the billing library from version 5 on.
 */
public class IabHelper {
    public static boolean IS_USE_V4_BILLING = false;
}
