package com.pelsavio.tmmssuite.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.pelsavio.android.base.util.Global;
import com.pelsavio.scan.BuildTypesBridgeImpl;
import com.pelsavio.scan.ScanConfig;
import com.pelsavio.stub.StubServer;
import com.pelsavio.tmmssuite.common.BuildTypes;
import com.pelsavio.tmmssuite.common.TmmsConfig;
import com.pelsavio.tmmssuite.common.utils.Foreground;
import com.pelsavio.tmmssuite.scan.data.config.EngineConfig;
import com.pelsavio.tmmssuite.scan.interfaces.callback.ScanCallback;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Starts app scan the way MainApplication and ScanInitializer do (MMKV, Global, TmmsConfig from
 * ScanConfig, MarsManager.initialize), with a ScanCallback that records what the scan reports.
 */
public final class ScanTestSupport {
    /** The ScanCallback calls with their arguments, in order. */
    static final List<String> calls = new CopyOnWriteArrayList<>();

    static Application start() {
        StubServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        BuildTypes.initialize(new BuildTypesBridgeImpl());
        Global.appContext = app;
        Foreground.init(app); // as ScanInitializer does
        Global.appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
        TmmsConfig.initCommonConfig(app.getPackageName(), "ALL");
        TmmsConfig.registerInterModuleString("mars_sdk_pattern_path", "/sdk/pattern/update");
        TmmsConfig.registerInterModuleString("mars_sdk_pattern_id", "48040180");
        ScanConfig c = ScanConfig.INSTANCE;
        TmmsConfig.initMarsPatternConfig(c.getMARS_PATTERN_URL(), "user", "pwd");
        TmmsConfig.initMarsServerConfig(c.getMARS_SERVER_URL(), "user", "pwd");
        TmmsConfig.initMarsOthersConfig(c.getMARS_PATTERN_SPECIAL_SERVER(), ScanConfig.MARS_PATTERN_SPECIAL_PATH,
                ScanConfig.MARS_BITMAP_PATTERN_ID, ScanConfig.MARS_SOCIAL_PATTERN_ID);
        ScanSettings.setAppScanDisclosureAccepted(true); // the user accepted the app scan terms
        calls.clear();
        ScanCallback callback = (ScanCallback) Proxy.newProxyInstance(ScanCallback.class.getClassLoader(),
                new Class<?>[] {ScanCallback.class}, (proxy, m, args) -> {
                    calls.add(m.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
                    Class<?> t = m.getReturnType();
                    return t == boolean.class ? Boolean.TRUE : t == int.class ? 0 : t == String.class ? m.getName() : null;
                });
        MarsManager.getInstance().initialize(app, callback, new EngineConfig(), null);
        return app;
    }

    /** Installs a downloaded app whose APK (a file with the given content) is at its sourceDir. */
    public static File install(Application app, String pkg, String apkContent) throws Exception {
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkContent.getBytes("UTF-8"));
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionCode = 1;
        pi.versionName = "1.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(pi);
        return apk;
    }

    /** Runs the main looper until the condition holds (the scan works on its own threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; callbacks: " + calls);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static boolean called(String name) {
        for (String c : calls) if (c.startsWith(name)) return true;
        return false;
    }
}
