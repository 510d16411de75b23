/*
 * Instantiates and starts each monitor class the contract lists. Each name is loaded by
 * reflection, checked to implement Monitor, created through its no-argument constructor, given its
 * contract extensions if it is also a Module, initialized, started, and stored under its class
 * name, where StopMonitorsAction later looks it up.
 */
package com.pelsavio.tmmssuite.core.app.feature;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.app.Contract;
import com.pelsavio.tmmssuite.core.app.Module;
import com.pelsavio.tmmssuite.core.app.Monitor;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

public class StartMonitorsAction extends Action {

    @Override
    public boolean perform() {
        Contract contract = get(AppKeys.KeyAppContract);
        String[] array = contract.getMonitors();
        int count = 0;
        boolean ret = false;
        for (String className : array) {
            if (className != null) {
                try {
                    Class monitorClass = Class.forName(className);
                    // Classes that do not implement Monitor are skipped silently and are not
                    // counted.
                    if (Monitor.class.isAssignableFrom(monitorClass)) {
                        Monitor monitor = (Monitor) monitorClass.newInstance();
                        if (monitor != null) {
                            if (monitor instanceof Module) {
                                setupModuleExtensions(className, (Module) monitor);
                            }
                            monitor.initialize();
                            monitor.start();
                            set(className, monitor);
                            count++;
                        }
                    }
                } catch (InstantiationException e) {
                    Log.e("Instance " + className + " failured", e);
                } catch (IllegalAccessException e) {
                    Log.e("Unable to access " + className, e);
                } catch (ClassNotFoundException e) {
                    Log.e("Unable to load class " + className, e);
                }
            }
        }
        // True only when every entry produced a monitor: with three names where one fails to load,
        // count is 2 and the result is false. A null entry also counts against the total.
        return count == array.length ? true : ret;
    }

    void setupModuleExtensions(String moduleName, Module module) {
        Contract contract = get(AppKeys.KeyAppContract);
        String[][] array = contract.getModuleExtensions(moduleName);
        if (array != null) {
            for (String[] ext : array) {
                // Each extension row is read as {key, action name}; rows with a null or empty name
                // are skipped, and the action itself is created by Global.newAction.
                String key = ext[0];
                String value = ext[1];
                if (value != null && value.length() > 0) {
                    module.setExtension(key, Global.newAction(value));
                }
            }
        }
    }

}
