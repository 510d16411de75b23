/*
 * Runs a single-image classifier with ONNX Runtime and returns a score that is compared with
 * ModelConfig's confidence level. The constructor must run first: it initializes OpenCV, copies
 * the model from the app's assets into internal storage, and, for names containing ".enc",
 * decrypts the bytes through AESGCM into a short-lived cache file before opening the session.
 * Static helpers can prepare the input: findLargestFace picks a face, getFaceBitmapFromImage cuts
 * it out, preprocess center-crops it to the face aspect ratio and scales it to 224 by 224, and
 * detectMotionBlur flags blurry frames. predict then normalizes the pixels, runs the session and
 * reduces the output to one probability, and cleanup releases the session and environment held in
 * the two fields.
 */
package com.hbisoft.hbrecorder;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.mlkit.vision.face.Face;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.imgproc.Imgproc;

public class DeepfakeDetectionExecutor {
    private static final String TAG = "DeepfakeExecutor";
    
    /**
     * Both fields stay null until the constructor loads a model, and they return to null after
     * cleanup; predictWithOnnx reads both.
     */
    private OrtSession onnxSession;
    private OrtEnvironment onnxEnvironment;

    /**
     * Copies an asset into the app's files directory once and returns its absolute path, because
     * the session is opened from a file path. A file that is already present with nonzero length
     * is reused without comparing contents, so a changed asset with the same name is not copied
     * again.
     */
    private static String assetFilePath(Context context, String assetName) throws IOException {
        File file = new File(context.getFilesDir(), assetName);
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        try (InputStream is = context.getAssets().open(assetName)) {
            try (OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[4 * 1024];
                int read;
                // read returns -1 at end of stream, and each write passes only the bytes actually
                // read, which can be fewer than 4 KB.
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.flush();
            }
            return file.getAbsolutePath();
        }
    }

    /**
     * Picks a length in [minLength, maxLength], both ends included. For 4 and 8, nextInt(5) yields
     * 0 to 4, and adding 4 gives 4 to 8. nextInt throws when maxLength is below minLength, because
     * the bound is then zero or negative.
     */
    public static String generateRandLengthString(int minLength, int maxLength) {
        Random rnd = new Random();
        return generateRandString(rnd.nextInt((maxLength - minLength) + 1) + minLength);
    }

    /**
     * Draws from 62 letters and digits. nextFloat is always below 1, so the index stays between 0
     * and 61.
     */
    public static String generateRandString(int length) {
        StringBuilder sb = new StringBuilder();
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
        Random r = new Random();

        while (sb.length() <= length) {
            sb.append(chars.charAt((int) (r.nextFloat() * chars.length())));
        }

        return sb.toString();
    }
    /**
     * Center-crops to FACE_RATIO (width over height, 0.8) and scales to IMAGE_WIDTH by
     * IMAGE_HEIGHT. A 640 by 480 bitmap has ratio 1.33, which exceeds 0.8, so the crop keeps
     * height 480, takes width 384 and starts at x 128, y 0. It is then scaled to 224 by 224, which
     * stretches the 0.8 crop into a square.
     */
    public static Bitmap preprocess(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        float originalRatio = (float) originalWidth / originalHeight;
        int cropWidth, cropHeight;

        if (originalRatio > ModelConfig.FACE_RATIO) {
            cropHeight = originalHeight;
            cropWidth = (int) (originalHeight * ModelConfig.FACE_RATIO);
        } else if (originalRatio < ModelConfig.FACE_RATIO) {
            cropWidth = originalWidth;
            cropHeight = (int) (originalWidth / ModelConfig.FACE_RATIO);
        } else {
            cropWidth = originalWidth;
            cropHeight = originalHeight;
        }

        // Half the spare width or height goes on each side, so the crop stays centered; on the
        // axis that is not trimmed, the spare is zero.
        int startX = (originalWidth - cropWidth) / 2;
        int startY = (originalHeight - cropHeight) / 2;

        Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, startX, startY, cropWidth, cropHeight);
        Bitmap finalBitmap = Bitmap.createScaledBitmap(croppedBitmap, (int) ModelConfig.IMAGE_WIDTH, (int) ModelConfig.IMAGE_HEIGHT, true);

