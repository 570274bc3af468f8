/*
 * Sends JSON commands through FrameworkHelper.callSDKFunction as Unity would, and checks the
 * replies the EngineOutput rule captures. A GameServer serves stubs/server, and a GameActivity is
 * launched from a fish3d scheme link. Guest, token and host open-id logins are compared by userId.
 * Payment reaches FishPlugin's pay listener, exit reaches its exit listener and finishes the
 * activity, and the launch link is handed out once. Each reply is awaited by its cmd, so the
 * helpers clear the captured output after reading theirs.
 */
package com.alritra.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alritra.plugin.FishPlugin;
import com.alritra.start.EngineOutput;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.server.GameServer;

/** The plugin's commands as Unity sends them, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SDKCommandsTest {
    @Rule
    public EngineOutput engine = new EngineOutput();
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        GameServer.start(new File("stubs/server"));
        // The launch data becomes the scheme string that GetSchemeStr returns the first time it is
        // asked.
        Intent launch = new Intent().setData(Uri.parse("fish3d://open?room=3"));
        activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
    }

    private JSONObject loginAsGuest() throws Exception {
        FrameworkHelper.callSDKFunction("{\"cmd\":\"login\"}");
        JSONObject ok = engine.message("login_success_ret");
        // Clearing keeps a later wait for login_success_ret from matching this reply.
        engine.clear();
        return ok;
    }

    private void loginByToken(String token) {
        FrameworkHelper.callSDKFunction("{\"cmd\":\"loginByToken\",\"appId\":\"10010\",\"clientId\":\"c\",\"token\":\""
                + token + "\",\"uuid\":\"u\"}");
    }

    @Test
    public void guestLoginThenTokenLoginReachTheSameAccount() throws Exception {
        JSONObject guest = loginAsGuest();
        assertTrue(guest.getInt("userId") > 0);
        // A second guest login returns the same userId, so the guest account is reused.
        assertEquals(guest.getInt("userId"), loginAsGuest().getInt("userId"));
        // The token from the guest reply must log into that same account.
        loginByToken(guest.getString("token"));
        assertEquals(guest.getInt("userId"), engine.message("login_success_ret").getInt("userId"));
    }

    @Test
    public void loginByUnknownTokenFails() throws Exception {
        loginByToken("forged");
        // The server's rejection of the unknown token reaches Unity as errorInfo "HTTP 401".
        assertEquals("HTTP 401", engine.message("login_failed_ret").getString("errorInfo"));
    }

    @Test
    public void aLoginAnswerWithoutAResultAnswersFailed() throws Exception {
        LoginByTokenCmd.onLoginSuccess("{\"error\":{\"code\":500,\"info\":\"busy\"}}");
        // Only waits for login_failed_ret; the wait itself fails the test if the error-only reply
        // produces no such message.
        engine.message("login_failed_ret");
    }

    @Test
    public void loginByTypeUsesTheHostsOpenIdAndFailsWithoutOne() throws Exception {
        FishPlugin.getInstance().setChannel("hostA");
        // A fresh open id from nanoTime makes a new account on each run, and its userName starts
        // with the channel set just before.
        FishPlugin.getInstance().init("open-" + System.nanoTime(), "", 1, "sign");
        FrameworkHelper.callSDKFunction("{\"cmd\":\"loginByType\"}");
        assertTrue(engine.message("login_success_ret").getString("userName").startsWith("hostA"));
        engine.clear();
        // With an empty open id, loginByType answers with "login failed".
        FishPlugin.getInstance().init("", "", 1, "sign");
        FrameworkHelper.callSDKFunction("{\"cmd\":\"loginByType\"}");
        assertEquals("login failed", engine.message("login_failed_ret").getString("errorInfo"));
    }

    @Test
    public void payDiamondOrderReachesThePayListener() throws Exception {
        int userId = loginAsGuest().getInt("userId");
        FishPlugin.getInstance().setPayListener((id, name, price, order) ->
                System.out.println("paid " + id + "|" + name + "|" + price + "|" + order));
        FrameworkHelper.callSDKFunction("{\"cmd\":\"payDiamond\",\"diamondId\":\"fish3d.diamond.300\",\"diamondCount\":2,"
                + "\"prodOrderId\":\"g1\",\"userId\":" + userId + "}");
        // The listener receives the diamond id, the name "300 diamonds", price 60 and an order id
        // made of PO followed by digits.
        assertTrue(engine.await("paid ").matches("paid fish3d\\.diamond\\.300\\|300 diamonds\\|60\\|PO\\d+"));
    }

    @Test
    public void exitTellsTheExitListenerAndEndsTheGame() throws Exception {
        FishPlugin.getInstance().setExitListener(() -> System.out.println("exited"));
        FrameworkHelper.callSDKFunction("{\"cmd\":\"ask_sdk_exit_ornot\",\"sdk\":\"fish3d\"}");
        engine.await("exited");
        // Besides notifying the listener, the exit command finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithoutSdkKeyThrows() {
        // Without the sdk key, the command throws NullPointerException straight out of
        // callSDKFunction.
        assertThrows(NullPointerException.class, () -> FrameworkHelper.callSDKFunction("{\"cmd\":\"ask_sdk_exit_ornot\"}"));
    }

    @Test
    public void schemeStringIsHandedOverOnce() throws Exception {
        FrameworkHelper.callSDKFunction("{\"cmd\":\"GetSchemeStr\"}");
        assertEquals("fish3d://open?room=3", engine.message("schemeStr").getString("schemeStr"));
        engine.clear();
        FrameworkHelper.callSDKFunction("{\"cmd\":\"GetSchemeStr\"}");
        // The second request gets an empty string, so the link is handed over only once.
        assertEquals("", engine.message("schemeStr").getString("schemeStr"));
    }
}
