/*
 * Feeds failed replies to NativeOut.returnFailedInfor under buy_failed_ret and checks the message
 * it sends. The code and info come from "result" when present, else "error", else the top-level
 * object. A reply that is not JSON, or has a non-numeric code, gives errorCode -1 with the whole
 * raw text as errorInf.
 */
package com.alritra.nativeIO;

import static org.junit.Assert.assertEquals;

import com.alritra.main.Engine;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeOutTest {
    @Rule
    public Engine engine = new Engine();

    /**
     * Sends one reply through returnFailedInfor and reads back what engine.only() returns: its cmd
     * must name the protocol passed, and its content must repeat errorInf.
     */
    private JSONObject failed(String reply) throws Exception {
        NativeOut.returnFailedInfor(reply, NativeOut.nativeOutProtocol.buy_failed_ret);
        JSONObject sent = engine.only();
        assertEquals("buy_failed_ret", sent.getString("cmd"));
        assertEquals(sent.getString("errorInf"), sent.getString("content"));
        return sent;
    }

    @Test
    public void failureRepliesAreReadFromResultThenErrorThenTheTop() throws Exception {
        Engine.startHall();
        // Both objects carry a code here, so getting 3 rather than 9 shows that "result" wins over
        // "error".
        JSONObject result = failed("{\"result\":{\"code\":3,\"info\":\"x\",\"tips\":\"t\"},\"error\":{\"code\":9}}");
        assertEquals(3, result.getInt("errorCode"));
        assertEquals("x", result.getString("errorInf"));
        assertEquals("t", result.getString("tips"));

        JSONObject error = failed("{\"error\":{\"code\":4,\"info\":\"y\"}}");
        assertEquals(4, error.getInt("errorCode"));
        assertEquals("y", error.getString("errorInf"));

        JSONObject top = failed("{\"code\":5}");
        assertEquals(5, top.getInt("errorCode"));
        // A top-level code has no info beside it, so errorInf comes out as an empty string.
        assertEquals("", top.getString("errorInf"));
    }

    @Test
    public void unreadableRepliesKeepTheRawTextAndCodeMinusOne() throws Exception {
        Engine.startHall();
        JSONObject raw = failed("timeout");
        assertEquals(-1, raw.getInt("errorCode"));
        assertEquals("timeout", raw.getString("errorInf"));

        // The code is a string, not a number, so the whole reply text becomes errorInf, as with
        // non-JSON text.
        String badCode = "{\"result\":{\"code\":\"abc\",\"info\":\"z\"}}";
        JSONObject bad = failed(badCode);
        assertEquals(-1, bad.getInt("errorCode"));
        assertEquals(badCode, bad.getString("errorInf"));
    }
}
