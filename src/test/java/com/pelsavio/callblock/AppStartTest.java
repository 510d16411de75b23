package com.pelsavio.callblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pelsavio.callblock.activity.EulaActivity;
import com.pelsavio.stub.StubServer;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start (README): the stand-in server up (with Firebase's part of it), MainApplication created from the manifest, SplashActivity
 * launched from the launcher intent and followed to the screen the app settles on; that screen's
 * visible text is printed and a PNG of it written to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the screen for its PNG
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the hosts the app's libraries reach
@Config(shadows = {FirebaseHostsStandIn.Installations.class, FirebaseHostsStandIn.RemoteConfig.class})
public class AppStartTest {

    @BeforeClass
    public static void servers() {
        StubServer.shared();
    }

    @Test
    public void firstStartReachesTheEula() throws Exception {
        MainApplication app = TestApp.start();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = TestApp.follow(launcher, 8000);
        List<String> text = TestApp.visibleText(screen);
        System.out.println("[start] screen: " + screen.getClass().getName());
        for (String line : text) System.out.println("[start]   " + line);
        System.out.println("[start] png: " + TestApp.screenshot(screen, new File("target/app-start.png")).getAbsolutePath());
        assertTrue(screen instanceof EulaActivity);
        assertFalse(text.isEmpty());
    }
}
