/*
 * Keeps the SDK configuration, a JSON object keyed by module, and refreshes it from a server at
 * most once per launch. init reads the disable flag and fills the in-memory map from the copy
 * saved in preferences, or else from a bundled sdk_config.json. It then either asks the server or,
 * in test mode, first waits for a channel update event. A server response is only saved to
 * preferences and announced with a sticky SdkConfigLoadedEvent, so the in-memory map changes only
 * at the next init. Debug list items for browsing the config are built here too.
 */
package com.velsavan.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavan.core.config.loader.SdkConfigLoader;
import com.velsavan.core.message.SdkChannelUpdatedEvent;
import com.velsavan.core.message.SdkConfigLoadedEvent;
import com.velsavan.core.security.EncryptManager;
import com.velsavan.tracking.provider.http.SDKTracker;
import com.velsavan.core.ui.ZenCommonListActivity;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.CheckBoxItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.util.DeviceTool;
import com.velsavan.core.util.FileUtil;
import com.velsavan.core.util.adid.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZenConfigManager {
    public static final String K_LOCAL_STORED_APP_VERSION = "com.velsavan.store.appversion";
    public static final String K_LOCAL_STORED_SDK_VERSION = "com.velsavan.store.sdkversion";
    public static final String K_LOCAL_STORED_CONFIG = "com.velsavan.store.config";

    /**
     * Meta-data key naming an extra asset folder searched by getCompatConfigPath. Its value is
     * joined straight onto the file name, which is why it must end with a slash.
     */
    public static final String K_CONFIG_BASE_PATH = "com.velsavan.config.base.path";//have a slash at end

    private static final String KEY_DISABLE_LOAD_SDK_CONFIG = "com.velsavan.get.config.disabled";
    private static final String KEY_DISABLE_LOAD_AD_CONFIG = "com.zenad.get.adconfig.disabled";

    public static final String AD_CHANNEL_KEY = "com.zenad.channel";
    /**
     * Every write to disableLoadConfigFromServer and hasAlreadyGotConfigFromServer happens inside
     * runnables posted to this handler, so they run on its thread in posting order.
     */
    private final Handler mHandler;
    //Response of config_sdk
    private ConcurrentHashMap<String, JsonObject> sdkConfig = new ConcurrentHashMap<>();

    //set once the config request to the server has been started during this launch.
    private boolean hasAlreadyGotConfigFromServer = false;

    //Disable flag, stored in local preference. default false, get config
    private boolean disableLoadConfigFromServer = false;

    public ZenConfigManager(Handler handler) {
        mHandler = handler;
    }

    public void init(boolean isTest){
        // The work is posted rather than run inline, so init returns at once and the flag and map
        // are filled later on the handler's thread. getConfig called before that returns null.
        mHandler.post(() -> {
            disableLoadConfigFromServer = isDisableLoadConfig();

            if (!loadSdkConfig()) {
                LogTool.e("zencore",
                        "Fatal error! failed to load sdk config from local storage and bundle. check the build!");
            } else {
                LogTool.e("zencore", "ZenConfigManager init successfully");
            }

            // In test mode the server request waits until a SdkChannelUpdatedEvent arrives; this
            // is the only place that registers for it.
            if (isTest) {
                LogTool.i("zencore", "ZenConfigManager, skip config loading.");
                EventBus.getDefault().register(this);
            } else {
                checkAndGetConfigFromServer();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSdkChannelUpdated(SdkChannelUpdatedEvent event) {
        LogTool.i("zencore", "ZenConfigManager, got updated channel value: %s, update config from server", event.getChannel());
        checkAndGetConfigFromServer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Precedence is a value saved in preferences, then manifest meta-data under the SDK key, then
     * under the ad key. With none present, or on an exception, loading stays enabled. For example,
     * a manifest value of true with a saved false gives false.
     */
    private boolean isDisableLoadConfig() {
        try {
            SharedPreferences preferences = getPreferences();

            if (preferences.contains(KEY_DISABLE_LOAD_SDK_CONFIG)) {
                return preferences.getBoolean(KEY_DISABLE_LOAD_SDK_CONFIG, false);
            }

            if (DeviceTool.hasManifestMetaDataObject(KEY_DISABLE_LOAD_SDK_CONFIG)) {
                return DeviceTool.getManifestMetaDataBool(KEY_DISABLE_LOAD_SDK_CONFIG, false);
            }

            if (DeviceTool.hasManifestMetaDataObject(KEY_DISABLE_LOAD_AD_CONFIG)) {
                return DeviceTool.getManifestMetaDataBool(KEY_DISABLE_LOAD_AD_CONFIG, false);
            }
        } catch (Exception e) {
            LogTool.e("zencore",
                    "Failed to read disableLoadConfigFromServer. " + e.getLocalizedMessage());
        }

        // Reached only when no source held a value or reading threw, since every value that is
        // found returns early.
        LogTool.e("zencore", "Failed to read disableLoadConfigFromServer. set to false."
                + " (should be able by default.)");
        return false;
    }

    public static ZenConfigManager getInstance() {
        return ZenApp.INSTANCE.getConfigManager();
    }

    private SharedPreferences getPreferences() {
        return ZenApp.INSTANCE.getApplication().getSharedPreferences("zencore_pref",
                Context.MODE_PRIVATE);
    }

    public String getConfigApiUrl() {
        return ZenApp.INSTANCE.getServerInfo().getSdkAgentServerUrl() + "/api3/sdk_config";
    }

    public boolean getDisableLoadConfigFromServer() {
        return disableLoadConfigFromServer;
    }

    /**
     * Updates the field on the handler thread and saves it under the preference key. At the next
     * launch that saved value takes precedence over manifest values in isDisableLoadConfig.
     */
    public void setDisableLoadConfigFromServer(boolean disableLoadConfigFromServer) {
        mHandler.post(() -> {
            this.disableLoadConfigFromServer = disableLoadConfigFromServer;
            try {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putBoolean(KEY_DISABLE_LOAD_SDK_CONFIG, disableLoadConfigFromServer);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Get a copy of the config according to ZenModule.ModuleType, if it is missing, return null
     */
    public JsonObject getConfig(ZenModule.ModuleType moduleType) {
        if (sdkConfig == null) {
            return null;
        }

        String key = ZenModule.getModuleKey(moduleType);
        if (!sdkConfig.containsKey(key)) {
            return null;
        }

        // Callers get a Gson round-trip copy, so editing it cannot change the shared map. A failed
        // copy also gives null.
        return deepCopy(sdkConfig.get(key), JsonObject.class);
    }

    /**
     * Copies by serializing to a JSON string and parsing it back with a new Gson; any exception is
     * printed and null returned.
     */
    private <T> T deepCopy(T input, Class<T> clazz) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(input, clazz), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private boolean loadSdkConfig() {
        JsonObject jsonObject;
        // A saved copy is preferred over the bundled file. The file is read only when nothing has
        // been saved, for example on first launch before any server response.
        String localStoredSdkConfig = loadLocalStoredConfig();

        if (!TextUtils.isEmpty(localStoredSdkConfig)) {
            try {
                jsonObject = decryptConfig(localStoredSdkConfig);
            } catch (Exception e) {
                LogTool.e("zencore", "stored sdk config is invalid : " + e.getMessage());
                jsonObject = null;
            }
            if (jsonObject != null && jsonObject.size() > 0) {
                LogTool.d("SDKConfig use storage sdk config :\n%s", localStoredSdkConfig);
            }
        } else {
            jsonObject = loadConfigFromFile("sdk_config.json");
            if (jsonObject != null && jsonObject.size() > 0) {
                LogTool.d("SDKConfig use from sdk_config.json file :\n%s", jsonObject.toString());
            }
        }

        // An empty config, or a stored or bundled one that does not parse, counts as a failure,
        // and sdkConfig is then left empty.
        if (jsonObject == null || jsonObject.size() == 0) {
            LogTool.e("Failed to load sdk config from local storage and bundle. check the build!");
            return false;
        }

        for (Map.Entry<String, JsonElement> element : jsonObject.entrySet()) {
            // Each top-level value must be a JSON object, since getAsJsonObject throws for any
            // other kind. Entries are added without clearing the map, so existing keys are
            // overwritten and the rest kept.
            sdkConfig.put(element.getKey(), element.getValue().getAsJsonObject());
        }
        return true;
    }

    /**
     * Accepts either encrypted or plain JSON. An object carrying content, key and crc is handed to
     * EncryptManager and its output parsed as the config; any other object is returned unchanged
     * with an error logged. Empty input gives null, and text that is not a JSON object makes Gson
     * throw, which both callers here catch.
     */
    public static JsonObject decryptConfig(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        JsonObject jsonObject = JsonParser.parseString(input).getAsJsonObject();
        if (jsonObject.has("content") && jsonObject.has("key") && jsonObject.has("crc")) {
            return JsonParser.parseString(EncryptManager.getInstance().decryptJsonObject(jsonObject)).getAsJsonObject();
        } else {
            LogTool.e("zencore",
                    "config is not encrypted, should use encrypted version before online. \n%s", input);
            return jsonObject;
        }
    }

    private String loadLocalStoredConfig() {
        return getPreferences().getString(K_LOCAL_STORED_CONFIG, "");
    }

    /**
     * Saves the raw server response together with the current app and SDK versions; loadSdkConfig
     * reads back only the config string.
     */
    private synchronized void setLocalStoredConfig(String rawConfigString) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor == null) {
            return;
        }
        editor.putString(K_LOCAL_STORED_APP_VERSION,
                ZenApp.INSTANCE.getAppVersion());
        editor.putString(K_LOCAL_STORED_SDK_VERSION, ZenApp.getSdkVersion());
        editor.putString(K_LOCAL_STORED_CONFIG, rawConfigString);
        editor.apply();
    }


    /**
     * Looks in three places in order: the name as given, then the manifest base path plus the
     * name, then under Data/Raw/. With base path configs/ and name sdk_config.json, a miss on the
     * first lookup leads to checking configs/sdk_config.json. Returns null when none exists.
     */
    private static String getCompatConfigPath(String name) {
        String configBasePath = DeviceTool.getManifestMetaDataString(
                ZenApp.INSTANCE.getApplication(), K_CONFIG_BASE_PATH);

        if (FileUtil.isFileExist(name, ZenApp.INSTANCE.getApplication().getResources())) {
            return name;
        } else if (!TextUtils.isEmpty(configBasePath) && FileUtil
                .isFileExist(configBasePath + name,
                        ZenApp.INSTANCE.getApplication().getResources())) {
            return configBasePath + name;
        } else if (FileUtil.isFileExist("Data/Raw/" + name,
                ZenApp.INSTANCE.getApplication().getResources())) {
            return "Data/Raw/" + name;
        }
        return null;
    }

    public static JsonObject loadConfigFromFile(String name) {
        String json = null;
        try {
            // Any exception from finding, reading or decrypting the file is logged and turned into
            // a null result.
            json = FileUtil.loadJsonFile(getCompatConfigPath(name), ZenApp.INSTANCE.getApplication());
            //decrypt if needed
            LogTool.e("zencore", "Decrypt config from %s ...", name);
            return decryptConfig(json);
        } catch (Exception e) {
            LogTool.e("zencore", "load config from %s failed with error : " + e.getMessage(), name);
            return null;
        }
    }

    public void checkAndGetConfigFromServer() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The disable flag is checked each time a fetch is requested. Setting it stops
                // later fetches but not one that has already started.
                if (disableLoadConfigFromServer) {
                    LogTool.e("zencore", "Skip checkAndGetConfigFromServer because of " +
                            "disableLoadConfigFromServer flag is true.");
                    return;
                }
                if (hasAlreadyGotConfigFromServer) {
                    LogTool.e("zencore", "Already get sdk config from server for this launch.");
                    return;
                }
                // The channel is read when this runnable runs, so whatever channel is set by then
                // is the one sent.
                getConfigFromServer(ZenApp.INSTANCE.getChannel());
            }
        });

    }

    /**
     * Requests the sdk config from the server, stores it locally on success and posts
     * SdkConfigLoadedEvent when the request finishes.
     */
    private void getConfigFromServer(String channel) {
        mHandler.post(() -> {
            // The flag is checked again and set before the request goes out. A second queued call
            // is therefore dropped, and a failed request is not retried during this launch.
            if (hasAlreadyGotConfigFromServer) {
                LogTool.e("zencore", "already called get sdk config from " +
                        "server previously during this launch.");
                return;
            }
            hasAlreadyGotConfigFromServer = true;

            // An empty advertising id is sent when the lookup fails.
            String advertisingId = "";
            try {
                advertisingId = AdvertisingIdClient
                        .getAdvertisingIdInfo(ZenApp.INSTANCE.getApplication()).getId();
            } catch (Exception e) {
                LogTool.e("zencore",
                        "Get advertisingId exception : " + e.getLocalizedMessage());
            }

            JsonObject params = new SdkConfigLoader.ParamBuilder(ZenApp.INSTANCE.getApplication())
                    .setChannel(channel)
                    .setAdvertisingId(advertisingId)
                    .build();

            SdkConfigLoader loader = new SdkConfigLoader(getConfigApiUrl());
            loader.loadConfig(params, (success, result, error) -> {
                try {
                    // Only a successful, non-null result is saved, and it becomes the stored
                    // config from the next init onward; the current map is not touched.
                    if (success && result != null) {
                        setLocalStoredConfig(result.toString());
                    } else {
                        LogTool.e("zencore", "Request sdk config fatal error : " + error);
                    }
                    // A sdk_config_loaded tracking event is sent on success and on failure alike,
                    // with the error added as the reason when the request failed.
                    SDKTracker tracker = new SDKTracker("sdk_config_loaded");
                    if (!success && error != null) {
                        tracker.addProperty("reason", error);
                    }
                    tracker.send();

                } catch (Exception e) {
                    LogTool.e("zencore", e.getLocalizedMessage());
                }
                // Posted outside the try, so it goes out even if saving or tracking throws. The
                // result may be null after a failure, and because the event is sticky it also
                // reaches subscribers that register later.
                EventBus.getDefault().postSticky(new SdkConfigLoadedEvent(result));
            });
        });
    }

    /**
     * Turns a JSON element into a list row. Primitives show their JSON text, so strings keep their
     * quotes; objects and arrays become buttons that, when tapped, open a nested list built the
     * same way. A JSON null matches none of the checks and shows as the error row.
     */
    private ListItem createItemByJsonElement(String key, JsonElement element) {
        if (element.isJsonPrimitive()) {
            return new BasicInfoItem(key, element.toString());
        } else if (element.isJsonObject()) {
            return new ButtonItem(key, view -> {
                List<ListItem> items = createItemsByJsonObject(element.getAsJsonObject());
                ZenCommonListActivity.startCommonListActivity(items, key, view.getContext());
            });

        } else if (element.isJsonArray()) {
            return new ButtonItem(key, view -> {
                List<ListItem> items = createItemsByJsonArray(element.getAsJsonArray());
                ZenCommonListActivity.startCommonListActivity(items, key, view.getContext());
            });
        }

        return new BasicInfoItem("Error", "Unknown type of json element.");
    }

    private List<ListItem> createItemsByJsonObject(JsonObject object) {
        List<ListItem> items = new ArrayList<>();

        for (String key : object.keySet()) {
            items.add(createItemByJsonElement(key, object.get(key)));
        }

        return items;
    }

    /**
     * Array elements are labelled by index, so ["a","b"] gives rows 0 and 1 showing "a" and "b"
     * with their quotes.
     */
    private List<ListItem> createItemsByJsonArray(JsonArray array) {
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonElement element = array.get(i);
            items.add(createItemByJsonElement(String.valueOf(i), element));
        }

        return items;
    }

    List<ListItem> createSDKConfigItems(Context context) {

        List<ListItem> items = new ArrayList<>();
        // One row per module key; since each value is an object, each row is a button leading into
        // that module's settings.
        for (Map.Entry<String, JsonObject> entry : sdkConfig.entrySet()) {
            items.add(createItemByJsonElement(entry.getKey(), entry.getValue()));
        }

        return items;
    }

    public List<ListItem> getDebugItems(Context context) {
        List<ListItem> items = new ArrayList<>();

        // The checkbox shows the current flag and writes changes through
        // setDisableLoadConfigFromServer, so they persist across launches.
        items.add(new CheckBoxItem(
                "禁止服务器拉取config",
                KEY_DISABLE_LOAD_SDK_CONFIG,
                getDisableLoadConfigFromServer(),
                (view, isChecked) -> {
                    setDisableLoadConfigFromServer(isChecked);
                    return null;
                }));

        items.add(new ButtonItem(
                "SDK Config",
                view -> {
                    List<ListItem> sdkConfigItems = createSDKConfigItems(view.getContext());
                    ZenCommonListActivity.startCommonListActivity(sdkConfigItems, "SDK Config",
                            view.getContext());
                }));

        return items;
    }
}
