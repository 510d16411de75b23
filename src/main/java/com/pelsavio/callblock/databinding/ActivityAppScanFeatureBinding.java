/*
 * Binds the activity_app_scan_feature layout to typed references: the inflate methods build the
 * view tree, and bind resolves 32 descendant views by resource ID and wraps them, together with
 * the RelativeLayout root, in one immutable object. Both inflate overloads end in bind, so every
 * path to an instance goes through the same lookups. No state is shared between instances. Each
 * bind call makes a fresh object over whatever tree it is given. A missing view fails fast with an
 * exception that names the first absent ID, so callers never receive a partly filled binding.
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
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Instances can only come from bind, directly or through inflate, so every public field is
 * non-null once an object exists. The class holds references only: text, visibility and checked
 * state live in the views themselves.
 */
public final class ActivityAppScanFeatureBinding implements ViewBinding {
  /**
   * Returned by getRoot. Each public field below points at a descendant of this one view, found by
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnViewReport;

  @NonNull
  public final CardView cardRealtimeScan;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final ImageView ivResultIcon;

  @NonNull
  public final ImageView ivSafeIcon;

  @NonNull
  public final LinearLayout llIssueList;

  @NonNull
  public final LinearLayout llIssueListInCard;

  @NonNull
  public final LinearLayout llLastScanSection;

  @NonNull
  public final LinearLayout llNIssues;

  @NonNull
  public final LinearLayout llScanningProgress;

  @NonNull
  public final LinearLayout llZeroIssues;

  @NonNull
  public final RelativeLayout rlRealtimeScan;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlTrustedApps;

  /**
   * These four toggles are plain references, so reading or changing their checked state goes
   * straight to the view. The binding keeps no copy that could go stale.
   */
  @NonNull
  public final ToggleButton switchDangerous;

  @NonNull
  public final ToggleButton switchPrivacy;

  @NonNull
  public final ToggleButton switchPua;

  @NonNull
  public final ToggleButton switchRealtime;

  @NonNull
  public final TextView tvAppCount;

  @NonNull
  public final TextView tvAppCountZero;

  @NonNull
  public final TextView tvHeaderDesc;

  @NonNull
  public final TextView tvIssueCount;

  @NonNull
  public final TextView tvIssueLabel;

  @NonNull
  public final TextView tvIssueNumber;

  @NonNull
  public final TextView tvLastScanTime;

  @NonNull
  public final TextView tvRealtimeScanDesc;

  @NonNull
  public final TextView tvScanningBadge;

  @NonNull
  public final TextView tvScanningProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrustedAppsCount;

