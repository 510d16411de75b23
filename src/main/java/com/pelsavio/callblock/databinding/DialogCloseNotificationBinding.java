/*
 * Wraps the dialog_close_notification layout in an object holding four required children under a
 * LinearLayout root: a close TextView, a settings Button, and message and title TextViews. Callers
 * either inflate a fresh tree through the inflate overloads or hand an existing tree to bind. Both
 * paths end in bind, which resolves the children in field order and throws on the first absent
 * one.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogCloseNotificationBinding implements ViewBinding {
    public final TextView btnClose;
    public final Button btnGoToSettings;
    private final LinearLayout rootView;
    public final TextView tvDialogMessage;
    public final TextView tvDialogTitle;

    /**
     * Private so that instances come only from bind, which passes only non-null children.
     */
    private DialogCloseNotificationBinding(LinearLayout rootView, TextView btnClose, Button btnGoToSettings, TextView tvDialogMessage, TextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGoToSettings = btnGoToSettings;
        this.tvDialogMessage = tvDialogMessage;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogCloseNotificationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogCloseNotificationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so its LayoutParams can be applied to the root, but attachToRoot is
        // false and attaching is done below; with attachToParent true the caller must pass a
        // non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.dialog_close_notification, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogCloseNotificationBinding bind(View view) {
        // Tracks the ID being looked up so a missing view can be reported by name
        int i = R.id.btnClose;
        // btnClose is typed as TextView, not Button, so any TextView subclass in the layout passes
        // this cast.
        TextView btnClose = (TextView) ViewBindings.findChildViewById(view, R.id.btnClose);
        if (btnClose != null) {
            i = R.id.btnGoToSettings;
            Button btnGoToSettings = (Button) ViewBindings.findChildViewById(view, R.id.btnGoToSettings);
            if (btnGoToSettings != null) {
                i = R.id.tvDialogMessage;
                TextView tvDialogMessage = (TextView) ViewBindings.findChildViewById(view, R.id.tvDialogMessage);
                if (tvDialogMessage != null) {
                    i = R.id.tvDialogTitle;
                    TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvDialogTitle);
                    if (tvDialogTitle != null) {
                        return new DialogCloseNotificationBinding((LinearLayout) view, btnClose, btnGoToSettings, tvDialogMessage, tvDialogTitle);
                    }
                }
            }
        }
        // Reached when any lookup returns null, with i holding that lookup's ID; if both
        // tvDialogMessage and tvDialogTitle are absent, only tvDialogMessage, the earlier check,
        // is named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
