package com.velsavan.core.config.loader;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.network.SimpleHTTP;

import java.util.Locale;

/**
 * Requests the SDK config from the server: posts the request parameters as JSON to the config
 * url on a thread of its own and hands the answer (a JSON object) to the callback there.
 */
public class SdkConfigLoader {

    public interface Callback {
        /** result is the server's JSON object when success is true; error says why otherwise. */
        void onLoaded(boolean success, JsonObject result, String error);
    }

    /**
     * The request body: package, app and SDK versions, channel, advertising id and device facts.
     */
    public static class ParamBuilder {
        private final JsonObject params = new JsonObject();

        public ParamBuilder(Context context) {
            params.addProperty("package", context.getPackageName());
            params.addProperty("app_version", ZenApp.INSTANCE.getAppVersion());
            params.addProperty("sdk_version", ZenApp.getSdkVersion());
            params.addProperty("os", "android");
            params.addProperty("os_version", Build.VERSION.RELEASE);
            params.addProperty("api_level", Build.VERSION.SDK_INT);
            params.addProperty("device_brand", Build.BRAND);
            params.addProperty("device_model", Build.MODEL);
            params.addProperty("language", Locale.getDefault().toString());
        }

        public ParamBuilder setChannel(String channel) {
            params.addProperty("channel", channel);
            return this;
        }

        public ParamBuilder setAdvertisingId(String advertisingId) {
            params.addProperty("advertising_id", advertisingId);
            return this;
        }

        public JsonObject build() {
            return params;
        }
    }

    private final String url;

    public SdkConfigLoader(String url) {
        this.url = url;
    }

    public void loadConfig(JsonObject params, Callback callback) {
        new Thread(() -> {
            JsonObject result = null;
            String error = null;
            try {
                result = JsonParser.parseString(SimpleHTTP.postJsonToUrl(params.toString(), url))
                        .getAsJsonObject();
            } catch (Exception e) {
                error = e.toString();
                LogTool.e("zencore", "sdk config request to %s failed: %s", url, error);
            }
            callback.onLoaded(result != null, result, error);
        }, "SdkConfigLoader").start();
    }
}
