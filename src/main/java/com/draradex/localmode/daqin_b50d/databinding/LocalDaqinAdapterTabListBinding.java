/*
 * Wraps the inflated tab list row so callers reach its icon and title through typed fields instead
 * of repeated lookups. Either inflate method builds the view tree from the layout resource and
 * hands the root to bind. bind finds each child by id once, stores it, and returns the finished
 * object. getRoot returns that same root. The constructor is private, so instances come only from
 * these static methods.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinAdapterTabListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout object as rootView, because bind assigns both from the one root.
   */
  @NonNull
  public final RelativeLayout itemTab;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabTitle;

  private LocalDaqinAdapterTabListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemTab, @NonNull ImageView ivTabIcon,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.itemTab = itemTab;
    this.ivTabIcon = ivTabIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-specific layout params and is attached nowhere,
    // so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // that match the parent's type, while the attach happens in the branch below. That branch
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.local_daqin_adapter_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterTabListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    RelativeLayout itemTab = (RelativeLayout) rootView;

    int id;
    missingId: {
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

      return new LocalDaqinAdapterTabListBinding((RelativeLayout) rootView, itemTab, ivTabIcon,
          tvTabTitle);
    }
    // id still holds the last id tried, so the message names the view that failed. For example, a
    // missing title yields the resource name ending in id/tvTabTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
