/*
 * Wraps the activity_socio_bank_account_intro layout in typed fields. inflate builds the view tree
 * from that resource and hands its root to bind. bind looks up each required child by id and only
 * then calls the private constructor, which stores the root and every found view in final fields.
 * As a result, any instance that exists holds non-null views; a missing id ends instead in a
 * NullPointerException naming that id. The root itself doubles as socioBankAccountIntroRoot, so
 * that field and getRoot return the same LinearLayout.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySocioBankAccountIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBankAccountIntroNext;

  @NonNull
  public final ImageView btnSocioBankAccountIntroBack;

  @NonNull
  public final ImageView ivBankAccountIntroIcon;

  /**
   * Holds the same object as rootView, because bind fills it with the cast root rather than with a
   * child lookup.
   */
  @NonNull
  public final LinearLayout socioBankAccountIntroRoot;

  @NonNull
  public final TextView tvBankAccountIntroDesc;

  @NonNull
  public final TextView tvBankAccountIntroHeaderTitle;

  @NonNull
  public final TextView tvBankAccountIntroTitle;

  private ActivitySocioBankAccountIntroBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBankAccountIntroNext, @NonNull ImageView btnSocioBankAccountIntroBack,
      @NonNull ImageView ivBankAccountIntroIcon, @NonNull LinearLayout socioBankAccountIntroRoot,
      @NonNull TextView tvBankAccountIntroDesc, @NonNull TextView tvBankAccountIntroHeaderTitle,
      @NonNull TextView tvBankAccountIntroTitle) {
    this.rootView = rootView;
    this.btnBankAccountIntroNext = btnBankAccountIntroNext;
    this.btnSocioBankAccountIntroBack = btnSocioBankAccountIntroBack;
    this.ivBankAccountIntroIcon = ivBankAccountIntroIcon;
    this.socioBankAccountIntroRoot = socioBankAccountIntroRoot;
    this.tvBankAccountIntroDesc = tvBankAccountIntroDesc;
    this.tvBankAccountIntroHeaderTitle = tvBankAccountIntroHeaderTitle;
    this.tvBankAccountIntroTitle = tvBankAccountIntroTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind passed in, which is the top view of the inflated layout.
    return rootView;
  }

  @NonNull
  public static ActivitySocioBankAccountIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the tree is left detached and gets no
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocioBankAccountIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree here; only addView below does that. So parent must be
    // non-null whenever attachToParent is true, and bind runs on the new root either way.
    View root = inflater.inflate(R.layout.activity_socio_bank_account_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocioBankAccountIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first one in this
    // order is reported.
    missingId: {
      id = R.id.btnBankAccountIntroNext;
      Button btnBankAccountIntroNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBankAccountIntroNext == null) {
        break missingId;
      }

      id = R.id.btnSocioBankAccountIntroBack;
      ImageView btnSocioBankAccountIntroBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioBankAccountIntroBack == null) {
        break missingId;
      }

      id = R.id.ivBankAccountIntroIcon;
      ImageView ivBankAccountIntroIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBankAccountIntroIcon == null) {
        break missingId;
      }

      // There is no lookup for this view, because the root itself is this view. The cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      LinearLayout socioBankAccountIntroRoot = (LinearLayout) rootView;

      id = R.id.tvBankAccountIntroDesc;
      TextView tvBankAccountIntroDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountIntroDesc == null) {
        break missingId;
      }

      id = R.id.tvBankAccountIntroHeaderTitle;
      TextView tvBankAccountIntroHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountIntroHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvBankAccountIntroTitle;
      TextView tvBankAccountIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountIntroTitle == null) {
        break missingId;
      }

      return new ActivitySocioBankAccountIntroBinding((LinearLayout) rootView,
          btnBankAccountIntroNext, btnSocioBankAccountIntroBack, ivBankAccountIntroIcon,
          socioBankAccountIntroRoot, tvBankAccountIntroDesc, tvBankAccountIntroHeaderTitle,
          tvBankAccountIntroTitle);
    }
    // This line is reached only through a break, so id holds the lookup that failed. For example,
    // a missing tvBankAccountIntroDesc gives a message ending in a name of the form
    // package:id/tvBankAccountIntroDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
