package com.pelsavio.mars.marssdk.scan;

/**
 * Events the native engine sends back to the app; registered with ScanEngine.start.
 */
public interface OnScanEventsListener {
    // A report for a scan (e.g. one started by scanFile) is ready.
    void onReportResult(ScanResult result);

    // A proactive task (triggerPTaskBlocked or a scheduled one) has finished.
    void onPTaskDone(PTaskResult taskResult);

    // The engine has loaded a new pattern, newVersion is its version.
    void onPatternUpdated(String newVersion);
}