  /**
   * Private, and it only stores its arguments without checking them. It relies on bind having
   * already found every view and confirmed the root's type.
   */
  private ActivityAppScanFeatureBinding(@NonNull RelativeLayout rootView, @NonNull Button btnScan,
      @NonNull Button btnViewReport, @NonNull CardView cardRealtimeScan, @NonNull ImageView ivBack,
      @NonNull ImageView ivHeaderIcon, @NonNull ImageView ivResultIcon,
      @NonNull ImageView ivSafeIcon, @NonNull LinearLayout llIssueList,
      @NonNull LinearLayout llIssueListInCard, @NonNull LinearLayout llLastScanSection,
      @NonNull LinearLayout llNIssues, @NonNull LinearLayout llScanningProgress,
      @NonNull LinearLayout llZeroIssues, @NonNull RelativeLayout rlRealtimeScan,
      @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout rlTrustedApps,
      @NonNull ToggleButton switchDangerous, @NonNull ToggleButton switchPrivacy,
      @NonNull ToggleButton switchPua, @NonNull ToggleButton switchRealtime,
      @NonNull TextView tvAppCount, @NonNull TextView tvAppCountZero,
      @NonNull TextView tvHeaderDesc, @NonNull TextView tvIssueCount, @NonNull TextView tvIssueLabel,
      @NonNull TextView tvIssueNumber, @NonNull TextView tvLastScanTime,
      @NonNull TextView tvRealtimeScanDesc, @NonNull TextView tvScanningBadge,
      @NonNull TextView tvScanningProgress, @NonNull TextView tvTitle,
      @NonNull TextView tvTrustedAppsCount) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnViewReport = btnViewReport;
    this.cardRealtimeScan = cardRealtimeScan;
    this.ivBack = ivBack;
    this.ivHeaderIcon = ivHeaderIcon;
    this.ivResultIcon = ivResultIcon;
    this.ivSafeIcon = ivSafeIcon;
    this.llIssueList = llIssueList;
    this.llIssueListInCard = llIssueListInCard;
    this.llLastScanSection = llLastScanSection;
    this.llNIssues = llNIssues;
    this.llScanningProgress = llScanningProgress;
    this.llZeroIssues = llZeroIssues;
    this.rlRealtimeScan = rlRealtimeScan;
    this.rlTitleBar = rlTitleBar;
    this.rlTrustedApps = rlTrustedApps;
    this.switchDangerous = switchDangerous;
    this.switchPrivacy = switchPrivacy;
    this.switchPua = switchPua;
    this.switchRealtime = switchRealtime;
    this.tvAppCount = tvAppCount;
    this.tvAppCountZero = tvAppCountZero;
    this.tvHeaderDesc = tvHeaderDesc;
    this.tvIssueCount = tvIssueCount;
    this.tvIssueLabel = tvIssueLabel;
    this.tvIssueNumber = tvIssueNumber;
    this.tvLastScanTime = tvLastScanTime;
    this.tvRealtimeScanDesc = tvRealtimeScanDesc;
    this.tvScanningBadge = tvScanningBadge;
    this.tvScanningProgress = tvScanningProgress;
    this.tvTitle = tvTitle;
    this.tvTrustedAppsCount = tvTrustedAppsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. Because the inflater gets no parent,
   * it has no container to build layout parameters for the root from, so the caller sets those
   * when it places the root.
   */
  @NonNull
  public static ActivityAppScanFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so that it can build layout parameters
   * for the root. Attaching is done separately by addView, which appends the root after the
   * parent's existing children. If attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ActivityAppScanFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_scan_feature, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs. If a view is missing and bind throws, the root has
      // already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a tree that was already inflated from this layout, for example one set as an activity's
   * content, and wraps it. Lookups search the views below rootView. Calling it twice on the same
   * tree gives two objects that point at the same views.
   */
  @NonNull
  public static ActivityAppScanFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a break leaves the block it still holds the ID of
    // the view that was not found. The lookups run in a fixed order and stop at the first miss, so
    // only one missing view is ever reported even if several are absent.
    missingId: {
      id = R.id.btnScan;
      // The lookup is generic, so its result is cast at this assignment. A view that exists under
      // this ID but has a different class throws ClassCastException here instead of being reported
      // as missing.
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnViewReport;
      Button btnViewReport = ViewBindings.findChildViewById(rootView, id);
      if (btnViewReport == null) {
        break missingId;
      }

      id = R.id.cardRealtimeScan;
      CardView cardRealtimeScan = ViewBindings.findChildViewById(rootView, id);
      if (cardRealtimeScan == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHeaderIcon;
      ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.ivResultIcon;
      ImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      id = R.id.ivSafeIcon;
      ImageView ivSafeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSafeIcon == null) {
        break missingId;
      }

      id = R.id.llIssueList;
      LinearLayout llIssueList = ViewBindings.findChildViewById(rootView, id);
      if (llIssueList == null) {
        break missingId;
      }

      id = R.id.llIssueListInCard;
      LinearLayout llIssueListInCard = ViewBindings.findChildViewById(rootView, id);
      if (llIssueListInCard == null) {
        break missingId;
      }

      id = R.id.llLastScanSection;
      LinearLayout llLastScanSection = ViewBindings.findChildViewById(rootView, id);
      if (llLastScanSection == null) {
        break missingId;
      }

      id = R.id.llNIssues;
      LinearLayout llNIssues = ViewBindings.findChildViewById(rootView, id);
      if (llNIssues == null) {
        break missingId;
      }

      id = R.id.llScanningProgress;
      LinearLayout llScanningProgress = ViewBindings.findChildViewById(rootView, id);
      if (llScanningProgress == null) {
        break missingId;
      }

      id = R.id.llZeroIssues;
      LinearLayout llZeroIssues = ViewBindings.findChildViewById(rootView, id);
      if (llZeroIssues == null) {
        break missingId;
      }

      id = R.id.rlRealtimeScan;
      RelativeLayout rlRealtimeScan = ViewBindings.findChildViewById(rootView, id);
      if (rlRealtimeScan == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rlTrustedApps;
      RelativeLayout rlTrustedApps = ViewBindings.findChildViewById(rootView, id);
      if (rlTrustedApps == null) {
        break missingId;
      }

      id = R.id.switchDangerous;
      ToggleButton switchDangerous = ViewBindings.findChildViewById(rootView, id);
      if (switchDangerous == null) {
        break missingId;
      }

      id = R.id.switchPrivacy;
      ToggleButton switchPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (switchPrivacy == null) {
        break missingId;
      }

      id = R.id.switchPua;
      ToggleButton switchPua = ViewBindings.findChildViewById(rootView, id);
      if (switchPua == null) {
        break missingId;
      }

      id = R.id.switchRealtime;
      ToggleButton switchRealtime = ViewBindings.findChildViewById(rootView, id);
      if (switchRealtime == null) {
        break missingId;
      }

      id = R.id.tvAppCount;
      TextView tvAppCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCount == null) {
        break missingId;
      }

      id = R.id.tvAppCountZero;
      TextView tvAppCountZero = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCountZero == null) {
        break missingId;
      }

