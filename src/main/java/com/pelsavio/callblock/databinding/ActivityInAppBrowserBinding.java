/*
 * Binds the activity_in_app_browser layout: a RelativeLayout root holding a WebView, a
 * ProgressBar, a header container and a close image, each exposed as a final field. Both inflate
 * overloads end in bind, which checks the four ids in a fixed order. bind throws a
 * NullPointerException naming the first id missing, so no binding is built with a null field.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityInAppBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final WebView webView;

  /**
   * Reachable only from bind, after all four children were found.
   */
  private ActivityInAppBrowserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlHeader,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.rlHeader = rlHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated unattached. When attachToParent is true it is added to parent by
   * hand, which needs a non-null parent, and binding runs after the add.
   */
  @NonNull
  public static ActivityInAppBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_in_app_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppBrowserBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // On break, id still holds the failed lookup's id, because each id is stored before its
    // search.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a layout with another root type fails here with
      // ClassCastException.
      return new ActivityInAppBrowserBinding((RelativeLayout) rootView, ivClose, progressBar,
          rlHeader, webView);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
