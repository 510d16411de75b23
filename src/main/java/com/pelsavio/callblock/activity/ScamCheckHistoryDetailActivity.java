/*
 * Loads one saved scam-check entry by the id in EXTRA_ID and shows its image together with its
 * verdict card. onCreate looks the entry up and finishes if it is not found; otherwise bind builds
 * the screen from the item field, which bind and its click and share lambdas all read. The image
 * is decoded downsampled for display and decoded again for sharing, and tapping it opens the
 * full-screen preview with the file path. The card's toolbar is moved out of the card into a
 * separate action container.
 */
package com.pelsavio.callblock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.ScamCheckHistoryDBHelper;
import com.pelsavio.callblock.fragment.LookupImageResultCardFragment;
import com.pelsavio.callblock.model.ScamCheckHistoryItem;
import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.util.Utils;

/**
 * Read-only detail for a persisted scam-check verdict. Renders the verdict with
 * {@link LookupImageResultCardFragment} and lets the user share the saved image.
 */
public class ScamCheckHistoryDetailActivity extends AppCompatActivity {

    public static final String EXTRA_ID = "extra_scam_check_history_id";
    private ScamCheckHistoryItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_scam_check_history_detail);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        // A missing extra yields -1, which goes through the same lookup and null check.
        long id = getIntent().getLongExtra(EXTRA_ID, -1L);
        item = ScamCheckHistoryDBHelper.getInstance().getById(id);
        if (item == null) {
            // No entry for this id: close instead of showing an empty card.
            finish();
            return;
        }
        bind();
    }

    private void bind() {
        ImageView ivImage = findViewById(R.id.ivImage);
        if (!TextUtils.isEmpty(item.imagePath)) {
            // A file that cannot be decoded gives null, which leaves the view with no image.
            ivImage.setImageBitmap(loadSampledBitmap(item.imagePath));
        }
        // Set even when imagePath is empty; the preview screen then skips loading.
        ivImage.setOnClickListener(v -> {
            Intent intent = new Intent(this, ScamCheckHistoryPreviewActivity.class);
            intent.putExtra(ScamCheckHistoryPreviewActivity.EXTRA_PATH, item.imagePath);
            startActivity(intent);
        });

        // The stored rating is an enum name string; anything that doesn't match falls back to
        // unknown.
        Image.Rating rating = parseRating(item.rating);
        ViewGroup cardContainer = findViewById(R.id.resultCardContainer);
        LookupImageResultCardFragment cardFragment = new LookupImageResultCardFragment(
                this, cardContainer, item.ticketId, rating, "");
        // An empty or null detail is replaced with "", so the card always gets a non-null string.
        if (!TextUtils.isEmpty(item.detail)) {
            cardFragment.setDetail(item.detail);
        } else {
            cardFragment.setDetail("");
        }
        cardContainer.addView(cardFragment.getRootView());

        // Decodes a fresh bitmap when sharing instead of reusing the displayed one; the file name
        // is built from the timestamp, as "ScamCheck_" plus the timestamp plus ".jpg". With no
        // image path the share does nothing.
        cardFragment.setOnShare(() -> {
            if (!TextUtils.isEmpty(item.imagePath)) {
                Utils.shareImage(this,
                        loadSampledBitmap(item.imagePath),
                        "ScamCheck_" + item.timestamp + ".jpg");
            }
        });

        // Move the toolbar out of the card panel into the action container.
        ViewGroup actionContainer = findViewById(R.id.actionContainer);
        android.view.View toolbar = cardFragment.getRootView().findViewById(R.id.llToolbar);
        toolbar.setVisibility(android.view.View.VISIBLE);
        cardFragment.getRootView().findViewById(R.id.rlCardPanel).setBackgroundResource(R.drawable.bg_card_panel);
        // A view can have only one parent, so it is detached first; addView on a view that still
        // has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) toolbar.getParent();
        if (parent != null) {
            parent.removeView(toolbar);
        }
        actionContainer.addView(toolbar);
    }

    private Image.Rating parseRating(String raw) {
        try {
            // valueOf throws for a null or unmatched name, and both cases are caught.
            return Image.Rating.valueOf(raw);
        } catch (Exception e) {
            return Image.Rating.unknown;
        }
    }

    /** Decodes the saved image downsampled so its longest edge is at most 2560 px. */
    private static Bitmap loadSampledBitmap(String path) {
        if (TextUtils.isEmpty(path)) return null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);
            // Non-positive bounds mean the file could not be read as an image.
            if (opt.outWidth <= 0 || opt.outHeight <= 0) return null;
            int target = 2560;
            int sample = 1;
            // Doubles the sample while the longest edge divided by it exceeds 2560, for example
            // 6000x4000 gives 6000, then 3000, then 1500 at sample 4, decoding to about 1500x1000.
            int dim = Math.max(opt.outWidth, opt.outHeight);
            while (dim / sample > target) sample *= 2;
            BitmapFactory.Options load = new BitmapFactory.Options();
            load.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, load);
        } catch (Exception e) {
            Log.e("ScamHistoryDetail", "loadSampledBitmap failed: " + e.getMessage());
            return null;
        }
    }

    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, ScamCheckHistoryDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }
}
