/*
 * Binds the views of the activity_play_video layout to typed, non-null fields. These are the same
 * controls and text views as ActivityPlayAudioBinding, plus vvMainVideo, an ExoPlayer
 * StyledPlayerView. The inflate overloads inflate the layout and hand its root to bind. bind looks
 * up each id in a fixed order and either builds the immutable binding or throws an error naming
 * the first missing id.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelsavio.callblock.R;

public final class ActivityPlayVideoBinding implements ViewBinding {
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

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The layout must use StyledPlayerView, or a subclass of it, for this id. The lookup result is
   * assigned to this type, so any other class fails with ClassCastException in bind.
   */
  @NonNull
  public final StyledPlayerView vvMainVideo;

  private ActivityPlayVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPlay, @NonNull ImageView ivShare,
      @NonNull RelativeLayout rlActionPanel, @NonNull RelativeLayout rlPlayerBar,
      @NonNull SeekBar sbProgress, @NonNull TextView tvDesc, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull StyledPlayerView vvMainVideo) {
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
    this.vvMainVideo = vvMainVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root has no
    // LayoutParams until the caller sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the root's XML layout attributes become
    // LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    // When this flag is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws after root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any failed lookup lands after this block with id set to the failing id. Lookups
    // later in the order are never made.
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

      // The last lookup, so the video view is reported as missing only when every other view was
      // found.
      id = R.id.vvMainVideo;
      StyledPlayerView vvMainVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvMainVideo == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityPlayVideoBinding((RelativeLayout) rootView, ivClose, ivDelete, ivPlay,
          ivShare, rlActionPanel, rlPlayerBar, sbProgress, tvDesc, tvTime, tvTitle, vvMainVideo);
    }
    // getResourceName yields the "package:type/entry" form of the failing id, which the message
    // below includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
