/*
 * Gives typed access to the views of the fragment_block_number layout. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up four required child views by ID and
 * stores them, with the RelativeLayout root, in final fields. A layout missing any of them is
 * rejected with an exception rather than producing a half-filled binding.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentBlockNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddBlock;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ListView lvBlockList;

  @NonNull
  public final RelativeLayout rlEmptyContainer;

  private FragmentBlockNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddBlock, @NonNull ImageView ivArrow, @NonNull ListView lvBlockList,
      @NonNull RelativeLayout rlEmptyContainer) {
    this.rootView = rootView;
    this.ivAddBlock = ivAddBlock;
    this.ivArrow = ivArrow;
    this.lvBlockList = lvBlockList;
    this.rlEmptyContainer = rlEmptyContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so the root
    // is added once.
    View root = inflater.inflate(R.layout.fragment_block_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the first view, in this
    // order, that was not found.
    missingId: {
      id = R.id.ivAddBlock;
      ImageView ivAddBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBlock == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lvBlockList;
      ListView lvBlockList = ViewBindings.findChildViewById(rootView, id);
      if (lvBlockList == null) {
        break missingId;
      }

      id = R.id.rlEmptyContainer;
      RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentBlockNumberBinding((RelativeLayout) rootView, ivAddBlock, ivArrow,
          lvBlockList, rlEmptyContainer);
    }
    // For a missing ivArrow this gives a name such as com.pelsavio.callblock:id/ivArrow for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
