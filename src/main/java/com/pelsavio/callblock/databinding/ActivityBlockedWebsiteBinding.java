/*
 * Gives typed access to the views of the activity_blocked_website layout through final fields
 * under a RelativeLayout root. inflate builds that layout and passes the root to bind, and bind
 * can also be called on a root built elsewhere. bind searches for thirteen views in a fixed order
 * and returns a binding only when all of them exist. The first absent view ends the search and
 * causes an exception naming its id.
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

public final class ActivityBlockedWebsiteBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same view that was passed to bind, cast to
   * RelativeLayout.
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
  public final ListView lvBlockedList;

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
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only once all thirteen views were found, so none of the fields is
   * ever null.
   */
  private ActivityBlockedWebsiteBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull Button btnAdd, @NonNull ImageView ivBack,
      @NonNull ImageView ivEmptyImage, @NonNull ListView lvBlockedList,
      @NonNull RelativeLayout rlActionPanel, @NonNull RelativeLayout rlEmpty,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvDelete, @NonNull TextView tvDeleteAll,
      @NonNull TextView tvEdit, @NonNull TextView tvEmptyDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnAdd = btnAdd;
    this.ivBack = ivBack;
    this.ivEmptyImage = ivEmptyImage;
    this.lvBlockedList = lvBlockedList;
    this.rlActionPanel = rlActionPanel;
    this.rlEmpty = rlEmpty;
    this.rlHeader = rlHeader;
    this.tvDelete = tvDelete;
    this.tvDeleteAll = tvDeleteAll;
    this.tvEdit = tvEdit;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root's layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs; true would
    // return the parent instead, so attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_blocked_website, parent, false);
    // A true flag with a null parent fails on this addView call, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedWebsiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id currently being searched. The labeled break jumps past the return to
    // the code after this block, where id is still the id that failed.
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

      id = R.id.lvBlockedList;
      ListView lvBlockedList = ViewBindings.findChildViewById(rootView, id);
      if (lvBlockedList == null) {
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

      // tvEmptyDesc is searched after tvEdit and before tvTitle. When several views are missing
      // only the first in this order is reported, so if tvEmptyDesc and tvTitle are both absent
      // the message names tvEmptyDesc.
      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityBlockedWebsiteBinding((RelativeLayout) rootView, bottomBorder, btnAdd,
          ivBack, ivEmptyImage, lvBlockedList, rlActionPanel, rlEmpty, rlHeader, tvDelete,
          tvDeleteAll, tvEdit, tvEmptyDesc, tvTitle);
    }
    // getResourceName yields package:id/entry, so the thrown message is the fixed prefix followed
    // by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
