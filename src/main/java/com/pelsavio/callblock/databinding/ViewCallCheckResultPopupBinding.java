/*
 * Binds the view_call_check_result_popup layout, whose root is a RelativeLayout, to typed fields
 * for nine of its child views. Both inflate methods inflate the layout and then delegate to bind,
 * which can also wrap a tree inflated elsewhere. bind looks up each id in a fixed order. It
 * returns a binding only when every view is present and otherwise throws with the name of the
 * first missing id.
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

/**
 * The fields are set once in the private constructor, which only bind calls.
 */
public final class ViewCallCheckResultPopupBinding implements ViewBinding {
  /**
   * Comes from the cast in bind, so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared and looked up as a TextView. The view with this id must be a TextView or a subclass,
   * otherwise the assignment in bind throws a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlDetailContainer;

  @NonNull
  public final RelativeLayout rlDragToMove;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  private ViewCallCheckResultPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ivClose, @NonNull ImageView ivHeader, @NonNull ImageView ivStatus,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlDetailContainer,
      @NonNull RelativeLayout rlDragToMove, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.ivStatus = ivStatus;
    this.rlContent = rlContent;
    this.rlDetailContainer = rlDetailContainer;
    this.rlDragToMove = rlDragToMove;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallCheckResultPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallCheckResultPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater derive layout params without attaching. Attaching
    // happens in the branch below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_call_check_result_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView's descendants. A view that is present but has a different type fails
   * the implicit cast at its assignment, not the null check.
   */
  @NonNull
  public static ViewCallCheckResultPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id changes before each search, so when a check breaks out, id identifies exactly that
      // lookup. If ivHeader and tvName were both absent, ivHeader is reported because it comes
      // earlier.
      id = R.id.ivClose;
      TextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rlDetailContainer;
      RelativeLayout rlDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDetailContainer == null) {
        break missingId;
      }

      id = R.id.rlDragToMove;
      RelativeLayout rlDragToMove = ViewBindings.findChildViewById(rootView, id);
      if (rlDragToMove == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new ViewCallCheckResultPopupBinding((RelativeLayout) rootView, ivClose, ivHeader,
          ivStatus, rlContent, rlDetailContainer, rlDragToMove, tvDesc, tvName, tvNumber);
    }
    // getResourceName gives the package:type/entry name of the id that was left when the block
    // exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
