/*
 * Binds the fragment_check_base layout, exposing a button, an EditText and a RelativeLayout
 * wrapper alongside the RelativeLayout root. Callers obtain an instance from an inflate overload
 * or from bind on an existing view. The private constructor means every instance has passed bind's
 * null checks on all three children.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentCheckBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final RelativeLayout rlTextAreaWrapper;

  private FragmentCheckBaseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCheck,
      @NonNull EditText etMessage, @NonNull RelativeLayout rlTextAreaWrapper) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.etMessage = etMessage;
    this.rlTextAreaWrapper = rlTextAreaWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_check_base, parent, false);
    // attachToParent true requires a non-null parent; the root is added with addView rather than
    // by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckBaseBinding bind(@NonNull View rootView) {
    int id;
    // With three checks, the first absent ID among btnCheck, etMessage and rlTextAreaWrapper
    // decides the error; later ones are never looked up.
    missingId: {
      id = R.id.btnCheck;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.rlTextAreaWrapper;
      RelativeLayout rlTextAreaWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlTextAreaWrapper == null) {
        break missingId;
      }

      // Binds rootView itself as the root, cast to RelativeLayout.
      return new FragmentCheckBaseBinding((RelativeLayout) rootView, btnCheck, etMessage,
          rlTextAreaWrapper);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
