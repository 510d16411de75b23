/*
 * Stops and cleans up each contract-listed monitor found in the action's data under its class
 * name, the key StartMonitorsAction stores it under, then removes that entry.
 */
package com.pelsavio.tmmssuite.core.app.feature;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.app.Contract;
import com.pelsavio.tmmssuite.core.app.Monitor;
import com.pelsavio.tmmssuite.core.base.Action;

public class StopMonitorsAction extends Action{

    @Override
    public boolean perform() {
        Contract contract = get(AppKeys.KeyAppContract);
        String[] array = contract.getMonitors();
        for (String className : array) {
            Monitor monitor = get(className, Monitor.class);
            // Names with no stored monitor, such as classes that failed to load, are skipped.
            if (monitor == null) {
                continue;
            }
            monitor.stop();
            monitor.cleanup();
            del(className);
        }
        return true;
    }

}
