/*
 * Gives typed access to the fragment_add_website layout: a RelativeLayout root holding a button,
 * an EditText, an image, a nested RelativeLayout and two texts. inflate produces the tree and
 * passes its root to bind. bind resolves the six children by id in field order and throws on the
 * first absent one, naming it. The resulting holder keeps final references, so it always refers to
 * the tree it was bound to.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentAddWebsiteBinding implements ViewBinding {
  /**
   * The layout root, reached through getRoot(); unlike the children it is taken from the argument
   * to bind, not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView ivUrl;

  @NonNull
  public final RelativeLayout rlWebsiteContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private FragmentAddWebsiteBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull EditText etUrl, @NonNull ImageView ivUrl,
      @NonNull RelativeLayout rlWebsiteContainer, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etUrl = etUrl;
    this.ivUrl = ivUrl;
    this.rlWebsiteContainer = rlWebsiteContainer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching is left to the
    // addView below so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_add_website, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddWebsiteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // For example, with etUrl absent, id is left at R.id.etUrl, the error names it, and ivUrl
    // onward are not searched.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etUrl;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.ivUrl;
      ImageView ivUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivUrl == null) {
        break missingId;
      }

      id = R.id.rlWebsiteContainer;
      RelativeLayout rlWebsiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlWebsiteContainer == null) {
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

      // Reached only when all six lookups succeeded; the root cast assumes the layout root is a
      // RelativeLayout.
      return new FragmentAddWebsiteBinding((RelativeLayout) rootView, btnAdd, etUrl, ivUrl,
          rlWebsiteContainer, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
