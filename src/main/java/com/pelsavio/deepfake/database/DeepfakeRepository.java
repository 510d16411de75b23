/*
 * Wraps the history DAO behind a process-wide instance and decides which thread each call runs on.
 * Writes (insert, update of the newest entry, delete before a date, purge) go through
 * checkAsyncRun. From the main thread, checkAsyncRun hands the write to the disk executor; from
 * any other thread it runs it inline. Reads either return LiveData straight from the DAO or
 * compute plain values on the caller's thread, so the plain reads block their caller.
 */
package com.pelsavio.deepfake.database;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry;
import com.pelsavio.util.Log;

import java.util.List;
import java.util.concurrent.Executor;

/**
 *  Repository providing access to the deepfake history table.
 */

public class DeepfakeRepository {
    private static final String LOG_TAG = DeepfakeRepository.class.getSimpleName();

    // For singleton instantiation
    private static final Object LOCK = new Object();
    /**
     * Keeps the application context rather than the caller's context, so an Activity passed in is
     * not retained.
     */
    private static Context sAppContext;
    private static DeepfakeRepository sInstance;

    private final DeepfakeDao mDeepfakeDao;
    private final Executor mDiskIO;

    /**
     * Public, so an instance can also be built directly without going through getInstance.
     */
    public DeepfakeRepository(DeepfakeDao deepfakeDao, Executor executor) {
        mDeepfakeDao = deepfakeDao;
        mDiskIO = executor;
    }

    /**
     * Getting the singleton repository
     *
     * @param   context     Context to retrieve the app context
     * @param   deepfakeDao    DeepfakeDao
     * @param   executor    DB execution on the other thread
     * @return  Singleton repository instance
     */
    public static synchronized DeepfakeRepository getInstance(Context context, DeepfakeDao deepfakeDao, Executor executor) {
        Log.d(LOG_TAG, "Getting the repository");
        // Only the first call creates the instance; the DAO and executor passed on later calls are
        // ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                sAppContext = context.getApplicationContext();
                sInstance = new DeepfakeRepository(deepfakeDao, executor);
                Log.d(LOG_TAG, "Made new repository");
            }
        }
        return sInstance;
    }

    public DeepfakeHistoryEntry insertHistory(long start, long end, long occur, String imagePath, int result) {
        // Uses the five-argument constructor, so Purged starts as DATA_VALID.
        DeepfakeHistoryEntry entry = new DeepfakeHistoryEntry(start, end, occur, imagePath, result);
        Log.d(LOG_TAG, "insertHistory : " + entry);
        // From the main thread the insert is only queued, so the entry is returned before its row
        // exists; from other threads it returns after the write.
        checkAsyncRun(() -> mDeepfakeDao.insert(entry));
        return entry;
    }

    public DeepfakeHistoryEntry updateLastHistory(long end, long occur, String imagePath, int result) {
        // Reads the newest row synchronously on the caller's thread. Its start is kept and passed
        // to the update, so the row keeps its primary key.
        DeepfakeHistoryEntry oldEntry = getLastHistory();
        // The returned entry is built locally with Purged set to valid; it is not read back from
        // the database.
        DeepfakeHistoryEntry newEntry = new DeepfakeHistoryEntry(oldEntry.getStart(), end, occur, imagePath, result);
        Log.d(LOG_TAG, "updateLastHistory : " + newEntry);
        checkAsyncRun(() -> mDeepfakeDao.updateHistory(oldEntry.getStart(), end, occur, imagePath, result));
        return newEntry;
    }

    public DeepfakeHistoryEntry getLastHistory() {
        return mDeepfakeDao.getLastHistory();
    }

    public void deleteHistoryBeforeDate(final long dateCreated) {
        checkAsyncRun(() -> {
            try {
                // An IllegalStateException is printed and swallowed so the delete task does not
                // throw; other exceptions still propagate.
                mDeepfakeDao.deleteHistoryBeforeDate(dateCreated);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });
    }

    // it is sync operation
    public int getHistoryCount() {
        return mDeepfakeDao.getHistoryCount();
    }

    public LiveData<List<DeepfakeHistoryEntry>> getHistory() {
        return mDeepfakeDao.getHistory();
    }

    public LiveData<List<DeepfakeHistoryEntry>> getLastNHistory(int count) {
        return mDeepfakeDao.getLastNHistory(count);
    }

    // Purge all histories
    public void purgeHistory() {
        checkAsyncRun(mDeepfakeDao::purgeHistoryAll);
    }
    public LiveData<List<DeepfakeHistoryEntry>> getHistoryIncludePurgedAfterDate(long dateCreated) {
        return mDeepfakeDao.getHistoryIncludePurgedAfterDate(dateCreated);
    }
    public List<DeepfakeHistoryEntry> getHistoryIncludePurgedAfterDateSync(long dateCreated) {
        return mDeepfakeDao.getHistoryIncludePurgedAfterDateSync(dateCreated);
    }
    public List<DeepfakeHistoryEntry> getHistoryIncludePurgedBetween(int result, long fromDate, long toDate){
        // A result of -1 selects the overload without a result argument, which filters on dates
        // alone; any other value is passed on as an extra filter.
        if (result != -1)
            return mDeepfakeDao.getHistoryIncludePurgedBetween(result, fromDate, toDate);
        else
            return mDeepfakeDao.getHistoryIncludePurgedBetween(fromDate, toDate);
    }

    private boolean isMainThread() {
        // Compares loopers. A background thread without a looper gets null from myLooper, which
        // never equals the main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }
    private void asyncRun(Runnable runnable) {
        mDiskIO.execute(runnable);
    }
    private void checkAsyncRun(Runnable runnable) {
        // Main-thread callers get asynchronous execution, so writes never block the UI thread.
        // Elsewhere the work runs synchronously, so the caller's later reads see it.
        if (isMainThread())
            asyncRun(runnable);
        else
            runnable.run();
    }
}
