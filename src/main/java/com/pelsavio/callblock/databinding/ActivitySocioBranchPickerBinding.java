/*
 * Binds the activity_socio_branch_picker layout. inflate builds it, bind looks up three required
 * views by id, and the result exposes them as final fields alongside the root LinearLayout. A
 * missing view makes bind throw a NullPointerException naming the first absent id, checked in the
 * order btnSocioBranchPickerCancel, etSocioBranchPickerSearch, lvSocioBranchPicker.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySocioBranchPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so only TextView methods are available on it through this binding.
   */
  @NonNull
  public final TextView btnSocioBranchPickerCancel;

  @NonNull
  public final EditText etSocioBranchPickerSearch;

  @NonNull
  public final ListView lvSocioBranchPicker;

  private ActivitySocioBranchPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSocioBranchPickerCancel, @NonNull EditText etSocioBranchPickerSearch,
      @NonNull ListView lvSocioBranchPicker) {
    this.rootView = rootView;
    this.btnSocioBranchPickerCancel = btnSocioBranchPickerCancel;
    this.etSocioBranchPickerSearch = etSocioBranchPickerSearch;
    this.lvSocioBranchPicker = lvSocioBranchPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocioBranchPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent and no attaching, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocioBranchPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree; addView does it afterwards, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_socio_branch_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocioBranchPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSocioBranchPickerCancel;
      TextView btnSocioBranchPickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioBranchPickerCancel == null) {
        break missingId;
      }

      id = R.id.etSocioBranchPickerSearch;
      EditText etSocioBranchPickerSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSocioBranchPickerSearch == null) {
        break missingId;
      }

      id = R.id.lvSocioBranchPicker;
      ListView lvSocioBranchPicker = ViewBindings.findChildViewById(rootView, id);
      if (lvSocioBranchPicker == null) {
        break missingId;
      }

      // rootView is cast only here, after the lookups, so a root that is not a LinearLayout passes
      // every lookup and then fails with ClassCastException.
      return new ActivitySocioBranchPickerBinding((LinearLayout) rootView,
          btnSocioBranchPickerCancel, etSocioBranchPickerSearch, lvSocioBranchPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
