/*
 * Binds the dialog_caring_circle_invite layout to typed fields for its root and its child views,
 * among them a ListView, a ScrollView and several views whose names end in Empty next to their
 * plain counterparts. Creation runs one way: an inflate overload inflates the layout and hands the
 * resulting root to bind, or bind is called directly on an existing view from that layout. bind
 * resolves every child before it calls the private constructor, so an instance always holds all
 * its views. The fields are final, tying each binding to one inflated tree.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogCaringCircleInviteBinding implements ViewBinding {
  /**
   * Returned by getRoot; private so the root is reached only as the root view of the ViewBinding
   * contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so bind requires the view with ID btnClose to be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivAddIconEmpty;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarEmpty;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llSuggestedSection;

  /**
   * Only the ListView itself is bound; its rows come from whatever adapter the caller sets on it,
   * not from this class.
   */
  @NonNull
  public final ListView lvSuggestedMembers;

  @NonNull
  public final RelativeLayout rlAddMember;

  @NonNull
  public final RelativeLayout rlAddMemberEmpty;

  @NonNull
  public final RelativeLayout rlAvatarWrapper;

  @NonNull
  public final RelativeLayout rlBottomButton;

  @NonNull
  public final RelativeLayout rlEmptyState;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvInvitationDesc;

  @NonNull
  public final TextView tvInvitationDescEmpty;

  @NonNull
  public final TextView tvInviteDesc;

  @NonNull
  public final TextView tvNewMember;

  @NonNull
  public final TextView tvNewMemberEmpty;

  @NonNull
  public final TextView tvSuggested;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain field assignment in parameter order. bind must keep the same order, since swapping two
   * same-typed views such as ivAddIcon and ivAddIconEmpty would compile and silently mismatch
   * them.
   */
  private DialogCaringCircleInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClose, @NonNull ImageView ivAddIcon, @NonNull ImageView ivAddIconEmpty,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarEmpty, @NonNull ImageView ivClose,
      @NonNull LinearLayout llSuggestedSection, @NonNull ListView lvSuggestedMembers,
      @NonNull RelativeLayout rlAddMember, @NonNull RelativeLayout rlAddMemberEmpty,
      @NonNull RelativeLayout rlAvatarWrapper, @NonNull RelativeLayout rlBottomButton,
      @NonNull RelativeLayout rlEmptyState, @NonNull ScrollView svContent,
      @NonNull TextView tvInvitationDesc, @NonNull TextView tvInvitationDescEmpty,
      @NonNull TextView tvInviteDesc, @NonNull TextView tvNewMember,
      @NonNull TextView tvNewMemberEmpty, @NonNull TextView tvSuggested,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivAddIcon = ivAddIcon;
    this.ivAddIconEmpty = ivAddIconEmpty;
    this.ivAvatar = ivAvatar;
    this.ivAvatarEmpty = ivAvatarEmpty;
    this.ivClose = ivClose;
    this.llSuggestedSection = llSuggestedSection;
    this.lvSuggestedMembers = lvSuggestedMembers;
    this.rlAddMember = rlAddMember;
    this.rlAddMemberEmpty = rlAddMemberEmpty;
    this.rlAvatarWrapper = rlAvatarWrapper;
    this.rlBottomButton = rlBottomButton;
    this.rlEmptyState = rlEmptyState;
    this.svContent = svContent;
    this.tvInvitationDesc = tvInvitationDesc;
    this.tvInvitationDescEmpty = tvInvitationDescEmpty;
    this.tvInviteDesc = tvInviteDesc;
    this.tvNewMember = tvNewMember;
    this.tvNewMemberEmpty = tvNewMemberEmpty;
    this.tvSuggested = tvSuggested;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as RelativeLayout, the view a dialog should use as its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent; the returned root is detached and must be added or set
   * as content by the caller.
   */
  @NonNull
  public static DialogCaringCircleInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaringCircleInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns this layout's root rather than the
    // parent; the parent, if given, only shapes the root's layout params. Attaching, when asked
    // for, happens on the next line instead.
    View root = inflater.inflate(R.layout.dialog_caring_circle_invite, parent, false);
    // Requires a non-null parent when true; a null parent here throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must come from dialog_caring_circle_invite and be a RelativeLayout; a root of another
   * type fails with ClassCastException at the final cast, after all child lookups have succeeded.
   */
  @NonNull
  public static DialogCaringCircleInviteBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    // A miss jumps past the return to the code after this block, with id naming the view that
    // failed; the views after it are not checked.
    missingId: {
      id = R.id.btnClose;
      // Lookups cover descendants only, and the TextView type is taken from this declaration, so a
      // view of another class under this ID throws ClassCastException here instead of being
      // reported as missing.
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.ivAddIconEmpty;
      ImageView ivAddIconEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIconEmpty == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarEmpty;
      ImageView ivAvatarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarEmpty == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llSuggestedSection;
      LinearLayout llSuggestedSection = ViewBindings.findChildViewById(rootView, id);
      if (llSuggestedSection == null) {
        break missingId;
      }

      id = R.id.lvSuggestedMembers;
      ListView lvSuggestedMembers = ViewBindings.findChildViewById(rootView, id);
      if (lvSuggestedMembers == null) {
        break missingId;
      }

      id = R.id.rlAddMember;
      RelativeLayout rlAddMember = ViewBindings.findChildViewById(rootView, id);
      if (rlAddMember == null) {
        break missingId;
      }

      id = R.id.rlAddMemberEmpty;
      RelativeLayout rlAddMemberEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlAddMemberEmpty == null) {
        break missingId;
      }

      id = R.id.rlAvatarWrapper;
      RelativeLayout rlAvatarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarWrapper == null) {
        break missingId;
      }

      id = R.id.rlBottomButton;
      RelativeLayout rlBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomButton == null) {
        break missingId;
      }

      id = R.id.rlEmptyState;
      RelativeLayout rlEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyState == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvInvitationDesc;
      TextView tvInvitationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationDesc == null) {
        break missingId;
      }

      id = R.id.tvInvitationDescEmpty;
      TextView tvInvitationDescEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationDescEmpty == null) {
        break missingId;
      }

      id = R.id.tvInviteDesc;
      TextView tvInviteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDesc == null) {
        break missingId;
      }

      id = R.id.tvNewMember;
      TextView tvNewMember = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMember == null) {
        break missingId;
      }

      id = R.id.tvNewMemberEmpty;
      TextView tvNewMemberEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMemberEmpty == null) {
        break missingId;
      }

      id = R.id.tvSuggested;
      TextView tvSuggested = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggested == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded; the order of arguments must mirror the constructor's
      // parameter list.
      return new DialogCaringCircleInviteBinding((RelativeLayout) rootView, btnClose, ivAddIcon,
          ivAddIconEmpty, ivAvatar, ivAvatarEmpty, ivClose, llSuggestedSection, lvSuggestedMembers,
          rlAddMember, rlAddMemberEmpty, rlAvatarWrapper, rlBottomButton, rlEmptyState, svContent,
          tvInvitationDesc, tvInvitationDescEmpty, tvInviteDesc, tvNewMember, tvNewMemberEmpty,
          tvSuggested, tvTitle);
    }
    // Turns the numeric id back into its full name, package:id/entry, so the message names the
    // view; for example, a missing svContent yields a name ending in :id/svContent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled only by this exception; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
