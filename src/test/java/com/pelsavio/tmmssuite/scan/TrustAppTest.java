package com.pelsavio.tmmssuite.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelsavio.tmmssuite.scan.interfaces.AppScanResultRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Trusting a detected app puts it on the trust list and takes it off the threat list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrustAppTest {

    @Test
    public void trustedThreatMovesToTrustList() throws Exception {
        Application app = ScanTestSupport.start();
        String apk = ScanTestSupport.install(app, "com.spy.tracker", "tracker").getAbsolutePath();
        MarsManager.getInstance().getAppScanner().runManualScan();
        ScanTestSupport.await(() -> ScanTestSupport.called("onManualScanComplete"));
        AppScanResultRecorder recorder = MarsManager.getInstance().getAppScanResultRecorder();
        assertEquals(List.of("com.spy.tracker"), threats(recorder));

        // as the detail screen's Trust button does
        recorder.addAppTrust(true, "com.spy.tracker", "Tracker", 1, "1.0", apk, null, 0, null, "AndroidOS_SpyTrack.STUB,PUA");
        ScanTestSupport.await(() -> trustList(recorder).contains("com.spy.tracker"));
        assertTrue(threats(recorder).isEmpty());
    }

    private static List<String> threats(AppScanResultRecorder recorder) {
        List<String> out = new ArrayList<>();
        recorder.getVirusList(list -> collect(out, list, v -> v.getPkgName()));
        return waitFor(out);
    }

    private static List<String> trustList(AppScanResultRecorder recorder) {
        List<String> out = new ArrayList<>();
        recorder.getTrustList(list -> collect(out, list, e -> e.getPkgName()));
        return waitFor(out);
    }

    // the lists arrive on the main thread; null marks the end
    private static <T> kotlin.Unit collect(List<String> out, List<T> list, java.util.function.Function<T, String> name) {
        for (T e : list) out.add(name.apply(e));
        out.add(null);
        return kotlin.Unit.INSTANCE;
    }

    private static List<String> waitFor(List<String> out) {
        try {
            ScanTestSupport.await(() -> out.contains(null));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        out.remove(null);
        return out;
    }
}
