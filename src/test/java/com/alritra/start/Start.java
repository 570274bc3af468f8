package com.alritra.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.server.GameServer;

/**
 * Plays the host's part for one program: starts -Dstart.activity under Robolectric, follows the
 * activities the app starts, answers permission requests as a user tapping Allow (for the
 * manifest's permissions), fires due alarms, lets a gallery and a camera answer picture requests,
 * and starts the game server and CDN stand-in. Then it plays -Dstart.script: each non-empty line
 * not starting with '#' is "pkg.Class.staticMethod [json args]", called by reflection from an
 * engine thread, as the engine calls. After each line it lets the main looper and background work
 * finish; what reached the engine is printed by the engine stand-ins. -Dstart.log=true also prints
 * android.util.Log. Not part of the default test run: run it by name (README, "Starts").
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final Map<Activity, Object> answeredPermissions = new IdentityHashMap<>();
    private final ExecutorService engine = Executors.newSingleThreadExecutor(r -> new Thread(r, "engine"));
    private Set<Thread> baseline;
    private int notificationsShown;
    private Dialog lastDialog;

    @Test
    public void start() throws Exception {
        String activity = System.getProperty("start.activity");
        String script = System.getProperty("start.script");
        if ("true".equals(System.getProperty("start.log"))) {
            ShadowLog.stream = System.out;
        }
        File base = new File(System.getProperty("basedir", "."));
        GameServer.start(new File(base, "stubs/server"));
        installGalleryAndCamera();
        baseline = new HashSet<>(Thread.getAllStackTraces().keySet());

        System.out.println("> start " + activity);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, activity);
        launch(launch);
        settle();
        if (script == null) {
            return;
        }
        for (String line : Files.readAllLines(new File(base, script).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object ret = call(line);
                if (ret != NO_VALUE) {
                    System.out.println("= " + (ret instanceof Object[] ? Arrays.deepToString((Object[]) ret) : ret));
                }
            } catch (Throwable t) {
                System.out.println("! " + t);
            }
            settle();
        }
        engine.shutdownNow();
    }

    private static final Object NO_VALUE = new Object();

    /** Calls the line's method on the engine thread while the main looper keeps running. */
    private Object call(String line) throws Throwable {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        JsonArray args = space < 0 ? new JsonArray() : JsonParser.parseString(line.substring(space + 1)).getAsJsonArray();
        int dot = name.lastIndexOf('.');
        Class<?> cls = Class.forName(name.substring(0, dot), true, getClass().getClassLoader());
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name.substring(dot + 1)) || !Modifier.isStatic(m.getModifiers())
                    || m.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values = new Object[args.size()];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
                values[i] = convert(args.get(i), types[i]);
            }
            Future<Object> done = engine.submit(() -> {
                Object ret = m.invoke(null, values);
                return m.getReturnType() == void.class ? NO_VALUE : ret;
            });
            long end = System.nanoTime() + 30_000_000_000L;
            while (!done.isDone() && System.nanoTime() < end) {
                idleMain();
                Thread.sleep(5);
            }
            try {
                return done.get(1, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (java.util.concurrent.ExecutionException e) {
                throw e.getCause() instanceof java.lang.reflect.InvocationTargetException ? e.getCause().getCause() : e.getCause();
            }
        }
        throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
    }

    private static Object convert(JsonElement e, Class<?> type) {
        if (e.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (type == int.class || type == Integer.class) {
            return e.getAsInt();
        }
        if (type == long.class || type == Long.class) {
            return e.getAsLong();
        }
        if (type == double.class || type == Double.class) {
            return e.getAsDouble();
        }
        if (type == float.class || type == Float.class) {
            return e.getAsFloat();
        }
        if (type == boolean.class || type == Boolean.class) {
            return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsInt() != 0;
        }
        throw new IllegalArgumentException("no conversion to " + type.getName());
    }

    /** Runs the main looper, background work and the system's part until all is quiet (bounded). */
    private void settle() throws InterruptedException {
        int quiet = 0;
        for (int round = 0; round < 600 && quiet < 3; round++) {
            boolean acted = idleMain();
            acted |= followActivities();
            acted |= answerPermissions();
            acted |= rotate();
            acted |= fireAlarms();
            showNotifications();
            showDialogs();
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!baseline.contains(t) && t != Thread.currentThread()
                        && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) {
                    busy = true;
                }
            }
            quiet = (acted || busy || mainPending()) ? 0 : quiet + 1;
            Thread.sleep(busy ? 20 : 2);
        }
    }

    /** Advances the clock a little and runs what is due on the main looper; true if tasks ran. */
    private boolean idleMain() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        boolean had = !main.isIdle();
        try {
            main.idleFor(Duration.ofMillis(50));
        } catch (RuntimeException e) {
            System.out.println("! " + (e.getCause() != null ? e.getCause() : e));
        }
        return had;
    }

    /** A main-looper task due within a second counts as work still to come. */
    private static boolean mainPending() {
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        return next != 0 && next - SystemClock.uptimeMillis() <= 1000;
    }

    private void launch(Intent intent) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the permission dialog: answerPermissions plays the user
        }
        ComponentName target = intent.getComponent();
        if (target == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
                target = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
        }
        ActivityInfo info = null;
        try {
            info = target == null ? null : app.getPackageManager().getActivityInfo(target, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (info == null) {
            answerOutside(intent);
            return;
        }
        ActivityController<? extends Activity> top = top();
        try {
            Class<? extends Activity> cls = Class.forName(info.name, true, getClass().getClassLoader()).asSubclass(Activity.class);
            if (top != null && top.get().getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                top.newIntent(intent);
                return;
            }
            if (top != null) {
                top.pause();
            }
            System.out.println("  [system] starts " + cls.getSimpleName());
            int orientation = info.screenOrientation;
            boolean land = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            boolean port = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            if (land || port) {
                RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            }
            ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent).setup();
            if ((land || port) && started.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                started.get().setRequestedOrientation(orientation);
            }
            live.add(started);
            if (top != null && !top.get().isFinishing()) {
                top.stop();
                stopped.add(top);
            }
        } catch (Throwable t) {
            System.out.println("! starting " + info.name + ": " + t);
        }
    }

    private ActivityController<? extends Activity> top() {
        for (int i = live.size() - 1; i >= 0; i--) {
            if (!live.get(i).get().isFinishing()) {
                return live.get(i);
            }
        }
        return null;
    }

    /** Starts what the app asked for, and ends the activities that finished. */
    private boolean followActivities() {
        boolean acted = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
            acted = true;
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            if (c.get().isFinishing()) {
                live.remove(c);
                System.out.println("  [system] ends " + c.get().getClass().getSimpleName());
                try {
                    c.pause().stop().destroy();
                } catch (Throwable t) {
                    System.out.println("! ending: " + t);
                }
                acted = true;
                ActivityController<? extends Activity> top = top();
                if (top != null && stopped.remove(top)) {
                    top.restart().resume();
                }
            }
        }
        return acted;
    }

    /** The system fires the alarms that are due. */
    private boolean fireAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        boolean acted = false;
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(alarms.getScheduledAlarms())) {
            boolean rtc = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
            if (a.getTriggerAtMs() <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(a);
                acted = true;
            }
        }
        return acted;
    }

    /** The device turns to the orientation the top activity asks for. */
    private boolean rotate() {
        ActivityController<? extends Activity> top = top();
        if (top == null) {
            return false;
        }
        int asked = top.get().getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        boolean port = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        int now = app.getResources().getConfiguration().orientation;
        if ((land && now != Configuration.ORIENTATION_LANDSCAPE) || (port && now != Configuration.ORIENTATION_PORTRAIT)) {
            System.out.println("  [system] turns to " + (land ? "landscape" : "portrait"));
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            top.configurationChange();
            return true;
        }
        return false;
    }

    /** A user tapping Allow: the manifest's permissions are granted, others denied. */
    private boolean answerPermissions() {
        boolean acted = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            Activity a = c.get();
            ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
            if (request == null || answeredPermissions.get(a) == request) {
                continue;
            }
            answeredPermissions.put(a, request);
            Set<String> declared = new HashSet<>();
            try {
                PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
                declared.addAll(Arrays.asList(pi.requestedPermissions));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                String p = request.requestedPermissions[i];
                results[i] = declared.contains(p) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                if (declared.contains(p)) {
                    shadowOf(app).grantPermissions(p);
                }
            }
            System.out.println("  [user] taps Allow for " + Arrays.toString(request.requestedPermissions));
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            acted = true;
        }
        return acted;
    }

    private void showDialogs() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != lastDialog && d.isShowing()) {
            lastDialog = d;
            String message = d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : "";
            System.out.println("  [dialog] " + shadowOf(d).getTitle() + ": " + message);
        }
    }

    private void showNotifications() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (int i = notificationsShown; i < all.size(); i++) {
            Notification n = all.get(i);
            System.out.println("  [notification] " + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
        }
        notificationsShown = all.size();
    }

    /** The device's gallery and camera, so that picture requests resolve. */
    private void installGalleryAndCamera() throws Exception {
        String[][] apps = {{"device.gallery", Intent.ACTION_GET_CONTENT}, {"device.camera", MediaStore.ACTION_IMAGE_CAPTURE}};
        for (String[] a : apps) {
            ComponentName cn = new ComponentName(a[0], a[0] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
            IntentFilter filter = new IntentFilter(a[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (a[0].equals("device.gallery")) {
                filter.addDataType("image/*");
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
        }
    }

    /** What another app does with the intent: the gallery and camera answer with a picture. */
    private void answerOutside(Intent intent) {
        ActivityController<? extends Activity> top = top();
        String action = intent.getAction();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try {
            if (top != null && Intent.ACTION_GET_CONTENT.equals(action)) {
                File file = new File(app.getCacheDir(), "gallery_picture.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  [gallery] the user picks a picture");
                shadowOf(top.get()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                return;
            }
            if (top != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
                System.out.println("  [camera] the user takes a picture");
                shadowOf(top.get()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
                return;
            }
        } catch (Throwable t) {
            System.out.println("! answering " + intent + ": " + t);
            return;
        }
        System.out.println("  [system] opens " + intent);
    }
}
