/*
 * Selects one history list by type: 1 uses the PC list and PC purge, and any other value uses the
 * SS ones. Both choices are fixed at construction.
 */
package com.pelsavio.tmmssuite.wtp.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelsavio.tmmssuite.wtp.database.WtpHistoryEntry;
import com.pelsavio.tmmssuite.wtp.database.WtpRepository;

import java.util.List;

public class WtpHistoryViewModel extends ViewModel {
    private final WtpRepository mRepository;
    private final LiveData<List<WtpHistoryEntry>> mDataList;
    private final int mType;

    public WtpHistoryViewModel(WtpRepository repo, int type) {
        mRepository = repo;
        mType = type;
        // Only exactly 1 picks PC; values such as 0, 2 or -1 all fall to SS.
        if (mType == 1) {
            mDataList = mRepository.getHistoryPC();
        }else {
            mDataList = mRepository.getHistorySS();
        }
    }

    public LiveData<List<WtpHistoryEntry>> getAll() {
        return mDataList;
    }


    /**
     * Deletes by id alone, without the type check that deleteAll applies.
     */
    public void deleteById(String id) {
        mRepository.purgeHistoryById(id);
    }

    public void deleteAll() {
        if (mType == 1) {
            mRepository.purgeHistoryPC();
        }else {
            mRepository.purgeHistorySS();
        }
    }
}
