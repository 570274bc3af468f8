/*
 * Checks that each PayCallWrapper purchase call sends exactly one payload to the engine, whose cmd
 * depends on the static AlriTra.paid flag, and that the reply parsers build payloads from platform
 * JSON or send nothing. The hall is started before each test, and paid is set back to false
 * afterwards, since a static flag would otherwise carry into the next test.
 */
package com.alritra.libs.game.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.main.Engine;
import com.alritra.nativeIO.NativeOut.nativeOutProtocol;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayCallWrapperTest {
    @Rule
    public Engine engine = new Engine();
    /**
     * getInstance hands back the shared wrapper, so every test drives the same object.
     */
    private final PayCallWrapper pay = PayCallWrapper.getInstance();

    @Before
    public void start() {
        Engine.startHall();
    }

    @After
    public void unpaid() {
        AlriTra.paid = false;
    }

    @Test
    public void unpaidPaymentsReachTheEngineAsFailures() throws Exception {
        // While unpaid, pay answers buy_failed_ret with errorCode -2.
        pay.pay("p1", "coins", "info");
        JSONObject failed = engine.only();
        assertEquals("buy_failed_ret", failed.getString("cmd"));
        assertEquals(-2, failed.getInt("errorCode"));

        // The single-game purchase fails under its own cmd and echoes the product id "p2" back as
        // prodId.
        pay.buyDanJiProds("p2", "ext", "6", -1);
        JSONObject danji = engine.only();
        assertEquals("buy_danji_product_failed_ret", danji.getString("cmd"));
        assertEquals("p2", danji.getString("prodId"));

        pay.consumeDiamond("p3", "10", "info", "6", "charge", 2);
        assertEquals("consume_diamond_failed_ret", engine.only().getString("cmd"));
    }

    @Test
    public void paidPaymentsReachTheEngineAsSuccesses() throws Exception {
        // With paid set, the same calls answer with their success commands instead.
        AlriTra.paid = true;
        pay.pay("p1", "coins", "info");
        assertEquals("buy_success_ret", engine.only().getString("cmd"));

        pay.consumeDiamond("p3", "10", "info", "6", "charge", 2);
        JSONObject consumed = engine.only();
        assertEquals("consume_diamond_success_ret", consumed.getString("cmd"));
        assertEquals("p3", consumed.getString("prodId"));
        // The price passed as the string "6" arrives as the number 6, and the count 2 as
        // prodCount.
        assertEquals(6, consumed.getInt("prodPrice"));
        assertEquals(2, consumed.getInt("prodCount"));

        pay.buyCoinDirect("p4", "coins", "6", "order", "ext", -1);
        JSONObject coins = engine.only();
        assertEquals("buy_coin_direct_success_ret", coins.getString("cmd"));
        // A direct coin purchase answers status 0 and returns its extra argument "ext" as appInfo.
        assertEquals(0, coins.getInt("status"));
        assertEquals("ext", coins.getString("appInfo"));
    }

    @Test
    public void replyParsingTakesOrderFieldsFromConsumemoAndFailsQuietly() throws Exception {
        // Both the outer result and consumemo carry an orderId; the payload takes "A1" from
        // consumemo, fills payType "alipay" though the reply names none, and leaves appInfo out.
        pay.parseMessageWithConsumemo("{\"result\":{\"status\":0,\"orderId\":\"outer\",\"consumemo\":{\"orderId\":\"A1\"}}}", nativeOutProtocol.buy_success_ret);
        JSONObject parsed = engine.only();
        assertEquals("A1", parsed.getString("orderId"));
        assertEquals("alipay", parsed.getString("payType"));
        assertFalse(parsed.has("appInfo"));

        // Text that is not JSON still reaches the engine, under the command given and with a fixed
        // content message.
        pay.parseMessageWithConsumemo("not json", nativeOutProtocol.buy_coin_direct_failed_ret);
        assertEquals("购买失败", engine.only().getString("content"));

        // An empty object and a leftCoin that is not a number each send nothing, and neither
        // throws into the test.
        pay.parseMessageWithConsumemo("{}", nativeOutProtocol.buy_failed_ret);
        pay.parseMessageWithoutComsumemo("{\"result\":{\"leftCoin\":\"many\"}}", nativeOutProtocol.consume_diamond_success_ret);
        assertTrue(engine.payloads().isEmpty());
    }
}
