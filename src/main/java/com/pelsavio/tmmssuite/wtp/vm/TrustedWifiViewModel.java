/*
 * Wraps the repository's trusted Wi-Fi table for the UI. The list LiveData is obtained once in the
 * constructor and returned unchanged by getAll, while insert and delete calls are forwarded to the
 * repository keyed by BSSID.
 */
package com.pelsavio.tmmssuite.wtp.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.pelsavio.tmmssuite.wtp.database.TrustedWifiEntry;
import com.pelsavio.tmmssuite.wtp.database.WtpRepository;

import java.util.List;

public class TrustedWifiViewModel extends ViewModel {
    private final WtpRepository mRepository;
    private final LiveData<List<TrustedWifiEntry>> mDataList;

    public TrustedWifiViewModel(WtpRepository repo) {
        mRepository = repo;
        mDataList = mRepository.getTrustedWifiAll();
    }

    public LiveData<List<TrustedWifiEntry>> getAll() {
        return mDataList;
    }

    public void insert(String bssid, String ssid) {
        mRepository.insertTrustedWifi(bssid, ssid);
    }

    public void deleteByBssid(String bssid) {
        mRepository.deleteTrustedWifiByBssid(bssid);
    }

    public void deleteAll() {
        mRepository.deleteTrustedWifiAll();
    }
}
