/*
 * Calls FrameworkHelper's static entry points as Unity would and checks their effects through
 * Robolectric's shadows and the lines the EngineOutput rule captures. Local notifications are
 * scheduled as alarms, and firing an alarm posts a notification. The alert reports the index of
 * the pressed button. A bsdiff patch is applied to the installed APK and the result is handed to
 * the installer. The small queries answer with empty values when there is nothing to report.
 */
package com.alritra.plugin.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.alritra.start.EngineOutput;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import io.sigpipe.jbsdiff.Diff;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** FrameworkHelper's calls from Unity: notifications, the alert, patch-then-install, the small answers. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkHelperTest {
    @Rule
    public EngineOutput engine = new EngineOutput();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private GameActivity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // Each test gets a freshly set-up GameActivity; the shadowed AlarmManager lists the alarms
        // the helper schedules on it.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void localNotificationIsShownByAlarmReceiverWhenItsAlarmFires() {
        FrameworkHelper.pushLocalNotification("fish", "The fish are back", 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The notification was asked for in 60 s; the window of up to 5 s short allows for time
        // passing between scheduling and this reading.
        assertTrue(delay > 55000 && delay <= 60000);
        alarms.fireAlarm(alarm);
        // Lets the main looper run 10 ms so that work posted by the alarm's receiver completes
        // before the notifications are read.
        EngineOutput.run(10);
        List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("The fish are back", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelledNotificationLeavesNoAlarm() {
        FrameworkHelper.pushLocalNotification("a", "A", 60);
        FrameworkHelper.pushLocalNotification("b", "B", 60);
        FrameworkHelper.cancelLocalNotification("a");
        // Cancelling by name drops only the alarm for a, leaving the one for b.
        assertEquals(1, alarms.getScheduledAlarms().size());
        FrameworkHelper.cancelAllLocalNotifications();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void regularTimeIsTheNextGivenHourAndMinute() {
        Calendar now = Calendar.getInstance();
        // the current minute is past: tomorrow at the same hour and minute
        FrameworkHelper.pushLocalNotificationsAtRegularTime("daily", "D", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        long ahead = at.getTimeInMillis() - now.getTimeInMillis();
        // A trigger more than 23 h and at most 24 h ahead, with the same minute, means the slot
        // was moved to the next day.
        assertTrue(ahead > 23 * 3600_000L && ahead <= 24 * 3600_000L);
        assertEquals(now.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
    }

    @Test
    public void alertReportsThePressedButton() throws Exception {
        FrameworkHelper.showAlert("Title", "Text", "No", "Yes", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // engine.message waits for the line carrying this cmd and parses its JSON; the positive
        // button reports index 1 and the negative one index 0.
        assertEquals(1, engine.message("onClickedAlertButton").getInt("index"));
        // Clearing the output means the next wait cannot match the first dialog's message.
        engine.clear();
        FrameworkHelper.showAlert("Title", "Text", "No", "Yes", "");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(0, engine.message("onClickedAlertButton").getInt("index"));
    }

    @Test
    public void patchIsAppliedToTheInstalledApkThenInstalled() throws Exception {
        String installed = activity.getApplicationInfo().sourceDir;
        byte[] old = Files.readAllBytes(new File(installed).toPath());
        // the same APK with a zip comment: another file of the same package
        byte[] apk = Arrays.copyOf(old, old.length + 4);
        // Assuming the APK ends with an empty zip comment, its last two bytes are the comment
        // length, low byte first; writing 4 there turns the four zero bytes appended by copyOf
        // into a valid comment.
        apk[old.length - 2] = 4;
        File patch = tmp.newFile("apk.patch");
        try (FileOutputStream out = new FileOutputStream(patch)) {
            // The patch turns the installed APK into the new one, so the helper only produces
            // exactly these bytes if it uses the installed file as its base.
            Diff.diff(old, apk, out);
        }
        File result = new File(tmp.getRoot(), "new.apk");
        FrameworkHelper.patchAndInstallAPK(patch.getPath(), result.getPath());
        assertArrayEquals(apk, Files.readAllBytes(result.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent must point at the patched file and carry the APK MIME type.
        assertEquals(Uri.fromFile(result), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void loginTypesWithoutAnyAreAnEmptyArray() {
        assertEquals("[]", FrameworkHelper.getLoginTypes());
    }

    @Test
    public void metaDataThatTheManifestLacksIsEmpty() {
        assertEquals("", FrameworkHelper.getMetaDataValue("fish3d_channel"));
    }

    @Test
    public void thirdAppInstallOrNotSaysWhetherThePackageIsInstalled() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        // Robolectric's package manager now knows com.tencent.mm, so isInstall is true here, while
        // the unregistered name below gives false.
        FrameworkHelper.thirdAppInstallOrNot("com.tencent.mm", "", 0);
        assertTrue(engine.message("thirdAppInstallOrNot").getBoolean("isInstall"));
        engine.clear();
        FrameworkHelper.thirdAppInstallOrNot("com.example.none", "", 0);
        assertEquals(false, engine.message("thirdAppInstallOrNot").getBoolean("isInstall"));
    }
}
