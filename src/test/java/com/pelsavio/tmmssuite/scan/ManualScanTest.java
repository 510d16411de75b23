package com.pelsavio.tmmssuite.scan;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry;
import com.pelsavio.tmmssuite.scan.internal.cache.ScanCacheDB;
import com.pelsavio.tmmssuite.scan.internal.cache.entity.LocalScanRetEntity;
import com.pelsavio.tmmssuite.scan.internal.cache.entity.MarsTaskKeyEntity;
import com.pelsavio.tmmssuite.scan.internal.database.extradb.ExtraDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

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

    @Test
    public void databasesAtTheirDeclaredVersionsKeepTheirRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // built as ExtraDataBase.getInstance and ScanCacheDB.instance build them; Room queries run off the main thread
        Callable<ExtraDataBase> openExtra = () -> Room.databaseBuilder(app, ExtraDataBase.class, "extrascan.db")
                .fallbackToDestructiveMigration().build();
        Callable<ScanCacheDB> openCache = () -> Room.databaseBuilder(app, ScanCacheDB.class, "scan_cache")
                .fallbackToDestructiveMigration().build();
        String kept = Executors.newSingleThreadExecutor().submit(() -> {
            ExtraDataBase extra = openExtra.call();
            SupportSQLiteDatabase file = extra.getOpenHelper().getWritableDatabase();
            file.execSQL("INSERT INTO repackApps (file_path, app_file_type, ori_sha1, ori_label, ori_url, ori_website,"
                    + " ori_pkg_name, ori_category, is_original, mars_result_code, mars_privacy_risk_level, mars_timestamp)"
                    + " VALUES ('/data/app/notes.apk', 0, '', '', '', '', '', 0, 0, 0, 0, 0)");
            file.setVersion(2); // the file as schema version 2, the declared one, leaves it
            extra.close();
            ScanCacheDB cache = openCache.call();
            cache.marsTaskKey().insert(new MarsTaskKeyEntity("/sdcard/notes.apk", 0, 5L, 7L, "task-1"));
            cache.getOpenHelper().getWritableDatabase().setVersion(2); // its declared version as well
            cache.close();
            return openExtra.call().repackDao().getAllRepackApps().size() + " repack, "
                    + openCache.call().marsTaskKey().getKeyString("/sdcard/notes.apk", 5L, 7L).size() + " cached";
        }).get();
        assertEquals("1 repack, 1 cached", kept);
    }

    @Test
    public void updatedScanResultReplacesTheOneOfTheEarlierVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScanCacheDB cache = Room.inMemoryDatabaseBuilder(app, ScanCacheDB.class).allowMainThreadQueries().build();
        // a package scanned clean at version 1, then updated to version 2, larger and newer, and found a threat
        cache.localScanRet().insert(new LocalScanRetEntity("org.example.notes", 1, 5L, 7L, 0, null, "1.0", 100L));
        cache.localScanRet().update(new LocalScanRetEntity("org.example.notes", 2, 9L, 11L, 1, "AndroidOS_FakeBank.STUB", "1.0", 200L));
        List<LocalScanRetEntity> now = cache.localScanRet().getRetCache("org.example.notes", 2, 9L, 11L);
        String stale = cache.localScanRet().getRetCache("org.example.notes", 1, 5L, 7L).size() + " stale";
        cache.close();
        assertEquals("1 AndroidOS_FakeBank.STUB, 0 stale",
                now.size() + " " + (now.isEmpty() ? null : now.get(0).getMalwareName()) + ", " + stale);
    }
}
