/*
 * Declares the queries and updates on deepfake history entries. Methods returning LiveData give an
 * observable result, while the others return their result directly to the caller. Dates are passed
 * as long values.
 */
package com.pelsavio.deepfake.database;

import androidx.lifecycle.LiveData;

import com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry;

import java.util.List;

public interface DeepfakeDao {
    LiveData<List<DeepfakeHistoryEntry>> getHistory();

    List<DeepfakeHistoryEntry> getHistory(int limit);

    LiveData<List<DeepfakeHistoryEntry>> getLastNHistory(int limit);

    DeepfakeHistoryEntry getLastHistory();

    List<DeepfakeHistoryEntry> getHistoryIncludePurgedBetween(long fromDate, long toDate);

    /**
     * This overload also takes a purge value along with the same date range.
     */
    List<DeepfakeHistoryEntry> getHistoryIncludePurgedBetween(int purge, long fromDate, long toDate);

    LiveData<List<DeepfakeHistoryEntry>> getHistoryIncludePurgedAfterDate(long afterDate);

    List<DeepfakeHistoryEntry> getHistoryIncludePurgedAfterDateSync(long afterDate);

    int getHistoryCount();

    void insert(DeepfakeHistoryEntry entry);

    void deleteHistoryBeforeDate(long beforeDate);

    void purgeHistoryAll();

    /**
     * Updates the entry with the given id, setting its start and end dates, path and state
     * together.
     */
    void updateHistory(long id, long startDate, long endDate, String path, int state);
}
