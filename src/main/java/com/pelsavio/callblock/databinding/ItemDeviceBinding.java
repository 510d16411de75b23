/*
 * Binds the item_device layout, a LinearLayout root holding three icon images, three
 * RelativeLayouts, five text views and three plain Views, to typed final fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind can also be called directly on a
 * tree inflated elsewhere. It looks up each required child by ID in a fixed order and throws on
 * the first one absent. Every field is set once in the private constructor, so a binding always
 * refers to the views found under the root it was built from.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemDeviceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed as LinearLayout because bind casts the root it is given
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCallBlockIcon;

  @NonNull
  public final ImageView ivSmsFilterIcon;

  @NonNull
  public final ImageView ivWebGuardIcon;

  @NonNull
  public final RelativeLayout llCallBlock;

  @NonNull
  public final RelativeLayout llSmsFilter;

  @NonNull
  public final RelativeLayout llWebGuard;

  @NonNull
  public final TextView tvCallBlockLabel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvProtectionDesc;

  @NonNull
  public final TextView tvSmsFilterLabel;

  @NonNull
  public final TextView tvWebGuardLabel;

  @NonNull
  public final View vCallBlockStatus;

  @NonNull
  public final View vSmsFilterStatus;

  @NonNull
  public final View vWebGuardStatus;

  /**
   * Private, so instances come only from bind, which has already rejected every null view; the
   * constructor itself checks nothing.
   */
  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCallBlockIcon,
      @NonNull ImageView ivSmsFilterIcon, @NonNull ImageView ivWebGuardIcon,
      @NonNull RelativeLayout llCallBlock, @NonNull RelativeLayout llSmsFilter,
      @NonNull RelativeLayout llWebGuard, @NonNull TextView tvCallBlockLabel,
      @NonNull TextView tvDeviceName, @NonNull TextView tvProtectionDesc,
      @NonNull TextView tvSmsFilterLabel, @NonNull TextView tvWebGuardLabel,
      @NonNull View vCallBlockStatus, @NonNull View vSmsFilterStatus,
      @NonNull View vWebGuardStatus) {
    this.rootView = rootView;
    this.ivCallBlockIcon = ivCallBlockIcon;
    this.ivSmsFilterIcon = ivSmsFilterIcon;
    this.ivWebGuardIcon = ivWebGuardIcon;
    this.llCallBlock = llCallBlock;
    this.llSmsFilter = llSmsFilter;
    this.llWebGuard = llWebGuard;
    this.tvCallBlockLabel = tvCallBlockLabel;
    this.tvDeviceName = tvDeviceName;
    this.tvProtectionDesc = tvProtectionDesc;
    this.tvSmsFilterLabel = tvSmsFilterLabel;
    this.tvWebGuardLabel = tvWebGuardLabel;
    this.vCallBlockStatus = vCallBlockStatus;
    this.vSmsFilterStatus = vSmsFilterStatus;
    this.vWebGuardStatus = vWebGuardStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container from which to build layout params for the
   * root, and the root is left unattached; the caller decides where it goes.
   */
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it would return parent
    // instead of the item root, and bind needs the item root. Passing parent still lets it build
    // layout params for the root.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown but the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Searches the children of rootView, not rootView itself, for fourteen IDs. A root that is not a
   * ViewGroup has no children, so the first lookup already fails and the exception names
   * ivCallBlockIcon. A root of any class other than LinearLayout passes the lookups but fails the
   * final cast with ClassCastException.
   */
  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the ID whose
      // lookup failed.
      id = R.id.ivCallBlockIcon;
      ImageView ivCallBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBlockIcon == null) {
        break missingId;
      }

      id = R.id.ivSmsFilterIcon;
      ImageView ivSmsFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmsFilterIcon == null) {
        break missingId;
      }

      id = R.id.ivWebGuardIcon;
      ImageView ivWebGuardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWebGuardIcon == null) {
        break missingId;
      }

      id = R.id.llCallBlock;
      RelativeLayout llCallBlock = ViewBindings.findChildViewById(rootView, id);
      if (llCallBlock == null) {
        break missingId;
      }

      id = R.id.llSmsFilter;
      RelativeLayout llSmsFilter = ViewBindings.findChildViewById(rootView, id);
      if (llSmsFilter == null) {
        break missingId;
      }

      id = R.id.llWebGuard;
      RelativeLayout llWebGuard = ViewBindings.findChildViewById(rootView, id);
      if (llWebGuard == null) {
        break missingId;
      }

      id = R.id.tvCallBlockLabel;
      TextView tvCallBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBlockLabel == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvProtectionDesc;
      TextView tvProtectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProtectionDesc == null) {
        break missingId;
      }

      id = R.id.tvSmsFilterLabel;
      TextView tvSmsFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsFilterLabel == null) {
        break missingId;
      }

      id = R.id.tvWebGuardLabel;
      TextView tvWebGuardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWebGuardLabel == null) {
        break missingId;
      }

      id = R.id.vCallBlockStatus;
      View vCallBlockStatus = ViewBindings.findChildViewById(rootView, id);
      if (vCallBlockStatus == null) {
        break missingId;
      }

      id = R.id.vSmsFilterStatus;
      View vSmsFilterStatus = ViewBindings.findChildViewById(rootView, id);
      if (vSmsFilterStatus == null) {
        break missingId;
      }

      id = R.id.vWebGuardStatus;
      View vWebGuardStatus = ViewBindings.findChildViewById(rootView, id);
      if (vWebGuardStatus == null) {
        break missingId;
      }

      return new ItemDeviceBinding((LinearLayout) rootView, ivCallBlockIcon, ivSmsFilterIcon,
          ivWebGuardIcon, llCallBlock, llSmsFilter, llWebGuard, tvCallBlockLabel, tvDeviceName,
          tvProtectionDesc, tvSmsFilterLabel, tvWebGuardLabel, vCallBlockStatus, vSmsFilterStatus,
          vWebGuardStatus);
    }
    // Reached only through a break, since the block ends in a return. Example: if the first six
    // lookups succeed and tvCallBlockLabel is absent, id is R.id.tvCallBlockLabel here and the
    // message ends with that ID's full resource name, of the form package:id/tvCallBlockLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
