/*
 * Binds the views of the activity_promo layout to typed, non-null fields, including vpFeatureDemo,
 * a ContentPagerView from the customview package. The inflate overloads inflate the layout and
 * pass its root to bind. bind checks each required id in order and builds the binding through the
 * private constructor, or throws an error naming the first absent id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ContentPagerView;

public final class ActivityPromoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvTitle;

  /**
   * The lookup result is assigned to this type, so the layout must use ContentPagerView for this
   * id, or bind fails with ClassCastException.
   */
  @NonNull
  public final ContentPagerView vpFeatureDemo;

  private ActivityPromoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvDesc, @NonNull TextView tvLink,
      @NonNull TextView tvTitle, @NonNull ContentPagerView vpFeatureDemo) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.rlTopContainer = rlTopContainer;
    this.tvDesc = tvDesc;
    this.tvLink = tvLink;
    this.tvTitle = tvTitle;
    this.vpFeatureDemo = vpFeatureDemo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes produce no LayoutParams, so the caller must
    // provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here. Attaching depends on attachToParent,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id holding the failing id. For example, if tvLink is
    // missing, tvTitle and vpFeatureDemo are never looked up, and the error names tvLink.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.rlTopContainer;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpFeatureDemo;
      ContentPagerView vpFeatureDemo = ViewBindings.findChildViewById(rootView, id);
      if (vpFeatureDemo == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast needs the layout root to be a
      // RelativeLayout.
      return new ActivityPromoBinding((RelativeLayout) rootView, btnContinue, rlTopContainer,
          tvDesc, tvLink, tvTitle, vpFeatureDemo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error carries the id's full resource name, so the message points at the exact view that
    // is missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
