/*
 * Ties the activity_caring_circle_invite layout, whose root is a RelativeLayout, to twenty-one
 * required views held in final fields. inflate creates the layout and hands its root to bind,
 * which fetches each view by id in a fixed order, and only then calls the private constructor, so
 * a returned binding never holds a null view. The layout carries five plain/Empty pairs side by
 * side (add icon, avatar, add-member row, invitation text, new-member text) as well as a content
 * area, an empty-state area and a suggested-members list. All of them are required here, and
 * nothing in this class decides which one is shown.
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

public final class ActivityCaringCircleInviteBinding implements ViewBinding {
  /**
   * Callers reach this through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnInviteLater;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivAddIconEmpty;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarEmpty;

  @NonNull
  public final LinearLayout llSuggestedSection;

  /**
   * Only the list view itself is bound; this class sets no adapter or items on it.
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
  public final RelativeLayout rlContentContainer;

  /**
   * This is bound together with rlContentContainer and svContent, so both areas must exist in the
   * layout at once; this class changes no visibility.
   */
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

  private ActivityCaringCircleInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnInviteLater, @NonNull ImageView ivAddIcon,
      @NonNull ImageView ivAddIconEmpty, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarEmpty, @NonNull LinearLayout llSuggestedSection,
      @NonNull ListView lvSuggestedMembers, @NonNull RelativeLayout rlAddMember,
      @NonNull RelativeLayout rlAddMemberEmpty, @NonNull RelativeLayout rlAvatarWrapper,
      @NonNull RelativeLayout rlBottomButton, @NonNull RelativeLayout rlContentContainer,
      @NonNull RelativeLayout rlEmptyState, @NonNull ScrollView svContent,
      @NonNull TextView tvInvitationDesc, @NonNull TextView tvInvitationDescEmpty,
      @NonNull TextView tvInviteDesc, @NonNull TextView tvNewMember,
      @NonNull TextView tvNewMemberEmpty, @NonNull TextView tvSuggested,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnInviteLater = btnInviteLater;
    this.ivAddIcon = ivAddIcon;
    this.ivAddIconEmpty = ivAddIconEmpty;
    this.ivAvatar = ivAvatar;
    this.ivAvatarEmpty = ivAvatarEmpty;
    this.llSuggestedSection = llSuggestedSection;
    this.lvSuggestedMembers = lvSuggestedMembers;
    this.rlAddMember = rlAddMember;
    this.rlAddMemberEmpty = rlAddMemberEmpty;
    this.rlAvatarWrapper = rlAvatarWrapper;
    this.rlBottomButton = rlBottomButton;
    this.rlContentContainer = rlContentContainer;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaringCircleInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shorthand with no parent, so the root gets no container LayoutParams and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaringCircleInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root itself, while a
    // non-null parent still supplies matching LayoutParams. The inflater would return parent if it
    // did the attaching.
    View root = inflater.inflate(R.layout.activity_caring_circle_invite, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    // bind needs the layout root, which is why the attach above is done by hand.
    return bind(root);
  }

  @NonNull
  public static ActivityCaringCircleInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor call and
    // falls through to the error code with id still naming the view that failed.
    missingId: {
      id = R.id.btnInviteLater;
      // Each lookup is generic over its target type, so a view with a matching id but another
      // class fails with ClassCastException on the assignment and never reaches the null check.
      TextView btnInviteLater = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteLater == null) {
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

      id = R.id.rlContentContainer;
      RelativeLayout rlContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentContainer == null) {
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

      // The argument order must match the constructor's parameter order. Many neighbours share a
      // type, such as the five RelativeLayouts or the TextViews, so a swap would still compile and
      // silently bind the wrong view to a field.
      return new ActivityCaringCircleInviteBinding((RelativeLayout) rootView, btnInviteLater,
          ivAddIcon, ivAddIconEmpty, ivAvatar, ivAvatarEmpty, llSuggestedSection, lvSuggestedMembers,
          rlAddMember, rlAddMemberEmpty, rlAvatarWrapper, rlBottomButton, rlContentContainer,
          rlEmptyState, svContent, tvInvitationDesc, tvInvitationDescEmpty, tvInviteDesc,
          tvNewMember, tvNewMemberEmpty, tvSuggested, tvTitle);
    }
    // For example, if only tvSuggested is absent, the first nineteen lookups pass, id equals
    // R.id.tvSuggested at the break, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, and the resource name in the message
    // is what identifies which view it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
