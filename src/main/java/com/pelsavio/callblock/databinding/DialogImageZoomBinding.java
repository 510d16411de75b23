/*
 * Binds the dialog_image_zoom layout: an overlay view, a close image and the zoomed image, all
 * under a RelativeLayout root. The inflate methods create the tree and pass it to bind. bind
 * checks the three children in turn, then constructs the object, and it throws a
 * NullPointerException naming the first missing id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogImageZoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View. Only its presence under this id is checked, not its type.
   */
  @NonNull
  public final View fullscreenOverlay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivZoomedImage;

  /**
   * Same object as the root view, exposed under its layout id rather than found among the
   * children.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private DialogImageZoomBinding(@NonNull RelativeLayout rootView,
      @NonNull View fullscreenOverlay, @NonNull ImageView ivClose,
      @NonNull ImageView ivZoomedImage, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.fullscreenOverlay = fullscreenOverlay;
    this.ivClose = ivClose;
    this.ivZoomedImage = ivZoomedImage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout's own root as the result for bind. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_image_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageZoomBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends up in the exception below.
    int id;
    // Lookups run in field order. If fullscreenOverlay is missing, ivClose and ivZoomedImage are
    // never checked.
    missingId: {
      id = R.id.fullscreenOverlay;
      View fullscreenOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenOverlay == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivZoomedImage;
      ImageView ivZoomedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomedImage == null) {
        break missingId;
      }

      // The root is cast only after all three children were found. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new DialogImageZoomBinding((RelativeLayout) rootView, fullscreenOverlay, ivClose,
          ivZoomedImage, rootLayout);
    }
    // Converts id into a resource name, for example one ending in id/ivClose, so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
