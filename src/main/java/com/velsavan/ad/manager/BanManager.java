package com.velsavan.ad.manager;

import android.content.SharedPreferences;

import com.velsavan.ad.AdManager;

/**
 * Partners banned by hand (a tester's choice), kept in the ad preferences so that they apply from
 * the next start on. Outside production they apply only while banning is enabled.
 */
public class BanManager {
    private static final String K_BAN_ENABLED = "com.zenad.ban.enabled";
    private static final String K_BANNED_PREFIX = "com.zenad.ban.partner.";

    private static BanManager instance;

    public static synchronized BanManager getInstance() {
        if (instance == null) {
            instance = new BanManager();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return AdManager.getInstance().getPreferences();
    }

    public boolean isBanEnabled() {
        SharedPreferences sp = getPreferences();
        return sp != null && sp.getBoolean(K_BAN_ENABLED, false);
    }

    public void setBanEnabled(boolean enabled) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putBoolean(K_BAN_ENABLED, enabled).apply();
        }
    }

    public boolean isPartnerBanned(String name) {
        SharedPreferences sp = getPreferences();
        return sp != null && sp.getBoolean(K_BANNED_PREFIX + name, false);
    }

    public void setPartnerBanned(String name, boolean banned) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putBoolean(K_BANNED_PREFIX + name, banned).apply();
        }
    }
}
