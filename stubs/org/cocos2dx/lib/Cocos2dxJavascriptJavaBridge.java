/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (the engine is not rebuilt): logs each
 * script it is asked to evaluate under the tag "Cocos2dxJSBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJSBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
