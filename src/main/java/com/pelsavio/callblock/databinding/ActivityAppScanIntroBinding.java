/*
 * Binds the activity_app_scan_intro layout to a fixed set of nine descendant views plus its
 * RelativeLayout root. The inflate methods create the tree and hand it to bind, which looks up
 * each view by ID and either returns a fully populated binding or throws, naming the first ID it
 * could not find.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityAppScanIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEnable;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNotNow;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private store-only constructor. Every argument has already been checked for null by bind.
   */
  private ActivityAppScanIntroBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEnable,
      @NonNull ImageView ivBack, @NonNull ImageView ivIllustration,
      @NonNull LinearLayout llBottomButtons, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvDesc, @NonNull TextView tvNotNow,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnable = btnEnable;
    this.ivBack = ivBack;
    this.ivIllustration = ivIllustration;
    this.llBottomButtons = llBottomButtons;
    this.llContent = llContent;
    this.rlTitleBar = rlTitleBar;
    this.tvDesc = tvDesc;
    this.tvNotNow = tvNotNow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppScanIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppScanIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater, and attaching happens in the
    // next step. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_app_scan_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a missing view throws only once the root already sits in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAppScanIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id before searching. The first null breaks out with that ID
    // kept, and later views are not checked.
    missingId: {
      id = R.id.btnEnable;
      Button btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.llBottomButtons;
      LinearLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all nine views were found. The root must really be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new ActivityAppScanIntroBinding((RelativeLayout) rootView, btnEnable, ivBack,
          ivIllustration, llBottomButtons, llContent, rlTitleBar, tvDesc, tvNotNow, tvTitle);
    }
    // Example: if btnEnable and ivBack are found but ivIllustration is missing, id is
    // R.id.ivIllustration. The message ends with a resource name of the form
    // package:id/ivIllustration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
