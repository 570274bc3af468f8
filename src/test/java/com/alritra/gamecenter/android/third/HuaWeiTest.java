/*
 * Drives the Huawei channel as the platform SDK does, one job per test: the float window on init
 * and pause, a refused sign-in, unpaid and paid purchases, redelivery of a cached purchase after
 * login, the command entry point and logout. State passes through the inherited huaWei and game
 * members, the Record store, the posts list and the LoginManager singleton's last code and
 * message.
 */
package com.alritra.gamecenter.android.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.jos.games.BuoyClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** One test a job of the Huawei channel, driven as the platform SDK drives it. */
public class HuaWeiTest extends HuaweiHost {

    @Test
    public void initShowsTheFloatWindowWhichPauseHides() {
        // Resuming before init shows nothing; the window appears only once init has run, and
        // onPause removes it.
        huaWei.onResume(game);
        assertNull(BuoyClient.getShownOn());
        huaWei.init(game);
        assertSame(game, BuoyClient.getShownOn());
        huaWei.onPause(game);
        assertNull(BuoyClient.getShownOn());
    }

    @Test
    public void refusedSignInFailsTheLogin() {
        huaWei.init(game);
        huaWei.login(new LoginEventData.Login(), "login");
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        // A cancelled sign-in result is expected to reach LoginManager as code 2 with the refusal
        // message.
        huaWei.onSDKActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, signIn.intent);
        assertEquals(2, LoginManager.getInstance().getLastCode());
        assertEquals("sign-in refused: no Huawei ID service here", LoginManager.getInstance().getLastMsg());
    }

    @Test
    public void unpaidPurchaseCancelsTheOrder() throws Exception {
        huaWei.init(game);
        // Counts posts first, so the check after idle() proves that nothing was delivered.
        int posted = posts().size();
        HuaweiPayActivity screen = pay("order-unpaid");
        ShadowActivity.IntentForResult cashier = shadowOf(screen).getNextStartedActivityForResult();
        // Without setPaid(true) the cashier's result is unpaid, so the order is cancelled with
        // code 0 and the screen closes.
        shadowOf(screen).receiveResult(cashier.intent, Activity.RESULT_OK, cashier.intent);
        assertEquals("order-unpaid 支付失败 0", lastCancelled());
        assertTrue(screen.isFinishing());
        idle();
        assertEquals(posted, posts().size());
    }

    @Test
    public void paidPurchaseIsDeliveredAndConsumed() throws Exception {
        huaWei.init(game);
        // setPaid(true) makes the cashier's result a paid purchase; its token is read back from
        // the intent extra.
        IapClient.setPaid(true);
        HuaweiPayActivity screen = pay("order-paid");
        ShadowActivity.IntentForResult cashier = shadowOf(screen).getNextStartedActivityForResult();
        String token = new InAppPurchaseData(cashier.intent.getStringExtra("inAppPurchaseData")).getPurchaseToken();
        shadowOf(screen).receiveResult(cashier.intent, Activity.RESULT_OK, cashier.intent);

        List<Bundle> posts = posts();
        // The newest post carries the token, the platform order id and the product, and the Record
        // keeps the purchase under its token until it is consumed.
        Bundle delivered = posts.get(posts.size() - 1);
        assertEquals(token, delivered.getString("purchaseToken"));
        assertEquals("order-paid", delivered.getString("platformOrderId"));
        assertEquals("coins_60", delivered.getString("productId"));
        assertTrue(new Record(game, "").getmPurchaseMap().containsKey(token));
        assertTrue(screen.isFinishing());

        // After idle() the purchase is no longer among the owned purchases and the Record is
        // empty, so consumption also clears the cached entry.
        idle();
        List<String> owned = new ArrayList<>();
        Iap.getIapClient(game).obtainOwnedPurchases(new OwnedPurchasesReq())
                .addOnSuccessListener(result -> owned.addAll(result.getInAppPurchaseDataList()));
        assertTrue(owned.isEmpty());
        assertTrue(new Record(game, "").getmPurchaseMap().isEmpty());
    }

    @Test
    public void cachedPurchaseIsRedeliveredAfterLogin() throws Exception {
        HwIapManager.CachePurchase cached = new HwIapManager.CachePurchase();
        // The developerPayload is itself a JSON string carrying platformOrderId, which delivery is
        // expected to copy into the post.
        cached.setPurchaseData(new JSONObject().put("purchaseToken", "t-cached").put("productId", "coins_60")
                .put("developerPayload", new JSONObject().put("platformOrderId", "order-cached").toString()).toString());
        new Record(game, "").addPurchase("t-cached", cached);
        huaWei.init(game);
        // Init alone does not deliver the cached purchase; only the login event does, exactly
        // once.
        assertEquals(0, postsOf("t-cached"));

        EventBus.post("LOGIN_SUCCESS_DATA", new LoginInfo());
        assertEquals(1, postsOf("t-cached"));
        Bundle delivered = posts().get(posts().size() - 1);
        assertEquals("order-cached", delivered.getString("platformOrderId"));
        idle();
        // After idle() the cached entry is gone from the Record.
        assertTrue(new Record(game, "").getmPurchaseMap().isEmpty());
    }

    @Test
    public void productInfoAnswersThroughTheCommandCallback() {
        huaWei.init(game);
        List<String> answers = new ArrayList<>();
        // Four commands yield three answers, all with code 1: productIds "a,b" comes back as [a,
        // b], an unknown action gets its own text, and one of the last two commands is expected to
        // answer nothing.
        huaWei.command("{\"action\":\"ACTION_GET_SKU_DETAILS_LIST\",\"productType\":0,\"productIds\":\"a,b\"}",
                (code, result) -> answers.add(code + " " + result));
        huaWei.command("{\"action\":\"OTHER\"}", (code, result) -> answers.add(code + " " + result));
        huaWei.command("{\"action\":\"ACTION_GET_SKU_DETAILS_LIST\"}", (code, result) -> answers.add(code + " " + result));
        huaWei.command("{}", (code, result) -> answers.add(code + " " + result));
        assertEquals(List.of("1 code=-2,msg=no product catalogue here for [a, b]",
                "1 huawei donot has this actin!", "1 huawei command parse fail!"), answers);
    }

    @Test
    public void logoutReportsTheUserOut() {
        huaWei.init(game);
        // Logout is expected to reach LoginManager as code 4 with the logout message.
        huaWei.logout();
        assertEquals(4, LoginManager.getInstance().getLastCode());
        assertEquals("退出登录", LoginManager.getInstance().getLastMsg());
    }
}
