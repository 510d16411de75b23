/*
 * Stand-in for ML Kit's Face (com.google.mlkit:face-detection, not served): a detected face and
 * the box around it in the image.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