      id = R.id.tvHeaderDesc;
      TextView tvHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDesc == null) {
        break missingId;
      }

      id = R.id.tvIssueCount;
      TextView tvIssueCount = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueCount == null) {
        break missingId;
      }

      id = R.id.tvIssueLabel;
      TextView tvIssueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueLabel == null) {
        break missingId;
      }

      id = R.id.tvIssueNumber;
      TextView tvIssueNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueNumber == null) {
        break missingId;
      }

      id = R.id.tvLastScanTime;
      TextView tvLastScanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastScanTime == null) {
        break missingId;
      }

      id = R.id.tvRealtimeScanDesc;
      TextView tvRealtimeScanDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRealtimeScanDesc == null) {
        break missingId;
      }

      id = R.id.tvScanningBadge;
      TextView tvScanningBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvScanningBadge == null) {
        break missingId;
      }

      id = R.id.tvScanningProgress;
      TextView tvScanningProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvScanningProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTrustedAppsCount;
      TextView tvTrustedAppsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustedAppsCount == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeed. The cast is checked last, so a root that is not
      // a RelativeLayout throws ClassCastException even though every child was found.
      return new ActivityAppScanFeatureBinding((RelativeLayout) rootView, btnScan, btnViewReport,
          cardRealtimeScan, ivBack, ivHeaderIcon, ivResultIcon, ivSafeIcon, llIssueList,
          llIssueListInCard, llLastScanSection, llNIssues, llScanningProgress, llZeroIssues,
          rlRealtimeScan, rlTitleBar, rlTrustedApps, switchDangerous, switchPrivacy, switchPua,
          switchRealtime, tvAppCount, tvAppCountZero, tvHeaderDesc, tvIssueCount, tvIssueLabel,
          tvIssueNumber, tvLastScanTime, tvRealtimeScanDesc, tvScanningBadge, tvScanningProgress,
          tvTitle, tvTrustedAppsCount);
    }
    // Reached only through a break. For example, if btnScan and btnViewReport are found but
    // cardRealtimeScan is not, id equals R.id.cardRealtimeScan here. getResourceName then turns it
    // into a readable name of the form package:id/cardRealtimeScan.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException carrying that name, so callers that catch it
    // must catch this type, not a resource or lookup exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
