/*
 * Binds one tab row of the local_3202_adapter_tab_list layout: an icon and a title under a
 * LinearLayout root that doubles as the tab item. The inflate overloads build the row and call
 * bind. bind resolves the two children by ID, or throws naming the first one missing.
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

public final class Local3202AdapterTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemTab;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabTitle;

  private Local3202AdapterTabListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemTab, @NonNull ImageView ivTabIcon, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.itemTab = itemTab;
    this.ivTabIcon = ivTabIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Local3202AdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202AdapterTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.local_3202_adapter_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202AdapterTabListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the tab item
      LinearLayout itemTab = (LinearLayout) rootView;
      // The root cast above happens before these lookups, so a wrongly typed root fails with a
      // ClassCastException before any missing-ID check.
      id = R.id.ivTabIcon;
      ImageView ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // rootView and itemTab are the same object, so changes made through either field affect the
      // same view.
      return new Local3202AdapterTabListBinding((LinearLayout) rootView, itemTab, ivTabIcon,
          tvTabTitle);
    }
    // id still names the lookup that failed, either ivTabIcon or tvTabTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
