/*
 * Binds the fragment_check_result layout, which has fourteen views: five ImageViews, three
 * RelativeLayouts and six TextViews beneath a RelativeLayout root. Construction runs one way: an
 * inflate overload builds the tree, bind checks each ID in turn, and the private constructor
 * copies the fourteen found views into final fields. A caller therefore holds either a binding
 * with every view present or the NullPointerException from bind that names the first missing ID.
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

public final class FragmentCheckResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLoadingBackground;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivStatusBackground;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlReportAction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvReportTag;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matches the lookup order in bind, alphabetical by ID; adding a view means
   * adding it here, as a field, and as a lookup.
   */
  private FragmentCheckResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLoading, @NonNull ImageView ivLoadingBackground,
      @NonNull ImageView ivReport, @NonNull ImageView ivStatus,
      @NonNull ImageView ivStatusBackground, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlReportAction,
      @NonNull TextView tvDesc, @NonNull TextView tvLoading, @NonNull TextView tvReport,
      @NonNull TextView tvReportTag, @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivLoadingBackground = ivLoadingBackground;
    this.ivReport = ivReport;
    this.ivStatus = ivStatus;
    this.ivStatusBackground = ivStatusBackground;
    this.rlContainer = rlContainer;
    this.rlLoading = rlLoading;
    this.rlReportAction = rlReportAction;
    this.tvDesc = tvDesc;
    this.tvLoading = tvLoading;
    this.tvReport = tvReport;
    this.tvReportTag = tvReportTag;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get the RelativeLayout
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it while attaching is
    // deferred; with a null parent the root keeps none.
    View root = inflater.inflate(R.layout.fragment_check_result, parent, false);
    if (attachToParent) {
      // Manual attach keeps the inflated root as the view handed to bind; letting the inflater
      // attach would return the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckResultBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, and a null result breaks out of this block, so after
    // the block id always holds the ID that was not found.
    missingId: {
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

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivStatusBackground;
      ImageView ivStatusBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusBackground == null) {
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

      // rlReportAction is required like every other view here; none of the fourteen lookups is
      // optional.
      id = R.id.rlReportAction;
      RelativeLayout rlReportAction = ViewBindings.findChildViewById(rootView, id);
      if (rlReportAction == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvReportTag;
      TextView tvReportTag = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTag == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast then requires a RelativeLayout
      // root.
      return new FragmentCheckResultBinding((RelativeLayout) rootView, ivLoading,
          ivLoadingBackground, ivReport, ivStatus, ivStatusBackground, rlContainer, rlLoading,
          rlReportAction, tvDesc, tvLoading, tvReport, tvReportTag, tvTag, tvTitle);
    }
    // For example, a layout lacking tvReportTag produces the message Missing required view with
    // ID: com.pelsavio.callblock:id/tvReportTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
