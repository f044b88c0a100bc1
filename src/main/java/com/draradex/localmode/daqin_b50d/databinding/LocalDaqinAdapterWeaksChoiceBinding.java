/*
 * Binds the choice row, a LinearLayout holding a check image and an option label, to typed fields.
 * inflate creates the tree, adds it to a parent only on request, and passes the root to bind. bind
 * looks up both children by id in a fixed order and either returns a fully populated instance or
 * throws. As a result, every field of a returned binding is non-null.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinAdapterWeaksChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only exposed here; this class never changes the image's visibility or content.
   */
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvOption;

  private LocalDaqinAdapterWeaksChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterWeaksChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterWeaksChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to that
    // parent. The attach, when requested, happens in the next step, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.local_daqin_adapter_weaks_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterWeaksChoiceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.ivCheck;
      // findViewById matches the root itself as well as any descendant, returning the first view
      // in the tree with this id.
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvOption;
      TextView tvOption = rootView.findViewById(id);
      if (tvOption == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type raises
      // ClassCastException, but only after both children have been found.
      return new LocalDaqinAdapterWeaksChoiceBinding((LinearLayout) rootView, ivCheck, tvOption);
    }
    // Because id was last set to the failing lookup, a missing option label is reported under
    // tvOption, not ivCheck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
