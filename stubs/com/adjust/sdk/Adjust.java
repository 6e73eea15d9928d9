/*
 * Stand-in for the Adjust SDK's device id (an attribution service, not rebuilt): one random id
 * per install, kept in the running application's SharedPreferences and logged under the tag
 * "Adjust". Null while no application is running.
 */
package com.adjust.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";

    public static synchronized String getAdid() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            app = null;
        }
        if (app == null) {
            Log.w(TAG, "getAdid: no application yet");
            return null;
        }
        SharedPreferences prefs = app.getSharedPreferences("adjust_stand_in", Context.MODE_PRIVATE);
        String adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).apply();
        }
        Log.i(TAG, "getAdid " + adid);
        return adid;
    }
}
