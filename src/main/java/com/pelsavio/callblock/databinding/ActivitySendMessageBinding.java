/*
 * Holds typed references to the views of the activity_send_message layout, so callers reach them
 * without their own id lookups. An instance comes from inflate, which inflates the layout and
 * passes its top view to bind, or from calling bind directly on a view already inflated from that
 * layout. bind looks up each expected child by id in a fixed order. It then either builds the
 * instance from all of them or throws an exception that names the first absent id. Once built, the
 * object never changes its references, and getRoot hands back the top RelativeLayout that callers
 * place on screen.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySendMessageBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed only through getRoot. bind casts it to
   * RelativeLayout, so a layout whose top element has another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once by the constructor. bind reaches the constructor
   * only after each lookup returned non-null, so none of these fields is null on a built instance.
   */
  @NonNull
  public final Button btnEditActionDelete;

  @NonNull
  public final Button btnEditCancel;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etTarget;

  @NonNull
  public final ImageView ivAttachContact;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivAttachmentIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseDelete;

  @NonNull
  public final ImageView ivContacts;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivRemoveAttachment;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llEditActionPanel;

  @NonNull
  public final RelativeLayout rlAttachmentContainer;

  @NonNull
  public final RelativeLayout rlDeleteTitle;

  /**
   * Separate from llEditActionPanel: a different id and a RelativeLayout rather than a
   * LinearLayout, so the two are not interchangeable.
   */
  @NonNull
  public final RelativeLayout rlEditActionPanel;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final RelativeLayout rlSendMessageContainer;

  @NonNull
  public final RelativeLayout rlSendMessageContainerWrapper;

  @NonNull
  public final RelativeLayout rlTarget;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final RecyclerView rvMessageHistoryContainer;

  @NonNull
  public final TextView tvAttachmentName;

  @NonNull
  public final TextView tvDeleteTitle;

  @NonNull
  public final TextView tvTarget;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View vTouchInjector;

  /**
   * Private, so bind is the only path that creates an instance. The argument order must match the
   * single call in bind. Swapping two views of the same type, such as the two Buttons or the many
   * ImageViews, would still compile and would silently bind the wrong widget to a field.
   */
  private ActivitySendMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEditActionDelete, @NonNull Button btnEditCancel,
      @NonNull EditText etMessage, @NonNull EditText etTarget, @NonNull ImageView ivAttachContact,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivAttachmentIcon,
      @NonNull ImageView ivBack, @NonNull ImageView ivCloseDelete, @NonNull ImageView ivContacts,
      @NonNull ImageView ivEdit, @NonNull ImageView ivRemoveAttachment, @NonNull ImageView ivSend,
      @NonNull ImageView ivShowMore, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llEditActionPanel, @NonNull RelativeLayout rlAttachmentContainer,
      @NonNull RelativeLayout rlDeleteTitle, @NonNull RelativeLayout rlEditActionPanel,
      @NonNull RelativeLayout rlMessage, @NonNull RelativeLayout rlSendMessageContainer,
      @NonNull RelativeLayout rlSendMessageContainerWrapper, @NonNull RelativeLayout rlTarget,
      @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout rlTopContainer,
      @NonNull RecyclerView rvMessageHistoryContainer, @NonNull TextView tvAttachmentName,
      @NonNull TextView tvDeleteTitle, @NonNull TextView tvTarget, @NonNull View vTouchInjector) {
    // Plain reference assignments with no checks of their own; the non-null guarantee comes
    // entirely from bind having verified each lookup first.
    this.rootView = rootView;
    this.btnEditActionDelete = btnEditActionDelete;
    this.btnEditCancel = btnEditCancel;
    this.etMessage = etMessage;
    this.etTarget = etTarget;
    this.ivAttachContact = ivAttachContact;
    this.ivAttachment = ivAttachment;
    this.ivAttachmentIcon = ivAttachmentIcon;
    this.ivBack = ivBack;
    this.ivCloseDelete = ivCloseDelete;
    this.ivContacts = ivContacts;
    this.ivEdit = ivEdit;
    this.ivRemoveAttachment = ivRemoveAttachment;
    this.ivSend = ivSend;
    this.ivShowMore = ivShowMore;
    this.ivStatus = ivStatus;
    this.llEditActionPanel = llEditActionPanel;
    this.rlAttachmentContainer = rlAttachmentContainer;
    this.rlDeleteTitle = rlDeleteTitle;
    this.rlEditActionPanel = rlEditActionPanel;
    this.rlMessage = rlMessage;
    this.rlSendMessageContainer = rlSendMessageContainer;
    this.rlSendMessageContainerWrapper = rlSendMessageContainerWrapper;
    this.rlTarget = rlTarget;
    this.rlTitleBar = rlTitleBar;
    this.rlTopContainer = rlTopContainer;
    this.rvMessageHistoryContainer = rvMessageHistoryContainer;
    this.tvAttachmentName = tvAttachmentName;
    this.tvDeleteTitle = tvDeleteTitle;
    this.tvTarget = tvTarget;
    this.vTouchInjector = vTouchInjector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, never a parent container, even when
    // inflate attached it to one.
    return rootView;
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached. Layout
    // parameters on the layout's top element are then not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so LayoutInflater returns the layout's own top view rather than the parent.
    // With true it would return the parent, and bind would then cast and search the wrong view.
    // When a parent is given, it still supplies layout parameters for the new root.
    View root = inflater.inflate(R.layout.activity_send_message, parent, false);
    // Attaching is done here by hand instead. parent must be non-null whenever attachToParent is
    // true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point when requested, but bind searches only beneath
    // root, so the parent's other children are never matched.
    return bind(root);
  }

  @NonNull
  public static ActivitySendMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the constructor call with a single break.
    // Control then falls to the code after the block, with id still holding the identifier that
    // failed.
    missingId: {
      // Lookups run in the same order as the fields, and each one overwrites id before searching,
      // so the exception reports the first missing view. For example, if both etMessage and ivSend
      // are absent, the two Button lookups succeed and etMessage's lookup returns null. The break
      // then happens with id equal to R.id.etMessage, and ivSend is never tried.
      id = R.id.btnEditActionDelete;
      // Searches beneath rootView for a view with this id. A null result means no such view exists
      // there, and that is the only failure this block reacts to.
      Button btnEditActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnEditActionDelete == null) {
        break missingId;
      }

      id = R.id.btnEditCancel;
      Button btnEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCancel == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etTarget;
      EditText etTarget = ViewBindings.findChildViewById(rootView, id);
      if (etTarget == null) {
        break missingId;
      }

      id = R.id.ivAttachContact;
      ImageView ivAttachContact = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachContact == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivAttachmentIcon;
      ImageView ivAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCloseDelete;
      ImageView ivCloseDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDelete == null) {
        break missingId;
      }

      id = R.id.ivContacts;
      ImageView ivContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivContacts == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivRemoveAttachment;
      ImageView ivRemoveAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivShowMore;
      ImageView ivShowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMore == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llEditActionPanel;
      LinearLayout llEditActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (llEditActionPanel == null) {
        break missingId;
      }

      id = R.id.rlAttachmentContainer;
      RelativeLayout rlAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.rlDeleteTitle;
      RelativeLayout rlDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteTitle == null) {
        break missingId;
      }

      id = R.id.rlEditActionPanel;
      RelativeLayout rlEditActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlEditActionPanel == null) {
        break missingId;
      }

      id = R.id.rlMessage;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.rlSendMessageContainer;
      RelativeLayout rlSendMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSendMessageContainer == null) {
        break missingId;
      }

      id = R.id.rlSendMessageContainerWrapper;
      RelativeLayout rlSendMessageContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlSendMessageContainerWrapper == null) {
        break missingId;
      }

      id = R.id.rlTarget;
      RelativeLayout rlTarget = ViewBindings.findChildViewById(rootView, id);
      if (rlTarget == null) {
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

      id = R.id.rvMessageHistoryContainer;
      RecyclerView rvMessageHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageHistoryContainer == null) {
        break missingId;
      }

      id = R.id.tvAttachmentName;
      TextView tvAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentName == null) {
        break missingId;
      }

      id = R.id.tvDeleteTitle;
      TextView tvDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTitle == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // The final lookup: only after it succeeds is every local known to be non-null.
      id = R.id.vTouchInjector;
      View vTouchInjector = ViewBindings.findChildViewById(rootView, id);
      if (vTouchInjector == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast relies on the layout's top element being
      // a RelativeLayout.
      return new ActivitySendMessageBinding((RelativeLayout) rootView, btnEditActionDelete,
          btnEditCancel, etMessage, etTarget, ivAttachContact, ivAttachment, ivAttachmentIcon,
          ivBack, ivCloseDelete, ivContacts, ivEdit, ivRemoveAttachment, ivSend, ivShowMore,
          ivStatus, llEditActionPanel, rlAttachmentContainer, rlDeleteTitle, rlEditActionPanel,
          rlMessage, rlSendMessageContainer, rlSendMessageContainerWrapper, rlTarget, rlTitleBar,
          rlTopContainer, rvMessageHistoryContainer, tvAttachmentName, tvDeleteTitle, tvTarget,
          vTouchInjector);
    }
    // This turns the failing numeric id into its full resource name, such as
    // "com.pelsavio.callblock:id/ivSend". The message then names the view that is missing from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // On failure nothing is returned. The method either yields a fully populated instance or
    // throws here, so callers never receive a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