        // Clean up intermediate bitmap to reduce memory usage
        if (finalBitmap != croppedBitmap && !croppedBitmap.isRecycled()) {
            // The identity check matters because createScaledBitmap may hand back its source when
            // the size already matches, and recycling that bitmap would spoil the result.
            croppedBitmap.recycle();
        }

        return finalBitmap;
    }

    /**
     * Returns the face with the largest bounding-box area, or null for a null or empty list. The
     * comparison is strict, so the earlier face wins on equal areas, and a face with zero area is
     * never chosen.
     */
    public static Face findLargestFace(List<Face> faces) {
        if (faces == null) {
            return null;
        }
        int max = 0;
        Face biggestFace = null;
        for (int i = 0; i < faces.size(); i++) {
            Face f = faces.get(i);
            if ((f.getBoundingBox().width() * f.getBoundingBox().height()) > max) {
                max = f.getBoundingBox().width() * f.getBoundingBox().height();
                biggestFace = f;
            }
        }
        return biggestFace;
    }

    /**
     * Cuts the face's bounding box out of the image, clamped to the bitmap: left and top are
     * raised to at least 0, and right and bottom are lowered to at most width - 1 and height - 1.
     * For a 100 by 100 image and a box from (-10, 20) to (120, 80), the crop starts at (0, 20) and
     * measures 99 by 60.
     */
    public static Bitmap getFaceBitmapFromImage(Face face, Bitmap image) {
        if (face == null || image == null) {
            return null;
        }

        float boundingInf_x1 = face.getBoundingBox().left;
        float boundingInf_y1 = face.getBoundingBox().top;
        float boundingInf_x2 = face.getBoundingBox().right;
        float boundingInf_y2 = face.getBoundingBox().bottom;

        float faceWidth = boundingInf_x2 - boundingInf_x1;
        float faceHeight = boundingInf_y2 - boundingInf_y1;

        // The bounding box is currently not expanded
        float expandX = 0.0f * faceWidth;
        float expandY = 0.0f * faceHeight;

        // Subtracting the expansion moves the corner outward, and the max keeps it inside the
        // bitmap; setting the factors above to a fraction would add that share of the box size on
        // every side before clamping.
        int x = (int) Math.max(0, boundingInf_x1 - expandX);
        int y = (int) Math.max(0, boundingInf_y1 - expandY);
        int widthNewFaceBoundingBox = (int) Math.min(image.getWidth() - 1, boundingInf_x2 + expandX) - x;
        int heightNewFaceBoundingBox = (int) Math.min(image.getHeight() - 1, boundingInf_y2 + expandY) - y;

        return Bitmap.createBitmap(image, x, y, widthNewFaceBoundingBox, heightNewFaceBoundingBox);
    }

    /**
     * Returns true when the image counts as blurred, that is, when the standard deviation of its
     * Laplacian falls below BLUR_THRESHOLD (3.6). Strong edges give a wide spread of Laplacian
     * values, so a lower value means less detail.
     */
    public static boolean detectMotionBlur(Bitmap bitmap) {
        // Convert Bitmap to Mat for OpenCV processing
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);

        // Convert image to grayscale
        Mat gray = new Mat();
        // bitmapToMat yields a four-channel RGBA Mat, hence the RGBA conversion code.
        Imgproc.cvtColor(mat, gray, Imgproc.COLOR_RGBA2GRAY);

        // Apply Laplacian operator
        Mat laplacian = new Mat();
        // A 64-bit float output keeps the negative responses the Laplacian produces, which an
        // 8-bit unsigned result would clip to zero.
        Imgproc.Laplacian(gray, laplacian, CvType.CV_64F);

        // Calculate standard deviation
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble std = new MatOfDouble();
        Core.meanStdDev(laplacian, mean, std);

        // Extract standard deviation
        double laplacianStd = std.get(0, 0)[0];

        Log.d(TAG, "laplacian_std=" + laplacianStd);

        return laplacianStd < ModelConfig.BLUR_THRESHOLD;
    }
    
    /**
     * Loads OpenCV and then the model. Only names that end in ".onnx" or contain ".enc" are
     * accepted, so the default "model.ptl.enc" takes the encrypted path. Any failure, including
     * the IllegalArgumentException for other names, is rethrown as a RuntimeException. If OpenCV
     * fails to start, only an error is logged and no model is loaded.
     */
    public DeepfakeDetectionExecutor(Context context, String modelName) {
        try {
            if (OpenCVLoader.initLocal()) {
                Log.i(TAG, "OpenCV loaded successfully");
                
                Log.i(TAG, "Loading model: " + modelName);
                
                if (!TextUtils.isEmpty(modelName) && 
                    (modelName.endsWith(".onnx") || modelName.contains(".enc"))) {
                    loadOnnxModel(context, modelName);
                } else {
                    throw new IllegalArgumentException("Only ONNX models (.onnx or .enc) are supported");
                }
            } else {
                Log.e(TAG, "OpenCV initialization failed!");
            }
        } catch (IOException e) {
            Log.e(TAG, "Error reading assets", e);
            throw new RuntimeException("Failed to load model", e);
        } catch (Exception e) {
            Log.e(TAG, "Error initializing DeepfakeDetectionExecutor", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the ORT environment before either branch, because the session and the later input
     * tensors are both created from it; ORT errors are rewrapped with a message.
     */
    private void loadOnnxModel(Context context, String modelName) throws Exception {
        try {
            onnxEnvironment = OrtEnvironment.getEnvironment();
            
            if (modelName.contains(".enc")) {
                loadEncryptedOnnxModel(context, modelName);
            } else {
                String modelPath = assetFilePath(context, modelName);
                onnxSession = onnxEnvironment.createSession(modelPath);
            }
            
            Log.i(TAG, "ONNX model loaded successfully: " + modelName);
        } catch (OrtException e) {
            Log.e(TAG, "Error loading ONNX model", e);
            throw new Exception("Failed to load ONNX model", e);
        }
    }

    /**
     * Reads the whole encrypted asset into memory, decrypts it with AESGCM's stored key and IV,
     * and hands the plaintext to ONNX Runtime through a temporary file in the cache directory.
     */
    private void loadEncryptedOnnxModel(Context context, String modelName) throws Exception {
        Log.i(TAG, "Loading encrypted ONNX model: " + modelName);
        
        String encryptedPath = assetFilePath(context, modelName);
        File encryptedFile = new File(encryptedPath);
        
        byte[] encryptedData;
        try (FileInputStream fis = new FileInputStream(encryptedFile)) {
            // The cast to int limits the file to about 2 GB. The loop keeps reading because one
            // read may return fewer bytes than requested, and a short total raises an IOException.
            int fileSize = (int) encryptedFile.length();
            encryptedData = new byte[fileSize];
            int totalRead = 0;
            int bytesRead;
            while (totalRead < fileSize) {
                bytesRead = fis.read(encryptedData, totalRead, fileSize - totalRead);
                if (bytesRead <= 0) break;
                totalRead += bytesRead;
            }
            Log.i(TAG, "Read encrypted ONNX file: " + totalRead + " bytes");
            if (totalRead != fileSize) {
                throw new IOException("Incomplete read: expected " + fileSize + ", got " + totalRead);
            }
        }

        byte[] decryptedData = AESGCM.decrypt(encryptedData, AESGCM.secretKey, AESGCM.iv);
        Log.i(TAG, "Decrypted ONNX model data: " + decryptedData.length + " bytes");
        
        // The random prefix has at least four characters, which meets createTempFile's
        // three-character minimum.
        File tempFile = File.createTempFile(generateRandLengthString(4, 8), ".onnx", context.getCacheDir());
        try {
            try (OutputStream os = new FileOutputStream(tempFile)) {
                os.write(decryptedData);
                os.flush();
            }
            
            Log.i(TAG, "Created temporary ONNX file: " + tempFile.getPath());
            
            onnxSession = onnxEnvironment.createSession(tempFile.getPath());
        } finally {
            // Deleted in finally, so the plaintext file goes away whether the session was created
            // or createSession threw.
            tempFile.delete();
        }
    }

    /**
     * Expects a bitmap of IMAGE_WIDTH by IMAGE_HEIGHT, such as preprocess returns, because the
     * tensor shape is fixed at 1 x 3 x 224 x 224. Returns the score, or 0.0 when inference throws
     * an OrtException or the output type is not handled.
     */
    public float predict(Bitmap bitmap) {
        return predictWithOnnx(bitmap);
    }

    private float predictWithOnnx(Bitmap bitmap) {
        OnnxTensor inputTensor = null;
        OrtSession.Result result = null;
        try {
            float[] normalizedArray = bitmapToNormalizedFloatArray(bitmap);
            
            // The buffer is rewound after filling so that createTensor reads from position zero.
            FloatBuffer floatBuffer = FloatBuffer.allocate(normalizedArray.length);
            floatBuffer.put(normalizedArray);
            floatBuffer.rewind();
            
            // For this shape to match the buffer, the array must hold 3 x 224 x 224 = 150528
            // values.
            long[] inputShape = new long[]{1, 3, (int)ModelConfig.IMAGE_HEIGHT, (int)ModelConfig.IMAGE_WIDTH};
            inputTensor = OnnxTensor.createTensor(onnxEnvironment, floatBuffer, inputShape);
            
            // Only the first input name is used, so the model is expected to take a single input.
            String inputName = onnxSession.getInputNames().iterator().next();
            Log.d(TAG, "[ONNX DEBUG] Input name: " + inputName);
            result = onnxSession.run(Collections.singletonMap(inputName, inputTensor));
            
            OnnxTensor outputTensor = (OnnxTensor) result.get(0);
            Log.d(TAG, "[ONNX DEBUG] Output shape: " + Arrays.toString(outputTensor.getInfo().getShape()));
            Object output = outputTensor.getValue();
            Log.d(TAG, "[ONNX DEBUG] Output value type: " + output.getClass().getName());
            
            float[] scores;
            // getValue returns a boxed Float for a scalar and nested float arrays otherwise; for a
            // 2D [batch, classes] output, only row 0 is used.
            if (output instanceof Float) {
                scores = new float[]{(Float) output};
                Log.d(TAG, "[ONNX DEBUG] Output is scalar: " + scores[0]);
            } else if (output instanceof float[][]) {
                float[][] output2D = (float[][]) output;
                scores = output2D[0];
                Log.d(TAG, "[ONNX DEBUG] Output is 2D array, length: " + scores.length);
            } else if (output instanceof float[]) {
                scores = (float[]) output;
                Log.d(TAG, "[ONNX DEBUG] Output is 1D array, length: " + scores.length);
            } else {
                Log.e(TAG, "[ONNX ERROR] Unexpected output format: " + output.getClass().getName());
                inputTensor.close();
                result.close();
                return 0.0f;
            }
            
            float realProbability;
            
            if (scores.length == 1) {
                // Single output: use as probability if in [0, 1], otherwise apply sigmoid
                float logit = scores[0];
                // Any value inside [0, 1] is taken as a probability already, so a raw 0.5 passes
                // unchanged instead of becoming 0.62. Outside that range, a logit of 2.0 becomes
                // 0.88 and -2.0 becomes 0.12.
                if (logit >= 0 && logit <= 1) {
                    realProbability = logit;
                    Log.d(TAG, "[ONNX DEBUG] Single output - Already probability: " + realProbability);
                } else {
                    realProbability = sigmoid(logit);
                    Log.d(TAG, "[ONNX DEBUG] Single output - Raw logit: " + logit + ", Sigmoid: " + realProbability);
                }
            } else if (scores.length == 2) {
                // Binary classification: Apply softmax, take class 1 probability as the fake score
                float[] probs = softmax(scores);
                // Class 1 is taken as the fake class, matching the single-output case. Logits [1, 3]
                // give [0.12, 0.88], so 0.88 is returned.
                realProbability = probs[1];

                Log.d(TAG, "[ONNX DEBUG] Binary classification - Class0 prob: " + probs[0] + ", Class1 prob: " + probs[1]);
                Log.d(TAG, "[ONNX DEBUG] Max probability (confidence): " + realProbability);
                Log.d(TAG, "[ONNX DEBUG] Raw logits - Class0: " + scores[0] + ", Class1: " + scores[1]);
            } else {
                // Multi-class: use argmax and softmax
                float[] probs = softmax(scores);
                // Ties keep the lower index because the comparison is strict, so logits [0, 0, 0]
                // give 1/3 each at index 0. The score returned is the top probability, whichever
                // class holds it.
                int maxIdx = -1;
                float maxProb = -1f;
                for (int i = 0; i < probs.length; i++) {
                    Log.d(TAG, "[ONNX DEBUG] Class[" + i + "] prob: " + probs[i]);
                    if (probs[i] > maxProb) {
                        maxProb = probs[i];
                        maxIdx = i;
                    }
                }
                realProbability = maxProb;
                Log.d(TAG, "[ONNX DEBUG] Multi-class - Max prob: " + maxProb + " at index: " + maxIdx);
            }
            
            // isFake is only logged; the caller receives the score and applies its own threshold.
            boolean isFake = realProbability >= ModelConfig.getConfidenceLevel();
            Log.d(TAG, "[DEEPFAKE DETECTION] ONNX Model: " + (isFake ? "Fake" : "Real"));
            Log.d(TAG, "[DEEPFAKE DETECTION] Score: " + realProbability + ", Threshold: " + ModelConfig.getConfidenceLevel());

            // The tensor and result hold native memory, so both are closed on the success path,
            // the unexpected-format path and the OrtException path.
            inputTensor.close();
            result.close();
            
            return realProbability;
            
        } catch (OrtException e) {
            Log.e(TAG, "Error during ONNX inference", e);
            if (result != null) result.close();
            if (inputTensor != null) inputTensor.close();
            return 0.0f;
        }
    }

    /**
     * Converts packed ARGB pixels into planar, channel-first floats: all red values, then all
     * green, then all blue, each normalized with the ImageNet mean and standard deviation. Alpha
     * is dropped. A red value of 255 becomes (1 - 0.485) / 0.229 ≈ 2.25, and 0 becomes about
     * -2.12.
     */
    private float[] bitmapToNormalizedFloatArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        
        float[] floatArray = new float[3 * height * width];
        final float[] IMAGENET_MEAN = {0.485f, 0.456f, 0.406f};
        final float[] IMAGENET_STD  = {0.229f, 0.224f, 0.225f};
        
        // The channel planes start at 0, at width x height and at twice that; for 224 by 224,
        // green starts at 50176.
        int rOffset = 0;
        int gOffset = height * width;
        int bOffset = 2 * height * width;
        
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            
            floatArray[rOffset + i] = (r / 255.0f - IMAGENET_MEAN[0]) / IMAGENET_STD[0];
            floatArray[gOffset + i] = (g / 255.0f - IMAGENET_MEAN[1]) / IMAGENET_STD[1]; 
            floatArray[bOffset + i] = (b / 255.0f - IMAGENET_MEAN[2]) / IMAGENET_STD[2];
        }
        
        return floatArray;
    }
    
    // Utility functions for probability conversion
    private static float sigmoid(float x) {
        // Computed in double and then narrowed. For a very negative x, exp overflows to infinity
        // and the result is 0, not NaN.
        return (float) (1.0 / (1.0 + Math.exp(-x)));
    }
    
    /**
     * Subtracting the largest logit keeps every exponent at or below 0, so exp cannot overflow,
     * and it leaves the result unchanged. For [2, 1, 0] the terms are 1, 0.368 and 0.135, which
     * sum to 1.503, giving about [0.665, 0.245, 0.090].
     */
    private static float[] softmax(float[] logits) {
        float[] probs = new float[logits.length];
        float maxLogit = -Float.MAX_VALUE;
        for (float logit : logits) {
            if (logit > maxLogit) {
                maxLogit = logit;
            }
        }
        float sum = 0;
        for (int i = 0; i < logits.length; i++) {
            probs[i] = (float) Math.exp(logits[i] - maxLogit);
            sum += probs[i];
        }
        for (int i = 0; i < probs.length; i++) {
            probs[i] /= sum;
        }
        return probs;
    }

    /**
     * Closes the session before the environment it was created from and nulls both, so a second
     * call does nothing; predict needs a fresh instance after this.
     */
    public void cleanup() {
        try {
            if (onnxSession != null) {
                onnxSession.close();
                onnxSession = null;
            }
            if (onnxEnvironment != null) {
                onnxEnvironment.close();
                onnxEnvironment = null;
            }
        } catch (OrtException e) {
            Log.e(TAG, "Error cleaning up ONNX resources", e);
        }
    }
}
