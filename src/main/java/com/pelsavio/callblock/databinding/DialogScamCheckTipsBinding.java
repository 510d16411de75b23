/*
 * Binds the scam-check tips dialog layout, exposing an OK button, two RelativeLayout containers
 * and the tips title and description text. inflate produces the root view and passes it to bind,
 * which can also be called directly on an existing root. bind checks each of the five children in
 * order and throws for the first one missing.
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

public final class DialogScamCheckTipsBinding implements ViewBinding {
  /**
   * The root is held only here. Unlike the dialog bindings that alias their root, no public field
   * refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * A child found by id, like rlScamCheckTipsInfo. Neither container is the root, even though the
   * root is also a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlScamCheckTipsContainer;

  @NonNull
  public final RelativeLayout rlScamCheckTipsInfo;

  @NonNull
  public final TextView tvTipsDesc;

  @NonNull
  public final TextView tvTipsTitle;

  private DialogScamCheckTipsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull RelativeLayout rlScamCheckTipsContainer,
      @NonNull RelativeLayout rlScamCheckTipsInfo, @NonNull TextView tvTipsDesc,
      @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.rlScamCheckTipsContainer = rlScamCheckTipsContainer;
    this.rlScamCheckTipsInfo = rlScamCheckTipsInfo;
    this.tvTipsDesc = tvTipsDesc;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScamCheckTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScamCheckTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment happens below, so the
    // returned binding wraps the inflated view. A null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.dialog_scam_check_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScamCheckTipsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run btnOk, both containers, then the two texts. id always holds the one being tried,
    // so the exception names the earliest missing view. For example, a layout lacking both
    // tvTipsDesc and tvTipsTitle reports tvTipsDesc.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rlScamCheckTipsContainer;
      RelativeLayout rlScamCheckTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlScamCheckTipsContainer == null) {
        break missingId;
      }

      id = R.id.rlScamCheckTipsInfo;
      RelativeLayout rlScamCheckTipsInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlScamCheckTipsInfo == null) {
        break missingId;
      }

      id = R.id.tvTipsDesc;
      TextView tvTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDesc == null) {
        break missingId;
      }

      id = R.id.tvTipsTitle;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. It runs only after all five lookups
      // succeed.
      return new DialogScamCheckTipsBinding((RelativeLayout) rootView, btnOk,
          rlScamCheckTipsContainer, rlScamCheckTipsInfo, tvTipsDesc, tvTipsTitle);
    }
    // Only reachable by break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
