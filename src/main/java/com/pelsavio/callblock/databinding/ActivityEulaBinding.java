/*
 * Provides typed access to the fourteen child views of the activity_eula layout, among them two
 * buttons, a LottieAnimationView, several layout panels and a set of text views. The inflate
 * methods inflate the layout with a RelativeLayout root and hand that root to bind. bind looks up
 * each child in declaration order and builds the binding only after every lookup succeeds. If any
 * view is missing it throws, naming the first ID that failed, so all public fields of a returned
 * binding are non-null.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;

public final class ActivityEulaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFreeTrial;

  @NonNull
  public final Button btnRedeemTrial;

  /**
   * Found by R.id.dlaKeyImage and typed as LottieAnimationView, so the layout must declare that
   * view class under this ID.
   */
  @NonNull
  public final LottieAnimationView dlaKeyImage;

  @NonNull
  public final RelativeLayout rlBottomPanel;

  /**
   * Typed as LinearLayout, and bind looks it up as one under R.id.rlEulaContainer.
   */
  @NonNull
  public final LinearLayout rlEulaContainer;

  @NonNull
  public final RelativeLayout rlKeyImage;

  @NonNull
  public final RelativeLayout rlTopPanel;

  @NonNull
  public final TextView tvDCNLink;

  @NonNull
  public final TextView tvEulaDesc;

  @NonNull
  public final TextView tvLicenseLink;

  @NonNull
  public final TextView tvPrivacyLink;

  @NonNull
  public final TextView tvPrivacyProcedureLink;

  @NonNull
  public final TextView tvPromoDesc;

  @NonNull
  public final TextView tvPromoTitle;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after all fourteen
   * lookups have returned non-null views.
   */
  private ActivityEulaBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFreeTrial,
      @NonNull Button btnRedeemTrial, @NonNull LottieAnimationView dlaKeyImage,
      @NonNull RelativeLayout rlBottomPanel, @NonNull LinearLayout rlEulaContainer,
      @NonNull RelativeLayout rlKeyImage, @NonNull RelativeLayout rlTopPanel,
      @NonNull TextView tvDCNLink, @NonNull TextView tvEulaDesc, @NonNull TextView tvLicenseLink,
      @NonNull TextView tvPrivacyLink, @NonNull TextView tvPrivacyProcedureLink,
      @NonNull TextView tvPromoDesc, @NonNull TextView tvPromoTitle) {
    this.rootView = rootView;
    this.btnFreeTrial = btnFreeTrial;
    this.btnRedeemTrial = btnRedeemTrial;
    this.dlaKeyImage = dlaKeyImage;
    this.rlBottomPanel = rlBottomPanel;
    this.rlEulaContainer = rlEulaContainer;
    this.rlKeyImage = rlKeyImage;
    this.rlTopPanel = rlTopPanel;
    this.tvDCNLink = tvDCNLink;
    this.tvEulaDesc = tvEulaDesc;
    this.tvLicenseLink = tvLicenseLink;
    this.tvPrivacyLink = tvPrivacyLink;
    this.tvPrivacyProcedureLink = tvPrivacyProcedureLink;
    this.tvPromoDesc = tvPromoDesc;
    this.tvPromoTitle = tvPromoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached, without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's RelativeLayout root, which
    // bind requires. Passing parent still lets the inflater fit layout parameters to it.
    View root = inflater.inflate(R.layout.activity_eula, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, and parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by resource name.
    int id;
    // Before each lookup the ID is stored in id, so any break out of this labeled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.btnFreeTrial;
      Button btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      id = R.id.btnRedeemTrial;
      Button btnRedeemTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemTrial == null) {
        break missingId;
      }

      id = R.id.dlaKeyImage;
      // The lookup matches by ID only, so the view stored under dlaKeyImage must actually be a
      // LottieAnimationView.
      LottieAnimationView dlaKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (dlaKeyImage == null) {
        break missingId;
      }

      id = R.id.rlBottomPanel;
      RelativeLayout rlBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomPanel == null) {
        break missingId;
      }

      id = R.id.rlEulaContainer;
      LinearLayout rlEulaContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEulaContainer == null) {
        break missingId;
      }

      id = R.id.rlKeyImage;
      RelativeLayout rlKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyImage == null) {
        break missingId;
      }

      id = R.id.rlTopPanel;
      RelativeLayout rlTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlTopPanel == null) {
        break missingId;
      }

      id = R.id.tvDCNLink;
      TextView tvDCNLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDCNLink == null) {
        break missingId;
      }

      id = R.id.tvEulaDesc;
      TextView tvEulaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEulaDesc == null) {
        break missingId;
      }

      id = R.id.tvLicenseLink;
      TextView tvLicenseLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseLink == null) {
        break missingId;
      }

      id = R.id.tvPrivacyLink;
      TextView tvPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyLink == null) {
        break missingId;
      }

      id = R.id.tvPrivacyProcedureLink;
      TextView tvPrivacyProcedureLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProcedureLink == null) {
        break missingId;
      }

      id = R.id.tvPromoDesc;
      TextView tvPromoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDesc == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root passed to bind to be
      // a RelativeLayout, or it throws ClassCastException.
      return new ActivityEulaBinding((RelativeLayout) rootView, btnFreeTrial, btnRedeemTrial,
          dlaKeyImage, rlBottomPanel, rlEulaContainer, rlKeyImage, rlTopPanel, tvDCNLink,
          tvEulaDesc, tvLicenseLink, tvPrivacyLink, tvPrivacyProcedureLink, tvPromoDesc,
          tvPromoTitle);
    }
    // Lookups run in declaration order, so if tvDCNLink and tvPromoTitle are both missing, the
    // break at tvDCNLink leaves id at R.id.tvDCNLink and the message ends in id/tvDCNLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
