/*
 * Collects typed references to the fifteen child views of the activity_deepfake_result layout
 * under its RelativeLayout root. The inflate methods inflate that layout without attaching it
 * during inflation, optionally add it to a parent, and then call bind. bind looks up each child in
 * a fixed order and constructs the binding only when every one is found, so callers can use any
 * field without null checks. When a lookup fails, bind throws instead, naming the first missing
 * view, and no partial binding is returned.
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

public final class ActivityDeepfakeResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDetected;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvBullet1;

  @NonNull
  public final TextView tvBullet2;

  @NonNull
  public final TextView tvBullet3;

  @NonNull
  public final TextView tvBullet4;

  @NonNull
  public final TextView tvDetectedTime;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so bind accepts any view class under R.id.vDivider.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private, so instances come only from bind, which supplies all fifteen views once they have
   * been found.
   */
  private ActivityDeepfakeResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivDetected, @NonNull ImageView ivStatusIcon,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlResult,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvBullet1, @NonNull TextView tvBullet2,
      @NonNull TextView tvBullet3, @NonNull TextView tvBullet4, @NonNull TextView tvDetectedTime,
      @NonNull TextView tvLearnMore, @NonNull TextView tvReport, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDetected = ivDetected;
    this.ivStatusIcon = ivStatusIcon;
    this.rlHeader = rlHeader;
    this.rlResult = rlResult;
    this.rlTitle = rlTitle;
    this.tvBullet1 = tvBullet1;
    this.tvBullet2 = tvBullet2;
    this.tvBullet3 = tvBullet3;
    this.tvBullet4 = tvBullet4;
    this.tvDetectedTime = tvDetectedTime;
    this.tvLearnMore = tvLearnMore;
    this.tvReport = tvReport;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityDeepfakeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeepfakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false in this call, because with true the inflater would return
    // parent instead of the layout root that bind needs. Passing parent still lets it supply
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_deepfake_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepfakeResultBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by resource name.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // pointing at the view that was not found.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Field names do not always mirror the resource IDs: ivDetected is read from
      // R.id.iv_detected, while ivBack uses R.id.ivBack. Changing an ID in the layout means
      // changing the matching R.id reference here.
      id = R.id.iv_detected;
      ImageView ivDetected = ViewBindings.findChildViewById(rootView, id);
      if (ivDetected == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_result;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_bullet1;
      TextView tvBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet1 == null) {
        break missingId;
      }

      id = R.id.tv_bullet2;
      TextView tvBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet2 == null) {
        break missingId;
      }

      id = R.id.tv_bullet3;
      TextView tvBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet3 == null) {
        break missingId;
      }

      id = R.id.tv_bullet4;
      TextView tvBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet4 == null) {
        break missingId;
      }

      id = R.id.tv_detected_time;
      TextView tvDetectedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectedTime == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; if only vDivider is absent, all fourteen earlier lookups succeed and id is
      // left at R.id.vDivider.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only with every view non-null. The cast requires the bound root to be a
      // RelativeLayout; any other type throws ClassCastException.
      return new ActivityDeepfakeResultBinding((RelativeLayout) rootView, ivBack, ivDetected,
          ivStatusIcon, rlHeader, rlResult, rlTitle, tvBullet1, tvBullet2, tvBullet3, tvBullet4,
          tvDetectedTime, tvLearnMore, tvReport, tvTitle, vDivider);
    }
    // Resolves the stored id to its full resource name, for example one ending in id/tv_report
    // when that view is missing, and reports it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
