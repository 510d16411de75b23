package com.pelsavio.tmmssuite.core.util;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;

public interface IniFile {

    /*
     * Get the string value by key.
     */
    public String getValue(String key);

    /*
     * Get the int value by key.
     */
    public int getIntValue(String key);

    /*
     * Add the string value by key.
     */
    public boolean addValue(String key, String value);

    /**
     * These paths are computed once, when IniFile is first initialized, from the app context
     * Global returns at that moment. All of them sit under this config folder.
     */
    public static final String INI_FILE_FOLDER = Utils.getAppDir(Global.get(AppKeys.KeyAppContext)) + "config";

    // config feature path
    public static final String INI_FILE_PATH = Utils.getAppDir(Global.get(AppKeys.KeyAppContext)) + "config/antispam";

    // config wtp path
    public static final String WTP_FILE_PATH = Utils.getAppDir(Global.get(AppKeys.KeyAppContext)) + "config/wtpsettings";
    // scan config file path
    public static final String SCAN_FILE_PATH = Utils.getAppDir(Global.get(AppKeys.KeyAppContext)) + "config/antimalwaresettings";
}
