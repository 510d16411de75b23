/*
 * Scopes repository calls to one list type chosen at construction: every query, insert, update and
 * delete passes the stored mType. The LiveData list is fetched once, returned by getAll, and also
 * serves the exist check.
 */
package com.pelsavio.tmmssuite.wtp.vm;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.pelsavio.tmmssuite.wtp.database.WtpBWEntry;
import com.pelsavio.tmmssuite.wtp.database.WtpRepository;

import java.util.List;

public class WtpBWViewModel {
    private final WtpRepository mRepository;
    private final LiveData<List<WtpBWEntry>> mDataList;
    private final int mType;

    public WtpBWViewModel(WtpRepository repo, int type) {
        mRepository = repo;
        mType = type;
        mDataList = mRepository.getBWAll(mType);
    }

    public LiveData<List<WtpBWEntry>> getAll() {
        return mDataList;
    }

    public void insert(String url, String userComment) {
        mRepository.insertBWItem(url, userComment, mType);
    }

    public void update(String id, String url, String userComment) {
        mRepository.updateBWById(id, mType, url, userComment);
    }

    public void deleteById(String Id) {
        mRepository.deleteBWById(Id, mType);
    }

    public void deleteAll() {
        mRepository.deleteBWAll(mType);
    }

    public boolean exist(String url) {
        boolean exist = false;
        if (TextUtils.isEmpty(url) ) {
            exist = false;
        } else {
            // Reads the last value the LiveData holds; before any value has arrived getValue is
            // null, so exist returns false. Matching is exact and case-sensitive, so "a.com" does
            // not match "A.com".
            List<WtpBWEntry> list = mDataList.getValue();
            if (list != null && list.size() > 0) {
                for (WtpBWEntry t : list ) {
                    if (t.getUrl().equals(url)) {
                        exist = true;
                        break;
                    }
                }
            }
        }
        return exist;
    }
}
