/*
 * Builds the deepfake repository from the database DAO and one single-thread executor. getExecutor
 * hands out that same executor, so tasks submitted through it run one at a time in submission
 * order.
 */
package com.pelsavio.deepfake;

import android.content.Context;

import com.pelsavio.deepfake.database.DeepfakeDataBase;
import com.pelsavio.deepfake.database.DeepfakeRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DeepfakeInjector {
    private static final Executor sDiskIO = Executors.newSingleThreadExecutor();

    public static Executor getExecutor() {
        return sDiskIO;
    }

    public static DeepfakeRepository provideRepository(Context context) {
        return DeepfakeRepository.getInstance(context, DeepfakeDataBase.getInstance(context).getDao(), sDiskIO);
    }
}
