/*
 * Gives typed access to the fragment_approve_number layout: two images, a ListView and a
 * RelativeLayout container under a RelativeLayout root. inflate builds the tree and hands the root
 * to bind, which finds the four children by id and throws, naming the id, if any is missing.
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

public final class FragmentApproveNumberBinding implements ViewBinding {
  /**
   * Layout root kept for getRoot(); bind receives it rather than looking it up.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddApprove;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ListView lvApproveList;

  @NonNull
  public final RelativeLayout rlEmptyContainer;

  private FragmentApproveNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddApprove, @NonNull ImageView ivArrow, @NonNull ListView lvApproveList,
      @NonNull RelativeLayout rlEmptyContainer) {
    this.rootView = rootView;
    this.ivAddApprove = ivAddApprove;
    this.ivArrow = ivArrow;
    this.lvApproveList = lvApproveList;
    this.rlEmptyContainer = rlEmptyContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApproveNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root inflated with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApproveNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the result the layout root; a given parent still provides layout
    // params, and addView attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_approve_number, parent, false);
    if (attachToParent) {
      // parent is touched only here, so it may be null when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApproveNumberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id holds whichever id was being looked up when the block is left, which is how the code
    // after it knows what to report.
    missingId: {
      id = R.id.ivAddApprove;
      ImageView ivAddApprove = ViewBindings.findChildViewById(rootView, id);
      if (ivAddApprove == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lvApproveList;
      ListView lvApproveList = ViewBindings.findChildViewById(rootView, id);
      if (lvApproveList == null) {
        break missingId;
      }

      id = R.id.rlEmptyContainer;
      RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      return new FragmentApproveNumberBinding((RelativeLayout) rootView, ivAddApprove, ivArrow,
          lvApproveList, rlEmptyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with the full resource name, so a layout
    // that drops lvApproveList fails at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
