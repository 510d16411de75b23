/*
 * Binds the views of the activity_permission_entry_callblock layout to typed, final fields so
 * callers can reach them directly. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up twenty-five views by id beneath that root, in declaration order. If any
 * lookup fails it throws, naming the first missing id; otherwise it passes all of them, with the
 * root, to the private constructor. An instance holds only these references, and getRoot returns
 * the root RelativeLayout, which the caller places on screen.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityPermissionEntryCallblockBinding implements ViewBinding {
  /**
   * Root of the inflated layout, private and returned by getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final Button btnAllowAll;

  /**
   * Typed as TextView although named like a button, so callers get TextView methods, including
   * click listeners from View.
   */
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView ivBack;

  /**
   * First of four item rows. Each N from 1 to 4 has an ivItemN, rlItemN, tvItemNTitle and
   * tvItemNDesc. bind finds each of these from the root by id, not by searching within the rlItemN
   * row.
   */
  @NonNull
  public final ImageView ivItem1;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivItem3;

  @NonNull
  public final ImageView ivItem4;

  @NonNull
  public final RelativeLayout rlItem1;

  @NonNull
  public final RelativeLayout rlItem2;

  @NonNull
  public final RelativeLayout rlItem3;

  @NonNull
  public final RelativeLayout rlItem4;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvItem1Desc;

  @NonNull
  public final TextView tvItem1Title;

  @NonNull
  public final TextView tvItem2Desc;

  @NonNull
  public final TextView tvItem2Title;

  @NonNull
  public final TextView tvItem3Desc;

  @NonNull
  public final TextView tvItem3Title;

  @NonNull
  public final TextView tvItem4Desc;

  @NonNull
  public final TextView tvItem4Title;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after all twenty-five lookups have succeeded; the
   * constructor performs no checks of its own.
   */
  private ActivityPermissionEntryCallblockBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull Button btnAllowAll, @NonNull TextView btnSkip,
      @NonNull ImageView ivBack, @NonNull ImageView ivItem1, @NonNull ImageView ivItem2,
      @NonNull ImageView ivItem3, @NonNull ImageView ivItem4, @NonNull RelativeLayout rlItem1,
      @NonNull RelativeLayout rlItem2, @NonNull RelativeLayout rlItem3,
      @NonNull RelativeLayout rlItem4, @NonNull RelativeLayout rlTitleBar,
      @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvDesc, @NonNull TextView tvDesc2,
      @NonNull TextView tvItem1Desc, @NonNull TextView tvItem1Title, @NonNull TextView tvItem2Desc,
      @NonNull TextView tvItem2Title, @NonNull TextView tvItem3Desc, @NonNull TextView tvItem3Title,
      @NonNull TextView tvItem4Desc, @NonNull TextView tvItem4Title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnAllowAll = btnAllowAll;
    this.btnSkip = btnSkip;
    this.ivBack = ivBack;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.ivItem3 = ivItem3;
    this.ivItem4 = ivItem4;
    this.rlItem1 = rlItem1;
    this.rlItem2 = rlItem2;
    this.rlItem3 = rlItem3;
    this.rlItem4 = rlItem4;
    this.rlTitleBar = rlTitleBar;
    this.rlTopContainer = rlTopContainer;
    this.tvDesc = tvDesc;
    this.tvDesc2 = tvDesc2;
    this.tvItem1Desc = tvItem1Desc;
    this.tvItem1Title = tvItem1Title;
    this.tvItem2Desc = tvItem2Desc;
    this.tvItem2Title = tvItem2Title;
    this.tvItem3Desc = tvItem3Desc;
    this.tvItem3Title = tvItem3Title;
    this.tvItem4Desc = tvItem4Desc;
    this.tvItem4Title = tvItem4Title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionEntryCallblockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionEntryCallblockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params for the root.
    // Attachment happens by hand below, because attachToRoot true would make the inflater return
    // the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.activity_permission_entry_callblock, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionEntryCallblockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break leaves this block before the return and falls through to the throw, with id
    // holding the lookup that failed. For example, if bottom_border and btnAllowAll are found but
    // btnSkip is not, id equals R.id.btnSkip and the message names it.
    missingId: {
      // The id is spelled bottom_border while the field is bottomBorder; the field name does not
      // need to match the id. Because lookups run in this fixed order, when several views are
      // missing only the earliest in the sequence is reported.
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.btnAllowAll;
      // The lookup result is returned as a Button through the generic return type of
      // findChildViewById. If the view with this id is some other type, the assignment throws
      // ClassCastException rather than taking the null branch.
      Button btnAllowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAll == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivItem1;
      ImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem1 == null) {
        break missingId;
      }

      id = R.id.ivItem2;
      ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem2 == null) {
        break missingId;
      }

      id = R.id.ivItem3;
      ImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem3 == null) {
        break missingId;
      }

      id = R.id.ivItem4;
      ImageView ivItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem4 == null) {
        break missingId;
      }

      id = R.id.rlItem1;
      RelativeLayout rlItem1 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem1 == null) {
        break missingId;
      }

      id = R.id.rlItem2;
      RelativeLayout rlItem2 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem2 == null) {
        break missingId;
      }

      id = R.id.rlItem3;
      RelativeLayout rlItem3 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem3 == null) {
        break missingId;
      }

      id = R.id.rlItem4;
      RelativeLayout rlItem4 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem4 == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rlTopContainer;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      // tvDesc and tvDesc2 are separate ids, each checked on its own, so the layout must contain
      // both.
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvItem1Desc;
      TextView tvItem1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1Desc == null) {
        break missingId;
      }

      id = R.id.tvItem1Title;
      TextView tvItem1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1Title == null) {
        break missingId;
      }

      id = R.id.tvItem2Desc;
      TextView tvItem2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2Desc == null) {
        break missingId;
      }

      id = R.id.tvItem2Title;
      TextView tvItem2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2Title == null) {
        break missingId;
      }

      id = R.id.tvItem3Desc;
      TextView tvItem3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3Desc == null) {
        break missingId;
      }

      id = R.id.tvItem3Title;
      TextView tvItem3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3Title == null) {
        break missingId;
      }

      id = R.id.tvItem4Desc;
      TextView tvItem4Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4Desc == null) {
        break missingId;
      }

      id = R.id.tvItem4Title;
      TextView tvItem4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4Title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPermissionEntryCallblockBinding((RelativeLayout) rootView, bottomBorder,
          btnAllowAll, btnSkip, ivBack, ivItem1, ivItem2, ivItem3, ivItem4, rlItem1, rlItem2,
          rlItem3, rlItem4, rlTitleBar, rlTopContainer, tvDesc, tvDesc2, tvItem1Desc, tvItem1Title,
          tvItem2Desc, tvItem2Title, tvItem3Desc, tvItem3Title, tvItem4Desc, tvItem4Title, tvTitle);
    }
    // Resolves the numeric id to its full resource name, so the exception reports which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
