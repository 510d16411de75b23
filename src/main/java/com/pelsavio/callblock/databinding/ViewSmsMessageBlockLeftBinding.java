/*
 * Gives typed references to every view a caller needs in the left-hand SMS message block layout,
 * so the tree is searched once rather than on each use. Callers either go through inflate, which
 * builds the tree from view_sms_message_block_left and passes it to bind, or call bind directly on
 * a tree inflated elsewhere. bind looks up each required child by id in a fixed order. It then
 * either builds an instance holding all of them or throws, naming the first id it could not find.
 * getRoot hands back the root RelativeLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.CustomTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every view field is
 * public final and set once in the constructor.
 */
public final class ViewSmsMessageBlockLeftBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout
     * rather than plain View.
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

    /**
     * A Lottie animation view, looked up the same way as the plain widgets; the right-hand binding
     * has no such field.
     */
    @NonNull
    public final LottieAnimationView lavLinkStatusLoading;

    @NonNull
    public final LinearLayout llImages;

    @NonNull
    public final RelativeLayout rlAudioPanel;

    @NonNull
    public final RelativeLayout rlContactPanel;

    @NonNull
    public final RelativeLayout rlContent;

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
     * Declared as CustomTextView, so bind's generic lookup is cast to that subclass; a view of
     * another class under this id would fail the assignment with ClassCastException.
     */
    @NonNull
    public final CustomTextView tvMessage;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvSender;

    /**
     * Private, so instances come only from bind, which reaches this call only after checking every
     * argument against null.
     */
    private ViewSmsMessageBlockLeftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAudio,
            @NonNull ImageView ivContactIcon, @NonNull ImageView ivLinkStatus, @NonNull ImageView ivMMSSelector,
            @NonNull ImageView ivSelector, @NonNull LottieAnimationView lavLinkStatusLoading,
            @NonNull LinearLayout llImages, @NonNull RelativeLayout rlAudioPanel, @NonNull RelativeLayout rlContactPanel,
            @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlLinkStatus,
            @NonNull RelativeLayout rlMMSContainer, @NonNull RelativeLayout rlWrapper, @NonNull TextView tvAudioFileName,
            @NonNull TextView tvAudioFileSize, @NonNull TextView tvContactName, @NonNull TextView tvDate,
            @NonNull TextView tvLinkStatus, @NonNull CustomTextView tvMessage, @NonNull TextView tvRetry,
            @NonNull TextView tvSender) {
        this.rootView = rootView;
        this.ivAudio = ivAudio;
        this.ivContactIcon = ivContactIcon;
        this.ivLinkStatus = ivLinkStatus;
        this.ivMMSSelector = ivMMSSelector;
        this.ivSelector = ivSelector;
        this.lavLinkStatusLoading = lavLinkStatusLoading;
        this.llImages = llImages;
        this.rlAudioPanel = rlAudioPanel;
        this.rlContactPanel = rlContactPanel;
        this.rlContent = rlContent;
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
        this.tvSender = tvSender;
    }

    /**
     * Satisfies ViewBinding.getRoot with a narrower return type, so callers get a RelativeLayout
     * without casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSmsMessageBlockLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a container; use
        // the three-argument overload when those are needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSmsMessageBlockLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach false, even when attaching is requested. The parent is
        // passed only so the root's layout_ attributes become params, and attaching is done by
        // hand below so that inflate returns the root itself rather than the parent.
        View root = inflater.inflate(R.layout.view_sms_message_block_left, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false; with true and a null parent
            // this call throws NullPointerException.
            parent.addView(root);
        }
        // Runs after addView, so if bind throws, the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ViewSmsMessageBlockLeftBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every failed lookup breaks out of this labeled block with id still holding the id just
        // tried, skipping the return and reaching the exception below. The lookup order therefore
        // decides which id is reported when several are absent.
        missingId: {
            id = R.id.ivAudio;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // yields null when none carries the id.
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

            // Example: if this lookup returns null, id stays R.id.lavLinkStatusLoading, the five
            // image views found above are dropped, and the message names lavLinkStatusLoading.
            id = R.id.lavLinkStatusLoading;
            LottieAnimationView lavLinkStatusLoading = ViewBindings.findChildViewById(rootView, id);
            if (lavLinkStatusLoading == null) {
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

            id = R.id.tvSender;
            TextView tvSender = ViewBindings.findChildViewById(rootView, id);
            if (tvSender == null) {
                break missingId;
            }

            // Reached only when all 21 lookups succeeded; the cast requires the layout's root
            // element to be a RelativeLayout and otherwise throws ClassCastException.
            return new ViewSmsMessageBlockLeftBinding((RelativeLayout) rootView, ivAudio, ivContactIcon, ivLinkStatus,
                    ivMMSSelector, ivSelector, lavLinkStatusLoading, llImages, rlAudioPanel, rlContactPanel, rlContent,
                    rlLinkStatus, rlMMSContainer, rlWrapper, tvAudioFileName, tvAudioFileSize, tvContactName, tvDate,
                    tvLinkStatus, tvMessage, tvRetry, tvSender);
        }
        // Turns the numeric id of the failed lookup into its full resource name, in the form
        // package:id/entry, for the message. This local can share the block label's name because
        // Java keeps labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown here although nothing null was dereferenced, so callers
        // handling a missing view must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
