package com.alritra.gamecenter.android.third;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.ApiHelper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.huawei.hms.iap.IapClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the platform SDK for the channel's tests: loads the channel, hands it the game's activity,
 * and opens the pay screen the channel asks for. Statics that outlive a test (the channel's
 * purchase cache, the event bus) start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HuaweiHost {
    HuaWei huaWei;
    Activity game;
    Activity shop;

    @Before
    public void loadChannel() {
        ReflectionHelpers.setStaticField(HuaWei.class, "mRecord", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(EventBus.class, "handlers")).clear();
        huaWei = new HuaWei();
        huaWei.applicationOnCreate(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKWrapper.getInstance().init(game, "Android_gomoku_1.0.0");
    }

    @After
    public void unpaid() {
        IapClient.setPaid(false);
    }

    /** An order from the game's shop screen, which is in front, so the pay screen opens. */
    PayEventData.PayData order(String orderId) throws Exception {
        if (shop == null) {
            shop = Robolectric.buildActivity(Activity.class).setup().get();
        }
        PayEventData.PayData data = new PayEventData.PayData();
        data.payReq = new PayEventData.PayReq();
        data.payReq.activity = shop;
        data.payReq.extra = new HashMap<>();
        data.orderInfo = new OrderInfo();
        data.orderInfo.platformOrderId = orderId;
        data.orderInfo.chargeType = "huawei5.cn.app";
        data.orderInfo.chargeData = new JSONObject().put("hw_billing_point", "coins_60").put("hw_prod_type", 0);
        return data;
    }

    /** The pay screen the channel asked for since the last look, or null when it asked for none. */
    HuaweiPayActivity openedPayScreen() {
        for (Intent opened; (opened = shadowOf(game).getNextStartedActivity()) != null; ) {
            if (opened.getComponent() != null && HuaweiPayActivity.class.getName().equals(opened.getComponent().getClassName())) {
                return Robolectric.buildActivity(HuaweiPayActivity.class, opened).setup().get();
            }
        }
        return null;
    }

    HuaweiPayActivity pay(String orderId) throws Exception {
        huaWei.thirdSDKPay(order(orderId));
        return openedPayScreen();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static List<Bundle> posts() {
        return ApiHelper.getInstance().getPosts();
    }

    static long postsOf(String token) {
        return posts().stream().filter(b -> token.equals(b.getString("purchaseToken"))).count();
    }

    static String lastCancelled() {
        List<String> cancelled = ActionRecord.getCancelled();
        return cancelled.isEmpty() ? null : cancelled.get(cancelled.size() - 1);
    }
}
