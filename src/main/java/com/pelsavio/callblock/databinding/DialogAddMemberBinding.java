/*
 * Binds the dialog_add_member layout, a RelativeLayout root with ten named children, to public
 * final fields. The children are a text action, a name input, a close image, three containers, a
 * scroll view, two texts and an avatar image. inflate creates the tree unattached, adds it to the
 * parent when asked, and hands it to bind. bind looks up each child in a fixed order and
 * constructs the object only if all are present. The first missing child ends binding with a
 * NullPointerException naming its id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogAddMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a TextView, not a Button, despite the btn prefix, so only TextView methods are
   * available through this field.
   */
  @NonNull
  public final TextView btnShareInvitation;

  @NonNull
  public final EditText etMemberName;

  @NonNull
  public final ImageView ivClose;

  /**
   * rlButtonArea, rlHeader and rlInputCard share the RelativeLayout type. Their constructor
   * positions decide which id each field holds.
   */
  @NonNull
  public final RelativeLayout rlButtonArea;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlInputCard;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvDialogDescription;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Typed as ImageView despite the v prefix.
   */
  @NonNull
  public final ImageView vMemberAvatar;

  /**
   * Only bind calls this, after all ten lookups succeed, so every field is non-null. Adding a
   * child requires a field, a parameter, an assignment and a lookup block kept in the same order.
   */
  private DialogAddMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnShareInvitation, @NonNull EditText etMemberName,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlButtonArea,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlInputCard,
      @NonNull ScrollView svContent, @NonNull TextView tvDialogDescription,
      @NonNull TextView tvDialogTitle, @NonNull ImageView vMemberAvatar) {
    this.rootView = rootView;
    this.btnShareInvitation = btnShareInvitation;
    this.etMemberName = etMemberName;
    this.ivClose = ivClose;
    this.rlButtonArea = rlButtonArea;
    this.rlHeader = rlHeader;
    this.rlInputCard = rlInputCard;
    this.svContent = svContent;
    this.tvDialogDescription = tvDialogDescription;
    this.tvDialogTitle = tvDialogTitle;
    this.vMemberAvatar = vMemberAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this RelativeLayout root. Inflating with true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_add_member, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow the constructor parameter order. Only the first missing id is reported, even
    // if several are absent.
    missingId: {
      id = R.id.btnShareInvitation;
      TextView btnShareInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnShareInvitation == null) {
        break missingId;
      }

      id = R.id.etMemberName;
      EditText etMemberName = ViewBindings.findChildViewById(rootView, id);
      if (etMemberName == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlButtonArea;
      RelativeLayout rlButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (rlButtonArea == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlInputCard;
      RelativeLayout rlInputCard = ViewBindings.findChildViewById(rootView, id);
      if (rlInputCard == null) {
        break missingId;
      }

      // Example: if the first six views are found but svContent is not, id stays R.id.svContent.
      // tvDialogDescription, tvDialogTitle and vMemberAvatar are then skipped.
      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvDialogDescription;
      TextView tvDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDescription == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.vMemberAvatar;
      ImageView vMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vMemberAvatar == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. Any other root type throws ClassCastException here
      // after all lookups pass.
      return new DialogAddMemberBinding((RelativeLayout) rootView, btnShareInvitation, etMemberName,
          ivClose, rlButtonArea, rlHeader, rlInputCard, svContent, tvDialogDescription,
          tvDialogTitle, vMemberAvatar);
    }
    // Reached only via a break, so id is the lookup that just failed. getResourceName expands it
    // to the package:id/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
