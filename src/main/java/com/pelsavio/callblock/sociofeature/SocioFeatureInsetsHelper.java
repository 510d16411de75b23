package com.pelsavio.callblock.sociofeature;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Pads socio pages for the system bars through insets listeners. Each listener works from paddings
 * captured once, so repeated dispatches never accumulate.
 */
final class SocioFeatureInsetsHelper {
    private static final String TAG = "SocioFeatureInsets";

    private SocioFeatureInsetsHelper() {
    }

    static void applyNavigationBarInset(Activity activity) {
        applyNavigationBarInset(activity, false);
    }

    static void applyNavigationBarInset(Activity activity, boolean includeTopSystemBarInset) {
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return;
        }

        ViewGroup contentGroup = (ViewGroup) content;
        // Pads the inflated layout root, or the content frame itself when it has no children.
        View root = contentGroup.getChildCount() > 0 ? contentGroup.getChildAt(0) : content;
        // These are captured before the listener so each dispatch adds insets to the layout's own
        // padding instead of to the padding from the last pass.
        int initialTopPadding = root.getPaddingTop();
        int initialBottomPadding = root.getPaddingBottom();
        List<View> bottomActions = findBottomActions(root);
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets gestures = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
            // Uses whichever is larger, the navigation bar or the mandatory gesture area. This
            // keeps bottom buttons clear under both button and gesture navigation.
            int bottomInset = Math.max(bars.bottom, gestures.bottom);
            // The status bar height is added only when requested. Otherwise the top keeps its
            // layout value.
            int topInset = includeTopSystemBarInset ? initialTopPadding + bars.top : initialTopPadding;
            root.setPadding(
                    root.getPaddingLeft(),
                    topInset,
                    root.getPaddingRight(),
                    initialBottomPadding + bottomInset);
            for (View bottomAction : bottomActions) {
                ViewGroup.LayoutParams layoutParams = bottomAction.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    // The tag holds the button's original bottom margin from its first pass, so
                    // every later pass resets the margin to it. The clearance comes from the
                    // root's bottom padding alone.
                    int initialMargin = bottomAction.getTag() instanceof Integer
                            ? (Integer) bottomAction.getTag()
                            : marginParams.bottomMargin;
                    bottomAction.setTag(initialMargin);
                    marginParams.bottomMargin = initialMargin;
                    bottomAction.setLayoutParams(marginParams);
                }
            }
            Log.d(TAG, activity.getClass().getSimpleName()
                    + " root=" + root.getClass().getSimpleName()
                    + " navBottom=" + bars.bottom
                    + " gestureBottom=" + gestures.bottom
                    + " rootPaddingBottom=" + root.getPaddingBottom()
                    + " actionCount=" + bottomActions.size());
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    static void applyGradientHeaderTopInset(Activity activity, int headerViewId, int baseHeightDp) {
        View header = activity.findViewById(headerViewId);
        if (header == null) {
            return;
        }

        int initialTopPadding = header.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(header, (view, insets) -> {
            int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
            view.setPadding(
                    view.getPaddingLeft(),
                    initialTopPadding + statusBarHeight,
                    view.getPaddingRight(),
                    view.getPaddingBottom());

            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // The height is the status bar plus the base height. With the intro's 149dp at
                // density 2.625, that is 391px plus the status bar.
                params.height = statusBarHeight + dpToPx(activity, baseHeightDp);
                view.setLayoutParams(params);
            }
            return insets;
        });
        ViewCompat.requestApplyInsets(header);
    }

    private static int dpToPx(Activity activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private static List<View> findBottomActions(View root) {
        List<View> result = new ArrayList<>();
        collectBottomActions(root, result);
        return result;
    }

    /**
     * A matching button ends the descent into that branch. Other children are searched
     * recursively.
     */
    private static void collectBottomActions(View view, List<View> result) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (isBottomAction(child)) {
                result.add(child);
            } else {
                collectBottomActions(child, result);
            }
        }
    }

    private static boolean isBottomAction(View view) {
        // Matches Buttons not directly inside a ScrollView whose id name starts with "btnSocio"
        // and contains Next, Confirm or Save, such as btnSocioIntroNext. Every Button checked here
        // needs a resource id, since getResourceEntryName throws for View.NO_ID.
        if (!(view instanceof Button) || view.getParent() instanceof ScrollView) {
            return false;
        }
        String name = view.getResources().getResourceEntryName(view.getId());
        return name.startsWith("btnSocio")
                && (name.contains("Next") || name.contains("Confirm") || name.contains("Save"));
    }
}
