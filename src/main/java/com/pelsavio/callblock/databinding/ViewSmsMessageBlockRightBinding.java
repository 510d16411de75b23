/*
 * Collects typed references to the views of the right-hand SMS message block layout,
 * view_sms_message_block_right, so callers need no repeated id lookups. inflate builds the tree
 * and delegates to bind, and bind can also wrap a tree built elsewhere. bind checks 20 required
 * children in a fixed order. It returns a new instance holding them with the root, or throws with
 * the resource name of the first id it did not find. Compared with the left-hand binding, it adds
 * rlContentWrapper and has neither the loading animation nor tvSender.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.CustomTextView;

/**
 * A ViewBinding whose public final view fields are each assigned once, by the constructor, and
 * never change afterwards.
 */
public final class ViewSmsMessageBlockRightBinding implements ViewBinding {
    /**
     * Private; callers reach it only through getRoot, which narrows the type to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final ImageView ivContactIcon;

    @NonNull
    public final ImageView ivLinkStatus;

    @NonNull
    public final ImageView ivMMSSelector;

    @NonNull
    public final ImageView ivSelector;

    @NonNull
    public final LinearLayout llImages;

    @NonNull
    public final RelativeLayout rlAudioPanel;

    @NonNull
    public final RelativeLayout rlContactPanel;

    @NonNull
    public final RelativeLayout rlContent;

    /**
     * Present only in this right-hand variant; bind requires it like every other child, so the
     * layout must define this id.
     */
    @NonNull
    public final RelativeLayout rlContentWrapper;

    @NonNull
    public final RelativeLayout rlLinkStatus;

    @NonNull
    public final RelativeLayout rlMMSContainer;

    @NonNull
    public final RelativeLayout rlWrapper;

    @NonNull
    public final TextView tvAudioFileName;

    @NonNull
    public final TextView tvAudioFileSize;

    @NonNull
    public final TextView tvContactName;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLinkStatus;

    /**
     * Typed as CustomTextView; the unchecked generic lookup in bind throws ClassCastException if
     * the view under this id is a different class.
     */
    @NonNull
    public final CustomTextView tvMessage;

    @NonNull
    public final TextView tvRetry;

