/*
 * Stand-in for HBRecorder's listener interface (com.github.HBiSoft:HBRecorder, served only by
 * JitPack), as the public library declares it.
 */
package com.hbisoft.hbrecorder;

public interface HBRecorderListener {
    void HBRecorderOnStart();

    void HBRecorderOnComplete();

    void HBRecorderOnError(int errorCode, String reason);

    void HBRecorderOnPause();

    void HBRecorderOnResume();
}
