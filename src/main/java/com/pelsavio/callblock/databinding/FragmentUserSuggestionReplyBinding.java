/*
 * Binds the fragment_user_suggestion_reply layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which finds the seven child views by id and hands them, with the
 * root, to the private constructor. A caller may also call bind directly on a tree inflated
 * elsewhere. Either way the fields are final and keep pointing at the same views for the life of
 * the binding.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.MaxHeightScrollView;

public final class FragmentUserSuggestionReplyBinding implements ViewBinding {
  /**
   * Set from the view given to bind, which casts it, so the layout's top view must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBad;

  @NonNull
  public final Button btnGood;

  @NonNull
  public final MaxHeightScrollView svSuggestion;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvSuggestion;

  @NonNull
  public final TextView tvTitle;

  private FragmentUserSuggestionReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBad, @NonNull Button btnGood, @NonNull MaxHeightScrollView svSuggestion,
      @NonNull TextView tvDesc, @NonNull TextView tvDesc2, @NonNull TextView tvSuggestion,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBad = btnBad;
    this.btnGood = btnGood;
    this.svSuggestion = svSuggestion;
    this.tvDesc = tvDesc;
    this.tvDesc2 = tvDesc2;
    this.tvSuggestion = tvSuggestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSuggestionReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated with no container and gets no
    // layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSuggestionReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent supplies layout params without the root being added.
    // The root is added by hand only when attachToParent is true, and then parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_user_suggestion_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSuggestionReplyBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    // Looks the views up in field order and breaks out at the first one not found, so the
    // exception names only that view even when several are absent.
    missingId: {
      id = R.id.btnBad;
      Button btnBad = ViewBindings.findChildViewById(rootView, id);
      if (btnBad == null) {
        break missingId;
      }

      id = R.id.btnGood;
      Button btnGood = ViewBindings.findChildViewById(rootView, id);
      if (btnGood == null) {
        break missingId;
      }

      id = R.id.svSuggestion;
      MaxHeightScrollView svSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (svSuggestion == null) {
        break missingId;
      }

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

      id = R.id.tvSuggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentUserSuggestionReplyBinding((RelativeLayout) rootView, btnBad, btnGood,
          svSuggestion, tvDesc, tvDesc2, tvSuggestion, tvTitle);
    }
    // Turns the int in id into its resource name, of the form package:id/name, so the message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
