/*
 * Binds the fragment_lookup layout, exposing eighteen of its descendant views, among them a
 * RecyclerView, an EditText and four TextViews sharing the tvActionPanelAction prefix, as non-null
 * fields. Either inflate overload inflates the layout detached from any container, optionally adds
 * it to a parent, and passes its root to bind. bind resolves all eighteen children in declaration
 * order and builds the object only when every one is present. A missing child stops bind at that
 * child and turns its id into a resource name for a NullPointerException message; nothing is
 * returned in that case.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentLookupBinding implements ViewBinding {
    /**
     * Root of the inflated layout, reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so only View methods are available on it without a cast; it is found
     * under the id bottom_border rather than a name matching the field.
     */
    @NonNull
    public final View bottomBorder;

    @NonNull
    public final EditText etMessage;

    @NonNull
    public final ImageView ivDisclaimerIcon;

    @NonNull
    public final ImageView ivImagePicker;

    @NonNull
    public final ImageView ivSend;

    @NonNull
    public final LinearLayout llActionPanel;

    @NonNull
    public final RelativeLayout rlChatViewContainer;

    @NonNull
    public final RelativeLayout rlHeaderDisclaimerContainer;

    @NonNull
    public final RelativeLayout rlMessage;

    @NonNull
    public final RelativeLayout rlSendMessageContainer;

    /**
     * An androidx RecyclerView; bind checks only that a view with this id exists and can be
     * assigned to this type.
     */
    @NonNull
    public final RecyclerView rvChatHistoryContainer;

    @NonNull
    public final TextView tvActionPanelAction1;

    @NonNull
    public final TextView tvActionPanelAction2;

    @NonNull
    public final TextView tvActionPanelAction3;

    @NonNull
    public final TextView tvActionPanelAction4;

    @NonNull
    public final TextView tvDisclaimer;

    @NonNull
    public final TextView tvTextCount;

    /**
     * Also held as a plain View, like bottomBorder; any View subclass under R.id.vTouchInjector
     * satisfies bind.
     */
    @NonNull
    public final View vTouchInjector;

    /**
     * Private constructor, called solely from bind once all eighteen lookups have succeeded, so
     * none of the arguments is null.
     */
    private FragmentLookupBinding(@NonNull final RelativeLayout rootView,
            @NonNull final View bottomBorder, @NonNull final EditText etMessage,
            @NonNull final ImageView ivDisclaimerIcon, @NonNull final ImageView ivImagePicker,
            @NonNull final ImageView ivSend, @NonNull final LinearLayout llActionPanel,
            @NonNull final RelativeLayout rlChatViewContainer,
            @NonNull final RelativeLayout rlHeaderDisclaimerContainer,
            @NonNull final RelativeLayout rlMessage,
            @NonNull final RelativeLayout rlSendMessageContainer,
            @NonNull final RecyclerView rvChatHistoryContainer,
            @NonNull final TextView tvActionPanelAction1,
            @NonNull final TextView tvActionPanelAction2,
            @NonNull final TextView tvActionPanelAction3,
            @NonNull final TextView tvActionPanelAction4,
            @NonNull final TextView tvDisclaimer, @NonNull final TextView tvTextCount,
            @NonNull final View vTouchInjector) {
        this.rootView = rootView;
        this.bottomBorder = bottomBorder;
        this.etMessage = etMessage;
        this.ivDisclaimerIcon = ivDisclaimerIcon;
        this.ivImagePicker = ivImagePicker;
        this.ivSend = ivSend;
        this.llActionPanel = llActionPanel;
        this.rlChatViewContainer = rlChatViewContainer;
        this.rlHeaderDisclaimerContainer = rlHeaderDisclaimerContainer;
        this.rlMessage = rlMessage;
        this.rlSendMessageContainer = rlSendMessageContainer;
        this.rvChatHistoryContainer = rvChatHistoryContainer;
        this.tvActionPanelAction1 = tvActionPanelAction1;
        this.tvActionPanelAction2 = tvActionPanelAction2;
        this.tvActionPanelAction3 = tvActionPanelAction3;
        this.tvActionPanelAction4 = tvActionPanelAction4;
        this.tvDisclaimer = tvDisclaimer;
        this.tvTextCount = tvTextCount;
        this.vTouchInjector = vTouchInjector;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLookupBinding inflate(@NonNull final LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, leaving the root without
        // container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLookupBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false even when attaching: with false the inflater returns the new
        // root, which bind must receive, while the parent still supplies layout parameters.
        final View root = inflater.inflate(R.layout.fragment_lookup, parent, false);
        // Attachment is requested only together with a non-null parent, since the root is then
        // added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLookupBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block, leaving its id for the error message.
        int id;
        missingId: {
            // First of eighteen lookups; the resource id is bottom_border, not bottomBorder, so
            // the id and field names differ here.
            id = R.id.bottom_border;
            final View bottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (bottomBorder == null) {
                break missingId;
            }

            id = R.id.etMessage;
            final EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.ivDisclaimerIcon;
            final ImageView ivDisclaimerIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDisclaimerIcon == null) {
                break missingId;
            }

            id = R.id.ivImagePicker;
            final ImageView ivImagePicker = ViewBindings.findChildViewById(rootView, id);
            if (ivImagePicker == null) {
                break missingId;
            }

            id = R.id.ivSend;
            final ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
            if (ivSend == null) {
                break missingId;
            }

            id = R.id.llActionPanel;
            final LinearLayout llActionPanel = ViewBindings.findChildViewById(rootView, id);
            if (llActionPanel == null) {
                break missingId;
            }

            id = R.id.rlChatViewContainer;
            final RelativeLayout rlChatViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlChatViewContainer == null) {
                break missingId;
            }

            id = R.id.rlHeaderDisclaimerContainer;
            final RelativeLayout rlHeaderDisclaimerContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlHeaderDisclaimerContainer == null) {
                break missingId;
            }

            id = R.id.rlMessage;
            final RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
            if (rlMessage == null) {
                break missingId;
            }

            id = R.id.rlSendMessageContainer;
            final RelativeLayout rlSendMessageContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlSendMessageContainer == null) {
                break missingId;
            }

            id = R.id.rvChatHistoryContainer;
            // The generic lookup casts at this assignment, so a view with this id that is not a
            // RecyclerView raises ClassCastException instead of the missing-view error.
            final RecyclerView rvChatHistoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvChatHistoryContainer == null) {
                break missingId;
            }

            id = R.id.tvActionPanelAction1;
            final TextView tvActionPanelAction1 = ViewBindings.findChildViewById(rootView, id);
            if (tvActionPanelAction1 == null) {
                break missingId;
            }

            id = R.id.tvActionPanelAction2;
            final TextView tvActionPanelAction2 = ViewBindings.findChildViewById(rootView, id);
            if (tvActionPanelAction2 == null) {
                break missingId;
            }

            id = R.id.tvActionPanelAction3;
            final TextView tvActionPanelAction3 = ViewBindings.findChildViewById(rootView, id);
            if (tvActionPanelAction3 == null) {
                break missingId;
            }

            id = R.id.tvActionPanelAction4;
            final TextView tvActionPanelAction4 = ViewBindings.findChildViewById(rootView, id);
            if (tvActionPanelAction4 == null) {
                break missingId;
            }

            id = R.id.tvDisclaimer;
            final TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimer == null) {
                break missingId;
            }

            id = R.id.tvTextCount;
            final TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCount == null) {
                break missingId;
            }

            // Last lookup; if every earlier view exists but this one does not, id is left as
            // R.id.vTouchInjector for the message below.
            id = R.id.vTouchInjector;
            final View vTouchInjector = ViewBindings.findChildViewById(rootView, id);
            if (vTouchInjector == null) {
                break missingId;
            }

            // All eighteen children are present by this point; the cast still requires the root
            // passed to bind to be a RelativeLayout.
            return new FragmentLookupBinding((RelativeLayout) rootView, bottomBorder, etMessage,
                    ivDisclaimerIcon, ivImagePicker, ivSend, llActionPanel, rlChatViewContainer,
                    rlHeaderDisclaimerContainer, rlMessage, rlSendMessageContainer,
                    rvChatHistoryContainer, tvActionPanelAction1, tvActionPanelAction2,
                    tvActionPanelAction3, tvActionPanelAction4, tvDisclaimer, tvTextCount,
                    vTouchInjector);
        }
        // For instance, with bottom_border absent the very first lookup breaks, nothing else is
        // searched, and the message reads Missing required view with ID: followed by a name of the
        // form package:id/bottom_border.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
