/*
 * Binds the activity_app_scan_result layout: inflating creates the tree, and bind finds 14
 * descendant views by ID and keeps them, with the RelativeLayout root, in one immutable object.
 * Every route to an instance passes through bind, so a binding either holds all 14 views or is
 * never created, and the first missing ID is reported in a NullPointerException. Each call builds
 * an independent object, and nothing is cached between calls.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Fields are public final and non-null. Callers read and update the views through them but cannot
 * swap a reference after bind has built the object.
 */
public final class ActivityAppScanResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardIssuesSection;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIssueFoundDecor;

  @NonNull
  public final LinearLayout llIssueListInCard;

  @NonNull
  public final LinearLayout llIssuesInfo;

  @NonNull
  public final LinearLayout llNoRisksSection;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * Only the RecyclerView reference is kept. Nothing here sets an adapter or layout manager, so
   * the code using this binding must attach both before the list can show items.
   */
  @NonNull
  public final RecyclerView rvSafeApps;

  @NonNull
  public final TextView tvAppsChecked;

  @NonNull
  public final TextView tvNoRisksTitle;

  @NonNull
  public final TextView tvResultLabel;

  @NonNull
  public final TextView tvResultNumber;

  @NonNull
  public final TextView tvScanTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way in is bind. It assigns fields without checks because bind has already
   * rejected null lookups.
   */
  private ActivityAppScanResultBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardIssuesSection, @NonNull ImageView ivBack,
      @NonNull ImageView ivIssueFoundDecor, @NonNull LinearLayout llIssueListInCard,
      @NonNull LinearLayout llIssuesInfo, @NonNull LinearLayout llNoRisksSection,
      @NonNull RelativeLayout rlTitleBar, @NonNull RecyclerView rvSafeApps,
      @NonNull TextView tvAppsChecked, @NonNull TextView tvNoRisksTitle,
      @NonNull TextView tvResultLabel, @NonNull TextView tvResultNumber, @NonNull TextView tvScanTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardIssuesSection = cardIssuesSection;
    this.ivBack = ivBack;
    this.ivIssueFoundDecor = ivIssueFoundDecor;
    this.llIssueListInCard = llIssueListInCard;
    this.llIssuesInfo = llIssuesInfo;
    this.llNoRisksSection = llNoRisksSection;
    this.rlTitleBar = rlTitleBar;
    this.rvSafeApps = rvSafeApps;
    this.tvAppsChecked = tvAppsChecked;
    this.tvNoRisksTitle = tvNoRisksTitle;
    this.tvResultLabel = tvResultLabel;
    this.tvResultNumber = tvResultNumber;
    this.tvScanTime = tvScanTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The root is returned
    // detached, and the caller gives it its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches by itself. Attaching is left to the addView
    // call below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppScanResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID being searched. Lookups happen in a fixed order, so a tree missing several
    // views always reports the earliest in that order.
    missingId: {
      id = R.id.cardIssuesSection;
      CardView cardIssuesSection = ViewBindings.findChildViewById(rootView, id);
      if (cardIssuesSection == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivIssueFoundDecor;
      ImageView ivIssueFoundDecor = ViewBindings.findChildViewById(rootView, id);
      if (ivIssueFoundDecor == null) {
        break missingId;
      }

      id = R.id.llIssueListInCard;
      LinearLayout llIssueListInCard = ViewBindings.findChildViewById(rootView, id);
      if (llIssueListInCard == null) {
        break missingId;
      }

      id = R.id.llIssuesInfo;
      LinearLayout llIssuesInfo = ViewBindings.findChildViewById(rootView, id);
      if (llIssuesInfo == null) {
        break missingId;
      }

      id = R.id.llNoRisksSection;
      LinearLayout llNoRisksSection = ViewBindings.findChildViewById(rootView, id);
      if (llNoRisksSection == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rvSafeApps;
      // Like the other lookups, the result is cast to the declared type here. A view with this ID
      // that is not a RecyclerView throws ClassCastException rather than being reported missing.
      RecyclerView rvSafeApps = ViewBindings.findChildViewById(rootView, id);
      if (rvSafeApps == null) {
        break missingId;
      }

      id = R.id.tvAppsChecked;
      TextView tvAppsChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvAppsChecked == null) {
        break missingId;
      }

      id = R.id.tvNoRisksTitle;
      TextView tvNoRisksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRisksTitle == null) {
        break missingId;
      }

      id = R.id.tvResultLabel;
      TextView tvResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLabel == null) {
        break missingId;
      }

      id = R.id.tvResultNumber;
      TextView tvResultNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNumber == null) {
        break missingId;
      }

      id = R.id.tvScanTime;
      TextView tvScanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only after every lookup has passed, so a root of
      // another type fails here with ClassCastException.
      return new ActivityAppScanResultBinding((RelativeLayout) rootView, cardIssuesSection, ivBack,
          ivIssueFoundDecor, llIssueListInCard, llIssuesInfo, llNoRisksSection, rlTitleBar,
          rvSafeApps, tvAppsChecked, tvNoRisksTitle, tvResultLabel, tvResultNumber, tvScanTime,
          tvTitle);
    }
    // Only a break reaches this point. For instance, if the first 12 views are found but
    // tvScanTime is not, id is R.id.tvScanTime. The thrown message then ends with a name of the
    // form package:id/tvScanTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
