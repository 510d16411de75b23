package com.pelsavio.tmmssuite.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.pelsavio.tmmssuite.scan.data.Target;
import com.pelsavio.tmmssuite.scan.interfaces.AppScanner;
import com.pelsavio.tmmssuite.scan.internal.ScanData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * A manual pattern update fetches the MARS pattern from the stand-in server: the version moves on
 * and an app the new pattern lists is then detected by the local scan too. The update is recorded in
 * the update history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatternUpdateTest {

    @Test
    public void updateFetchesPatternAndNewEntriesAreDetected() throws Exception {
        Application app = ScanTestSupport.start();
        File apk = ScanTestSupport.install(app, "com.quickloan.cash", "loan");
        PackageInfo pi = app.getPackageManager().getPackageInfo("com.quickloan.cash", 0);
        AppScanner scanner = MarsManager.getInstance().getAppScanner();
        ScanTestSupport.await(() -> scanner.getEngine() != null);
        assertEquals("1.100.00", MarsManager.getInstance().getPatternUpdater().getPatternVersion().toString());
        assertNull(scan(scanner, apk, pi).getMarsSdkLocalVirus()); // not in the local pattern yet
        int before = historySize();

        MarsManager.getInstance().getPatternUpdater().createPatternUpdateTask(app, true).startUpdate();
        ScanTestSupport.await(() -> ScanTestSupport.called("onUpdatePatternResult"));

        assertNotEquals("1.100.00", MarsManager.getInstance().getPatternUpdater().getPatternVersion().toString());
        assertEquals("AndroidOS_LoanScam.STUB,Threat", scan(scanner, apk, pi).getMarsSdkLocalVirus());
        ScanTestSupport.await(() -> historySize() == before + 1); // the history is written on IO
    }

    // the update history is read from its database, so off the main thread as in the app
    private static int historySize() {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> ScanData.getUpdateHistoryList().size()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // a single-file scan blocks on the database, so it runs off the main thread as in the app
    private static Target scan(AppScanner scanner, File apk, PackageInfo pi) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> scanner.scanSingleFile(apk, pi)).get();
    }
}
