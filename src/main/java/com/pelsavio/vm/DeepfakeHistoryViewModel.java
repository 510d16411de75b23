/*
 * Holds deepfake history for a screen. The LiveData is requested once from DeepfakeManager's
 * history manager when the ViewModel is built, and every getAll call returns that same instance.
 * deleteAll asks the manager to purge the history.
 */
package com.pelsavio.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelsavio.deepfake.DeepfakeHistoryImpl;
import com.pelsavio.deepfake.DeepfakeManager;
import com.pelsavio.deepfake.database.entity.DeepfakeHistoryEntry;

import java.util.List;

public class DeepfakeHistoryViewModel extends ViewModel {

    private final DeepfakeHistoryImpl mDeepfakeHistoryImpl = DeepfakeManager.getInstance().getHistoryManager();
    private final LiveData<List<DeepfakeHistoryEntry>> mDataList =
            mDeepfakeHistoryImpl.getDeepfakeHistory(5);

    public LiveData<List<DeepfakeHistoryEntry>> getAll() {
        return mDataList;
    }

    public void deleteAll() {
        mDeepfakeHistoryImpl.purgeHistory();
    }
}
