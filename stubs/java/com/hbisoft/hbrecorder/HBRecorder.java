/*
 * Stand-in for HBRecorder (com.github.HBiSoft:HBRecorder, served only by JitPack) in the app's build
 * with deepfake detection. A device records the screen through MediaProjection; here the frames are
 * the images named by the capture result Intent handed to startScreenRecording (its data Uri and
 * ClipData items). One frame per ModelConfig detection interval goes through the app's
 * DeepfakeDetectionExecutor and SlidingWindow; StartEvent, StopEvent and DetectedEvent (the frame
 * saved as PNG under the files dir, by name) go out on EventBus. A detection ends the recording
 * without a StopEvent. The notification and audio settings are kept and not used.
 */
package com.hbisoft.hbrecorder;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HBRecorder {
    private static final String TAG = "HBRecorder";
    public static final int GENERAL_ERROR = 100;

    private final Context context;
    private final HBRecorderListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean busy;
    private Thread worker;
    private String fileName;
    private String outputPath;
    private String notificationTitle;
    private String notificationDescription;
    private int notificationSmallIcon;
    private int audioBitrate;
    private int audioSamplingRate;
    private boolean hdVideo;
    private boolean audioEnabled = true;

    public HBRecorder(Context context, HBRecorderListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public boolean isBusyRecording() {
        return busy;
    }

    public void startScreenRecording(Intent data, int resultCode) {
        if (busy) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.HBRecorderOnError(GENERAL_ERROR, "screen capture not allowed");
            return;
        }
        final List<Uri> frames = new ArrayList<>();
        if (data.getData() != null) {
            frames.add(data.getData());
        }
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            frames.add(clip.getItemAt(i).getUri());
        }
        busy = true;
        EventBus.getDefault().post(new StartEvent());
        listener.HBRecorderOnStart();
        worker = new Thread(() -> detect(frames), TAG);
        worker.start();
    }

    public void stopScreenRecording() {
        if (!busy) {
            return;
        }
        busy = false;
        if (worker != null) {
            worker.interrupt();
        }
        EventBus.getDefault().post(new StopEvent());
        main.post(listener::HBRecorderOnComplete);
    }

    private void detect(List<Uri> frames) {
        DeepfakeDetectionExecutor executor;
        try {
            executor = new DeepfakeDetectionExecutor(context, ModelConfig.getModelName());
        } catch (RuntimeException e) {
            final String reason = e.getMessage();
            main.post(() -> {
                listener.HBRecorderOnError(GENERAL_ERROR, reason);
                stopScreenRecording();
            });
            return;
        }
        SlidingWindow window = new SlidingWindow(ModelConfig.getWindowSize(), ModelConfig.getTriggerSize());
        try {
            for (Uri uri : frames) {
                Thread.sleep(ModelConfig.getDetectionInterval());
                Bitmap frame = decode(uri);
                if (!busy) {
                    return;
                }
                if (frame == null || DeepfakeDetectionExecutor.detectMotionBlur(frame)) {
                    continue;
                }
                float score = executor.predict(DeepfakeDetectionExecutor.preprocess(frame));
                window.addResult(score >= ModelConfig.getConfidenceLevel());
                if (window.checkCondition()) {
                    String name = "deepfake_" + System.currentTimeMillis() + ".png";
                    try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
                        frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    busy = false;
                    EventBus.getDefault().post(new DetectedEvent(name));
                    main.post(listener::HBRecorderOnComplete);
                    return;
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (Exception e) {
            Log.e(TAG, "frame failed", e);
        } finally {
            executor.cleanup();
        }
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(TAG, "cannot read frame " + uri, e);
            return null;
        }
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioSamplingRate(int audioSamplingRate) {
        this.audioSamplingRate = audioSamplingRate;
    }

    public void recordHDVideo(boolean hdVideo) {
        this.hdVideo = hdVideo;
    }

    public void isAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setNotificationSmallIcon(int notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationDescription(String notificationDescription) {
        this.notificationDescription = notificationDescription;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
