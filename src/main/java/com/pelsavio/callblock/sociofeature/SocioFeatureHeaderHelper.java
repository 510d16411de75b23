package com.pelsavio.callblock.sociofeature;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pelsavio.callblock.R;

/**
 * In the bank account protection flow, replaces a page's gradient header with the compact header
 * and themes the window to match. Outside that flow it changes nothing.
 */
final class SocioFeatureHeaderHelper {
    private SocioFeatureHeaderHelper() {
    }

    static void applyProtectionHeaderIfNeeded(Activity activity) {
        SocioFeatureManager manager = SocioFeatureManager.getInstance(activity);
        if (!manager.isBankAccountProtectionFlow()) {
            return;
        }

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.sysColorShapeHeader));
        View pageBackground = activity.findViewById(android.R.id.content);
        if (pageBackground != null) {
            pageBackground.setBackgroundColor(activity.getResources().getColor(R.color.sysColorShapeBkg));
        }

        View gradientHeader = activity.findViewById(R.id.socioGradientHeader);
        View compactHeader = activity.findViewById(R.id.socioCompactHeader);
        View divider = activity.findViewById(R.id.socioCompactDivider);
        ImageButton pageBack = findPageBack(activity);
        ImageButton compactBack = activity.findViewById(R.id.socioCompactBack);
        // If any view is missing, the page keeps its own header. The status bar and background
        // colours set above still stay applied.
        if (gradientHeader == null || compactHeader == null || divider == null || pageBack == null || compactBack == null) {
            return;
        }

        gradientHeader.setVisibility(View.GONE);
        compactHeader.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // Delegates to the page's own back button so that page's existing back handling runs.
        compactBack.setOnClickListener(v -> pageBack.performClick());

        ViewCompat.setOnApplyWindowInsetsListener(compactHeader, (view, insets) -> {
            int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // The height is the status bar plus 56dp. For example, 63px + 147px = 210px at
                // density 2.625.
                params.height = statusBarHeight + dp(activity, 56);
                view.setLayoutParams(params);
            }
            return insets;
        });
        // Forces an insets pass so the padding is set even if insets were already dispatched.
        ViewCompat.requestApplyInsets(compactHeader);
    }

    private static int dp(Activity activity, int value) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    private static ImageButton findPageBack(Activity activity) {
        return findBack(activity.findViewById(android.R.id.content));
    }

    /**
     * Depth-first search that returns the first ImageButton other than the compact back. The
     * page's back button must come before any other ImageButton in tree order.
     */
    private static ImageButton findBack(View view) {
        if (view instanceof ImageButton) {
            if (view.getId() != R.id.socioCompactBack) {
                return (ImageButton) view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ImageButton back = findBack(group.getChildAt(i));
            if (back != null) {
                return back;
            }
        }
        return null;
    }
}
