/*
 * Binds the local_3202_layout_title layout: a back icon plus child and parent title labels under a
 * LinearLayout root. Other bindings call its bind on their included title view, so a missing view
 * here surfaces through their bind as well. inflate builds the tree and calls bind, which resolves
 * the three children or throws.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

public final class Local3202LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvChildTitle;

  @NonNull
  public final TextView tvParentTitle;

  private Local3202LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvChildTitle, @NonNull TextView tvParentTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvChildTitle = tvChildTitle;
    this.tvParentTitle = tvParentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Local3202LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. Attaching is manual, and true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.local_3202_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202LayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports ivBack, tvChildTitle or tvParentTitle,
    // whichever is found missing first in that order.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvChildTitle;
      TextView tvChildTitle = rootView.findViewById(id);
      if (tvChildTitle == null) {
        break missingId;
      }

      id = R.id.tvParentTitle;
      TextView tvParentTitle = rootView.findViewById(id);
      if (tvParentTitle == null) {
        break missingId;
      }

      // This is reached only when all three views exist. The root must be a LinearLayout for the
      // cast to succeed.
      return new Local3202LayoutTitleBinding((LinearLayout) rootView, ivBack, tvChildTitle,
          tvParentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
