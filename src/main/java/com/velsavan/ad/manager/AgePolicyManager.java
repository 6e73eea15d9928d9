package com.velsavan.ad.manager;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * Keeps the user's birthday and whether Google's age policy must be checked, in the given
 * preferences.
 */
public class AgePolicyManager {
    private static final String K_USER_BIRTHDAY = "com.zenad.user.birthday";
    private static final String K_NEED_CHECK_GOOGLE_AGE_POLICY = "com.zenad.need.check.google.age.policy";

    private final SharedPreferences preferences;

    public AgePolicyManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isUserBirthdaySet() {
        return preferences.contains(K_USER_BIRTHDAY);
    }

    /**
     * The stored birthday; today while none is set.
     */
    public Date getUserBirthday() {
        return new Date(preferences.getLong(K_USER_BIRTHDAY, System.currentTimeMillis()));
    }

    public void setUserBirthday(Date birthday) {
        preferences.edit().putLong(K_USER_BIRTHDAY, birthday.getTime()).apply();
    }

    public boolean isNeedCheckGoogleAgePolicy() {
        return preferences.getBoolean(K_NEED_CHECK_GOOGLE_AGE_POLICY, false);
    }

    public void setNeedCheckGoogleAgePolicy(boolean needCheck) {
        preferences.edit().putBoolean(K_NEED_CHECK_GOOGLE_AGE_POLICY, needCheck).apply();
    }
}
