/*
 * Binds the fragment_messages layout's seven required views to final fields. Inflate turns the
 * layout into a view tree and calls bind. Bind checks each id under the root in turn and throws,
 * naming the first id that is absent. Only a complete set reaches the private constructor, and
 * getRoot returns the RelativeLayout root.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the layout element with id ivEmptyDesc must be a TextView, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final TextView ivEmptyDesc;

  @NonNull
  public final ImageView ivKeyImage;

  @NonNull
  public final ListView lvMessages;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlEmptyContainer;

  @NonNull
  public final RelativeLayout rlLoadingContainer;

  @NonNull
  public final TextView tvLoading;

  private FragmentMessagesBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivEmptyDesc,
      @NonNull ImageView ivKeyImage, @NonNull ListView lvMessages, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlEmptyContainer, @NonNull RelativeLayout rlLoadingContainer,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivEmptyDesc = ivEmptyDesc;
    this.ivKeyImage = ivKeyImage;
    this.lvMessages = lvMessages;
    this.pbLoading = pbLoading;
    this.rlEmptyContainer = rlEmptyContainer;
    this.rlLoadingContainer = rlLoadingContainer;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters. Attachment is done after inflation so that
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null result breaks out with id left on that view. For instance, a missing
    // lvMessages is reported even if pbLoading and the rest are also absent.
    missingId: {
      id = R.id.ivEmptyDesc;
      TextView ivEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyDesc == null) {
        break missingId;
      }

      id = R.id.ivKeyImage;
      ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage == null) {
        break missingId;
      }

      id = R.id.lvMessages;
      // A ListView under this id is required; a different list class there throws
      // ClassCastException at this assignment.
      ListView lvMessages = ViewBindings.findChildViewById(rootView, id);
      if (lvMessages == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rlEmptyContainer;
      RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      id = R.id.rlLoadingContainer;
      RelativeLayout rlLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingContainer == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // All seven views were found. The root is cast to RelativeLayout, so the layout's top
      // element must be one.
      return new FragmentMessagesBinding((RelativeLayout) rootView, ivEmptyDesc, ivKeyImage,
          lvMessages, pbLoading, rlEmptyContainer, rlLoadingContainer, tvLoading);
    }
    // The message gets the id's package:type/entry name, for example one ending in id/lvMessages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
