/*
 * Resolves the thirteen child views of the item_message_history layout, under a RelativeLayout
 * root, into typed final fields. They are three images, a Lottie animation view, two nested
 * RelativeLayouts, five text views and two plain Views. The inflate overloads create the tree,
 * attach it to a parent when asked, and then defer to bind. bind checks each ID in declaration
 * order and builds the binding only when all are present. A binding holds view references only and
 * keeps no other state.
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

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;

public final class ItemMessageHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivType;

  /**
   * Must be a LottieAnimationView or subclass in the layout; otherwise the assignment from
   * findChildViewById throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LottieAnimationView lavLinkStatusLoading;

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
  public final TextView tvTag;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View vClickableArea;

  @NonNull
  public final View vDivider;

  /**
   * Private and without its own null checks; bind guarantees every argument is non-null before
   * calling it.
   */
  private ItemMessageHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelector, @NonNull ImageView ivStatus, @NonNull ImageView ivType,
      @NonNull LottieAnimationView lavLinkStatusLoading, @NonNull RelativeLayout rlName,
      @NonNull RelativeLayout rlUnread, @NonNull TextView tvDate, @NonNull TextView tvMessage,
      @NonNull TextView tvName, @NonNull TextView tvTag, @NonNull TextView tvUnreadCount,
      @NonNull View vClickableArea, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivSelector = ivSelector;
    this.ivStatus = ivStatus;
    this.ivType = ivType;
    this.lavLinkStatusLoading = lavLinkStatusLoading;
    this.rlName = rlName;
    this.rlUnread = rlUnread;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTag = tvTag;
    this.tvUnreadCount = tvUnreadCount;
    this.vClickableArea = vClickableArea;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached tree with no parent to supply layout params.
   */
  @NonNull
  public static ItemMessageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because it would then return parent, and bind
    // must receive the item root.
    View root = inflater.inflate(R.layout.item_message_history, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the tree has every child except rlUnread and tvUnreadCount, the lookups for the
   * first five IDs succeed, rlUnread fails sixth, and the exception names rlUnread. tvUnreadCount
   * is never checked.
   */
  @NonNull
  public static ItemMessageHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.ivSelector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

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

      id = R.id.lavLinkStatusLoading;
      LottieAnimationView lavLinkStatusLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavLinkStatusLoading == null) {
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

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.vClickableArea;
      View vClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (vClickableArea == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout reaches this point after all thirteen lookups succeed
      // and then fails with ClassCastException.
      return new ItemMessageHistoryBinding((RelativeLayout) rootView, ivSelector, ivStatus, ivType,
          lavLinkStatusLoading, rlName, rlUnread, tvDate, tvMessage, tvName, tvTag, tvUnreadCount,
          vClickableArea, vDivider);
    }
    // If rootView's Resources do not know the ID, getResourceName throws
    // Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
