/*
 * Java front for a native library named "marssdk". The constructors load it and set a static flag
 * so later constructions skip the load. start passes a ScanCtx and a listener to the native side;
 * updates, scans, scripts and tasks are all native calls. A per-instance flag records whether a
 * native start succeeded, so stop calls native stop only after that. ScanTaskInfo and PTaskInfo
 * carry per-file and per-task inputs, with string maps for extra properties and parameters. Static
 * helpers walk a tree depth-first and collect the files beneath a root.
 */
package com.pelsavio.mars.marssdk.scan;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.pelsavio.mars.marssdk.update.UpdateResult;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

public class ScanEngine {

    private static final String TAG = "MxSDK";

    /**
     * REALTIME_PRIORITY is 1, while DEFAULT_PRIORITY and MANUALSCAN_PRIORITY share the value 0 and
     * so pass the same number.
     */
    public static final int DEFAULT_PRIORITY = 0;
    public static final int REALTIME_PRIORITY  = 1;
    public static final int MANUALSCAN_PRIORITY = 0;

    /**
     * Scan types are distinct single bits, from 0x01 up to FULL_SCAN at 0x10, and are passed as
     * the scanType argument of the scan methods.
     */
    public static final int LOCAL_SCAN = 0x001;
    public static final int MARS_SCAN = 0x002;
    public static final int PREINSTALL_SCAN = 0x004;
    public static final int BLOCKED_SCAN = 0x008;
    public static final int FULL_SCAN           = 0x10;

    /**
     * Status codes run from 0 to 8 with no gaps; compare getEngineStatus results against these
     * names rather than bare numbers.
     */
    public static final int STATUS_STOPPED              = 0;
    public static final int STATUS_STARTED              = 1;
    public static final int STATUS_UPDATING             = 2;
    public static final int STATUS_CANCELLING_UPDATE    = 3;
    public static final int STATUS_SCANNING             = 4;
    public static final int STATUS_CANCELLING_SCAN      = 5;
    public static final int STATUS_NO_JOB_TO_SCAN       = 6;
    public static final int STATUS_STOPPING             = 7;
    public static final int STATUS_STARTING             = 8;

    public static final int PTASK_TYPE_DOWNLOAD_PTN     = 1;
    public static final int PTASK_TYPE_UPLOAD_SAMPLE_BASIC     = 2;
    public static final int PTASK_TYPE_UPLOAD_SAMPLE     = 3;
    public static final int PTASK_TYPE_QUERY_SAMPLE_CATEGORY    = 4;
    public static final int PTASK_TYPE_FORCE_UPLOAD_LOGS  = 5;

    /**
     * Each is a power of two and so has its own bit.
     */
    public static final int PATRONUS_LOG               = 1;
    public static final int PATRONUS_PING              = 2;
    public static final int PATRONUS_DDD               = 4;
    public static final int PATRONUS_CACHE             = 8;
    public static final int PATRONUS_TELEMETRY         = 16;

    public static int gScanType;

    /**
     * Process-wide flag shared by both constructors and read by start; once it is true, later
     * constructions skip System.loadLibrary.
     */
    private static boolean libLoaded = false;
    private static Object sync = new Object();

    /**
     * Reached only through getInstance. It loads the library but, unlike the Context constructor,
     * passes no context to the helper classes.
     */
    private ScanEngine() {
        if (!libLoaded) {
            synchronized(sync) {
                System.loadLibrary("marssdk");
                libLoaded = true;
            }
        }
    }

    /**
     * Loads the library before anything else, then passes the context to PackageParser, SystemUtil
     * and MxDBHelper.getInstance.
     */
    public ScanEngine(Context context){
        if (!libLoaded) {
            synchronized(sync) {
                System.loadLibrary("marssdk");
                libLoaded = true;
            }
        }
        PackageParser.setContext(context);
        SystemUtil.setContext(context);
        MxDBHelper.getInstance(context);
    }

    /**
     * Kept per instance: each new ScanEngine begins as not started, even though the library load
     * is shared.
     */
    private boolean start = false;
    public boolean isStarted() { return start; }

    /**
     * Returns a new ScanEngine on each call rather than a shared one, so its start flag begins
     * false.
     */
    public static ScanEngine getInstance() {
        return new ScanEngine();
    }

    // Call this function to start the scan engine.
    // @listener: general a SDK use listener to receive MxSDK events.
    // @return
    //  [OK]    boolean, if the engine is successfully started, return true.
    public boolean start(ScanCtx ctx, OnScanEventsListener listener) {
        // Without the library, the native startEngine would throw UnsatisfiedLinkError, so false
        // is returned instead.
        if (!libLoaded) return false;
        // The flag is set to true only here, and a failed startEngine leaves it unchanged. After
        // an earlier success, this method returns true again even if the latest call failed.
        if (startEngine(ctx, listener)) {
            start = true;
        }

        return start;
    }

