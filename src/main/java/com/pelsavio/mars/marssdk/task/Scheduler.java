package com.pelsavio.mars.marssdk.task;

import android.os.Bundle;

/**
 * Hands a task script to the native engine's scheduler (libmarssdk).
 */
public class Scheduler {
    public static final int SCHEDULE_OK = 100;

    // Runs script after delay ms, again every interval ms when interval > 0; params are the
    // script's inputs. Returns SCHEDULE_OK when the engine took the task.
    public static native int scheduleTask(String script, int delay, int interval, Bundle params);
}
