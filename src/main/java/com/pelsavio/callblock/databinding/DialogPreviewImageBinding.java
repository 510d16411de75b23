/*
 * Binds the dialog_preview_image layout. inflate builds the view tree and passes it to bind, which
 * looks up the close icon, the preview image and the preview's RelativeLayout and stores them with
 * the root. bind throws as soon as any of the three lookups fails, so every field of a returned
 * instance is set. rlRootView and the private rootView hold the same object.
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

public final class DialogPreviewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPreviewImage;

  @NonNull
  public final RelativeLayout rlPreviewImage;

  @NonNull
  public final RelativeLayout rlRootView;

  private DialogPreviewImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivPreviewImage, @NonNull RelativeLayout rlPreviewImage,
      @NonNull RelativeLayout rlRootView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPreviewImage = ivPreviewImage;
    this.rlPreviewImage = rlPreviewImage;
    this.rlRootView = rlRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it names the missing view. For example,
    // if ivClose and ivPreviewImage exist but rlPreviewImage does not, the message names
    // rlPreviewImage.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPreviewImage;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      id = R.id.rlPreviewImage;
      RelativeLayout rlPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewImage == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so it never triggers the missing-id
      // error; a root that is not a RelativeLayout fails with ClassCastException instead.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      return new DialogPreviewImageBinding((RelativeLayout) rootView, ivClose, ivPreviewImage,
          rlPreviewImage, rlRootView);
    }
    // Runs only after a break; the resource name of the failing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