    // Call this function to stop the scan engine.
    public void stop() {
        // stopEngine's boolean result is ignored; the flag is cleared either way, so a later start
        // can run again.
        if (start) {
            stopEngine();
            start = false;
        } else {
            Log.i(TAG, "Engine is not started, no need to stop");
        }
    }

    // Send a bundle to the engine.
    public native void sendEvent(Bundle bundle);

    /**
     * Implemented by the loaded native library and called only through start and stop, which keep
     * the start flag in step with it.
     */
    private native boolean startEngine(ScanCtx ctx, OnScanEventsListener listener);
    private native boolean stopEngine();


    // Get the engine status
    // @return
    //  A value defined in STATUS_XXX
    public native int getEngineStatus();

    public native String getErrorMsg();

    // Get the engine version
    public native String getEngineVersion();

    // Get the pattern version
    public native String getPatternVersion();

    // Manual update pattern.
    public native UpdateResult updatePattern();

    // Manual update pattern from AU.
    public native UpdateResult updatePatternFromAU();

    public native void cancelUpdate();

    // Scan an individual file.
    //
    // @fileTask    the info of the file to be scanned.
    //
    // @Priority    DEFAULT_PRIORITY, REALTIME_PRIORITY or MANUALSCAN_PRIORITY
    //
    // @scanType    LOCAL_SCAN, MARS_SCAN, ...
    public native boolean scanFile(ScanTaskInfo fileTask, int Priority, int scanType);

    /**
     * Batch form of scanFile: it takes an array of tasks with one priority and one scan type for
     * all of them.
     */
    public native boolean scanFiles(ScanTaskInfo[] fileTasks, int Priority, int scanType);

    // Cancel all the manual scan jobs.
    public native void cancelScanJobs();

    public native int launchScript(String script, String streamIn);

    public native int runFunc(String lib, String funcName , String streamIn);

    /**
     * Returns a ScanResult for the task, where scanFile returns only a boolean.
     */
    public native ScanResult scanFileBlocked(ScanTaskInfo fileTask, int Priority, int scanType);

    public native String runTask(String data);

    /**
     * Takes a PTaskInfo built with the nested class below and returns a PTaskResult.
     */
    public native PTaskResult triggerPTaskBlocked(PTaskInfo taskInfo);

    public native boolean enableCollectLog();

    public native void stopCollectLog();

    public enum X_BEHAVIOR_TYPE {
        START_APP, INSTALL, UNINSTALL, FEATCH_ALL_APPS, CREATE_FILE, DELETE_FILE, MOVE_FILE, OPEN_URL,
        ENABLE, DISABLE, DETECT,
    }


    public enum X_OBJ_ATTR {
        PACKAGE_NAME, URL, SYSTEM_ATTR, FILE_NAME, PORT, IP, PROXY, HTTP_METHOD, DOMAIN, DETECTION_NAME, URL_SCORE
    }

    public enum X_OBJ_TYPE {
        TYPE, APP, INTERNET, FILE, DETECTION, SYSTEM
    }

    public enum X_BUNDLE_KEY {
        SOURCE, EVENT, TARGET
    }

    /**
     * Input for one file scan. The constructor stores really_path as path, appName as pkgName and
     * md5 as key. Every field also has a setter, so a task can be adjusted before it is passed to
     * scanFile, scanFiles or scanFileBlocked.
     */
    public static class ScanTaskInfo {
        public static final String PROPERTY_KEY_FF11 = "ff11";
        public static final String PROPERTY_KEY_FF12 = "ff12";

        /**
         * Free-form properties: setProperty replaces any earlier value for the same key, and
         * getProperty returns null for a key that was never set.
         */
        private HashMap<String, String> mapProperty = new HashMap<String,String>();
        private String path;
        private String pkgName;
        private boolean installed;
        private String key;
        /**
         * Starts with a fixed default value rather than null; only setSubmit changes it.
         */
        private String submit = "GooglePlay";;
        private boolean feedback;
        private String localVirusName;

        /**
         * These three stay null unless their setters are called, since the constructor does not
         * take them.
         */
        private String sPreInstallAppName = null;
        private String sPreInstallDevName = null;
        private String sDeviceLocale = null;

        public ScanTaskInfo(String really_path,
                            String appName,
                            boolean installed,
                            String md5,
                            boolean feedback,
                            String localVirusName) {
            this.path = really_path;
            this.pkgName = appName;
            this.installed = installed;
            this.key = md5;
            this.feedback = feedback;
            this.localVirusName = localVirusName;
        }


        public void setProperty(String key, String value) {
            mapProperty.put(key, value);
        }

        public String getProperty(String key) {
            return mapProperty.get(key);
        }

        public String getsPreInstallAppName() {
            return sPreInstallAppName;
        }

