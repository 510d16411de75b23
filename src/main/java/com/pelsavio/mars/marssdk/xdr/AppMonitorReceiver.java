package com.pelsavio.mars.marssdk.xdr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelsavio.mars.marssdk.scan.ScanEngine;

/**
 * Turns package broadcasts into behaviour events for the engine (SystemUtil.startAppMonitor
 * registers it): EVENT is the behaviour, TARGET the app it concerns.
 */
public class AppMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) return;
        ScanEngine.X_BEHAVIOR_TYPE behavior;
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // An update also delivers ADDED (with EXTRA_REPLACING), which reports it once.
            if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) return;
            behavior = ScanEngine.X_BEHAVIOR_TYPE.INSTALL;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The removal half of an update is followed by ADDED/REPLACED, which reports it.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
            behavior = ScanEngine.X_BEHAVIOR_TYPE.UNINSTALL;
        } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            behavior = ScanEngine.X_BEHAVIOR_TYPE.ENABLE;
        } else {
            return;
        }

        Bundle target = new Bundle();
        target.putString(ScanEngine.X_OBJ_TYPE.TYPE.name(), ScanEngine.X_OBJ_TYPE.APP.name());
        target.putString(ScanEngine.X_OBJ_ATTR.PACKAGE_NAME.name(), intent.getData().getSchemeSpecificPart());

        Bundle event = new Bundle();
        event.putString(ScanEngine.X_BUNDLE_KEY.SOURCE.name(), context.getPackageName());
        event.putString(ScanEngine.X_BUNDLE_KEY.EVENT.name(), behavior.name());
        event.putBundle(ScanEngine.X_BUNDLE_KEY.TARGET.name(), target);
        ScanEngine.getInstance().sendEvent(event);
    }
}
