/*
 * Binds the dialog_caring_circle_member_joined layout, whose root is itself one of the bound
 * fields, to four typed fields besides the root. Either inflate overload inflates the layout and
 * passes the root to bind, which looks up the button and two text views and only then calls the
 * private constructor.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogCaringCircleMemberJoinedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogCaringCircleMemberJoinedBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAction, @NonNull RelativeLayout rlRootView, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.rlRootView = rlRootView;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaringCircleMemberJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaringCircleMemberJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the return value; attaching to parent, which must then
    // be non-null, is done separately.
    View root = inflater.inflate(R.layout.dialog_caring_circle_member_joined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaringCircleMemberJoinedBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // This field is filled with the root itself rather than by a lookup. Since findChildViewById
      // only searches below the root, no null check is needed, and a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and rlRootView are passed the same object, so getRoot() and rlRootView refer to
      // one view.
      return new DialogCaringCircleMemberJoinedBinding((RelativeLayout) rootView, btnAction,
          rlRootView, tvMessage, tvTitle);
    }
    // id still holds the ID of the failed lookup; the cast of the root does not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
