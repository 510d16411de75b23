/*
 * Handles the boot-completed broadcast by running the actions the application contract lists for
 * the boot-completed event.
 */
package com.pelsavio.tmmssuite.core.app.feature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.app.Contract;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("====== Handle Boot Completed Event Begin ======");
        // The contract comes from Global under KeyAppContract, which BaseApplication.initGlobal
        // puts into the map given to Global.setup.
        Contract contract = Global.get(AppKeys.KeyAppContract);
        String[] actions = contract.getGlobalCallbackActions("ACTION_BOOT_COMPLETED");
        // A null list means no actions for this event, and nothing is run.
        if (actions != null) {
            Global.performActions(actions);
        }
        Log.i("======= Handle Boot Completed Event End =======");
    }

}
