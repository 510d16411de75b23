package com.pelsavio.callblock.activity;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The home screen of an app started from the launcher earlier, against the stand-in server. */
public class MainTestSupport {

    public static ActivityController<MainActivity> launch(Intent intent) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.shared().reset();
        // on a phone the libraries' start-up providers do this before the app starts
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, new Configuration.Builder().build());
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        TestPhone.register();
        // the process was started from the launcher, through the splash screen
        Robolectric.buildActivity(SplashActivity.class).create();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Runs the main looper, its clock with it, until the condition holds (40 s at most). */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