        public void setsPreInstallAppName(String sPreInstallAppName) {
            this.sPreInstallAppName = sPreInstallAppName;
        }

        public String getsPreInstallDevName() {
            return sPreInstallDevName;
        }

        public void setsPreInstallDevName(String sPreInstallDevName) {
            this.sPreInstallDevName = sPreInstallDevName;
        }

        public String getsDeviceLocale() {
            return sDeviceLocale;
        }

        public void setsDeviceLocale(String sDeviceLocale) {
            this.sDeviceLocale = sDeviceLocale;
        }

        // real file path
        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        // some information of the target file, like app's package name
        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        // whether the app is installed
        public boolean isInstalled() {
            return installed;
        }

        public void setInstalled(boolean installed) {
            this.installed = installed;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getSubmit() {
            return submit;
        }

        public void setSubmit(String submit) {
            this.submit = submit;
        }

        public boolean isFeedback() {
            return feedback;
        }

        public void setFeedback(boolean feedback) {
            this.feedback = feedback;
        }

        public String getLocalVirusName() {
            return localVirusName;
        }

        public void setLocalVirusName(String localVirusName) {
            this.localVirusName = localVirusName;
        }
    }

    /**
     * Holds a type string and a string-to-string parameter map for triggerPTaskBlocked; the
     * no-argument constructor leaves type null until setType is called.
     */
    public static class PTaskInfo {
        public static final String  PARAM_PATH                  = "path";
        public static final String  PARAM_PACKAGE_NAME          = "packageName";
        public static final String  PARAM_ENGINE_VERSION        = "engine_version";
        public static final String  PARAM_PATTERN_VERSION       = "pattern_version";
        public static final String  PARAM_PATTERN_ID            = "pattern_id";
        public static final String  PARAM_TAG            = "tag";
        public static final String  PARAM_URL            = "url";
        public static final String  PARAM_SAVE_PATTERN_PATH     = "save_pattern_path";
        public static final String  PARAM_OTHER                 = "param_others";

        public static final String  TYPE_DOWNLOAD_OTHER_PATTERN = "downloadPattern.ams";
        public static final String  TYPE_LOG_UPLOAD             = "uploadLog.ams";
        public static final String  TYPE_QUERY_CATEGORY             = "queryCategory.ams";

        private String type;
        /**
         * All parameters are kept as strings; setting the same key again replaces the earlier
         * value, and getParamByKey returns null for a key never set.
         */
        private HashMap<String, String> mapParam = new HashMap<>();

        public String getType() { return type;}
        public void setType(String type) {this.type = type;}

        public PTaskInfo() {
        }

        public PTaskInfo(String type) {
            this.type = type;;
        }

        public String getParamByKey(String key) {
            return  mapParam.get(key);
        }

        /**
         * Stores the decimal form, so setIntParam(k, -5) followed by getParamByKey(k) returns
         * "-5".
         */
        public void setIntParam(String key, int param) {
            mapParam.put(key,Integer.toString(param));
        }

        public void setStringParam(String key, String param) {
            mapParam.put(key, param);
        }
    }

    /**
     * Depth-first walk that adds the URI string of each file it reaches and never adds
     * directories. A null or nonexistent root adds nothing, and a directory whose listFiles
     * returns null is skipped. Recursion depth grows with folder nesting; passing a Set drops
     * duplicate URIs.
     */
    public static void listAllDocumentFiles(DocumentFile root, Collection<? super String> set) {
        if (root == null) return;
        if (!root.exists())	return;
        if (root.isFile()) {
            set.add(root.getUri().toString());
            return;
        }
        if (root.isDirectory()) {
            DocumentFile[] df = root.listFiles();
            if(df != null)
                for (DocumentFile f : df) {
                    listAllDocumentFiles(f, set);
                }
        }
    }

    /**
     * The same walk over EntityFile, using isAvailable in place of exists and adding the
     * EntityFile objects themselves.
     */
    public static void listAllEntityFiles(EntityFile root, Collection<? super EntityFile> set) {
        if (root == null) return;
        if (!root.isAvailable())	return;
        if (root.isFile()) {
            set.add(root);
            return;
        }
        if (root.isDirectory()) {
            EntityFile[] df = root.listFiles();
            if(df != null)
                for (EntityFile f : df) {
                    listAllEntityFiles(f, set);
                }
        }
    }
    /**
     * The same walk over java.io.File. File.listFiles returns null on an I/O error, and the null
     * check makes that directory contribute nothing.
     */
    public static void listAllFiles(File root, Collection<? super File> set) {
        if (root == null) return;
        if (!root.exists())	return;
        if (root.isFile()) {
            set.add(root);
            return;
        }
        if (root.isDirectory()) {
            File[] df = root.listFiles();
            if(df != null)
                for (File f : df) {
                    listAllFiles(f, set);
                }
        }
    }
}
