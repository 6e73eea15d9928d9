/*
 * Robolectric tests of the tracking path. WrapperBase and SDKTracker calls put packages in the
 * TKHTTPPackageHandler queue, and a sender posts them to /api3/tracking, answered from
 * api3/tracking.json in the GameStart folder. If that file is deleted the package stays queued,
 * and it is sent again once the file returns. Sending runs off the test thread, so waitForSent()
 * and await() poll the request log and the queue. Tests that inspect the queue or its screens call
 * stopTrackingSender() first so that packages stay put.
 */
package com.velsavan.tracking.provider.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.GameStart.await;
import static testsupport.GameStart.setField;
import static testsupport.GameStart.stopTrackingSender;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavan.tracking.manager.TKRuntimeProperties;
import com.velsavan.tracking.provider.http.ui.TKHTTPPackageItemDetailActivity;
import com.velsavan.tracking.provider.http.ui.TKHTTPPackageQueueActivity;
import com.velsavan.tracking.wrapper.WrapperBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.GameStart;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private File folder;
    private File answer;
    private Activity activity;
    /**
     * Singleton shared by every test. GameStart.reset() in tearDown runs between tests.
     */
    private final TKHTTPPackageHandler handler = TKHTTPPackageHandler.getInstance();

    @Before
    public void setUp() throws Exception {
        folder = GameStart.launch().folder;
        answer = new File(folder, "api3/tracking.json");
        answer.getParentFile().mkdirs();
        // "{}" is an answer the backend accepts, after which the queue empties.
        Files.writeString(answer.toPath(), "{}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapperBase.init(activity, true);
    }

    @After
    public void tearDown() throws Exception {
        GameStart.reset();
    }

    @Test
    public void trackedEventsReachBackendInOrderWithParams() throws Exception {
        // The user and Adjust ids set here turn up in the common_param of the events that follow.
        WrapperBase.setUserId("u1");
        TKRuntimeProperties.setAdjustId("adj1");
        WrapperBase.trackEvent("level_start", "{\"level\":3}");
        WrapperBase.trackStandardPurchase(1.5f, "USD", "{\"sku\":\"gold\"}");
        new SDKTracker("sdk_ready").addProperty("net", "wifi").send();

        // Bodies arrive in the order of the three calls, each with its own param object.
        List<JsonObject> sent = waitForSent(3);
        assertEquals("level_start", sent.get(0).get("event_name").getAsString());
        assertEquals(3, sent.get(0).getAsJsonObject("param").get("level").getAsInt());
        assertEquals("standard_purchase", sent.get(1).get("event_name").getAsString());
        JsonObject purchase = sent.get(1).getAsJsonObject("param");
        assertEquals("USD", purchase.get("currency").getAsString());
        assertEquals("gold", purchase.getAsJsonObject("item_info").get("sku").getAsString());
        assertEquals("wifi", sent.get(2).getAsJsonObject("param").get("net").getAsString());
        JsonObject common = sent.get(2).getAsJsonObject("common_param");
        assertEquals("u1", common.get("user_id").getAsString());
        assertEquals("adj1", common.get("adjust_id").getAsString());
        assertEquals(activity.getPackageName(), common.get("app_package").getAsString());
        // Once all are accepted, the queue is empty.
        await(() -> handler.getHTTPPackageCopy().isEmpty());
    }

    @Test
    public void refusedPackageStaysQueuedAndIsSentLater() throws Exception {
        // Without the answer file the request is made once (waitForSent(1)), but the package
        // remains queued.
        assertTrue(answer.delete());
        WrapperBase.trackEvent("refused", "{}");
        waitForSent(1);
        assertEquals(1, handler.getHTTPPackageCopy().size());

        // After the file is restored the retry empties the queue, so the log holds two bodies: the
        // refused one and the retry.
        Files.writeString(answer.toPath(), "{}");
        await(() -> handler.getHTTPPackageCopy().isEmpty());
        assertEquals(2, sent().size());
    }

    @Test
    public void queueSurvivesHandlerRestart() throws Exception {
        // With the sender stopped, the 200 ms wait shows the event is not sent.
        stopTrackingSender();
        WrapperBase.trackEvent("kept", "{}");
        Thread.sleep(200);
        assertTrue(sent().isEmpty());

        // Clearing the static isInitialized flag and the instance's packageQueue makes
        // initHandler() build the handler again. The kept event is still sent afterwards.
        setField(TKHTTPPackageHandler.class, null, "isInitialized", false);
        setField(TKHTTPPackageHandler.class, handler, "packageQueue", null);
        handler.initHandler();
        assertEquals("kept", waitForSent(1).get(0).get("event_name").getAsString());
    }

    @Test
    public void onlyOnceEventIsQueuedOnce() throws Exception {
        stopTrackingSender();
        // The repeated first_open is dropped, so two packages are queued.
        WrapperBase.trackOnlyOnceEvent("first_open", "{}");
        WrapperBase.trackOnlyOnceEvent("first_open", "{}");
        WrapperBase.trackOnlyOnceEvent("tutorial_seen", "{}");
        assertEquals(2, handler.getHTTPPackageCopy().size());
    }

    @Test
    public void screensShowThePackages() throws Exception {
        stopTrackingSender();
        WrapperBase.trackStandardLevelAchieved(7, "{\"stars\":2}");
        WrapperBase.trackEvent("shop_open", "{}");
        WrapperBase.showDebugView();

        // showDebugView() starts the queue screen from the host Activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<TKHTTPPackageQueueActivity> controller =
                Robolectric.buildActivity(TKHTTPPackageQueueActivity.class, intent).setup();
        TKHTTPPackageQueueActivity queue = controller.get();
        assertEquals("2", ((TextView) queue.findViewById(R.id.pack_count)).getText().toString());
        ListView rows = queue.findViewById(R.id.list_http_package_queue);
        assertEquals(2, rows.getAdapter().getCount());

        // Tapping row 0 opens its detail screen; the row shown first is the level event.
        rows.getAdapter().getView(0, null, rows).performClick();
        intent = shadowOf(queue).getNextStartedActivity();
        TKHTTPPackageItemDetailActivity detail =
                Robolectric.buildActivity(TKHTTPPackageItemDetailActivity.class, intent).setup().get();
        ListView properties = detail.findViewById(R.id.list_properties);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < properties.getAdapter().getCount(); i++) {
            collectText(properties.getAdapter().getView(i, null, properties), text);
        }
        assertTrue(text.toString(), text.toString().contains("standard_level_achieved"));
        assertTrue(text.toString(), text.toString().contains("{\"stars\":2}"));
        // Destroying the controller ends the queue screen.
        controller.destroy();
    }

    /**
     * Walks the views depth-first and appends the text of each TextView on its own line.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Bodies the backend got on the tracking path, in order. */
    private List<JsonObject> sent() throws Exception {
        List<JsonObject> bodies = new ArrayList<>();
        File log = new File(folder, "requests.log");
        if (log.exists()) {
            for (String line : Files.readAllLines(log.toPath())) {
                if (line.startsWith("/api3/tracking\t")) {
                    bodies.add(JsonParser.parseString(line.substring(line.indexOf('\t') + 1)).getAsJsonObject());
                }
            }
        }
        return bodies;
    }

    /**
     * Read errors count as not yet, so polling goes on until await gives up. The list returned may
     * hold more than count bodies.
     */
    private List<JsonObject> waitForSent(int count) throws Exception {
        await(() -> {
            try {
                return sent().size() >= count;
            } catch (Exception e) {
                return false;
            }
        });
        return sent();
    }
}
