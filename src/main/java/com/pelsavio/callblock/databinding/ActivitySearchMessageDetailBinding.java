/*
 * Gives typed access to the views of the search-message detail layout, built the same way: inflate
 * inflates the layout and passes its root to bind. bind looks up each required child by id in
 * field order and constructs the instance only if all are found; otherwise it throws with the
 * first missing id's name.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySearchMessageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ListView lvMessage;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final RelativeLayout rlSearchResult;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvMessageDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this. Several parameters share the RelativeLayout and TextView types, so the
   * argument order in bind must match this parameter order or fields would silently receive the
   * wrong views.
   */
  private ActivitySearchMessageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull ImageView ivClose, @NonNull ListView lvMessage,
      @NonNull RelativeLayout rlMessage, @NonNull RelativeLayout rlSearchResult,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvMessageDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.ivClose = ivClose;
    this.lvMessage = lvMessage;
    this.rlMessage = rlMessage;
    this.rlSearchResult = rlSearchResult;
    this.rlTitleBar = rlTitleBar;
    this.tvMessageDesc = tvMessageDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching stays under this method's control. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_search_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first failure. If both ivClose and tvTitle are
   * missing, the error names ivClose.
   */
  @NonNull
  public static ActivitySearchMessageDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lvMessage;
      ListView lvMessage = ViewBindings.findChildViewById(rootView, id);
      if (lvMessage == null) {
        break missingId;
      }

      id = R.id.rlMessage;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.rlSearchResult;
      RelativeLayout rlSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchResult == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvMessageDesc;
      TextView tvMessageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs after every lookup succeeds, so a root that is not a RelativeLayout fails
      // here with a ClassCastException.
      return new ActivitySearchMessageDetailBinding((RelativeLayout) rootView, bottomBorder,
          ivClose, lvMessage, rlMessage, rlSearchResult, rlTitleBar, tvMessageDesc, tvTitle);
    }
    // getResourceName gives the full readable name of the failing id for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
