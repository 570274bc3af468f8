/*
 * Robolectric tests of the SystemInfo singleton after Engine.startHall. The first checks the
 * static fields, the static-info JSON and the BI settings against fixed values. The second checks
 * that the dynamic-info JSON reports the same network flags as the direct getters.
 */
package com.alritra.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alritra.main.Engine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

    @Test
    public void gatherInfoReadsTheShippedHallJson() throws Exception {
        // Each test starts the hall itself before it reads SystemInfo.
        Engine.startHall();
        SystemInfo info = SystemInfo.getInstance();
        assertEquals("Android_1.0.0_gomoku.huawei.0.huawei.huawei", info.clientId);
        assertEquals(6, info.gameid);
        assertEquals("http://127.0.0.1:18080/", info.urlList);
        assertEquals(0, info.isLightMode);
        assertEquals("gomoku", info.product);
        assertEquals("android", new JSONObject(info.getAllStaticInfo()).getString("os"));
        assertFalse(info.isBIOpen());
        assertEquals("", info.getBIConfigUrl());
    }

    @Test
    public void networkStateIsAskedOfTheConnectivityService() throws Exception {
        Engine.startHall();
        JSONObject dynamic = new JSONObject(SystemInfo.getInstance().getRealTimeDynamicInfo());
        // Compares against the getters rather than against fixed values, so the test holds
        // whatever connectivity the runner reports.
        assertEquals(SystemInfo.getInstance().isNetworkConnected(), dynamic.getBoolean("isNetworkConnected"));
        assertEquals(SystemInfo.getInstance().isWIFIConnected(), dynamic.getBoolean("isWIFIConnected"));
    }
}
