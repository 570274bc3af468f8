/*
 * Sends JSON commands into NativeIn.onCallJavaFunction as the engine would, with a fresh hall for
 * every test, and reads the answers back as printed payloads through the Engine rule. call() idles
 * the main looper after each command, so work the router posts there has run before anything is
 * read; answer() also requires exactly one payload and clears the buffer. Two tests call from a
 * separate thread and only then idle, which is when their dialogs appear. One test talks to a
 * local server served from stubs/server and polls EngineOutput until its answer is printed.
 */
package com.alritra.nativeIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.alritra.framework.util.SystemInfo;
import com.alritra.libs.game.SNS.SDKActionWrapper;
import com.alritra.main.Engine;
import com.alritra.main.GameActivity;
import com.alritra.start.EngineOutput;
import com.alritra.union.NativeInterface;
import com.alritra.union.UnionMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.server.GameServer;

/**
 * The hall's command router as the engine's scripts use it: one command family a test, then the
 * router's own rules and the argument rules the commands rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeInTest {
    /**
     * The rule swaps System.out for the test's run, so payloads printed by the router can be read
     * back.
     */
    @Rule
    public Engine engine = new Engine();
    private GameActivity hall;

    @Before
    public void startHall() {
        // Each test gets its own hall, so state set on the activity by one command family does not
        // reach the next test.
        hall = Engine.startHall();
    }

    /** The engine's call; single quotes stand for JSON's double quotes. */
    private static void call(String json) {
        // Every single quote becomes a double quote, so a value in these strings cannot hold an
        // apostrophe.
        NativeIn.onCallJavaFunction(json.replace('\'', '"'));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject answer(String json) throws Exception {
        call(json);
        // only() throws unless exactly one payload arrived and then forgets the buffer, so each
        // answer sees only its own command's payload.
        return engine.only();
    }

    @Test
    public void signInIsRefusedByThePlatform() throws Exception {
        // loginUrl "default" makes loginUrl equal to the configured urlList, which here is the
        // loopback address on port 18080.
        call("{'cmd':'initSdk','loginUrl':'default','isLightMode':0}");
        assertEquals(SystemInfo.getInstance().urlList, SystemInfo.getInstance().loginUrl);
        assertEquals("http://127.0.0.1:18080/", SystemInfo.getInstance().loginUrl);
        // Login is refused with errorCode 1, and the guest check, the user info and the location
        // report that follow fail as well.
        JSONObject login = answer("{'cmd':'login','singleEnable':true}");
        assertEquals("login_failed_ret", login.getString("cmd"));
        assertEquals(1, login.getInt("errorCode"));
        assertEquals("getCheckGuest_failed_ret", answer("{'cmd':'checkHaveGuest'}").getString("cmd"));
        assertEquals("get_platform_user_failed_ret", answer("{'cmd':'getUserInfo'}").getString("cmd"));
        assertEquals("report_lbs_failed_ret", answer("{'cmd':'reportLBS'}").getString("cmd"));
    }

    @Test
    public void platformWindowsOpen() throws Exception {
        // The forum command answers with its back command at once.
        assertEquals("show_bbs_back_ret", answer("{'cmd':'showForum'}").getString("cmd"));
        call("{'cmd':'showCustomerService'}");
        // Customer service prints a line naming entrance E001 instead of opening a window.
        assertTrue(engine.printed().contains("AIHelp would open ApiConfig{entranceId=E001"));
    }

    @Test
    public void paymentsAnswerUnpaid() throws Exception {
        // An unpaid buy answers -2, while the product list answers its own ret command with code
        // 1.
        JSONObject unpaid = answer("{'cmd':'buy','productId':'coin6','productName':'600 coins','chargeInfo':'hall'}");
        assertEquals("buy_failed_ret", unpaid.getString("cmd"));
        assertEquals(-2, unpaid.getInt("errorCode"));
        JSONObject list = answer("{'cmd':'getProductlist'}");
        assertEquals("get_product_list_ret", list.getString("cmd"));
        assertEquals(1, list.getInt("code"));
    }

    @Test
    public void weChatSharesReachTheOpenSdkWhichFindsNoWeChat() {
        // isLightMode is a boolean here and 0 in the first test; the router takes both.
        call("{'cmd':'initSdk','loginUrl':'default','isLightMode':false}");
        call("{'cmd':'share','shareType':'url','url':'http://127.0.0.1/','title':'t','content':'c','type':0}");
        call("{'cmd':'launchMiniPrograme','workId':'gh_0','miniPath':'pages/index','type':0}");
        // The share and the mini program each show one toast, so the count is 2, and the later one
        // carries the text asserted next.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkActionsAnswerWithWhatTheyWereGiven() throws Exception {
        // thirdExtend echoes its param object back, as JSON text, under action.
        JSONObject extend = answer("{'cmd':'thirdExtend','sdk':'huawei','param':{'action':'checkUpdate'}}");
        assertEquals("third_extend_ret", extend.getString("cmd"));
        assertEquals("{\"action\":\"checkUpdate\"}", extend.getString("action"));
        // The complaint fails and echoes the userId it was given back as reportUserId.
        JSONObject complain = answer("{'cmd':'complain_the_other_user','userId':'10002','type':'cheat'}");
        assertEquals("complain_the_other_user_fail", complain.getString("cmd"));
        assertEquals("10002", complain.getString("reportUserId"));
        // Keys beyond cmd and event are printed as key=value pairs next to the event name.
        call("{'cmd':'gatrack','event':'hall_enter','from':'login'}");
        assertTrue(engine.printed().contains("analytics hall_enter"));
        assertTrue(engine.printed().contains("from=login"));
    }

    @Test
    public void anInstantLogReportBringsBackTheLogServersSettings() throws Exception {
        // The server serves answers from files under stubs/server; the report is posted to its
        // /log path on port 18080.
        GameServer.start(new File("stubs/server"));
        call("{'cmd':'report_client_instant_log','url':'http://127.0.0.1:18080/log','clientId':'c','userId':20002,"
                + "'gameId':6,'uuid':'u','time':'0','eventName':'enter_room','detail':'room 5','param1':5}");
        // Polls up to 500 times with 20 ms sleeps, about ten seconds, each round letting
        // EngineOutput run 50 queued items, until any payload has been printed.
        for (int i = 0; i < 500 && !engine.printed().contains("js> callNativeFunction"); i++) {
            Thread.sleep(20);
            EngineOutput.run(50);
        }
        // The printed request shows the event name sent as eventid.
        assertTrue(engine.printed().contains("eventid=enter_room"));
        JSONObject answer = engine.only();
        assertEquals("report_client_instant_log", answer.getString("cmd"));
        // uploadTime 300 and logLevel 2 are taken from the server's answer.
        assertEquals(300, answer.getInt("uploadTime"));
        assertEquals(2, answer.getInt("logLevel"));
    }

    @Test
    public void anInstantLogAnswerThatIsNotOkForwardsNothing() throws Exception {
        // An answer whose ok is 0 forwards nothing, even though it carries upload settings.
        SDKActionWrapper.getInstance().onReportSucc("{\"result\":{\"ok\":0,\"uploadtime\":300,\"loglevel\":2}}");
        assertTrue(engine.payloads().isEmpty());
    }

    @Test
    public void otherAppsAreFoundAndOpened() throws Exception {
        // An activity with a launcher filter is registered for another package, so the install
        // check can find it and open it.
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(hall.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(hall.getPackageManager()).addIntentFilterForActivity(other, launcher);

        JSONObject installed = answer("{'cmd':'third_app_install_or_not','packageName':'com.example.other','scheme':'other://','appCode':3}");
        assertEquals("third_app_install_ret", installed.getString("cmd"));
        assertTrue(installed.getBoolean("isInstall"));
        assertEquals(3, installed.getInt("appCode"));
        call("{'cmd':'open_third_app','packageName':'com.example.other','scheme':'other://','appCode':3}");
        // The app is started through the application, so it is looked for there rather than on the
        // hall.
        assertEquals(other, shadowOf(hall.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void aNativeDialogSendsTheChosenButtonsEvent() throws Exception {
        // The dialog is asked for from another thread; after join, idling the main looper is what
        // shows it.
        Thread engineThread = new Thread(() -> NativeIn.onCallJavaFunction(
                "{'cmd':'showNativeDialog','title':'Quit?','confirmEvent':'quit_yes','cancelEvent':'quit_no'}".replace('\'', '"')));
        engineThread.start();
        engineThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit?", shadowOf(dialog).getTitle().toString());
        // The command has no content key, so the dialog's message is "missing content".
        assertEquals("missing content", shadowOf(dialog).getMessage().toString());
        // Pressing cancel prints cancelEvent as a bare line rather than a JSON payload, and
        // confirmEvent is never printed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.printed().contains("js> callNativeFunction quit_no\n"));
        assertFalse(engine.printed().contains("quit_yes\n"));
    }

    @Test
    public void theDeviceAndTheSplash() throws Exception {
        ViewGroup content = hall.findViewById(android.R.id.content);
        // Counting the children first shows hideSplashView removes exactly one view.
        int views = content.getChildCount();
        call("{'cmd':'hideSplashView'}");
        assertEquals(views - 1, content.getChildCount());

        // getWaterUDID answers with the value stored as ANDROID_ID, here "a1b2c3".
        Settings.Secure.putString(hall.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        JSONObject udid = answer("{'cmd':'getWaterUDID'}");
        assertEquals("getWaterUDID", udid.getString("cmd"));
        assertEquals("a1b2c3", udid.getString("udid"));
    }

    @Test
    public void soundStreamsAreSetAndRead() throws Exception {
        // The count set by one command is what the next command reads, so the router keeps it
        // between calls.
        JSONObject set = answer("{'cmd':'setMaxSimultaneousStreams','count':8}");
        assertEquals("set_max_simultaneous_streams_ret", set.getString("cmd"));
        assertEquals(8, set.getInt("count"));
        JSONObject get = answer("{'cmd':'getMaxSimultaneousStreams'}");
        assertEquals("get_max_simultaneous_streams_ret", get.getString("cmd"));
        assertEquals(8, get.getInt("count"));
    }

    @Test
    public void locationPermissionIsAskedThenKnown() throws Exception {
        // The first check answers false and asks for ACCESS_FINE_LOCATION; once fine and coarse
        // location are granted, the same command answers true.
        assertFalse(answer("{'cmd':'checkLocationPermission'}").getBoolean("permission"));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(hall).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(hall.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        JSONObject granted = answer("{'cmd':'checkLocationPermission'}");
        assertEquals("checkLocationPermission", granted.getString("cmd"));
        assertTrue(granted.getBoolean("permission"));
    }

    @Test
    public void settingsAndTheClipboard() throws Exception {
        assertTrue(answer("{'cmd':'areNotificationsEnabled'}").getBoolean("isOpen"));
        // The notification settings screen is started from the application with the app
        // notification settings action.
        call("{'cmd':'gotoNotifySetting'}");
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(hall.getApplication()).getNextStartedActivity().getAction());
        call("{'cmd':'setClipboardContent','content':'10001'}");
        ClipboardManager clipboard = (ClipboardManager) hall.getSystemService(Context.CLIPBOARD_SERVICE);
        // The content is put on the clipboard as its first item's text.
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void adsAreStartedButNoneIsShown() throws Exception {
        // Ads initialise with code 0, but showing one answers -2.
        JSONObject init = answer("{'cmd':'adsManagerInitCmd','appId':'ads-app-1'}");
        assertEquals("adsManagerInitCmd", init.getString("cmd"));
        assertEquals(0, init.getInt("code"));
        JSONObject show = answer("{'cmd':'adsManagerShowCmd','adType':'reward','slotId':'s1'}");
        assertEquals("adsManagerShowCmd", show.getString("cmd"));
        assertEquals(-2, show.getInt("code"));
    }

    @Test
    public void theRealNameSurveyKeepsTheUserAndVerifiesNoOne() throws Exception {
        // Setting the survey user answers nothing; judging that user answers 1, a reset answers
        // -3, and the stored userId is still returned afterwards.
        call("{'cmd':'surveyManagerSetUserInfoCmd','userId':'10001','token':'t'}");
        assertEquals(1, answer("{'cmd':'surveyManagerJudgeUserCmd','userId':'10001'}").getInt("code"));
        JSONObject reset = answer("{'cmd':'surveyManagerResetUserCmd','citizenId':'1101','citizenName':'Li','oldCitizenId':'','oldCitizenName':''}");
        assertEquals("surveyManagerResetUserCmd", reset.getString("cmd"));
        assertEquals(-3, reset.getInt("code"));
        JSONObject info = answer("{'cmd':'surveyManagerGetUserInfoCmd'}");
        assertEquals("10001", info.getJSONObject("userInfo").getString("userId"));
    }

    @Test
    public void aLocalGameOpensTheUnionScreen() throws Exception {
        // gotoLocalGame starts UnionMainActivity with gametype as the gameType extra and the whole
        // command as JSON in enterParams.
        call("{'cmd':'gotoLocalGame','gametype':'fish3d','userId':'10001','clientId':'c','token':'t','openId':'o',"
                + "'purl':'','sex':'1','signKey':'k','channelType':'huawei'}");
        Intent started = shadowOf(hall.getApplication()).getNextStartedActivity();
        assertEquals(UnionMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fish3d", started.getStringExtra("gameType"));
        assertTrue(started.getStringExtra("enterParams").contains("\"userId\":\"10001\""));
        // a client id naming huawei plays under the yydx copyright
        assertEquals("yydx", NativeInterface.copyRight);
        call("{'cmd':'showCollectedUserInfo'}");
        // Showing the collected info prints a line instead of opening a screen.
        assertTrue(engine.printed().contains("SDKAPI would show the collected user info"));
    }

    // The router's rules.

    @Test
    public void emptyTextAndNoCmdAreDropped() throws Exception {
        // An empty string and an object without cmd are each dropped with their own log line, no
        // payload and no dialog.
        call("");
        call("{'userId':'10001'}");
        assertTrue(engine.payloads().isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NativeIn");
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("callJavaFunction-dataStr:NULL")));
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("callJavaFunction-dataStr:have not cmd key")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnknownOrNumericCmdFromTheEngineThreadIsShownAsAnAlert() throws Exception {
        // The numeric cmd 3 shows up as "3.0" in the alert, because the router reads numbers as
        // doubles.
        Thread engineThread = new Thread(() -> NativeIn.onCallJavaFunction("{\"cmd\":3}"));
        engineThread.start();
        engineThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("mapNativeInProtocol:have not the cmd key:3.0", shadowOf(alert).getMessage().toString());
        // An unknown name sent from the test thread is reported in an alert the same way.
        call("{'cmd':'getNearbyPlayerList'}");
        alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("mapNativeInProtocol:have not the cmd key:getNearbyPlayerList", shadowOf(alert).getMessage().toString());
        assertTrue(engine.payloads().isEmpty());
    }

    // The argument rules.

    @Test
    public void numbersArriveAsDoublesAndAbsentKeysTakeTheirDefaults() throws Exception {
        // The price arrives as the string "1" and the count as the number 3; without a count key
        // the purchase is made for 1.
        call("{'cmd':'buyDanjiProduct','prodId':'p1','extinfo':'hall','price':'1','count':3}");
        assertTrue(engine.printed().contains("AlriTra buy p1 x3: unpaid"));
        call("{'cmd':'buyDanjiProduct','prodId':'p2','extinfo':'hall','price':'1'}");
        assertTrue(engine.printed().contains("AlriTra buy p2 x1: unpaid"));
        // This call only clears the buffer, so the next answer sees its own payload alone.
        engine.payloads();
        // The command has no extid key and still answers -2.
        JSONObject noExtid = answer("{'cmd':'diamondBuyCoinDirectH5','productId':'d1','productName':'n','productPrice':'6',"
                + "'chargeInfo':'c','productDesc':'d','count':2}");
        assertEquals(-2, noExtid.getInt("errorCode"));
    }

    @Test
    public void aMissingKeyDropsTheCommandAndTheRouterGoesOn() throws Exception {
        // A buy without productName is dropped before any pay line is printed; the well-formed buy
        // after it is still answered, so the router goes on.
        call("{'cmd':'buy','productId':'coin6','chargeInfo':'hall'}");
        assertFalse(engine.printed().contains("AlriTra pay"));
        assertTrue(engine.payloads().isEmpty());
        assertEquals("buy_failed_ret", answer("{'cmd':'buy','productId':'coin6','productName':'n','chargeInfo':'hall'}").getString("cmd"));
    }
}
