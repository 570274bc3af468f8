/*
 * Checks how SNSWrapper turns platform callback codes and wrapper calls into payloads for the
 * engine, read back through the Engine rule after the hall has been started. Code 0 with a result
 * gives a login success, 2 a delayed offline notice, 3 an immediate logout and 5 nothing; a
 * third-party info request and a user-info update both come back as failures. The last test also
 * scans the log for the personal fields it passed in.
 */
package com.alritra.libs.game.SNS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritra.main.Engine;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SNSWrapperTest {
    @Rule
    public Engine engine = new Engine();

    @Test
    public void loginSuccessReachesTheEngineWithDefaultsAndTagsAnalytics() throws Exception {
        Engine.startHall();
        // The reply carries only userId, token and tcpsrv; the heartBeat 6, connectTimeOut 35 and
        // empty userName asserted below are filled in by the wrapper itself.
        SNSWrapper.getInstance().callback(0, "{\"result\":{\"userId\":42,\"token\":\"t\",\"tcpsrv\":{\"ip\":\"127.0.0.1\",\"port\":8000}}}");
        JSONObject ok = engine.only();
        assertEquals("login_success_ret", ok.getString("cmd"));
        assertEquals(42, ok.getInt("userId"));
        assertEquals("t", ok.getString("token"));
        assertEquals("127.0.0.1", ok.getString("server"));
        assertEquals(8000, ok.getInt("port"));
        assertEquals(6, ok.getInt("heartBeat"));
        assertEquals(35, ok.getInt("connectTimeOut"));
        assertEquals("", ok.getString("userName"));

        // Tracking runs after the login, so the printed analytics line carries userId 42 from that
        // reply next to the map {k=v}.
        SNSWrapper.getInstance().gatrack("enter", java.util.Collections.singletonMap("k", "v"));
        assertTrue(engine.printed().contains("user=42 {k=v}"));

        // a reply without "result" sends nothing
        SNSWrapper.getInstance().callback(0, "{}");
        assertTrue(engine.payloads().isEmpty());
    }

    @Test
    public void offlineArrivesAfterHalfASecondAndLogoutAtOnce() throws Exception {
        Engine.startHall();
        // Code 2 is posted with a delay: nothing has arrived right after the call, and idling the
        // main looper for 500 ms releases it.
        SNSWrapper.getInstance().callback(2, "");
        assertTrue(engine.payloads().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("longin_offline_game_ret", engine.only().getString("cmd"));

        SNSWrapper.getInstance().callback(3, "");
        // Code 3 is answered with no looper idling at all, unlike code 2.
        assertEquals("login_out_ret", engine.only().getString("cmd"));
        SNSWrapper.getInstance().callback(5, "");
        assertTrue(engine.payloads().isEmpty());
    }

    @Test
    public void thirdSnsInfoThatThePlatformLacksReachesTheEngineAsFailure() throws Exception {
        Engine.startHall();
        // The failure echoes the requested SDK name back as thirdSdk, with code 1.
        SNSWrapper.getInstance().getThirdSnsInfo("wechat", "42", "pwd");
        JSONObject failed = engine.only();
        assertEquals("getThirdSnsInfo_failed_ret", failed.getString("cmd"));
        assertEquals("wechat", failed.getString("thirdSdk"));
        assertEquals(1, failed.getInt("code"));
    }

    @Test
    public void setUserInfoKeepsThePersonalDataOutOfTheLog() throws Exception {
        Engine.startHall();
        // The call passes a name, an address, an id number and a phone number; it fails, and the
        // loop below then checks every log line of the run, under any tag, for each of them.
        SNSWrapper.getInstance().setUserInfo("neo", "Li Lei", "1 Long Road", "110101200001010000", "13800000000", "1", "alritra");
        assertEquals("set_user_info_failed_ret", engine.only().getString("cmd"));
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            for (String personal : new String[]{"Li Lei", "1 Long Road", "110101200001010000", "13800000000"}) {
                assertFalse(log.msg, log.msg.contains(personal));
            }
        }
    }
}
