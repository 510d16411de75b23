/*
 * Holds typed references to the views of the activity_approved_website layout, so callers reach
 * them through fields instead of doing their own id lookups. An instance comes either from
 * inflate, which builds the layout and passes its root to bind, or from bind called directly on an
 * existing root. bind searches for twelve views by id in a fixed order. It throws at the first one
 * that is absent, and otherwise hands all of them, with the root, to the private constructor.
 * Every field is final, so an instance points at the same views for its whole life.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityApprovedWebsiteBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot. bind casts the view it receives to
   * RelativeLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final ListView lvApprovedList;

  @NonNull
  public final RelativeLayout rlActionPanel;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeleteAll;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all twelve lookups have succeeded, so each argument is a
   * non-null view found beneath the root.
   */
  private ActivityApprovedWebsiteBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull Button btnAdd, @NonNull ImageView ivBack,
      @NonNull ImageView ivEmptyImage, @NonNull ListView lvApprovedList,
      @NonNull RelativeLayout rlActionPanel, @NonNull RelativeLayout rlEmpty,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvDelete, @NonNull TextView tvDeleteAll,
      @NonNull TextView tvEdit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnAdd = btnAdd;
    this.ivBack = ivBack;
    this.ivEmptyImage = ivEmptyImage;
    this.lvApprovedList = lvApprovedList;
    this.rlActionPanel = rlActionPanel;
    this.rlEmpty = rlEmpty;
    this.rlHeader = rlHeader;
    this.tvDelete = tvDelete;
    this.tvDeleteAll = tvDeleteAll;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApprovedWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build the root's layout params from, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApprovedWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false so that the call returns the layout root itself rather than
    // the parent. A given parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_approved_website, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApprovedWebsiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so when a break leaves this block, id still names
    // the view that was missing. Example: if ivBack is absent, bottom_border and btnAdd are found,
    // id becomes R.id.ivBack, and the search returns null. The break then skips every later lookup
    // and the constructor.
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEmptyImage;
      ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.lvApprovedList;
      ListView lvApprovedList = ViewBindings.findChildViewById(rootView, id);
      if (lvApprovedList == null) {
        break missingId;
      }

      id = R.id.rlActionPanel;
      RelativeLayout rlActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlActionPanel == null) {
        break missingId;
      }

      id = R.id.rlEmpty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDeleteAll;
      TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityApprovedWebsiteBinding((RelativeLayout) rootView, bottomBorder, btnAdd,
          ivBack, ivEmptyImage, lvApprovedList, rlActionPanel, rlEmpty, rlHeader, tvDelete,
          tvDeleteAll, tvEdit, tvTitle);
    }
    // Turns the numeric id into a resource name of the form package:id/entry, so in the ivBack
    // example the message ends in id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
