/*
 * Checks the local-game path: a fish3d game is started from a parameter map, a purchase inside it
 * must reach Unity as unpaid, and the fish game's sign key must stay out of the log.
 */
package com.alritra.localgames;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alritra.main.Engine;
import com.alritra.union.UnionController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LG_MgrTest {
    @Rule
    public Engine engine = new Engine();

    /**
     * A fresh map is built for each call, so one test changing signKey leaves the others' maps
     * untouched.
     */
    private static Map<String, Object> game() {
        Map<String, Object> map = new HashMap<>();
        map.put("gametype", "fish3d");
        map.put("userId", "42");
        map.put("clientId", "c");
        map.put("token", "t");
        map.put("openId", "o");
        map.put("purl", "");
        map.put("sex", "1");
        map.put("signKey", "k");
        map.put("channelType", "huawei");
        return map;
    }

    @Test
    public void aPurchaseInTheLocalGameAnswersUnityUnpaid() {
        Engine.startHall();
        LG_Mgr.getInstance().startLocalGame(game());
        // The purchase goes through UnionController after the local game has started; its unpaid
        // answer is found as a printed Unity call with code -2, not as an engine payload.
        UnionController.getInstance().pay("p1", "coins", "6", "o1", 10010);
        assertTrue(engine.printed(), engine.printed().contains("NativeInterface.OnSDKPurchaseResult(-2#{\"result\":{\"code\":-2"));
    }

    @Test
    public void theFishGamesSignKeyStaysOutOfTheLog() {
        Engine.startHall();
        Map<String, Object> game = game();
        // A distinctive key value makes a search of every log line for it meaningful.
        game.put("signKey", "key-77");
        new LG_Fish3d().init(game);
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("key-77")));
    }
}
