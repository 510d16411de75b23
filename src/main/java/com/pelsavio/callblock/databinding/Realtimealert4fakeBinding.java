/*
 * Binds the realtimealert4fake layout's views to typed fields, so callers can reach them without
 * their own lookups. Callers either inflate the layout through one of the two inflate methods,
 * which pass the new root on to bind, or call bind directly on a tree that was inflated elsewhere.
 * bind resolves ten child views by id in a fixed order and builds the object only when each one is
 * found. Otherwise it throws an exception that names the first id it could not find. An instance
 * holds only the final references that the constructor sets once.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class Realtimealert4fakeBinding implements ViewBinding {
  /**
   * The layout's top element, which must be a ScrollView because bind casts the view it receives
   * to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout lyAppName;

  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDetailsLink;

  @NonNull
  public final TextView tvThreatDesc;

  @NonNull
  public final TextView tvUninstallSuggest;

  @NonNull
  public final ImageView vTitle;

  private Realtimealert4fakeBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnRemove, @NonNull ImageView imgIcon, @NonNull LinearLayout lyAppName,
      @NonNull LinearLayout lyTitle, @NonNull TextView tvAppName, @NonNull TextView tvDetailsLink,
      @NonNull TextView tvThreatDesc, @NonNull TextView tvUninstallSuggest,
      @NonNull ImageView vTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRemove = btnRemove;
    this.imgIcon = imgIcon;
    this.lyAppName = lyAppName;
    this.lyTitle = lyTitle;
    this.tvAppName = tvAppName;
    this.tvDetailsLink = tvDetailsLink;
    this.tvThreatDesc = tvThreatDesc;
    this.tvUninstallSuggest = tvUninstallSuggest;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: there is no parent to take layout params from and nothing to attach
   * to.
   */
  @NonNull
  public static Realtimealert4fakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Realtimealert4fakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the root is added by
    // hand below, and parent must then be non-null. Passing parent here still lets the inflater
    // build the root's layout params from it.
    View root = inflater.inflate(R.layout.realtimealert4fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView's descendants. A view that has been removed or renamed in the
   * layout therefore fails here, not later as a null field.
   */
  @NonNull
  public static Realtimealert4fakeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed. For
      // example, if both btn_remove and tv_app_name are missing, the message names btn_remove
      // because it is checked first.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.ly_app_name;
      LinearLayout lyAppName = ViewBindings.findChildViewById(rootView, id);
      if (lyAppName == null) {
        break missingId;
      }

      id = R.id.ly_title;
      LinearLayout lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_details_link;
      TextView tvDetailsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsLink == null) {
        break missingId;
      }

      id = R.id.tv_threat_desc;
      TextView tvThreatDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvThreatDesc == null) {
        break missingId;
      }

      id = R.id.tv_uninstall_suggest;
      TextView tvUninstallSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstallSuggest == null) {
        break missingId;
      }

      id = R.id.v_title;
      ImageView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      return new Realtimealert4fakeBinding((ScrollView) rootView, btnCancel, btnRemove, imgIcon,
          lyAppName, lyTitle, tvAppName, tvDetailsLink, tvThreatDesc, tvUninstallSuggest, vTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
