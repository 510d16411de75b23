package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Holds typed handles to the dial pad of activity_callblock_dialer. The keys reach the
 * activity's onClick through android:onClick; the rows are kept so their margins can shrink on
 * small screens.
 */
public final class ActivityCallblockDialerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final RelativeLayout btnMakeCall;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final Button btnSharp;

  @NonNull
  public final ImageView ivMakeCallDefault;

  @NonNull
  public final ImageView ivMakeCallDisabled;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final LinearLayout llRow1;

  @NonNull
  public final LinearLayout llRow2;

  @NonNull
  public final LinearLayout llRow3;

  @NonNull
  public final LinearLayout llRow4;

  @NonNull
  public final LinearLayout llRow5;

  @NonNull
  public final RelativeLayout rlStatus;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvStatus;

  private ActivityCallblockDialerBinding(@NonNull RelativeLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull ImageView btnClose, @NonNull ImageView btnDelete,
      @NonNull RelativeLayout btnMakeCall, @NonNull Button btnPlus, @NonNull Button btnSharp,
      @NonNull ImageView ivMakeCallDefault, @NonNull ImageView ivMakeCallDisabled,
      @NonNull ImageView ivStatusIcon, @NonNull LinearLayout llRow1, @NonNull LinearLayout llRow2,
      @NonNull LinearLayout llRow3, @NonNull LinearLayout llRow4, @NonNull LinearLayout llRow5,
      @NonNull RelativeLayout rlStatus, @NonNull TextView tvNumber, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnMakeCall = btnMakeCall;
    this.btnPlus = btnPlus;
    this.btnSharp = btnSharp;
    this.ivMakeCallDefault = ivMakeCallDefault;
    this.ivMakeCallDisabled = ivMakeCallDisabled;
    this.ivStatusIcon = ivStatusIcon;
    this.llRow1 = llRow1;
    this.llRow2 = llRow2;
    this.llRow3 = llRow3;
    this.llRow4 = llRow4;
    this.llRow5 = llRow5;
    this.rlStatus = rlStatus;
    this.tvNumber = tvNumber;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallblockDialerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallblockDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_callblock_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallblockDialerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_make_call;
      RelativeLayout btnMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeCall == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      Button btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_sharp;
      Button btnSharp = ViewBindings.findChildViewById(rootView, id);
      if (btnSharp == null) {
        break missingId;
      }

      id = R.id.ivMakeCallDefault;
      ImageView ivMakeCallDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeCallDefault == null) {
        break missingId;
      }

      id = R.id.ivMakeCallDisabled;
      ImageView ivMakeCallDisabled = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeCallDisabled == null) {
        break missingId;
      }

      id = R.id.ivStatusIcon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.llRow1;
      LinearLayout llRow1 = ViewBindings.findChildViewById(rootView, id);
      if (llRow1 == null) {
        break missingId;
      }

      id = R.id.llRow2;
      LinearLayout llRow2 = ViewBindings.findChildViewById(rootView, id);
      if (llRow2 == null) {
        break missingId;
      }

      id = R.id.llRow3;
      LinearLayout llRow3 = ViewBindings.findChildViewById(rootView, id);
      if (llRow3 == null) {
        break missingId;
      }

      id = R.id.llRow4;
      LinearLayout llRow4 = ViewBindings.findChildViewById(rootView, id);
      if (llRow4 == null) {
        break missingId;
      }

      id = R.id.llRow5;
      LinearLayout llRow5 = ViewBindings.findChildViewById(rootView, id);
      if (llRow5 == null) {
        break missingId;
      }

      id = R.id.rlStatus;
      RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ActivityCallblockDialerBinding((RelativeLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnClose, btnDelete, btnMakeCall, btnPlus, btnSharp,
          ivMakeCallDefault, ivMakeCallDisabled, ivStatusIcon, llRow1, llRow2, llRow3, llRow4,
          llRow5, rlStatus, tvNumber, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
