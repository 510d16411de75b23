package com.pelsavio.callblock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.pelsavio.callblock.activity.EulaActivity;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.callblock.flow.FlowManager;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.util.SharedPrefHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sun.misc.Unsafe;

/**
 * The app's process as a phone starts it, for tests marked @LazyApplication(ON): MainApplication from
 * the manifest, and the screens the app opens followed one by one.
 */
public final class TestApp {
    private TestApp() {}

    private static ApplicationLifecycleCallback beforeCreate;

    /**
     * Creates the process. On a phone Firebase's and WorkManager's manifest providers run before
     * Application.onCreate; Robolectric runs no manifest provider, so this does their part first,
     * and adds what Robolectric lacks of a phone: install-time permissions, the key store, the id and accessibility settings.
     */
    public static MainApplication start() throws Exception {
        return start(app -> { });
    }

    /** Creates the process on a phone that phone describes (its other apps, services, settings). */
    public static MainApplication start(Consumer<Application> phone) throws Exception {
        forgetProcess();
        // the monitor holds its callbacks weakly: this one is kept until the app exists
        beforeCreate = (app, stage) -> {
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                // the manifest's install-time permissions that libraries check, which a phone grants at install
                shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
                // settings every phone has and Robolectric leaves unset: its id, accessibility off
                ContentResolver settings = app.getContentResolver();
                Settings.Secure.putString(settings, Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
                Settings.Secure.putInt(settings, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
                // a phone names the main process after the package; unset, WorkManager takes it for a secondary one
                if (app.getApplicationInfo().processName == null) app.getApplicationInfo().processName = app.getPackageName();
                phone.accept(app);
                if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
                FirebaseApp.clearInstancesForTest();
                FirebaseApp.initializeApp(app);
                // WorkManager's clock follows the app's (the main looper's) time, so delayed work comes due
                long wall = System.currentTimeMillis(), up = SystemClock.uptimeMillis();
                WorkManagerImpl.setDelegate(null);
                forgetWorkManager(); // else initialize() hands back the last test's instance, bound to its gone app
                WorkManager.initialize(app, new Configuration.Builder().setClock(() -> wall + SystemClock.uptimeMillis() - up).build());
            }
        };
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(beforeCreate);
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, where a phone starts
     * each process afresh: the contexts the app keeps for the whole process, the singletons
     * holding one, and its process-wide flags are dropped before a start.
     */
    private static void forgetProcess() throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        ClassLoader loader = MainApplication.class.getClassLoader();
        Path classes = Paths.get(MainApplication.class.getResource("MainApplication.class").toURI()).getParent().getParent().getParent().getParent();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes.resolve("com/pelsavio"))) {
            files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String name = classes.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "");
            Class<?> c = Class.forName(name, false, loader);
            if (unsafe.shouldBeInitialized(c)) continue;
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || field.getType().isPrimitive()) continue;
                field.setAccessible(true);
                if (Context.class.isAssignableFrom(field.getType())
                        || field.getType() == c && field.get(null) != null && holdsContext(field.get(null))) {
                    field.set(null, null);
                }
            }
        }
        reset(MainApplication.class, "startFromSplash", false);
        reset(MainApplication.class, "resetFromScamAlertNotification", false);
        reset(CustomFirebaseMessagingService.class, "registrationInProgress", false);
        reset(RemoteConfig.class, "initialized", false);
        reset(FlowManager.class, "flowSequence", null);
        reset(EulaActivity.class, "redeemCode", "");
        reset(com.pelsavio.iap.IAPHelper.class, "mInstance", null); // each process connects its own billing client
        reset(AuthHelper.class, "mInstance", null); // and reads its sign-in state from its store
        reset(AuthHelper.class, "mAuthState", null);
        reset(AuthHelper.class, "userInfo", null);
    }

    private static void forgetWorkManager() {
        try {
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A static the app keeps for the life of its process, back to its value at a process start. */
    private static void reset(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static boolean holdsContext(Object instance) throws IllegalAccessException {
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && Context.class.isAssignableFrom(field.getType())) return true;
            }
        }
        return false;
    }

    /** The user made the app the SMS app and granted what its SMS filter asks for. */
    public static void smsApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * A user past the EULA: the accepted flags the EULA screen stores, and the push token that
     * Firebase hands the app (onNewToken), which registers it with the cloud.
     */
    public static CustomFirebaseMessagingService acceptedEula() throws InterruptedException {
        SharedPrefHelper.setEulaAccepted(true);
        SharedPrefHelper.setV2EulaAccepted(true);
        CustomFirebaseMessagingService messaging = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        messaging.onNewToken("fcm-" + System.nanoTime());
        if (!runUntil(() -> !SharedPrefHelper.getAppId().isEmpty(), 20000)) throw new AssertionError("not registered");
        return messaging;
    }

    /**
     * Runs the main looper (the app's clock) and lets other threads answer, until done or ms of the
     * app's time pass (in at most 200 steps, so a day passes in ten seconds).
     */
    public static boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long step = Math.max(100, ms / 200);
        for (long t = 0; t < ms; t += step) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** A finger's touch event (down, move or up) at x, y in view's own coordinates. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Launches an activity as the system does: created, started, resumed and shown. */
    public static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * The process came up from the launcher: its splash screen (which the app requires before any
     * other screen in a process) was shown, and the screens it led to are left behind.
     */
    public static void fromLauncher() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).create();
        runUntil(() -> false, 4000);
        while (nextStarted() != null) ;
    }

    /** The app's own screen that the system picks for an implicit intent (launcher, app link). */
    public static Intent resolved(Intent intent) {
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return intent.setClassName(target.packageName, target.name);
    }

    /** The next screen the app asked for, or null. */
    public static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Launches the intent's screen and follows every screen the app starts from there, until one
     * stays put for quietMs of the app's time.
     */
    public static Activity follow(Intent intent, long quietMs) throws Exception {
        ActivityController<? extends Activity> current = launch(intent);
        for (int hop = 0; hop < 12; hop++) {
            Intent[] next = new Intent[1];
            if (!runUntil(() -> (next[0] = nextStarted()) != null, quietMs)) break;
            System.out.println("[start] " + current.get().getClass().getSimpleName() + " -> " + next[0].getComponent().getShortClassName());
            ActivityController<? extends Activity> previous = current.pause();
            current = launch(next[0]);
            previous.stop();
            if (previous.get().isFinishing()) previous.destroy();
        }
        return current.get();
    }

    /** The text a user sees on the screen, one view a line. */
    public static List<String> visibleText(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lines);
        }
    }

    /**
     * What shows no word under root, by id: each shown text view or button with no text, and each
     * shown clickable row that holds neither a word nor an icon. Fields the user types in are left out.
     */
    public static List<String> blankLabels(View root) {
        List<String> blank = new ArrayList<>();
        collectBlank(root, blank);
        return blank;
    }

    private static void collectBlank(View view, List<String> blank) {
        if (!view.isShown()) return;
        boolean empty = view instanceof TextView ? !(view instanceof EditText) && ((TextView) view).getText().length() == 0
                : view instanceof ViewGroup && view.isClickable() && !showsWordOrIcon(view);
        if (empty) blank.add(view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectBlank(((ViewGroup) view).getChildAt(i), blank);
        }
    }

    private static boolean showsWordOrIcon(View view) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof ImageView) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (showsWordOrIcon(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** Draws the screen into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
