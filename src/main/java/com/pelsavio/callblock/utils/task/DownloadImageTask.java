/*
 * Downloads an image from a URL on a background thread, decodes it at a reduced size when it is
 * large, and hands the bitmap, or null on any failure, to a callback on the UI thread.
 * doInBackground reads the whole response into memory and decodes only the bounds to learn the
 * size. It then picks a power-of-two sample size from that size and decodes again with it.
 */
package com.pelsavio.callblock.utils.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.pelsavio.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * The longest side that the decoded bitmap is sampled down towards; calculateInSampleSize
     * shows how the limit is applied.
     */
    private static final int MAX_DIMENSION_PX = 1024;

    private String TAG = getClass().getSimpleName();

    public interface OnDownloadComplete {
        void OnDownloadComplete(Bitmap bitmap);
    }

    OnDownloadComplete downloadImageTaskInterface;

    public DownloadImageTask(OnDownloadComplete downloadImageTaskInterface) {
        this.downloadImageTaskInterface = downloadImageTaskInterface;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is used; any further URLs passed to execute are ignored.
        String url = params[0];
        Bitmap logo = null;
        try {
            InputStream in = new URL(url).openStream();
            // The whole body is buffered because it is decoded twice, once for bounds and once for
            // pixels, and a network stream can be read only once.
            byte[] inputStreamBytes = readAllBytes(in);

            // Check dimensions before decoding full bitmap to avoid OOM on large images.
            // inSampleSize=1 means no downsampling, inSampleSize=2 means half size...etc...
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight
            // are filled, and both are -1 when the bytes cannot be decoded.
            BitmapFactory.decodeByteArray(inputStreamBytes, 0, inputStreamBytes.length, opts);

            BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
            decodeOpts.inSampleSize = calculateInSampleSize(opts.outWidth, opts.outHeight, MAX_DIMENSION_PX);
            logo = BitmapFactory.decodeByteArray(inputStreamBytes, 0, inputStreamBytes.length, decodeOpts);
        } catch (Exception e) {
            // Any exception leaves logo null, so the callback receives null rather than an error.
            Log.e(e.getMessage());
            Log.e(TAG, e.getMessage());
        }
        return logo;
    }

    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[8 * 1024];
        int nRead = 0;
        try {
            while ((nRead = in.read(data)) != -1) {
                outputStream.write(data, 0, nRead);
            }
        } finally {
            in.close();
        }
        return outputStream.toByteArray();
    }

    /**
     * Calculates the largest power-of-two inSampleSize such that the
     * downsampled bitmap dimension remains >= {@code targetDimension}.
     * Returns 1 when the original fits within {@code targetDimension}.
     */
    private static int calculateInSampleSize(int width, int height, int targetDimension) {
        int inSampleSize = 1;
        // Non-positive sizes, such as the -1 from undecodable bytes, fall back to no sampling.
        if (width <= 0 || height <= 0) return inSampleSize;
        int largestDimension = Math.max(width, height);
        // Halving stops once the next step would drop below the target. For 3000 x 2000 with
        // target 1024: 3000/2 = 1500 gives 2, then 3000/4 = 750 stops, so the result is 2 and a
        // 1500 x 1000 bitmap. A 2048 side also gives 2, and a 1024 side gives 1.
        while (largestDimension / (inSampleSize * 2) >= targetDimension) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        downloadImageTaskInterface.OnDownloadComplete(bitmap);
    }
}
