/*
 * Supplies per-event action names, module, monitor and task class names, and per-module extension
 * key/action pairs.
 */
package com.pelsavio.tmmssuite.core.app;

public interface Contract {
    
    public String[] getGlobalCallbackActions(String event);

    public String[] getModules();
    public String[] getMonitors();
    public String[] getTasks();
    
    public String[][] getModuleExtensions(String module);
    
}
