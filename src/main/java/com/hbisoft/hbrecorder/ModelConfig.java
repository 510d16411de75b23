/*
 * Holds detection settings as process-wide statics: the fixed input geometry and blur threshold,
 * plus values any caller can change through the setters. With a window of 5 and a trigger of 4, a
 * SlidingWindow built from them fires when at least 4 of the last 5 results are true.
 */
package com.hbisoft.hbrecorder;

public class ModelConfig {
    /**
     * Width divided by height of the crop that preprocess cuts out before scaling.
     */
    public static final float FACE_RATIO = 0.80f;
    public static final float IMAGE_WIDTH = 224;
    public static final float IMAGE_HEIGHT = 224;

    public static final float BLUR_THRESHOLD = 3.6f;

    private static String modelName = "model.ptl.enc";
    private static int detectionInterval = 3 * 1000;
    private static float confidenceLevel = 0.95f;
    private static int windowSize = 5;
    private static int triggerSize = 4;

    public static String getModelName() {
        return modelName;
    }

    public static void setModelName(String modelName) {
        ModelConfig.modelName = modelName;
    }

    public static int getDetectionInterval() { return detectionInterval; }

    public static void setDetectionInterval(int detectionInterval) { ModelConfig.detectionInterval = detectionInterval; }

    public static float getConfidenceLevel() {
        return confidenceLevel;
    }

    public static void setConfidenceLevel(float confidenceLevel) { ModelConfig.confidenceLevel = confidenceLevel; }

    public static int getWindowSize() {
        return windowSize;
    }

    public static void setWindowSize(int windowSize) { ModelConfig.windowSize = windowSize; }

    public static int getTriggerSize() {
        return triggerSize;
    }

    public static void setTriggerSize(int triggerSize) { ModelConfig.triggerSize = triggerSize; }
}
