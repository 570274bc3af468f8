/*
 * Tests the Huawei channel's edge rules through members inherited from HuaweiHost (huaWei, game,
 * and helpers such as pay and lastCancelled). They cover which activity results count for a
 * payment, a pay screen created with no caller, one payment at a time, the per-key purchase
 * record, and posting a purchase only once.
 */
package com.alritra.gamecenter.android.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** The rules the channel's jobs rest on. */
public class HuaWeiRulesTest extends HuaweiHost {

    @Test
    public void payResultCodes() throws Exception {
        huaWei.init(game);
        HuaweiPayActivity screen = pay("order-codes");
        ShadowActivity.IntentForResult cashier = shadowOf(screen).getNextStartedActivityForResult();
        int cancelled = ActionRecord.getCancelled().size();
        // Neither a result with null data under the cashier's request code nor a result under
        // another request code may cancel the order, so the count of cancelled orders stays
        // unchanged.
        huaWei.onSDKActivityResult(cashier.requestCode, Activity.RESULT_OK, null);
        huaWei.onSDKActivityResult(cashier.requestCode + 1, Activity.RESULT_OK, new Intent().putExtra("returnCode", 60000));
        assertEquals(cancelled, ActionRecord.getCancelled().size());

        // Only the result delivered to the pay screen for its cashier turns returnCode 60000 into
        // a cancellation, recorded as the order id, the cancel text and 1.
        shadowOf(screen).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent().putExtra("returnCode", 60000));
        assertEquals("order-codes 支付取消 1", lastCancelled());
    }

    @Test
    public void aPayScreenRecreatedWithoutItsCallerEndsAtOnce() throws Exception {
        Field callback = HuaweiPayActivity.class.getDeclaredField("callback");
        callback.setAccessible(true);
        // Sets the private static callback to null by reflection, so the activity is created with
        // no caller to report to and must already be finishing after setup.
        callback.set(null, null);
        ActivityController<HuaweiPayActivity> screen = Robolectric.buildActivity(HuaweiPayActivity.class).setup();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void payLockRefusesASecondPayUntilTheFirstAnswers() throws Exception {
        huaWei.init(game);
        huaWei.thirdSDKPay(order("order-first"));
        // A second pay before the first one answers is refused at once with code 0;
        // openedPayScreen then finds one screen and no second one.
        huaWei.thirdSDKPay(order("order-second"));
        assertEquals("order-second 重复请求 0", lastCancelled());
        HuaweiPayActivity screen = openedPayScreen();
        assertNotNull(screen);
        assertNull(openedPayScreen());

        ShadowActivity.IntentForResult cashier = shadowOf(screen).getNextStartedActivityForResult();
        // Answering the first cashier releases the lock, after which a third pay opens a screen
        // again.
        shadowOf(screen).receiveResult(cashier.intent, Activity.RESULT_OK, cashier.intent);
        assertNotNull(pay("order-third"));
    }

    @Test
    public void recordKeepsPurchasesPerKeyAcrossInstances() {
        HwIapManager.CachePurchase purchase = new HwIapManager.CachePurchase();
        purchase.setOrderId("order-1");
        Record record = new Record(game, "_u1");
        // An unknown key reads as "" in a record that holds nothing yet.
        assertEquals("", record.getOneOfPurchase("t1"));
        record.addPurchase("t1", purchase);
        // A null key is expected not to be stored, so the size checked below stays 1.
        record.addPurchase(null, purchase);

        // A new Record with the same game and suffix sees the earlier writes, so the data is kept
        // outside the instance.
        Record again = new Record(game, "_u1");
        assertEquals(1, again.getmPurchaseMap().size());
        assertEquals("order-1", again.getPurchase("t1").getOrderId());
        // Once something is stored, a missing key reads as the text "null", unlike the "" returned
        // before any purchase.
        assertEquals("null", again.getOneOfPurchase("t2"));
        // A different suffix gives a separate store, which is empty here.
        assertTrue(new Record(game, "").getmPurchaseMap().isEmpty());

        again.removePurchase("t1");
        // Removal is kept as well: a fresh instance finds the map empty.
        assertTrue(new Record(game, "_u1").getmPurchaseMap().isEmpty());
    }

    @Test
    public void aPurchaseInFlightIsPostedOnce() throws Exception {
        huaWei.init(game);
        IapClient.setPaid(true);
        HuaweiPayActivity screen = pay("order-once");
        ShadowActivity.IntentForResult cashier = shadowOf(screen).getNextStartedActivityForResult();
        // The purchase token is read from the cashier intent's inAppPurchaseData so posts can be
        // counted by token.
        String token = new InAppPurchaseData(cashier.intent.getStringExtra("inAppPurchaseData")).getPurchaseToken();
        shadowOf(screen).receiveResult(cashier.intent, Activity.RESULT_OK, cashier.intent);
        // A login event right after delivery must not post the purchase a second time, and neither
        // may a later one after idle().
        EventBus.post("LOGIN_SUCCESS_DATA", new LoginInfo());
        assertEquals(1, postsOf(token));
        idle();
        EventBus.post("LOGIN_SUCCESS_DATA", new LoginInfo());
        assertEquals(1, postsOf(token));
    }
}