    /**
     * Private, so the only way to get an instance is bind, which calls this after all 20 children
     * were found.
     */
    private ViewSmsMessageBlockRightBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAudio,
            @NonNull ImageView ivContactIcon, @NonNull ImageView ivLinkStatus, @NonNull ImageView ivMMSSelector,
            @NonNull ImageView ivSelector, @NonNull LinearLayout llImages, @NonNull RelativeLayout rlAudioPanel,
            @NonNull RelativeLayout rlContactPanel, @NonNull RelativeLayout rlContent,
            @NonNull RelativeLayout rlContentWrapper, @NonNull RelativeLayout rlLinkStatus,
            @NonNull RelativeLayout rlMMSContainer, @NonNull RelativeLayout rlWrapper, @NonNull TextView tvAudioFileName,
            @NonNull TextView tvAudioFileSize, @NonNull TextView tvContactName, @NonNull TextView tvDate,
            @NonNull TextView tvLinkStatus, @NonNull CustomTextView tvMessage, @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.ivAudio = ivAudio;
        this.ivContactIcon = ivContactIcon;
        this.ivLinkStatus = ivLinkStatus;
        this.ivMMSSelector = ivMMSSelector;
        this.ivSelector = ivSelector;
        this.llImages = llImages;
        this.rlAudioPanel = rlAudioPanel;
        this.rlContactPanel = rlContactPanel;
        this.rlContent = rlContent;
        this.rlContentWrapper = rlContentWrapper;
        this.rlLinkStatus = rlLinkStatus;
        this.rlMMSContainer = rlMMSContainer;
        this.rlWrapper = rlWrapper;
        this.tvAudioFileName = tvAudioFileName;
        this.tvAudioFileSize = tvAudioFileSize;
        this.tvContactName = tvContactName;
        this.tvDate = tvDate;
        this.tvLinkStatus = tvLinkStatus;
        this.tvMessage = tvMessage;
        this.tvRetry = tvRetry;
    }

    /**
     * Overrides ViewBinding.getRoot with a RelativeLayout return, sparing callers a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSmsMessageBlockRightBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root's layout_ attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSmsMessageBlockRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to inflate; the parent only supplies layout params,
        // and attaching happens below so bind receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.view_sms_message_block_right, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent here raises
            // NullPointerException.
            parent.addView(root);
        }
        // Binding happens after the add, so a missing-id exception leaves root already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static ViewSmsMessageBlockRightBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null from any lookup leaves this block via break, keeping in id the id that failed;
        // the return at the end of the block runs only if no break happened.
        missingId: {
            id = R.id.ivAudio;
            // Searches only below rootView, so a root that is itself the wanted view would not be
            // found.
            ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.ivContactIcon;
            ImageView ivContactIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivContactIcon == null) {
                break missingId;
            }

            id = R.id.ivLinkStatus;
            ImageView ivLinkStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivLinkStatus == null) {
                break missingId;
            }

            id = R.id.ivMMSSelector;
            ImageView ivMMSSelector = ViewBindings.findChildViewById(rootView, id);
            if (ivMMSSelector == null) {
                break missingId;
            }

            id = R.id.ivSelector;
            ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
            if (ivSelector == null) {
                break missingId;
            }

            id = R.id.llImages;
            LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
            if (llImages == null) {
                break missingId;
            }

            id = R.id.rlAudioPanel;
            RelativeLayout rlAudioPanel = ViewBindings.findChildViewById(rootView, id);
            if (rlAudioPanel == null) {
                break missingId;
            }

            id = R.id.rlContactPanel;
            RelativeLayout rlContactPanel = ViewBindings.findChildViewById(rootView, id);
            if (rlContactPanel == null) {
                break missingId;
            }

            id = R.id.rlContent;
            RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            // Example: if the layout lacks rlContentWrapper, the lookups up to rlContent succeed,
            // this one returns null, id keeps R.id.rlContentWrapper, and the exception names that
            // id even if later ids are also absent.
            id = R.id.rlContentWrapper;
            RelativeLayout rlContentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (rlContentWrapper == null) {
                break missingId;
            }

            id = R.id.rlLinkStatus;
            RelativeLayout rlLinkStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlLinkStatus == null) {
                break missingId;
            }

            id = R.id.rlMMSContainer;
            RelativeLayout rlMMSContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlMMSContainer == null) {
                break missingId;
            }

            id = R.id.rlWrapper;
            RelativeLayout rlWrapper = ViewBindings.findChildViewById(rootView, id);
            if (rlWrapper == null) {
                break missingId;
            }

            id = R.id.tvAudioFileName;
            TextView tvAudioFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioFileName == null) {
                break missingId;
            }

            id = R.id.tvAudioFileSize;
            TextView tvAudioFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioFileSize == null) {
                break missingId;
            }

            id = R.id.tvContactName;
            TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
            if (tvContactName == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvLinkStatus;
            TextView tvLinkStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvLinkStatus == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            CustomTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvRetry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            // All 20 children were found; the root must be a RelativeLayout or this cast throws
            // ClassCastException.
            return new ViewSmsMessageBlockRightBinding((RelativeLayout) rootView, ivAudio, ivContactIcon, ivLinkStatus,
                    ivMMSSelector, ivSelector, llImages, rlAudioPanel, rlContactPanel, rlContent, rlContentWrapper,
                    rlLinkStatus, rlMMSContainer, rlWrapper, tvAudioFileName, tvAudioFileSize, tvContactName, tvDate,
                    tvLinkStatus, tvMessage, tvRetry);
        }
        // Converts the failed numeric id into its package:id/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, not a layout-specific exception
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
