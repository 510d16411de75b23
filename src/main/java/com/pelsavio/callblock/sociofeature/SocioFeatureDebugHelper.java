/*
 * Holds a hook for a debug skip button that does nothing, so listeners passed to addSkipButton are
 * never attached. It also has a helper that keeps a button above the keyboard by setting its
 * bottom margin to 92dp plus the IME bottom inset.
 */
package com.pelsavio.callblock.sociofeature;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

final class SocioFeatureDebugHelper {

    private static final int BASE_BOTTOM_MARGIN = 92;

    private SocioFeatureDebugHelper() {
    }

    static void addSkipButton(Activity activity, View.OnClickListener listener) {
        // Intentionally disabled.
    }

    /**
     * The button must have FrameLayout params, or the cast fails. At density 2 with a 600-pixel
     * keyboard the margin is 184 + 600 = 784 px. The insets are returned unchanged so they keep
     * propagating.
     */
    private static WindowInsetsCompat applyImeInset(Button button, Activity activity, View root,
                                                    WindowInsetsCompat insets) {
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        params.bottomMargin = dp(activity, BASE_BOTTOM_MARGIN) + imeInsets.bottom;
        button.setLayoutParams(params);
        return insets;
    }

    private static int dp(Activity activity, int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
