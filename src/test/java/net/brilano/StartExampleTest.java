package net.brilano;

import static org.junit.Assert.assertTrue;
import static testsupport.GameStart.await;

import com.tortanix.zenadconnect.ad3.CocosWrapper;
import com.velsavan.wrapper.WrapperBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import testsupport.GameStart;

/**
 * The README's start example: GameStart runs the backend stand-in on a loopback port, points the
 * server setting at it and launches SolitaireJS; then comes the engine's part only (CocosWrapper.init,
 * the tracking WrapperBase.init and one interstitial shown through WrapperBase). Prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExampleTest {

    @After
    public void tearDown() throws Exception {
        GameStart.reset();
    }

    @Test
    public void startShowsAnInterstitial() throws Exception {
        GameStart game = GameStart.launch();
        new File(game.folder, "api3").mkdirs();
        Files.copy(Paths.get("src/main/assets/sdk_config.json"), new File(game.folder, "api3/sdk_config.json").toPath());
        Files.writeString(new File(game.folder, "api3/tracking.json").toPath(), "{}");

        // What the engine's scripts do once the game is up.
        CocosWrapper.init(SolitaireJS.app, false);
        com.velsavan.tracking.wrapper.WrapperBase.init(SolitaireJS.app, false);
        await(() -> WrapperBase.hasInterstitial("default"));
        WrapperBase.showInterstitial("default", "{\"level\":3}");
        await(() -> scripts().contains("onZenAd3InterstitialAdClosed"));
        await(() -> requests(game.folder).contains("/api3/tracking"));

        System.out.println("Scripts sent to the Cocos bridge:\n" + scripts());
        System.out.println("Requests the backend received:\n" + requests(game.folder));
        assertTrue(scripts().contains("onZenAd3InterstitialAdOpened(\"default\", \"{\\\"level\\\":3}\")"));
        assertTrue(requests(game.folder).contains("/api3/sdk_config"));
    }

    private static String scripts() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJSBridge")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    private static String requests(File folder) {
        try {
            return Files.readString(new File(folder, "requests.log").toPath());
        } catch (IOException e) {
            return "";
        }
    }
}
