/*
 * Gives typed access to the fragment_check_news_single_result layout: three ImageViews, three
 * RelativeLayouts and six TextViews under a RelativeLayout root. Inflate overloads produce the
 * tree and pass it to bind, which resolves the twelve IDs one after another. bind calls the
 * private constructor only once all twelve are found. Every public field is final and non-null, so
 * code holding the binding can use any view without checks; a missing ID stops binding with a
 * NullPointerException naming that ID.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentCheckNewsSingleResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivKeyImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLoadingBackground;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlTextAreaWrapper;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewMore;

  /**
   * Takes the root plus twelve views in the same order bind finds them; bind is its only caller.
   */
  private FragmentCheckNewsSingleResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivKeyImage, @NonNull ImageView ivLoading,
      @NonNull ImageView ivLoadingBackground, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlTextAreaWrapper,
      @NonNull TextView tvDate, @NonNull TextView tvDesc, @NonNull TextView tvLoading,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull TextView tvViewMore) {
    this.rootView = rootView;
    this.ivKeyImage = ivKeyImage;
    this.ivLoading = ivLoading;
    this.ivLoadingBackground = ivLoadingBackground;
    this.rlContainer = rlContainer;
    this.rlLoading = rlLoading;
    this.rlTextAreaWrapper = rlTextAreaWrapper;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvLoading = tvLoading;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static FragmentCheckNewsSingleResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckNewsSingleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which then returns the layout root rather
    // than the parent, the view bind needs.
    View root = inflater.inflate(R.layout.fragment_check_news_single_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view inflated elsewhere, as long as it contains all twelve IDs and has a
   * RelativeLayout root.
   */
  @NonNull
  public static FragmentCheckNewsSingleResultBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out with id still set, skipping all later lookups
    // and the constructor.
    missingId: {
      id = R.id.ivKeyImage;
      ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivLoadingBackground;
      ImageView ivLoadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingBackground == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rlTextAreaWrapper;
      RelativeLayout rlTextAreaWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlTextAreaWrapper == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // tvLoading and tvMessage are checked after the date and description, so when several views
      // are absent, the earliest in this order is the one reported.
      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewMore;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException here
      // even though all twelve lookups succeeded.
      return new FragmentCheckNewsSingleResultBinding((RelativeLayout) rootView, ivKeyImage,
          ivLoading, ivLoadingBackground, rlContainer, rlLoading, rlTextAreaWrapper, tvDate, tvDesc,
          tvLoading, tvMessage, tvTitle, tvViewMore);
    }
    // E.g. a layout without tvViewMore yields a message ending in
    // com.pelsavio.callblock:id/tvViewMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
