/*
 * Checks the union library's host API and its static engine entry points under Robolectric. Before
 * each test a UnionMainActivity is built and resumed, and the static calls that act on a screen
 * (ShowCocos, OpenURL, permission results) reach that activity without being given it. Listeners
 * set on the controller print what they receive, and the assertions compare engine.text() or
 * engine.await() with that printed text.
 */
package com.alritra.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alritra.start.EngineOutput;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The union library: the host API (UnionController) and Unity's statics (NativeInterface). */
@RunWith(RobolectricTestRunner.class)
public class UnionTest {
    @Rule
    public EngineOutput engine = new EngineOutput();
    private final UnionController union = UnionController.getInstance();
    private UnionMainActivity screen;

    @Before
    public void setUp() {
        // Built and resumed before every test, so the NativeInterface statics have a live screen
        // to act on.
        screen = Robolectric.buildActivity(UnionMainActivity.class).setup().get();
    }

    @Test
    public void initThenStartOpensTheScreenWithTheEnterParams() throws Exception {
        union.init("fish3d", "{\"userId\":7,\"clientId\":\"c\",\"token\":\"t\",\"openId\":\"o\",\"purl\":\"p\",\"sex\":1,"
                + "\"signKey\":\"k\",\"channelType\":\"hall\",\"packageType\":\"fish\"}");
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        union.start(hall);
        Intent started = shadowOf(hall).getNextStartedActivity();
        assertEquals(UnionMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fish3d", started.getStringExtra("gameType"));
        JSONObject params = new JSONObject(started.getStringExtra("enterParams"));
        // The userId 7 given as a JSON number comes back as "7.0", so the enter params pass
        // through a double on the way.
        assertEquals("7.0", params.getString("userId"));
        assertEquals("fish", params.getString("packageType"));
    }

    @Test
    public void theEnterParamsStayOutOfTheLogWhileLoggingIsOff() {
        // With logging off, neither the token nor the signKey may appear in any log line, even
        // though SetEnterParam received both.
        NativeInterface.logOn = false;
        NativeInterface.SetEnterParam("{\"userId\":7,\"clientId\":\"c\",\"token\":\"token-77\",\"openId\":\"o\",\"purl\":\"p\","
                + "\"sex\":1,\"signKey\":\"key-77\",\"channelType\":\"hall\"}");
        NativeInterface.SetEnterGame("fish3d");
        assertEquals("fish3d", NativeInterface.GetEnterGame());
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("token-77") || l.msg.contains("key-77")));
    }

    @Test
    public void purchaseReachesThePayListener() {
        union.setPayListener((id, name, price, order, gameId) -> System.out.println("pay " + id + name + price + order + gameId));
        // The gameId must be a JSON string here; the next test shows that a numeric gameId throws
        // NumberFormatException.
        NativeInterface.Purchase("{\"productId\":\"p1\",\"productName\":\"N\",\"productPrice\":\"6\",\"orderId\":\"o1\",\"gameId\":\"7\"}");
        assertEquals("pay p1N6o17\n", engine.text());
    }

    @Test(expected = NumberFormatException.class)
    public void purchaseWithNumericGameIdFails() {
        NativeInterface.Purchase("{\"productId\":\"p1\",\"productName\":\"N\",\"productPrice\":\"6\",\"orderId\":\"o1\",\"gameId\":7}");
    }

    @Test
    public void gaTrackCarriesTheEventAndTheWholeMap() {
        union.setGATrackListener((event, params) -> System.out.println(event + " " + params.get("room")));
        NativeInterface.SendGATrack("{\"event\":\"enter\",\"room\":\"3\"}");
        assertEquals("enter 3\n", engine.text());
    }

    @Test
    public void aiHelpIsValidOnlyWithAListener() {
        // Clearing the listener makes IsAIHelpValid false, so it depends only on whether a
        // listener is set.
        union.setAIHelpListener(null);
        assertFalse(NativeInterface.IsAIHelpValid());
        union.setAIHelpListener(args -> System.out.println("aihelp " + args));
        assertTrue(NativeInterface.IsAIHelpValid());
        NativeInterface.OpenAIHelp("{\"faq\":1}");
        assertEquals("aihelp {\"faq\":1}\n", engine.text());
    }

    @Test
    public void commandReachesTheCommandListener() {
        union.setCommandListener((cmd, params) -> System.out.println(cmd + " " + params.get("title")));
        NativeInterface.CallCommand("{\"cmd\":\"share\",\"title\":\"fish\"}");
        assertEquals("share fish\n", engine.text());
    }

    @Test
    public void showCocosEndsTheScreenThenTellsTheExitListener() {
        // The listener reads isFinishing when it is called, so "exit true" proves the screen was
        // finished before the exit listener ran.
        union.setExitListener(() -> System.out.println("exit " + screen.isFinishing()));
        NativeInterface.ShowCocos();
        assertEquals("exit true\n", engine.text());
    }

    @Test
    public void openUrlViewsThePageFromTheScreen() {
        NativeInterface.OpenURL("http://127.0.0.1:18080/notice");
        // The VIEW intent is started from the screen activity itself, not from the application.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18080/notice", view.getDataString());
    }

    @Test
    public void notchHeightIsKnownOnceTheHelperHasRun() {
        EngineOutput.run(10);
        assertEquals(0, NativeInterface.GetNotchInfo());
    }

    @Test
    public void permissionResultGoesToUnity() throws Exception {
        screen.onRequestPermissionsResult(3, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        // The regex drops everything up to the first "(" and a trailing ")", so
        // "NativeInterface.NativeMsg({...})" leaves only the JSON argument to parse.
        JSONObject msg = new JSONObject(engine.await("NativeInterface.NativeMsg(").replaceAll("^[^(]*\\(|\\)$", ""));
        assertEquals("REQUEST_PERMISSION", msg.getString("action"));
        assertEquals(PackageManager.PERMISSION_DENIED, msg.getInt("permissionResult"));
    }
}
