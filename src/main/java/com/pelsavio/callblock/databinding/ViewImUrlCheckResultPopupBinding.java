/*
 * Holds typed references to the views of the IM URL check result popup layout. bind builds an
 * instance from an existing view tree, and the inflate overloads create the layout first and then
 * call bind on its root. Seven child views are required; a missing one stops bind with an
 * exception naming it, so an instance never holds a null field.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ViewImUrlCheckResultPopupBinding implements ViewBinding {
  /**
   * This is the popup's top view, returned by getRoot. bind casts it to RelativeLayout, which
   * fails with a ClassCastException for any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  /**
   * The constructor is reachable only from bind, once all seven lookups have succeeded.
   */
  private ViewImUrlCheckResultPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivHeader, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout rlClose, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.llContainer = llContainer;
    this.rlClose = rlClose;
    this.rlContent = rlContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImUrlCheckResultPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload produces a detached popup whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImUrlCheckResultPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is always the popup
    // root and not parent. Attaching happens separately below.
    View root = inflater.inflate(R.layout.view_im_url_check_result_popup, parent, false);
    if (attachToParent) {
      // If this is called with attachToParent true and a null parent, it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImUrlCheckResultPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so when the block is left early it identifies the lookup
    // that failed.
    missingId: {
      id = R.id.ivHeader;
      // A view found under this id with a class other than ImageView causes a ClassCastException
      // here, not the missing-view exception.
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rlClose;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root is passed separately from the children, which are only searched below it.
      return new ViewImUrlCheckResultPopupBinding((RelativeLayout) rootView, ivHeader, llContainer,
          rlClose, rlContent, tvDesc, tvTitle, tvUrl);
    }
    // For example, if rlClose is absent, the loop stops with id equal to R.id.rlClose. tvDesc,
    // tvTitle and tvUrl are skipped, and the message reports the rlClose resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
