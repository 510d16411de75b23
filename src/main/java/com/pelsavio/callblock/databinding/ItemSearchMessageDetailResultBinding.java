/*
 * Binds the item_search_message_detail_result layout to six typed view fields. Either inflate
 * overload inflates the layout and hands the root to bind, which can also be called on an existing
 * root. bind checks each required child in turn and stops at the first one it cannot find,
 * throwing a NullPointerException with that view's resource name. Only when all six are present
 * does it build the object, whose fields then stay fixed for that view tree.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemSearchMessageDetailResultBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to RelativeLayout, so a root of any other type
   * fails with a ClassCastException in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vDivider;

  /**
   * Private, so the only path to an instance is bind after all six children were found.
   */
  private ItemSearchMessageDetailResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivType, @NonNull RelativeLayout rlName, @NonNull TextView tvDate,
      @NonNull TextView tvMessage, @NonNull TextView tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.rlName = rlName;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMessageDetailResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params
    // from a container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMessageDetailResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout-param resolution only. If attachToParent is true, parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_search_message_detail_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMessageDetailResultBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Every lookup writes its ID to id first, so a break out of this block leaves id pointing at
    // the view that was missing.
    missingId: {
      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.rlName;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Runs only if none of the six checks broke out.
      return new ItemSearchMessageDetailResultBinding((RelativeLayout) rootView, ivType, rlName,
          tvDate, tvMessage, tvName, vDivider);
    }
    // For example, a layout lacking tvName reports com.pelsavio.callblock:id/tvName, and vDivider
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
