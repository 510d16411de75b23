package com.pelsavio.tmmssuite.scan;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A manual scan of the installed apps: the listed bank fake is a threat, the other app is safe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManualScanTest {

    @Test
    public void manualScanFindsThreatAndPassesSafeApp() throws Exception {
        Application app = ScanTestSupport.start();
        ScanTestSupport.install(app, "com.fakebank.wallet", "fake bank");
        ScanTestSupport.install(app, "org.example.notes", "notes");

        MarsManager.getInstance().getAppScanner().runManualScan();
        ScanTestSupport.await(() -> ScanTestSupport.called("onManualScanComplete"));

        List<String> threats = new ArrayList<>();
        MarsManager.getInstance().getAppScanResultRecorder().getVirusList(list -> {
            for (VirusEntry v : list) threats.add(v.getPkgName() + "=" + v.getVirusInfo());
            threats.add("done");
            return kotlin.Unit.INSTANCE;
        });
        ScanTestSupport.await(() -> threats.contains("done"));
        assertEquals(2, threats.size());
        assertEquals(true, threats.get(0).startsWith("com.fakebank.wallet=AndroidOS_FakeBank.STUB"));
    }
}
