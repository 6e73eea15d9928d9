package com.velsavan.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velsavan.core.ZenApp;

/**
 * Reads the app's manifest meta-data (application level). The forms without a Context use
 * ZenApp's application.
 */
public class DeviceTool {

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The value as text, or null when the key is missing. */
    public static String getManifestMetaDataString(Context context, String key) {
        Object value = getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean hasManifestMetaDataObject(String key) {
        return getMetaData(ZenApp.INSTANCE.getApplication()).containsKey(key);
    }

    /** A boolean value, or the text "true"/"false"; anything else gives the default. */
    public static boolean getManifestMetaDataBool(String key, boolean defaultValue) {
        Object value = getMetaData(ZenApp.INSTANCE.getApplication()).get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && ("true".equals(value) || "false".equals(value))) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }
}
