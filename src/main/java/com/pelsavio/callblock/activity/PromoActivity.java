/*
 * Shows a three-image onboarding carousel that advances every 5 seconds with a crossfade, a link
 * to the what's-new page, and a Continue button that opens EulaActivity and closes this screen.
 * The handler and runnable are kept in fields so onDestroy can cancel the pending auto-advance.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.PromoImageAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class PromoActivity extends BaseAppCompatActivity {

    private String TAG = this.getClass().getSimpleName();
    ContentPagerView rvPromoImages;
    TextView tvWhatsNew,tvTitle;
    Button btnContinue;

    PromoImageAdapter adapter;
    Handler handler = null;
    Runnable runnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_promo);
        rvPromoImages = (ContentPagerView) findViewById(R.id.vpFeatureDemo);

        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.img_onboarding_01);
        images.add(R.drawable.img_onboarding_02);
        images.add(R.drawable.img_onboarding_03);

        adapter = new PromoImageAdapter(this, images);
        rvPromoImages.setAdapter(adapter);

        // Main-looper handler driving the auto-advance; the runnable reposts itself, so it must be
        // removed in onDestroy.
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                int cursor = rvPromoImages.getCurrentItem();
                int max = images.size();
                // Wraps to the first page after the last: with 3 images, index 2 goes to 0 and
                // index 1 to 2.
                rvPromoImages.setCurrentItem(cursor == max - 1 ? 0 : cursor + 1, true);
                // Reposting from inside run() keeps the carousel cycling until onDestroy removes
                // the callback.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);

        // The transformer turns the pager's slide into a fade, and the true flag reverses the
        // drawing order of pages.
        rvPromoImages.setPageTransformer(true, new FadePageTransformer());

        tvTitle = findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        // set listener to url
        tvWhatsNew = (TextView) findViewById(R.id.tvLink);
        tvWhatsNew.setOnClickListener(view -> {
            Utils.openURL(Utils.getIkbLink(Utils.Ikb.WHATS_NEW));
        });

        // set listener for button
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(view -> {
            Intent intent = new Intent(this, EulaActivity.class);
            startActivity(intent);
            // Finishing here keeps back navigation from EULA from returning to the promo.
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    /**
     * Cancels each page's horizontal slide with an opposite translation, so pages stack in place
     * and crossfade. At position 0.25 a page is shifted back by a quarter width with alpha 0.75.
     * Pages beyond one width away are fully transparent.
     */
    private static class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setTranslationX(-position * (page.getWidth()));
                page.setAlpha(1 - Math.abs(position));
            }
        }
    }

}
