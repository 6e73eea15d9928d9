/*
 * Base type for SDK modules: each subclass reports its ModuleType, and a shared static table turns
 * that type into the module's name, which getModuleName returns.
 */
package com.velsavan.core;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public abstract class ZenModule {

    /**
     * Filled lazily on the first getModuleKey call; both the fill and later reads go through that
     * synchronized method.
     */
    static Map<ModuleType, String> moduleTypeStringMap;

    public String getModuleName() {
        return getModuleKey(getModuleType());
    }

    /** The module's name, which is also its key in the SDK config. */
    public static synchronized String getModuleKey(ModuleType moduleType) {
        // All five enum values get an entry, so only a null type yields a null key.
        if(moduleTypeStringMap == null) {
            moduleTypeStringMap = new HashMap<>();
            moduleTypeStringMap.put(ModuleType.ZENAd, "ZenAd");
            moduleTypeStringMap.put(ModuleType.ZENPush, "ZenPush");
            moduleTypeStringMap.put(ModuleType.ZENShare, "ZenShare");
            moduleTypeStringMap.put(ModuleType.ZENLogin, "ZenLogin");
            moduleTypeStringMap.put(ModuleType.ZENTracking, "ZenTracking");
        }
        return moduleTypeStringMap.get(moduleType);
    }
    public abstract void showDebugView();
    public abstract ModuleType getModuleType();
    public abstract String getModuleVersion();

    /**
     * Returns null by default, meaning no validation result; subclasses may override it to check
     * their own setup.
     */
    public ZenModuleValidationResult validateModule() { return null; }

    // 有回调的业务处理
    public void onActivityResult(int requestCode, int resultCode, Intent info) {}

    public enum ModuleType {
        ZENAd,          // 广告
        ZENPush,        // 消息推送
        ZENShare,       // 分享
        ZENLogin,       // 登入
        ZENTracking,    // 紀錄
    }
}
