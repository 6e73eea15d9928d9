package com.velsavan.core;

import android.util.Log;

/**
 * Logging for the SDK modules through android.util.Log. The message is formatted with
 * String.format only when arguments are given, so a message holding '%' can be logged as it is.
 */
public class LogTool {
    private static final String DEFAULT_TAG = "zencore";

    public static void e(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        return args != null && args.length > 0 ? String.format(format, args) : format;
    }
}
