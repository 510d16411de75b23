/*
 * Holds typed references to the views of the activity_auth layout: a WebView, the view with id
 * bottom_border, rlTitleBar and tvCancel, all under a LinearLayout root. inflate builds the layout
 * and hands its root to bind. bind looks up the four views in order and either constructs the
 * binding or throws for the first one that is missing.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView authWebView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvCancel;

  private ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull WebView authWebView,
      @NonNull View bottomBorder, @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.authWebView = authWebView;
    this.bottomBorder = bottomBorder;
    this.rlTitleBar = rlTitleBar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the call return the layout root and not the parent. A non-null
    // parent is then added to by hand, and it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the last id searched, so after a break it names the missing view. For example, it
    // is R.id.auth_web_view if the WebView, which is checked first, is absent.
    missingId: {
      id = R.id.auth_web_view;
      WebView authWebView = ViewBindings.findChildViewById(rootView, id);
      if (authWebView == null) {
        break missingId;
      }

      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAuthBinding((LinearLayout) rootView, authWebView, bottomBorder,
          rlTitleBar, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
