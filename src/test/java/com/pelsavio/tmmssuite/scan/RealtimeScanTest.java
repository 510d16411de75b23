package com.pelsavio.tmmssuite.scan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.pelsavio.tmmssuite.scan.internal.core.RealtimeScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Installing an app sends PACKAGE_ADDED; RtScanReceiver has RealtimeScanService scan it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealtimeScanTest {

    @Test
    public void installedRansomwareIsReportedByRealtimeScan() throws Exception {
        Application app = ScanTestSupport.start();
        ScanTestSupport.install(app, "com.locker.ransom", "locker");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.locker.ransom")));
        ScanTestSupport.await(() -> shadowOf(app).peekNextStartedService() != null);

        // the system starts the service with each intent the receiver sent
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(RealtimeScanService.class, started).create().startCommand(0, 1);
        }
        ScanTestSupport.await(() -> ScanTestSupport.called("onThreatFoundByRealtimeScan"));
        for (String c : ScanTestSupport.calls) {
            if (c.startsWith("onThreatFoundByRealtimeScan")) {
                assertTrue(c, c.contains("com.locker.ransom") && c.contains(", true,")); // ransomware
            }
        }
    }
}
