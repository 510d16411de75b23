/*
 * Loads call- and SMS-blocking settings from a properties-format file into one Properties object
 * and serves them through the IniFile accessors. getInstance builds the single instance on its
 * first call from INI_FILE_PATH. The constructor loads the file if it exists, then
 * AddDefaultValues fills each absent key, so every fixed key the two policy classes read is
 * present. All values are stored as strings; getIntValue parses them on each call and reports
 * absent or bad text as -1.
 */
package com.pelsavio.tmmssuite.antispam.migration;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.util.IniFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * This class is for loading data from .ini file.
 */

public class PhoneSmsIni implements IniFile {
    
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();
    private Properties properties = new Properties();

    public static final String tag = "\r\n";

    private static IniFile iniFile = null;

    /**
     * A missing file is not an error: properties stay empty and every default below fills in. If
     * loading throws, the keys read so far stay and the defaults fill in the rest.
     */
    private PhoneSmsIni(String filename) {
        InputStream fin = null;
        try {
            if (new File(filename).exists()) {
                fin = new FileInputStream(filename);
                properties.load(fin);
                // Closing and nulling on success leaves the finally block nothing to do; if an
                // exception is thrown, fin stays set and finally closes it.
                fin.close();
                fin = null;
            }
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }

        finally {
            if (null != fin) try {
                fin.close();
                fin = null;
            }

            catch (IOException e) {
                e.printStackTrace();
            }
        }

        AddDefaultValues(properties);
    }

    public synchronized static IniFile getInstance() {

        if (iniFile == null) {

            iniFile = new PhoneSmsIni(INI_FILE_PATH);

        }

        return iniFile;
    }

    /**
     * Defaults are added only for keys the loaded file lacks, so values from the file always win.
     */
    private void AddDefaultValues(Properties p) {
        if (!p.containsKey("BlockSmsAction")) {
            addValue("BlockSmsAction", String.valueOf(0));
        }
        // A file with no version key gets the current full version string, and in that case a
        // stored BlockSmsAction of 1 is rewritten to 2. For example, a file with BlockSmsAction=1
        // and no version ends up with 2, while a file that already has a version keeps 1. The
        // BlockSmsAction default above runs first, so a file lacking both keys gets 0 and no
        // rewrite.
        if (!p.containsKey("version")) {
            addValue("version", Global.get(AppKeys.KeyFullVersionString));
            if (getIntValue("BlockSmsAction") == 1) {
                addValue("BlockSmsAction", String.valueOf(2));
            }
        }

        if (!p.containsKey("BlockSmsList")) {
            addValue("BlockSmsList", String.valueOf(3));
        }

        if (!p.containsKey("BlockSmsType")) {
            addValue("BlockSmsType", String.valueOf(1));
        }
        if (!p.containsKey("AntiAnnoyPhone")) {
            addValue("AntiAnnoyPhone", "false");
        }

        if (!p.containsKey("BlockPhoneAction")) {
            addValue("BlockPhoneAction", String.valueOf(0));
        }

        if (!p.containsKey("BlockPhoneList")) {
            addValue("BlockPhoneList", String.valueOf(3));
        }

        if (!p.containsKey("BlockPhoneType")) {
            addValue("BlockPhoneType", String.valueOf(1));
        }

        if (!p.containsKey("AntiAnnoySms")) {
            addValue("AntiAnnoySms", "false");
        }

        if (!p.containsKey("Keyword")) {
            addValue("Keyword", "");
        }

        if (!p.containsKey("WhiteListException")) {
            addValue("WhiteListException", "false");
        }

        if (!p.containsKey("smsindex")) {
            addValue("smsindex", "0");
        }

        if (!p.containsKey("phoneindex")) {
            addValue("phoneindex", "0");
        }
    }

    @Override
    public boolean addValue(String key, String value) {
        if (properties == null || key == null || value == null)
            return false;

        properties.setProperty(key, value);
        return true;
    }

    @Override
    public String getValue(String key) {
        if (properties != null && key != null)
            return properties.getProperty(key);
        return null;
    }

    /**
     * Returns -1 when the key is absent or its text isn't an integer: "abc" logs a stack trace and
     * gives -1. A stored -1 looks the same to callers, which treat -1 as missing.
     */
    @Override
    public int getIntValue(String key) {
        if (properties != null) {
            String string = properties.getProperty(key);
            if (string == null) {
                return -1;
            }

            int value = 0;
            try {
                value = Integer.parseInt(string);
            }

            catch (Exception ex) {
                ex.printStackTrace();

                value = -1;
            }

            return value;
        }

        return -1;
    }
}
