package com.velsavan.ad.model.bo;

/**
 * An ad error: a code (1001 partner not ready, 1002 load failed, 1003 load not started) and a message.
 */
public class AdError {
    private final int code;
    private final String message;

    private AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError zadCacheError(int code, String message) {
        return new AdError(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
