package com.pelsavio.autofeedback;

import android.content.Context;

import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Timber tree that appends timestamped messages to daily files in the app's private "log"
 * directory. All writes run on one background thread, so they stay in call order.
 */
public class FileLoggingTree extends Timber.DebugTree {
    public static final String LOG_FOLDER_NAME = "log";
    private static final String TAG = "FileLoggingTree";
    // Maximum number of general log files kept.
    private static int MAX_LOG_FILE_AMOUNT = 4;
    // Check if we need to log the version at the start.
    private static boolean sVersionLogged = false;
    // Limit a single log file to a maximum size of 2MB.
    private static final long MAX_FILE_SIZE = 2 * 1024 * 1024L;
    // Version identifier for verification
    private static final String VERSION = "FileLoggingTree_V3.2_AsyncWrite";
    // Single-threaded executor for async file writing
    private static final ExecutorService LOG_EXECUTOR = Executors.newSingleThreadExecutor();

    public FileLoggingTree(Context createdContext) {
    }

    /**
     * Check if the log message is from IMAccessibility - if so, skip it
     */
    private boolean isIMAccessibilityLog(String tag, String message) {
        if (message == null) return false;
        return message.contains("[IMAccessibility]") ||
               message.contains("[AccessibilityCheck]") ||
               message.contains("[AccessibilityDump]") ||
               message.contains("[WA]") ||
               message.contains("[LINE]") ||
               message.contains("[EVENT]");
    }

    @Override
    protected void log(final int priority, final String tag, final String message, final Throwable throwable) {
        // Skip IMAccessibility logs
        if (isIMAccessibilityLog(tag, message)) {
            return;
        }
        
        // Check if version should be logged (only once per session)
        final boolean shouldLogVersion = !sVersionLogged;
        if (!sVersionLogged) {
            sVersionLogged = true;
        }
        
        // Write to the file on the background executor
        LOG_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                writeToLog(message, shouldLogVersion);
            }
        });
    }

    /**
     * Write log message to file (runs in background thread)
     */
    private static void writeToLog(String message, boolean shouldLogVersion) {
        try {
            // Log version info at the start (only once per session)
            if (shouldLogVersion) {
                logVersionToFile();
            }
            
            // Only the message goes into the line. Priority, tag and throwable are not written.
            String timeStamp = new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
            File logFile = getLogFile();
            // createNewFile leaves an existing file alone, and append mode keeps its earlier
            // lines.
            logFile.createNewFile();
            if (logFile.exists()) {
                // Append to the current log file
                OutputStream fos = new FileOutputStream(logFile, true);
                try {
                    fos.write((timeStamp + " " + message + "\n").getBytes());
                } finally {
                    fos.close();
                }
            } else {
                throw new Exception(logFile.getAbsolutePath() + " not exist");
            }
        } catch (Exception e) {
            Log.e("Error while logging into file : " + e);
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns today's newest file. Once it reaches 2,097,152 bytes, a new name with time to the
     * second is used, e.g. "…-HHmmss.log". That name still starts with today's date, so the next
     * call picks it. Rotation runs before the new file exists, so the count can stay one above the
     * limit until the next call.
     */
    public static File getLogFile() {
        final File path = Global.sharedContext.getDir("log", Context.MODE_PRIVATE);
        File f = getCurrentLogFile(path);
        if (f.exists() && f.length() >= MAX_FILE_SIZE) {
            // check if file's size exceeds max_file_size, create another file.
            String fileName = new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.getDefault()).format(new Date()) + ".log";
            f = new File(path, fileName);
        }
        rotateLogFiles(path);
        return f;
    }

    // Get files whose names start with today's date ("yyyy-MM-dd");
    // if there is more than 1 file, pick the latest one
    private static File getCurrentLogFile(File path) {
        String fileName = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".log";
        File f = new File(path, fileName);
        File[] files = path.listFiles();
        if (files == null || files.length == 0) {
            return f;
        }

        String todayFileNamePrefix = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        List<File> tmpList = new ArrayList<File>();

        for (File file : files) {
            String basename = file.getName();
            // Skip IMAccessibility-*.log files
            if (basename.startsWith("IMAccessibility-")) {
                continue;
            }
            if( basename.startsWith(todayFileNamePrefix)) {
                tmpList.add(file);
            }
        }
        if (!tmpList.isEmpty()) {
            // The newest lastModified wins. On a tie, the file listed earlier is kept.
            File lastest = tmpList.get(0);
            for (File tmp : tmpList) {
                if (tmp.lastModified() > lastest.lastModified()) {
                    lastest = tmp;
                }
            }
            return lastest;
        } else {
            return f;
        }
    }

    /**
     * Keeps at most MAX_LOG_FILE_AMOUNT files, not counting IMAccessibility-* files, and deletes
     * the oldest by lastModified, e.g. 6 files means 2 deletions.
     */
    private static void rotateLogFiles(File path) {
        // delete oldest file if the amount of log files is greater than 'MAX_LOG_FILE_AMOUNT'
        File[] files = path.listFiles();
        if (files != null) {
            // Skip IMAccessibility-*.log files
            List<File> tmpList = new ArrayList<File>();
            for (File file : files) {
                String basename = file.getName();
                if (!basename.startsWith("IMAccessibility-")) {
                    tmpList.add(file);
                }
            }
            
            if (tmpList.size() > MAX_LOG_FILE_AMOUNT) {
                File[] sortedFiles = tmpList.toArray(new File[]{});
                Arrays.sort(sortedFiles, new Comparator<File>() {
                    public int compare(File o1, File o2) {
                        // Comparing the sign of the long difference avoids the overflow that
                        // casting it to int could cause.
                        long diff = o1.lastModified() - o2.lastModified();
                        if (diff > 0) {
                            return 1;
                        } else if (diff == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                for (int i = 0, len = (sortedFiles.length - MAX_LOG_FILE_AMOUNT); i < len; i++) {
                    boolean isDelete = sortedFiles[i].delete();
                    if (isDelete) {
                        Log.d(TAG, "Deleted old general log file: " + sortedFiles[i].getName());
                    }
                }
            }
        }
    }

    /**
     * Returns every file in the folder, IMAccessibility ones included, oldest first. If the folder
     * cannot be listed, the sort throws.
     */
    public static File[] getLogFiles() {
        final File path = Global.sharedContext.getDir(LOG_FOLDER_NAME,Context.MODE_PRIVATE);
        File files[];
        files = path.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File o1, File o2) {
                long diff = o1.lastModified() - o2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

            public boolean equals(Object obj) {
                return true;
            }
        });
        return files;
    }
    
    /**
     * Log version and configuration info to file
     */
    private static void logVersionToFile() {
        try {
            String timeStamp = new SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
            File logFile = getLogFile();
            logFile.createNewFile();
            if (logFile.exists()) {
                OutputStream fos = new FileOutputStream(logFile, true);
                String versionInfo = timeStamp + " [" + TAG + "] ========================================\n" +
                    timeStamp + " [" + TAG + "] VERSION: " + VERSION + "\n" +
                    timeStamp + " [" + TAG + "] IMAccessibility logs will be filtered out\n" +
                    timeStamp + " [" + TAG + "] Max files: " + MAX_LOG_FILE_AMOUNT + ", Max size: 2MB\n" +
                    timeStamp + " [" + TAG + "] ========================================\n";
                try {
                    fos.write(versionInfo.getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            // Ignore - non-critical
        }
    }
}
