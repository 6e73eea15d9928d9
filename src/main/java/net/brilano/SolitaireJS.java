package net.brilano;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It is the activity ZNativeUtil works through (app), hands the
 * launch intent's deep link and notification payload to ZNativeUtil, and passes permission
 * results on to it.
 */
public class SolitaireJS extends Cocos2dxActivity {

    public static SolitaireJS app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        handleLaunchIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchIntent(intent);
    }

    private void handleLaunchIntent(Intent intent) {
        if (intent.getData() != null) {
            ZNativeUtil.setDeepLinkUrl(intent.getDataString());
        }
        String notification = intent.getStringExtra(AlarmHelper.EXTRA_JSON);
        if (notification != null) {
            ZNativeUtil.setLaunchNotification(notification);
        }
    }

    /** Opens the app's store page, in the web store when no store app takes the market link. */
    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZNativeUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
