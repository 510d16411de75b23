/*
 * Provides typed fields for the nine child views of the item_search_message_result layout plus its
 * root. Both inflate overloads inflate the layout and finish in bind, and bind can also take a
 * root inflated elsewhere. bind searches the children one at a time in a fixed order. The first
 * one not found ends the search with a NullPointerException carrying its resource name. When all
 * nine are found, the object is built once and its final fields keep pointing at that tree.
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

public final class ItemSearchMessageResultBinding implements ViewBinding {
  /**
   * The same view bind was given, cast to RelativeLayout. A layout with a different root type
   * fails with ClassCastException in bind, not with a missing-ID message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlUnread;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final View vDivider;

  /**
   * Private, so an instance exists only after bind has confirmed every child is non-null.
   */
  private ItemSearchMessageResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStatus, @NonNull ImageView ivType, @NonNull RelativeLayout rlName,
      @NonNull RelativeLayout rlUnread, @NonNull TextView tvDate, @NonNull TextView tvMessage,
      @NonNull TextView tvName, @NonNull TextView tvUnreadCount, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.ivType = ivType;
    this.rlName = rlName;
    this.rlUnread = rlUnread;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvUnreadCount = tvUnreadCount;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMessageResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root starts without any container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMessageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve the root's layout params, while attaching is
    // deferred to the check below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_search_message_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMessageResultBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Each step assigns id before its lookup, so breaking out of this labeled block leaves id
    // naming exactly the view that was absent.
    missingId: {
      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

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

      id = R.id.rlUnread;
      RelativeLayout rlUnread = ViewBindings.findChildViewById(rootView, id);
      if (rlUnread == null) {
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

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Only reached when every one of the nine lookups returned a view.
      return new ItemSearchMessageResultBinding((RelativeLayout) rootView, ivStatus, ivType, rlName,
          rlUnread, tvDate, tvMessage, tvName, tvUnreadCount, vDivider);
    }
    // For example, if ivType is missing, id is R.id.ivType and the thrown message ends in a name
    // such as com.pelsavio.callblock:id/ivType. The seven later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
