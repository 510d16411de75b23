package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Holds the views of the Caring Circle entry card that activity_main includes. The include's id
 * replaces the root's own, so the card itself sits one level down as cvCaringCircleEntry.
 */
public final class CardCaringCircleEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCaringCircleAction;

  @NonNull
  public final CardView cvCaringCircleEntry;

  @NonNull
  public final HorizontalScrollView hsvProfiles;

  @NonNull
  public final ImageView ivCaringCircleArrow;

  @NonNull
  public final ImageView ivFamilyIcon;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final LinearLayout llProfiles;

  @NonNull
  public final TextView tvCaringCircleDesc;

  @NonNull
  public final TextView tvYourCircle;

  private CardCaringCircleEntryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCaringCircleAction, @NonNull CardView cvCaringCircleEntry,
      @NonNull HorizontalScrollView hsvProfiles, @NonNull ImageView ivCaringCircleArrow,
      @NonNull ImageView ivFamilyIcon, @NonNull ImageView ivStatusIcon,
      @NonNull LinearLayout llProfiles, @NonNull TextView tvCaringCircleDesc,
      @NonNull TextView tvYourCircle) {
    this.rootView = rootView;
    this.btnCaringCircleAction = btnCaringCircleAction;
    this.cvCaringCircleEntry = cvCaringCircleEntry;
    this.hsvProfiles = hsvProfiles;
    this.ivCaringCircleArrow = ivCaringCircleArrow;
    this.ivFamilyIcon = ivFamilyIcon;
    this.ivStatusIcon = ivStatusIcon;
    this.llProfiles = llProfiles;
    this.tvCaringCircleDesc = tvCaringCircleDesc;
    this.tvYourCircle = tvYourCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCaringCircleEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCaringCircleEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_caring_circle_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCaringCircleEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCaringCircleAction;
      Button btnCaringCircleAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCaringCircleAction == null) {
        break missingId;
      }

      id = R.id.cvCaringCircleEntry;
      CardView cvCaringCircleEntry = ViewBindings.findChildViewById(rootView, id);
      if (cvCaringCircleEntry == null) {
        break missingId;
      }

      id = R.id.hsvProfiles;
      HorizontalScrollView hsvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (hsvProfiles == null) {
        break missingId;
      }

      id = R.id.ivCaringCircleArrow;
      ImageView ivCaringCircleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCaringCircleArrow == null) {
        break missingId;
      }

      id = R.id.ivFamilyIcon;
      ImageView ivFamilyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyIcon == null) {
        break missingId;
      }

      id = R.id.ivStatusIcon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.llProfiles;
      LinearLayout llProfiles = ViewBindings.findChildViewById(rootView, id);
      if (llProfiles == null) {
        break missingId;
      }

      id = R.id.tvCaringCircleDesc;
      TextView tvCaringCircleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCaringCircleDesc == null) {
        break missingId;
      }

      id = R.id.tvYourCircle;
      TextView tvYourCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvYourCircle == null) {
        break missingId;
      }

      return new CardCaringCircleEntryBinding((LinearLayout) rootView, btnCaringCircleAction,
          cvCaringCircleEntry, hsvProfiles, ivCaringCircleArrow, ivFamilyIcon, ivStatusIcon,
          llProfiles, tvCaringCircleDesc, tvYourCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
