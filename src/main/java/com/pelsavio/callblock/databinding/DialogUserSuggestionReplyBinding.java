/*
 * Gives typed access to the dialog_user_suggestion_reply layout, a RelativeLayout root with three
 * images. bind checks ivClose, ivHeader and ivHeaderBackground in that order and throws on the
 * first absent one, naming its id; otherwise it wraps them with the root. Both inflate overloads
 * end in bind, so inflating and binding a tree built elsewhere fail the same way.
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

public final class DialogUserSuggestionReplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivHeaderBackground;

  /**
   * Alias of the root view: bind casts rootView instead of searching for it.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  private DialogUserSuggestionReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivHeader,
      @NonNull ImageView ivHeaderBackground, @NonNull RelativeLayout rlRootView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.ivHeaderBackground = ivHeaderBackground;
    this.rlRootView = rlRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserSuggestionReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserSuggestionReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time keeps the returned view the layout root, which bind expects;
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_user_suggestion_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserSuggestionReplyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // If, say, ivHeader is absent, id still holds its id when the break lands, so the message
    // names ivHeader and ivHeaderBackground is never checked.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivHeaderBackground;
      ImageView ivHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBackground == null) {
        break missingId;
      }

      RelativeLayout rlRootView = (RelativeLayout) rootView;

      return new DialogUserSuggestionReplyBinding((RelativeLayout) rootView, ivClose, ivHeader,
          ivHeaderBackground, rlRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
