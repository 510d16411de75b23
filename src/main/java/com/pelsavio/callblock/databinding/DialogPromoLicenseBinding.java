/*
 * Binds the dialog_promo_license layout, exposing a button, a key image, a title and a message
 * along with the RelativeLayout root. inflate builds the tree and optionally attaches it to a
 * parent. bind then finds each required child and throws a NullPointerException naming the first
 * one that is absent. The root is reachable both through getRoot and through rlRootView.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogPromoLicenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A real Button here, whereas DialogPromoSmsBinding uses a RelativeLayout under the same field
   * name.
   */
  @NonNull
  public final Button btnBtn1;

  @NonNull
  public final ImageView ivKeyImage;

  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogPromoLicenseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBtn1,
      @NonNull ImageView ivKeyImage, @NonNull RelativeLayout rlRootView,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBtn1 = btnBtn1;
    this.ivKeyImage = ivKeyImage;
    this.rlRootView = rlRootView;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_promo_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoLicenseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the view that failed. For
    // instance, a layout that lacks tvTitle but has the other three children yields a message with
    // tvTitle's resource name.
    missingId: {
      id = R.id.btnBtn1;
      Button btnBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBtn1 == null) {
        break missingId;
      }

      id = R.id.ivKeyImage;
      ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so this step cannot take the missing-id path;
      // a root of another type throws ClassCastException.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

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

      // Reached only after all four lookups returned non-null; the root is passed as both rootView
      // and rlRootView.
      return new DialogPromoLicenseBinding((RelativeLayout) rootView, btnBtn1, ivKeyImage,
          rlRootView, tvMessage, tvTitle);
    }
    // Runs only after a break; the numeric id becomes its resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
