package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelsavio.callblock.R;

/**
 * Holds the root of one tip row of dialog_scam_prevention, which includes this layout four
 * times. The row has no child with an id, so the root is the only field.
 */
public final class ItemScamPreventionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemScamPreventionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScamPreventionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScamPreventionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scam_prevention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScamPreventionBinding bind(@NonNull View rootView) {
    return new ItemScamPreventionBinding((LinearLayout) rootView);
  }
}
