/*
 * Wraps the third-party license layout, a RelativeLayout root holding one WebView exposed as
 * wvLicense: inflate creates the tree, and bind looks up the WebView, throwing if it is absent.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityThirdPartyLicenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child this binding exposes; bind finds it by the id wv_license, not by a camel-case
   * id.
   */
  @NonNull
  public final WebView wvLicense;

  private ActivityThirdPartyLicenseBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView wvLicense) {
    this.rootView = rootView;
    this.wvLicense = wvLicense;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_third_party_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyLicenseBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // This id uses an underscore, unlike the others in these bindings, and is still mapped to
      // the camel-case field wvLicense; renaming it in the layout changes this constant.
      id = R.id.wv_license;
      WebView wvLicense = ViewBindings.findChildViewById(rootView, id);
      if (wvLicense == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityThirdPartyLicenseBinding((RelativeLayout) rootView, wvLicense);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message can only name wv_license, the one view this bind checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
