/*
 * Shows a single saved image full-screen from the file path in EXTRA_PATH, decoded downsampled so
 * its longest edge is at most 2560 px. The back button closes the screen through its own touch
 * listener, which forwards to a click listener that calls finish. A missing path, or one that is
 * not a regular file, leaves the image view empty.
 */
package com.pelsavio.callblock.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;

import java.io.File;

/**
 * Full-screen preview of a saved scam-check image. The caller passes the
 * absolute path of the file as an extra.
 */
public class ScamCheckHistoryPreviewActivity extends AppCompatActivity {

    /**
     * ScamCheckHistoryDetailActivity fills this with the entry's imagePath.
     */
    public static final String EXTRA_PATH = "extra_scam_check_history_image_path";
    private static final String TAG = "ScamHistoryPreview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_scam_check_history_preview);

        // The back button consumes all touch events and treats ACTION_UP as a click.
        android.widget.ImageView ivBack = findViewById(R.id.ivBack);
        Log.d(TAG, "ivBack=" + ivBack + ", clickable=" + ivBack.isClickable()
                + ", enabled=" + ivBack.isEnabled());
        ivBack.setClickable(true);
        // Returning true consumes every event, including ACTION_DOWN, so the view's own click
        // handling never runs; performClick on ACTION_UP calls the listener below, giving one
        // finish per tap.
        ivBack.setOnTouchListener((v, ev) -> {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                Log.d(TAG, "Back button touched; finishing preview activity");
                v.performClick();
            }
            return true;
        });
        ivBack.setOnClickListener(v -> {
            Log.d(TAG, "Back button clicked; finishing preview activity");
            finish();
        });
        // Raises the button above its siblings in the same parent, so views drawn later there
        // don't cover it.
        ivBack.bringToFront();
        Log.d(TAG, "Back button listener installed; parent=" + ivBack.getParent());

        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            // isFile rejects directories and files that don't exist before any decode is
            // attempted.
            if (f.isFile()) {
                ((android.widget.ImageView) findViewById(R.id.ivImage)).setImageBitmap(loadSampledBitmap(f));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // isFinishing separates a real close from destruction for other reasons, such as a
        // configuration change.
        Log.d(TAG, "onDestroy; isFinishing=" + isFinishing());
        super.onDestroy();
    }

    /** Decode auto-scaled bitmap files to avoid large bitmaps out of memory. */
    private static Bitmap loadSampledBitmap(File file) {
        // Same sizing as the detail screen, for example 3000x2000 stops at sample 2 and decodes to
        // 1500x1000.
        if (file == null || !file.isFile()) return null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
            if (opt.outWidth <= 0 || opt.outHeight <= 0) return null;
            int target = 2560;
            int sample = 1;
            int dim = Math.max(opt.outWidth, opt.outHeight);
            while (dim / sample > target) sample *= 2;
            BitmapFactory.Options load = new BitmapFactory.Options();
            load.inSampleSize = sample;
            return BitmapFactory.decodeFile(file.getAbsolutePath(), load);
        } catch (Exception e) {
            Log.e(TAG, "loadSampledBitmap failed: " + e.getMessage());
            return null;
        }
    }
}
