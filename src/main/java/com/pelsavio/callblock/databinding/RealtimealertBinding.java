/*
 * Binds the realtimealert layout's views to typed fields. Inflating through either inflate method
 * always ends in bind, which can also be called directly on a tree that already exists. bind looks
 * up eleven descendants of the root in a fixed order and builds the binding only if every lookup
 * succeeds. The first id that is not found stops the sequence and is reported through a
 * NullPointerException. The resulting object holds only final references set in the private
 * constructor and adds no behaviour beyond exposing them.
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
 * Created only by bind. The public fields are filled once and are not reassigned.
 */
public final class RealtimealertBinding implements ViewBinding {
  /**
   * bind casts the root it is given to ScrollView, so any other top-level element type fails with
   * a ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRealtimeRemove;

  @NonNull
  public final Button dialogBtnCancel;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout lyAppName;

  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final TextView tvAdwareLink;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvRansomDesc;

  @NonNull
  public final TextView tvThreatDesc;

  @NonNull
  public final TextView tvUninstallSuggest;

  @NonNull
  public final ImageView vTitle;

  private RealtimealertBinding(@NonNull ScrollView rootView, @NonNull Button btnRealtimeRemove,
      @NonNull Button dialogBtnCancel, @NonNull ImageView imgIcon, @NonNull LinearLayout lyAppName,
      @NonNull LinearLayout lyTitle, @NonNull TextView tvAdwareLink, @NonNull TextView tvAppName,
      @NonNull TextView tvRansomDesc, @NonNull TextView tvThreatDesc,
      @NonNull TextView tvUninstallSuggest, @NonNull ImageView vTitle) {
    this.rootView = rootView;
    this.btnRealtimeRemove = btnRealtimeRemove;
    this.dialogBtnCancel = dialogBtnCancel;
    this.imgIcon = imgIcon;
    this.lyAppName = lyAppName;
    this.lyTitle = lyTitle;
    this.tvAdwareLink = tvAdwareLink;
    this.tvAppName = tvAppName;
    this.tvRansomDesc = tvRansomDesc;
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
   * Equivalent to calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static RealtimealertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimealertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. The attachToParent branch below does
    // that itself, so parent must be non-null whenever that flag is true.
    View root = inflater.inflate(R.layout.realtimealert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root. Ids such as img_icon and ly_app_name are also looked up
   * by the realtimealert4fake binding, because R.id values are shared across all layouts and each
   * binding matches only what its own tree contains.
   */
  @NonNull
  public static RealtimealertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before every search keeps it pointing at the lookup in progress. If
      // dialog_btn_cancel were the only view absent, the loop would break here with that id set.
      id = R.id.btn_realtime_remove;
      Button btnRealtimeRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRealtimeRemove == null) {
        break missingId;
      }

      id = R.id.dialog_btn_cancel;
      Button dialogBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnCancel == null) {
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

      id = R.id.tv_adware_link;
      TextView tvAdwareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvAdwareLink == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_ransom_desc;
      TextView tvRansomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRansomDesc == null) {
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

      // Reached only when all eleven lookups returned non-null views.
      return new RealtimealertBinding((ScrollView) rootView, btnRealtimeRemove, dialogBtnCancel,
          imgIcon, lyAppName, lyTitle, tvAdwareLink, tvAppName, tvRansomDesc, tvThreatDesc,
          tvUninstallSuggest, vTitle);
    }
    // Turns the failing numeric id into its resource name, so the exception names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
