/*
 * Portrait birthday screen with isLandscape set after super.onCreate, overriding the parent's
 * reset to false.
 */
package com.velsavan.ad.ui;

import android.os.Bundle;

public class UserBirthdaySelectorLandscapeActivity extends UserBirthdaySelectorPortraitActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLandscape = true;
    }
}
