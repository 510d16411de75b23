/*
 * Binds the views of the activity_play_audio layout to typed, non-null fields. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each required id in turn
 * and builds the binding through the private constructor, or throws an error naming the first id
 * it cannot find. Fields are final and set once, and getRoot returns the root as a RelativeLayout.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Its view fields match those of ActivityPlayVideoBinding, except that it has no vvMainVideo.
 */
public final class ActivityPlayAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout rlActionPanel;

  @NonNull
  public final RelativeLayout rlPlayerBar;

  /**
   * Typed as SeekBar, so callers get its progress and listener methods without a cast.
   */
  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ActivityPlayAudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPlay, @NonNull ImageView ivShare,
      @NonNull RelativeLayout rlActionPanel, @NonNull RelativeLayout rlPlayerBar,
      @NonNull SeekBar sbProgress, @NonNull TextView tvDesc, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.rlActionPanel = rlActionPanel;
    this.rlPlayerBar = rlPlayerBar;
    this.sbProgress = sbProgress;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its XML until the caller supplies
    // some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so that LayoutParams fit its type. Attaching is left to the flag
    // below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_play_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id holding the missing id. For example, if sbProgress is
    // absent, tvDesc, tvTime and tvTitle are never looked up, and the error names sbProgress.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rlActionPanel;
      RelativeLayout rlActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlActionPanel == null) {
        break missingId;
      }

      id = R.id.rlPlayerBar;
      RelativeLayout rlPlayerBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerBar == null) {
        break missingId;
      }

      id = R.id.sbProgress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast needs the layout root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new ActivityPlayAudioBinding((RelativeLayout) rootView, ivClose, ivDelete, ivPlay,
          ivShare, rlActionPanel, rlPlayerBar, sbProgress, tvDesc, tvTime, tvTitle);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
