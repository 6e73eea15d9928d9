package com.velsavan.tracking.manager;

/**
 * Values set at run time that every tracking package carries in its common params.
 */
public class TKRuntimeProperties {
    private static volatile String userId;
    private static volatile String adjustId;

    public static void setUserId(String userId) {
        TKRuntimeProperties.userId = userId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setAdjustId(String adjustId) {
        TKRuntimeProperties.adjustId = adjustId;
    }

    public static String getAdjustId() {
        return adjustId;
    }
}
