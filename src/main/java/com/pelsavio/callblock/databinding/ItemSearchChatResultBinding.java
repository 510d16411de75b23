/*
 * Gives typed access to the views of the item_search_chat_result layout, so callers avoid looking
 * each one up by ID. Both inflate overloads end in bind. Callers can also call bind directly on a
 * root that is already inflated. bind resolves nine child views in a fixed order, and the first
 * that is absent aborts it with a NullPointerException naming that ID. A successful result holds
 * the root RelativeLayout and every child in final fields, so one instance always describes one
 * inflated tree.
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

public final class ItemSearchChatResultBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so a layout whose root has another type fails
   * there with a ClassCastException rather than a missing-ID error.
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
   * Private, so instances can only come from bind after every lookup has returned a non-null view.
   */
  private ItemSearchChatResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStatus,
      @NonNull ImageView ivType, @NonNull RelativeLayout rlName, @NonNull RelativeLayout rlUnread,
      @NonNull TextView tvDate, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull TextView tvUnreadCount, @NonNull View vDivider) {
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
  public static ItemSearchChatResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchChatResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to resolve the root's layout attributes, and attaching
    // is done separately below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_search_chat_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchChatResultBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this block and skips the constructor. At that point id still
    // holds the ID just searched, which the error path reports.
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

      // Reached only when all nine lookups succeeded.
      return new ItemSearchChatResultBinding((RelativeLayout) rootView, ivStatus, ivType, rlName,
          rlUnread, tvDate, tvMessage, tvName, tvUnreadCount, vDivider);
    }
    // For example, if tvDate is absent, id equals R.id.tvDate and the message ends with a name
    // such as com.pelsavio.callblock:id/tvDate. The four lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
