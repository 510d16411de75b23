/*
 * Wraps the trusted-apps list screen: a header with back, edit and cancel controls, a description,
 * a RecyclerView inside a list container, an empty-state layout and a remove button. inflate
 * builds the tree and passes its root to bind, which looks up all nine children and constructs the
 * binding only when every one is found. Because llEmptyState and llListContainer are both
 * required, either can be shown or hidden without null checks. A missing child ends bind with a
 * NullPointerException naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityTrustAppListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llListContainer;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * This class sets no adapter on the RecyclerView; whoever uses the binding must attach one
   * before any items can appear.
   */
  @NonNull
  public final RecyclerView rvTrustedApps;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEdit;

  /**
   * Stores references only; all ten arguments come from bind and are non-null by the time they
   * arrive.
   */
  private ActivityTrustAppListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRemove,
      @NonNull ImageView ivBack, @NonNull LinearLayout llEmptyState,
      @NonNull LinearLayout llListContainer, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvTrustedApps, @NonNull TextView tvCancel,
      @NonNull TextView tvDescription, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivBack = ivBack;
    this.llEmptyState = llEmptyState;
    this.llListContainer = llListContainer;
    this.rlHeader = rlHeader;
    this.rvTrustedApps = rvTrustedApps;
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrustAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrustAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs;
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_trust_app_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrustAppListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnRemove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      // Assigned to a LinearLayout, so the view with this id must be a LinearLayout or a subclass,
      // or the cast fails here instead of reporting a missing view.
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.llListContainer;
      LinearLayout llListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llListContainer == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvTrustedApps;
      RecyclerView rvTrustedApps = ViewBindings.findChildViewById(rootView, id);
      if (rvTrustedApps == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view, so every field of the new binding is
      // non-null.
      return new ActivityTrustAppListBinding((RelativeLayout) rootView, btnRemove, ivBack,
          llEmptyState, llListContainer, rlHeader, rvTrustedApps, tvCancel, tvDescription, tvEdit);
    }
    // Reached only through a break; for example, if rvTrustedApps alone is absent, id still holds
    // its value and the message ends with id/rvTrustedApps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
