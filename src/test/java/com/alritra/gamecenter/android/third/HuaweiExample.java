/*
 * Drives the channel class through one whole session in a Robolectric run, taking the host's part:
 * it loads the channel on the application, hands it a built game activity, then walks init, login,
 * pay, a command, resume and pause, and logout in that order, printing each answer after a "== "
 * marker. Login and pay are completed by taking the activity the channel started from the game
 * activity's shadow and feeding a result back, so each step relies on the one before having
 * started that screen. Nothing is asserted; the printed lines are read by hand.
 */
package com.alritra.gamecenter.android.third;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

/**
 * The Huawei channel's start: plays the platform SDK's part (load the channel, hand it the game's
 * activity, forward the screens' results) and prints what each call hands back through the
 * stand-ins. Run by name: mvn -B -q test -Dtest=HuaweiExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiExample {

    /**
     * The "== " prefix keeps the walk's own lines apart from everything else the run prints to
     * System.out.
     */
    private static void say(String line) {
        System.out.println("== " + line);
    }

    @Test
    public void run() throws Exception {
        // applicationOnCreate is given the Robolectric application before any activity exists; the
        // SDK wrapper is then bound to the game activity that later steps look in for started
        // screens.
        HuaWei huaWei = new HuaWei();
        huaWei.applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKWrapper.getInstance().init(game, "Android_gomoku_1.0.0");

        say("init");
        huaWei.init(game);

        say("login");
        huaWei.login(new LoginEventData.Login(), "login");
        // The sign-in screen must have been started for result from the game activity, or signIn
        // is null and the next line throws; its request code goes back unchanged with
        // RESULT_CANCELED, so the login answer printed next is the cancelled path.
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        huaWei.onSDKActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, signIn.intent);
        say("login answered " + LoginManager.getInstance().getLastCode() + " " + LoginManager.getInstance().getLastMsg());

        say("thirdSDKPay from the game's shop screen");
        // A second activity plays the shop screen the order comes from, so the order's activity
        // differs from the one the channel was initialised with.
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        PayEventData.PayData pay = new PayEventData.PayData();
        pay.payReq = new PayEventData.PayReq();
        pay.payReq.activity = shop;
        pay.payReq.extra = new HashMap<>();
        pay.orderInfo = new OrderInfo();
        pay.orderInfo.platformOrderId = "order-1";
        pay.orderInfo.chargeType = "huawei5.cn.app";
        pay.orderInfo.chargeData = new JSONObject().put("hw_billing_point", "coins_60").put("hw_prod_type", 0);
        huaWei.thirdSDKPay(pay);
        // The pay screen is looked for among the game activity's started activities, not the
        // shop's; if none was started, opened is null and the next line throws.
        Intent opened = shadowOf(game).getNextStartedActivity();
        say("opened " + opened.getComponent().getClassName());
        // Building the pay screen from the captured intent gives it the extras the channel put
        // there; on setup it starts a cashier for result, which is answered RESULT_OK with its own
        // request intent as data.
        HuaweiPayActivity payScreen = Robolectric.buildActivity(HuaweiPayActivity.class, opened).setup().get();
        ShadowActivity.IntentForResult cashier = shadowOf(payScreen).getNextStartedActivityForResult();
        shadowOf(payScreen).receiveResult(cashier.intent, Activity.RESULT_OK, cashier.intent);
        // Idling runs the work posted to the main looper, so the result handling has finished
        // before the cancelled orders and the finishing state are read.
        shadowOf(getMainLooper()).idle();
        say("pay answered: cancelled orders " + ActionRecord.getCancelled() + ", pay screen finished " + payScreen.isFinishing());

        say("command ACTION_GET_SKU_DETAILS_LIST");
        // The command is JSON text with the product ids as one comma-separated string; the lambda
        // prints whatever code and result the channel hands to it, whenever it calls.
        huaWei.command("{\"action\":\"ACTION_GET_SKU_DETAILS_LIST\",\"productType\":0,\"productIds\":\"coins_60,coins_300\"}",
                (code, result) -> say("product info answered " + code + " " + result));

        say("onResume / onPause");
        huaWei.onResume(shop);
        huaWei.onPause(shop);

        say("logout");
        // The logout answer is read back through LoginManager's last code and message, the same
        // way as the login answer.
        huaWei.logout();
        say("logout answered " + LoginManager.getInstance().getLastCode() + " " + LoginManager.getInstance().getLastMsg());
    }
}
