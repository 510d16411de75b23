/*
 * Static wiring for the feature: one single-thread executor serves as the disk executor, and each
 * provide call builds its object from a repository obtained with the database's DAO and that
 * executor. View models are created new on every call.
 */
package com.pelsavio.tmmssuite.wtp.client;

import android.content.Context;

import com.pelsavio.tmmssuite.wtp.database.WtpDataBase;
import com.pelsavio.tmmssuite.wtp.database.WtpRepository;
import com.pelsavio.tmmssuite.wtp.vm.TrustedWifiViewModel;
import com.pelsavio.tmmssuite.wtp.vm.WtpBWViewModel;
import com.pelsavio.tmmssuite.wtp.vm.WtpHistoryViewModel;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WtpInjector {
    /**
     * With a single thread, queued tasks such as TrustedWifiCache.load run one at a time in
     * submission order.
     */
    private static final Executor sDiskIO = Executors.newSingleThreadExecutor();

    public static Executor getExecutor() {
        return sDiskIO;
    }

    /**
     * Calls WtpRepository.getInstance each time with the same DAO and executor.
     */
    public static WtpRepository provideRepository(Context context) {
        return WtpRepository.getInstance(context,
                WtpDataBase.getInstance(context).getDao(), sDiskIO);
    }

    public static WtpHistoryViewModel provideHistoryVM(Context context, int type) {
        WtpRepository repo = provideRepository(context);
        return new WtpHistoryViewModel(repo, type);
    }

    public static WtpBWViewModel provideBWVM(Context context, int type) {
        WtpRepository repo = provideRepository(context);
        return new WtpBWViewModel(repo, type);
    }

    public static TrustedWifiViewModel provideTrustedWifiVM(Context context) {
        WtpRepository repo = provideRepository(context);
        return new TrustedWifiViewModel(repo);
    }
}
