/*
 * Wraps the view tree of the activity_sms_list layout, exposing 31 child views as typed final
 * fields and the RelativeLayout root through getRoot. The inflate overloads build the tree from
 * that layout and always finish in bind. bind resolves every id under the root in a fixed order
 * and builds the binding only if all of them resolve. A single missing view aborts the whole
 * binding with an exception that carries the resource name of the first id not found, so no
 * instance ever holds a partial set of views.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySmsListBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to RelativeLayout there. This is the only view not looked up by id,
   * so the root element itself needs no id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a Button or a subclass: the lookup result is assigned to a Button variable in bind, so
   * a view of another class under this id throws ClassCastException there.
   */
  @NonNull
  public final Button btnEditActionDelete;

  @NonNull
  public final Button btnEditActionHide;

  @NonNull
  public final EditText etSearchBox;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseEdit;

  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivSendMessage;

  @NonNull
  public final LinearLayout llEditActionPanel;

  @NonNull
  public final LinearLayout llSmsListContainer;

  @NonNull
  public final RelativeLayout rlBottomPanel;

  @NonNull
  public final RelativeLayout rlEditActionPanel;

  @NonNull
  public final RelativeLayout rlEditTitle;

  @NonNull
  public final RelativeLayout rlJunkDeleteAllView;

  @NonNull
  public final RelativeLayout rlPermissionAllow;

  @NonNull
  public final RelativeLayout rlPermissionNotNow;

  @NonNull
  public final RelativeLayout rlPermissionPanel;

  @NonNull
  public final RelativeLayout rlSearchBox;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvDeleteAllAct;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEditReadAll;

  @NonNull
  public final TextView tvEditTitle;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so whatever view carries the id vDivider is accepted without a type
   * requirement.
   */
  @NonNull
  public final View vDivider;

  /**
   * Only bind calls this, and only once all 31 lookups have succeeded. That keeps each public
   * field non-null and fixed for as long as the binding lives.
   */
  private ActivitySmsListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEditActionDelete, @NonNull Button btnEditActionHide,
      @NonNull EditText etSearchBox, @NonNull FrameLayout flContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivCloseEdit, @NonNull ImageView ivDeleteAll, @NonNull ImageView ivEdit,
      @NonNull ImageView ivPermissionIcon, @NonNull ImageView ivSearchIcon,
      @NonNull ImageView ivSendMessage, @NonNull LinearLayout llEditActionPanel,
      @NonNull LinearLayout llSmsListContainer, @NonNull RelativeLayout rlBottomPanel,
      @NonNull RelativeLayout rlEditActionPanel, @NonNull RelativeLayout rlEditTitle,
      @NonNull RelativeLayout rlJunkDeleteAllView, @NonNull RelativeLayout rlPermissionAllow,
      @NonNull RelativeLayout rlPermissionNotNow, @NonNull RelativeLayout rlPermissionPanel,
      @NonNull RelativeLayout rlSearchBox, @NonNull RelativeLayout rlTitleBar,
      @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvDeleteAllAct,
      @NonNull TextView tvDesc, @NonNull TextView tvEditReadAll, @NonNull TextView tvEditTitle,
      @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionTitle,
      @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnEditActionDelete = btnEditActionDelete;
    this.btnEditActionHide = btnEditActionHide;
    this.etSearchBox = etSearchBox;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.ivCloseEdit = ivCloseEdit;
    this.ivDeleteAll = ivDeleteAll;
    this.ivEdit = ivEdit;
    this.ivPermissionIcon = ivPermissionIcon;
    this.ivSearchIcon = ivSearchIcon;
    this.ivSendMessage = ivSendMessage;
    this.llEditActionPanel = llEditActionPanel;
    this.llSmsListContainer = llSmsListContainer;
    this.rlBottomPanel = rlBottomPanel;
    this.rlEditActionPanel = rlEditActionPanel;
    this.rlEditTitle = rlEditTitle;
    this.rlJunkDeleteAllView = rlJunkDeleteAllView;
    this.rlPermissionAllow = rlPermissionAllow;
    this.rlPermissionNotNow = rlPermissionNotNow;
    this.rlPermissionPanel = rlPermissionPanel;
    this.rlSearchBox = rlSearchBox;
    this.rlTitleBar = rlTitleBar;
    this.rlTopContainer = rlTopContainer;
    this.tvDeleteAllAct = tvDeleteAllAct;
    this.tvDesc = tvDesc;
    this.tvEditReadAll = tvEditReadAll;
    this.tvEditTitle = tvEditTitle;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  /**
   * Returns the same root instance on every call; no lookup or inflation happens here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The resulting tree is unattached, and
   * its root gets no layout params from a parent.
   */
  @NonNull
  public static ActivitySmsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is optional unless attachToParent is true, because the attach step calls addView on
   * it without a null check.
   */
  @NonNull
  public static ActivitySmsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the returned view is the layout's root even when a
    // parent is given. The parent only informs the layout params built for that root.
    View root = inflater.inflate(R.layout.activity_sms_list, parent, false);
    if (attachToParent) {
      // Manual attach after inflation. The result is the same as inflating with attaching on,
      // except that root stays the layout's own root for bind.
      parent.addView(root);
    }
    // An exception from bind leaves the tree built; if attachToParent was true, that tree is
    // already added to parent.
    return bind(root);
  }

  /**
   * Usable on any tree inflated from activity_sms_list. rootView must be a RelativeLayout, and
   * every one of the 31 ids must appear among the views under it.
   */
  @NonNull
  public static ActivitySmsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup skip straight past the constructor to the error path. id is
    // written before each lookup, so after a break it names exactly the lookup that failed.
    missingId: {
      id = R.id.btnEditActionDelete;
      // findChildViewById is generic, so the conversion to Button happens at this assignment. A
      // null result passes the conversion and is caught by the check below.
      Button btnEditActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnEditActionDelete == null) {
        break missingId;
      }

      id = R.id.btnEditActionHide;
      Button btnEditActionHide = ViewBindings.findChildViewById(rootView, id);
      if (btnEditActionHide == null) {
        break missingId;
      }

      id = R.id.etSearchBox;
      EditText etSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBox == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCloseEdit;
      ImageView ivCloseEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseEdit == null) {
        break missingId;
      }

      id = R.id.ivDeleteAll;
      ImageView ivDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivPermissionIcon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ivSendMessage;
      ImageView ivSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMessage == null) {
        break missingId;
      }

      id = R.id.llEditActionPanel;
      LinearLayout llEditActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (llEditActionPanel == null) {
        break missingId;
      }

      id = R.id.llSmsListContainer;
      LinearLayout llSmsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSmsListContainer == null) {
        break missingId;
      }

      id = R.id.rlBottomPanel;
      RelativeLayout rlBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomPanel == null) {
        break missingId;
      }

      id = R.id.rlEditActionPanel;
      RelativeLayout rlEditActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlEditActionPanel == null) {
        break missingId;
      }

      id = R.id.rlEditTitle;
      RelativeLayout rlEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlEditTitle == null) {
        break missingId;
      }

      id = R.id.rlJunkDeleteAllView;
      RelativeLayout rlJunkDeleteAllView = ViewBindings.findChildViewById(rootView, id);
      if (rlJunkDeleteAllView == null) {
        break missingId;
      }

      id = R.id.rlPermissionAllow;
      RelativeLayout rlPermissionAllow = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionAllow == null) {
        break missingId;
      }

      id = R.id.rlPermissionNotNow;
      RelativeLayout rlPermissionNotNow = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionNotNow == null) {
        break missingId;
      }

      id = R.id.rlPermissionPanel;
      RelativeLayout rlPermissionPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionPanel == null) {
        break missingId;
      }

      id = R.id.rlSearchBox;
      RelativeLayout rlSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBox == null) {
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

      id = R.id.tvDeleteAllAct;
      TextView tvDeleteAllAct = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAllAct == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvEditReadAll;
      TextView tvEditReadAll = ViewBindings.findChildViewById(rootView, id);
      if (tvEditReadAll == null) {
        break missingId;
      }

      id = R.id.tvEditTitle;
      TextView tvEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup in the chain. A missing vDivider is reported only when all 30 earlier ids were
      // found, because any earlier miss breaks out first.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list exactly. Many neighbours share
      // a type, such as the ten RelativeLayouts, so a swap would compile and silently bind the
      // wrong view.
      return new ActivitySmsListBinding((RelativeLayout) rootView, btnEditActionDelete,
          btnEditActionHide, etSearchBox, flContainer, ivBack, ivCloseEdit, ivDeleteAll, ivEdit,
          ivPermissionIcon, ivSearchIcon, ivSendMessage, llEditActionPanel, llSmsListContainer,
          rlBottomPanel, rlEditActionPanel, rlEditTitle, rlJunkDeleteAllView, rlPermissionAllow,
          rlPermissionNotNow, rlPermissionPanel, rlSearchBox, rlTitleBar, rlTopContainer,
          tvDeleteAllAct, tvDesc, tvEditReadAll, tvEditTitle, tvPermissionDesc, tvPermissionTitle,
          tvTitle, vDivider);
    }
    // Converts the failing numeric id into its package:type/name form. For example, if the
    // btnEditActionDelete and btnEditActionHide lookups succeed but etSearchBox's fails, id equals
    // R.id.etSearchBox here and the name ends in :id/etSearchBox.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails with this exception instead of returning null, so callers of inflate or bind
    // never receive an instance with some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
