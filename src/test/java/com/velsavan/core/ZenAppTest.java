/*
 * Robolectric tests that drive ZenApp's SDK config through whole launches. GameStart.launch()
 * supplies a folder in which files under api3 serve as the backend's answers, and requests.log
 * records each request as a "path<TAB>body" line. A test either calls init with true and then
 * idleConfigThread() to read the config in place, or calls init with false and waits for the
 * sticky SdkConfigLoadedEvent that the fetch posts. relaunch() between two init calls lets a test
 * check what a first launch stored for the next one. The last tests cover the consent dialog, the
 * encrypted config envelope and LogTool formatting.
 */
package com.velsavan.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameStart.idleConfigThread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortanix.zenadconnect.ad3.CocosWrapper;
import com.velsavan.core.message.SdkConfigLoadedEvent;
import com.velsavan.core.ui.ZenCommonListActivity;
import com.velsavan.wrapper.UnityWrapper;
import com.velsavan.wrapper.WrapperBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import testsupport.GameStart;

@RunWith(RobolectricTestRunner.class)
public class ZenAppTest {
    /**
     * Host passed to init. openList replaces it with each list screen it opens, so the next
     * getNextStartedActivity() reads from the screen that was just clicked.
     */
    private Activity activity;
    /**
     * Backend folder from GameStart.launch(); requests() reads its log.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        // Also builds the Activity that the tests pass to init.
        relaunch();
        folder = GameStart.launch().folder;
        // Tests write api3/sdk_config.json here; while the file is absent the backend answers 404,
        // as the test comments below rely on.
        new File(folder, "api3").mkdir();
    }

    @After
    public void tearDown() throws Exception {
        GameStart.reset();
    }

    /** A new launch of the app: ZenApp's state is forgotten, the stored preferences stay. */
    private void relaunch() throws Exception {
        GameStart.resetZenApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sticky events stay retrievable after posting, so an event sent before this call is still
     * found. Polls 100 times at 50 ms, about 5 seconds, before failing.
     */
    private SdkConfigLoadedEvent awaitConfigLoaded() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            SdkConfigLoadedEvent event = EventBus.getDefault().getStickyEvent(SdkConfigLoadedEvent.class);
            if (event != null) {
                return event;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no SdkConfigLoadedEvent");
    }

    /**
     * An empty string means no request was made, which the tests assert with assertEquals("",
     * requests()).
     */
    private String requests() throws Exception {
        File log = new File(folder, "requests.log");
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Builds the envelope that decryptConfig accepts: the UTF-8 text under AES/CBC/PKCS5Padding,
     * with 16 leading bytes in content ahead of the ciphertext. The key is Base64 with NO_WRAP,
     * and crc is passed in separately so that a test can supply a wrong one.
     */
    private static String encrypt(String plain, long crc) throws Exception {
        byte[] key = new byte[16], iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // For "{\"ZenAd\":{}}" (12 bytes), PKCS5 padding gives a 16-byte body, so content is 16 +
        // 16 = 32 bytes.
        byte[] content = new byte[16 + body.length];
        System.arraycopy(body, 0, content, 16, body.length);
        JsonObject object = new JsonObject();
        object.addProperty("key", Base64.encodeToString(key, Base64.NO_WRAP));
        object.addProperty("content", Base64.encodeToString(content, Base64.NO_WRAP));
        object.addProperty("crc", crc);
        return object.toString();
    }

    /**
     * getValue() is the unsigned 32-bit checksum held in a long, so crc(plain) + 1 cannot wrap
     * around and always differs from it.
     */
    private static long crc(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    @Test
    public void initLoadsBundledConfig() throws Exception {
        // The bundled config has ZenAd with partners and no ZenPush, the channel is "google", and
        // no request reaches the backend.
        ZenApp.getInstance().init(activity, true);
        idleConfigThread();

        JsonObject ad = ZenApp.getInstance().getConfigManager().getConfig(ZenModule.ModuleType.ZENAd);
        assertTrue(ad.has("partners"));
        assertNull(ZenApp.getInstance().getConfigManager().getConfig(ZenModule.ModuleType.ZENPush));
        assertEquals("google", ZenApp.getInstance().getChannel());
        assertEquals("", requests());
    }

    @Test
    public void fetchStoresEncryptedAnswerForNextLaunch() throws Exception {
        String plain = "{\"ZenAd\":{\"fromServer\":true}}";
        Files.write(new File(folder, "api3/sdk_config.json").toPath(),
                encrypt(plain, crc(plain)).getBytes(StandardCharsets.UTF_8));

        ZenApp.getInstance().init(activity, false);
        assertNotNull(awaitConfigLoaded().getConfig());
        // Only one request is expected, so the text after the first tab of the log is its JSON
        // body.
        JsonObject body = JsonParser.parseString(requests().split("\t", 2)[1]).getAsJsonObject();
        assertEquals("google", body.get("channel").getAsString());
        assertEquals(activity.getPackageName(), body.get("package").getAsString());
        // this launch keeps the config it started with
        assertTrue(ZenApp.getInstance().getConfigManager().getConfig(ZenModule.ModuleType.ZENAd).has("partners"));

        // On the next launch the stored server answer replaces the bundled ZenAd, so fromServer
        // appears.
        relaunch();
        ZenApp.getInstance().init(activity, true);
        idleConfigThread();
        JsonObject ad = ZenApp.getInstance().getConfigManager().getConfig(ZenModule.ModuleType.ZENAd);
        assertTrue(ad.get("fromServer").getAsBoolean());
    }

    @Test
    public void debugLaunchFetchesOnceAfterChannelUpdate() throws Exception {
        // This answer is plain JSON, not the encrypted envelope; the test only checks which
        // requests were made.
        Files.write(new File(folder, "api3/sdk_config.json").toPath(), "{\"ZenAd\":{}}".getBytes());
        // the game's debug start names its channel right after ZenApp.init
        UnityWrapper.init(activity, false, "test-channel", null, null, null);
        // After the first fetch an explicit second check runs. The log must still hold one line,
        // and that line must carry the channel named after init.
        awaitConfigLoaded();
        ZenApp.getInstance().getConfigManager().checkAndGetConfigFromServer();
        idleConfigThread();
        String[] lines = requests().split("\n");
        assertEquals(1, lines.length);
        assertTrue(lines[0].startsWith("/api3/sdk_config\t") && lines[0].contains("test-channel"));
    }

    @Test
    public void failedFetchPostsEmptyEventAndKeepsBundledConfig() throws Exception {
        ZenApp.getInstance().init(activity, false);  // no sdk_config.json: the backend answers 404
        // A failed fetch still posts the event, with a null config.
        assertNull(awaitConfigLoaded().getConfig());

        // The next launch still has the bundled partners, so the failed fetch stored nothing in
        // their place.
        relaunch();
        ZenApp.getInstance().init(activity, true);
        idleConfigThread();
        assertTrue(ZenApp.getInstance().getConfigManager().getConfig(ZenModule.ModuleType.ZENAd).has("partners"));
    }

    @Test
    public void corruptStoredConfigFailsTheLoadAndTheFetchStillRuns() throws Exception {
        // Truncated JSON under the stored-config key.
        activity.getSharedPreferences("zencore_pref", Context.MODE_PRIVATE).edit()
                .putString(ZenConfigManager.K_LOCAL_STORED_CONFIG, "{\"ZenAd\":{\"partn").commit();
        ZenApp.getInstance().init(activity, false);
        assertNull(awaitConfigLoaded().getConfig());  // no sdk_config.json: the backend answers 404
        assertNull(ZenApp.getInstance().getConfigManager().getConfig(ZenModule.ModuleType.ZENAd));
        assertTrue(requests().startsWith("/api3/sdk_config\t"));
    }

    @Test
    public void debugViewSwitchStopsFetchAndConfigCanBeBrowsed() throws Exception {
        UnityWrapper.init(activity, false, null, null, null);
        idleConfigThread();
        WrapperBase.showDebugView();
        ListView debug = openList("ZenAd");
        int count = debug.getAdapter().getCount();  // the config's two items come last
        // The second-to-last row is the checkbox for the fetch switch and starts unchecked.
        // idleConfigThread() lets the click take effect before the last row is clicked to open
        // "SDK Config".
        CheckBox box = (CheckBox) debug.getAdapter().getView(count - 2, null, debug);
        assertFalse(box.isChecked());
        box.performClick();
        idleConfigThread();
        debug.getAdapter().getView(count - 1, null, debug).performClick();

        ListView list = openList("SDK Config");
        assertEquals(1, list.getAdapter().getCount());  // one row per module: ZenAd
        list.getAdapter().getView(0, null, list).performClick();
        ListView ad = openList("ZenAd");
        // The ZenAd screen shows one row for each member of the ZenAd config object.
        assertEquals(ZenApp.getInstance().getConfigManager().getConfig(ZenModule.ModuleType.ZENAd).size(),
                ad.getAdapter().getCount());

        // With the switch persisted, a launch with init(false) makes no request and posts no
        // event. The 300 ms sleep gives a fetch time to appear if one did start.
        relaunch();
        ZenApp.getInstance().init(activity, false);
        idleConfigThread();
        Thread.sleep(300);
        assertTrue(ZenApp.getInstance().getConfigManager().getDisableLoadConfigFromServer());
        assertEquals("", requests());
        assertNull(EventBus.getDefault().getStickyEvent(SdkConfigLoadedEvent.class));
    }

    /**
     * Checks that the next started intent targets ZenCommonListActivity, builds that screen and
     * checks its title. It then makes the screen current and returns the first child of its
     * content view as the list.
     */
    private ListView openList(String title) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZenCommonListActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ZenCommonListActivity.class, intent).setup().get();
        assertEquals(title, screen.getTitle().toString());
        activity = screen;
        return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void consentCallsBackOnAcceptAndIsNotAskedAgain() {
        // A one-element array lets the lambda record the call.
        boolean[] accepted = {false};
        CocosWrapper.promptUserConsent(activity, () -> accepted[0] = true);
        // Idling the main looper lets the dialog appear before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CocosWrapper.isIsUserConsentShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accepted[0]);
        assertFalse(CocosWrapper.isIsUserConsentShowing());

        // Once consent is given, a second prompt returns false without calling the callback, which
        // would fail().
        assertFalse(ZenApp.getInstance().promptUserConsent(activity, () -> fail()));
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());  // no second dialog
    }

    @Test
    public void encryptedConfigWithWrongCrcIsRejected() throws Exception {
        String plain = "{\"ZenAd\":{}}";
        // The matching crc decrypts to an empty ZenAd object. crc + 1 makes decryptConfig throw
        // IllegalArgumentException.
        assertEquals(0, ZenConfigManager.decryptConfig(encrypt(plain, crc(plain))).get("ZenAd").getAsJsonObject().size());
        try {
            ZenConfigManager.decryptConfig(encrypt(plain, crc(plain) + 1));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void logToolFormatsOnlyWithArguments() {
        // With no arguments the message is logged as written, so the lone "%" does not pass
        // through formatting. With arguments, "%d ads" and 3 give "3 ads".
        LogTool.e("t", "100% sure");
        LogTool.i("t", "%d ads", 3);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("t");
        assertEquals("100% sure", logs.get(0).msg);
        assertEquals("3 ads", logs.get(1).msg);
    }
}
