/*
 * Robolectric tests of the ad SDK's screens: the three birthday selectors, the partner block list,
 * and the debug screens for runtime placements, config placements and the auto test. setUp starts
 * the ads through UnityWrapper on a bare activity, waits for partners and then advances the main
 * looper by two seconds. A test triggers a screen through WrapperBase, takes the started intent
 * and builds that activity with open, and presses views by their text with click. It then checks
 * the stored state, the set_birthday packages left in the queue while the sender is stopped, and
 * the listener calls.
 */
package com.velsavan.ad.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;
import static testsupport.GameStart.await;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdInterstitialManager;
import com.velsavan.ad.manager.AgePolicyManager;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Partner;
import com.velsavan.tracking.provider.http.TKHTTPPackage;
import com.velsavan.tracking.provider.http.TKHTTPPackageHandler;
import com.velsavan.core.ui.ZenCommonListActivity;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.wrapper.UnityWrapper;
import com.velsavan.wrapper.WrapperBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import testsupport.GameStart;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private Activity game;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityWrapper.init(game, false, null, null, null);
        await(() -> !AdManager.getInstance().getPartnerManager().getPartners().isEmpty());
        // Two seconds of looper time let the delayed work that follows partner setup run before
        // the tests begin.
        idle(2000);
    }

    @After
    public void tearDown() throws Exception {
        GameStart.reset();
    }

    private static void idle(long ms) {
        // Advances the paused main looper by ms and runs each task due by then; a value of 0 runs
        // only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AgePolicyManager agePolicy() {
        return AdManager.getInstance().getPartnerManager().getAgePolicyManager();
    }

    /** Tracking as the game starts it, with its sender stopped so the events stay queued. */
    private static void startTracking(Activity activity) throws Exception {
        // This tracking wrapper shares its simple name with the ad WrapperBase imported above, so
        // it is written out in full.
        com.velsavan.tracking.wrapper.WrapperBase.init(activity, true);
        // Stopping the sender keeps events in the package queue, where tracked reads them.
        GameStart.stopTrackingSender();
    }

    private static JsonObject tracked(String clickButton) {
        // Searches a copy of the queue for the first set_birthday package whose clickButton param
        // matches, for example "ok", "close" or "back".
        for (TKHTTPPackage pack : TKHTTPPackageHandler.getInstance().getHTTPPackageCopy()) {
            if (pack.getEventName().equals("set_birthday")
                    && clickButton.equals(pack.getParam().get("clickButton").getAsString())) {
                return pack.getParam();
            }
        }
        throw new AssertionError("no set_birthday " + clickButton);
    }

    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Runs pending work so the screen's startActivity has been recorded before the intent is
        // read, and that intent must target the expected class.
        idle(0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from that same intent, so it sees the extras the SDK put there.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return screen;
    }

    private static View find(View view, String text) {
        // Depth-first search for a TextView, Buttons and Switches included, whose text matches
        // exactly; the first match in child order wins, and null means no match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text on the screen, or the list row holding it. */
    private static void click(Activity screen, String text) {
        View root = screen.findViewById(android.R.id.content);
        View button = find(root, text);
        if (button == null) {
            // Falls back to the ListView that is taken to be content's first child, and builds
            // each row through its adapter instead of reading the laid-out list.
            ListView list = (ListView) ((ViewGroup) root).getChildAt(0);
            for (int i = 0; i < list.getAdapter().getCount() && button == null; i++) {
                button = find(list.getAdapter().getView(i, null, list), text);
            }
        }
        assertNotNull(text, button);
        // Click handlers may post work, so the looper is drained after the click.
        button.performClick();
        idle(0);
    }

    @Test
    public void portraitSelectorStoresPickedBirthdayAndTracksIt() throws Exception {
        startTracking(game);
        // With false, the call opens the selector; under the test's default portrait qualifiers,
        // that is the portrait activity.
        WrapperBase.checkAndShowUserBirthdaySelector(false);
        UserBirthdaySelectorPortraitActivity screen = open(game, UserBirthdaySelectorPortraitActivity.class);

        screen.findViewById(R.id.input_birthday).performClick();
        idle(0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the field then reads 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("1990-05-17", ((TextView) screen.findViewById(R.id.input_birthday)).getText().toString());
        click(screen, "OK");

        Calendar birthday = Calendar.getInstance();
        birthday.setTime(agePolicy().getUserBirthday());
        assertEquals(1990, birthday.get(Calendar.YEAR));
        assertEquals(17, birthday.get(Calendar.DAY_OF_MONTH));
        JsonObject params = tracked("ok");
        assertEquals("fullscreen", params.get("uimode").getAsString());
        assertFalse(params.get("isLandscape").getAsBoolean());
        assertTrue(params.get("result").getAsBoolean());
        assertTrue(params.get("birthday").getAsString().contains("1990"));
        // OK stores the birthday, tracks it with result true and closes the screen.
        assertTrue(screen.isFinishing());

        // Once a birthday is stored, asking again with true starts no activity.
        WrapperBase.checkAndShowUserBirthdaySelector(true);
        idle(0);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /**
     * The land qualifier makes the same call open the landscape selector; closing it tracks result
     * false and stores no birthday.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeSelectorTracksClose() throws Exception {
        startTracking(game);
        WrapperBase.checkAndShowUserBirthdaySelector(false);
        Activity screen = open(game, UserBirthdaySelectorLandscapeActivity.class);
        click(screen, "Close");

        JsonObject params = tracked("close");
        assertTrue(params.get("isLandscape").getAsBoolean());
        assertFalse(params.get("result").getAsBoolean());
        assertTrue(screen.isFinishing());
        assertFalse(AdManager.getInstance().isUserBirthdaySet());
    }

    @Test
    public void liteSelectorEnablesOkOnceAllPickedAndTracksGmtTime() throws Exception {
        startTracking(game);
        WrapperBase.checkAndShowUserBirthdaySelectorLite();
        UserBirthdaySelectorLiteActivity screen = open(game, UserBirthdaySelectorLiteActivity.class);
        Button ok = screen.findViewById(R.id.birthday_button_ok);
        int[] spinners = {R.id.birthday_day_spinner, R.id.birthday_month_spinner, R.id.birthday_year_spinner};
        // Zero-based positions pick day 17 and May; the year entry is the current year minus 1990,
        // and the assert below checks that it reads 1990.
        int[] positions = {16, 4, Calendar.getInstance().get(Calendar.YEAR) - 1990};
        for (int i = 0; i < 3; i++) {
            // OK stays disabled until all three spinners have a selection.
            assertFalse(ok.isEnabled());
            ((Spinner) screen.findViewById(spinners[i])).setSelection(positions[i]);
            // Spinner selection callbacks are posted, so 100 ms of looper time passes before the
            // next check.
            idle(100);
        }
        assertTrue(ok.isEnabled());
        assertEquals("1990", ((TextView) screen.findViewById(R.id.birthday_year_spinner_text)).getText().toString());
        ok.performClick();

        Calendar birthday = Calendar.getInstance();
        birthday.setTime(agePolicy().getUserBirthday());
        // Calendar.MONTH is zero-based, so 4 is May.
        assertEquals(4, birthday.get(Calendar.MONTH));
        JsonObject params = tracked("ok");
        assertEquals("lite", params.get("uimode").getAsString());
        // The lite selector tracks the birthday as UTC time in ISO form; the pattern allows any
        // day from 10 to 19, so the chosen day 17 may shift with the time zone offset.
        assertTrue(params.get("birthday").getAsString(),
                params.get("birthday").getAsString().matches("1990-05-1\\dT\\d\\d:\\d\\d:\\d\\dZ"));
    }

    @Test
    public void liteSelectorTracksBack() throws Exception {
        startTracking(game);
        WrapperBase.checkAndShowUserBirthdaySelectorLite();
        Activity screen = open(game, UserBirthdaySelectorLiteActivity.class);
        // Back finishes the screen and tracks clickButton "back" with result false.
        screen.onBackPressed();

        assertFalse(tracked("back").get("result").getAsBoolean());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void googleAgePolicyFlagIsKept() {
        // The flag is applied through the looper, so it is read only after idling.
        WrapperBase.setNeedCheckGoogleAgePolicy(true);
        idle(0);
        assertTrue(agePolicy().isNeedCheckGoogleAgePolicy());
    }

    @Test
    public void blockPartnerBansAndUnbansByHand() {
        WrapperBase.showBlockPartner();
        Activity list = open(game, ZenCommonListActivity.class);
        Partner unity = AdManager.getInstance().getPartnerManager().getPartner("unity");
        click(list, "unity");
        assertFalse(unity.getIsBanned()); // outside production bans wait for "Ban enabled"
        // Once bans are enabled, the same row click bans unity, and a second click lifts the ban.
        click(list, "Ban enabled");
        assertTrue(unity.getIsBanned());
        click(list, "unity");
        assertFalse(unity.getIsBanned());
    }

    @Test
    public void debugViewRuntimeScreenShowsAdAndReward() {
        List<String> calls = new ArrayList<>();
        // Records the rewarded-video calls so the debug screen's show can be checked end to end.
        AdManager.getInstance().addRewardedVideoListener(new AdListener() {
            public void onAdOpened(String slot, String extra) { calls.add("opened"); }
            public void onAdOpenFailed(String slot, String extra) { calls.add("failed"); }
            public void onAdClosed(String slot, String extra, boolean completed) { calls.add("closed " + completed); }
        });
        WrapperBase.showDebugView();
        Activity list = open(game, ZenCommonListActivity.class);
        // Debug list rows are titled by ad type, slot and kind of screen.
        click(list, "rewardedVideo : default runtime");
        ZenAdRuntimePlacementActivity screen = open(list, ZenAdRuntimePlacementActivity.class);
        ListView rows = screen.findViewById(R.id.placement_content_list);
        // The runtime list has two rows besides one per ad instance.
        assertEquals(2 + screen.placement.getAdInstanceArray().size(), rows.getAdapter().getCount());

        click(screen, "Show ad");
        idle(1000);
        assertEquals("[opened, closed true]", calls.toString());
        // The screen reports the reward in an alert dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("RewardedVideo - Reward Got"));

        // once closed, the screen no longer follows the placement
        ListItem first = screen.items.get(0);
        // After the destroy, the listener still records opened and closed for a fresh show, making
        // 4 calls, while the screen's first item stays the same object.
        getInstrumentation().callActivityOnDestroy(screen);
        WrapperBase.showRewardedVideo("default", null);
        idle(1000);
        assertEquals(4, calls.size());
        assertSame(first, screen.items.get(0));
    }

    @Test
    public void runtimeBannerSwitchShowsAndHidesBanner() {
        Intent intent = new Intent(game, ZenAdRuntimePlacementActivity.class).putExtra("adType", "banner");
        ZenAdRuntimePlacementActivity screen = Robolectric.buildActivity(ZenAdRuntimePlacementActivity.class, intent).setup().get();
        ListView rows = screen.findViewById(R.id.placement_content_list);
        // Row 0 of a banner runtime screen is the show switch; the first click shows the banner,
        // and the second hides it at once without idling.
        Switch banner = (Switch) rows.getAdapter().getView(0, null, rows);
        banner.performClick();
        idle(500);
        assertTrue(AdBannerManager.getInstance().isShown());
        banner.performClick();
        assertFalse(AdBannerManager.getInstance().isShown());
    }

    @Test
    public void debugViewConfigScreenListsGroupsAndAdunits() {
        WrapperBase.showDebugView();
        Activity list = open(game, ZenCommonListActivity.class);
        click(list, "interstitial : default config");
        Activity screen = open(list, ZenAdConfigPlacementActivity.class);
        ListView rows = screen.findViewById(R.id.placement_content_list);
        // Two rows besides one per adunit, and the default interstitial config has eleven; the
        // first row names a group "high" that holds 4 adunits.
        assertEquals(2 + 11, rows.getAdapter().getCount());
        assertNotNull(find(rows.getAdapter().getView(0, null, rows), "high (4 adunits)"));
    }

    @Test
    public void invalidStartsFinish() {
        // A config screen started without extras, or a runtime screen started for an unknown slot,
        // finishes during onCreate.
        assertTrue(Robolectric.buildActivity(ZenAdConfigPlacementActivity.class).create().get().isFinishing());
        Intent intent = new Intent(game, ZenAdRuntimePlacementActivity.class)
                .putExtra("adType", "interstitial").putExtra("adSlot", "unknown");
        assertTrue(Robolectric.buildActivity(ZenAdRuntimePlacementActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void autoTestCachesAllAdsAndBansPartners() {
        WrapperBase.showDebugView();
        Activity list = open(game, ZenCommonListActivity.class);
        click(list, "Auto Test");
        Activity screen = open(list, ZenAdAutoTestActivity.class);
        TextView info = screen.findViewById(R.id.auto_test_info);
        click(screen, "Cache all interstitial ads");
        idle(2000);
        String[] lines = info.getText().toString().trim().split("\n");
        // Each of the 11 instances writes three lines while caching.
        assertEquals(3 * 11, lines.length);
        int ready = 0;  // an instance of a partner that is not ready fails at once
        for (AdInstance instance : AdInterstitialManager.getInstance().getPlacement("default").getAdInstanceArray()) {
            ready += instance.getPartnerManager().isPartnerReadyToUse(instance.adunit.partner) ? 1 : 0;
        }
        assertTrue(ready > 0);
        // Splitting on the phrase and subtracting one counts how often it occurs, and that count
        // must equal the number of ready instances.
        assertEquals(ready, info.getText().toString().split("with result: true").length - 1);

        // The server ban test bans every partner.
        click(screen, "Ban partner by server");
        assertTrue(info.getText().toString().contains("Test finished: ban partner by server with result: true"));
        for (Partner partner : AdManager.getInstance().getPartnerManager().getPartners()) {
            assertTrue(partner.getIsBanned());
        }

        // leaving the screen stops its updates
        Object fragment = screen.getFragmentManager().findFragmentById(android.R.id.content);
        getInstrumentation().callActivityOnDestroy(screen);
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
