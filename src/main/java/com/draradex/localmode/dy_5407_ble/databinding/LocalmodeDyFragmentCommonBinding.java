/*
 * Wraps the views of the localmode_dy_fragment_common layout so callers get typed references
 * instead of repeated lookups. The inflate overloads create the layout and pass its root to bind.
 * bind looks up each required child by ID and builds the binding only when every one is found.
 * Otherwise it throws, and the message names the missing view.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalmodeDyFragmentCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivDivier;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView lvDirectoryList;

  @NonNull
  public final RecyclerView lvItemList;

  @NonNull
  public final TextView tvAll;

  private LocalmodeDyFragmentCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivDivier, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RecyclerView lvDirectoryList, @NonNull RecyclerView lvItemList,
      @NonNull TextView tvAll) {
    this.rootView = rootView;
    this.ivDivier = ivDivier;
    this.layoutRefresh = layoutRefresh;
    this.lvDirectoryList = lvDirectoryList;
    this.lvItemList = lvItemList;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalmodeDyFragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalmodeDyFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters, while the view
    // is added to the parent only when the caller asks for it.
    View root = inflater.inflate(R.layout.localmode_dy_fragment_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalmodeDyFragmentCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup, so a break out of this labelled block leaves id
    // pointing at the view that was not found.
    missingId: {
      id = R.id.ivDivier;
      View ivDivier = rootView.findViewById(id);
      if (ivDivier == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = rootView.findViewById(id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.lvDirectoryList;
      RecyclerView lvDirectoryList = rootView.findViewById(id);
      if (lvDirectoryList == null) {
        break missingId;
      }

      id = R.id.lvItemList;
      RecyclerView lvItemList = rootView.findViewById(id);
      if (lvItemList == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other root type throws
      // ClassCastException before the constructor runs.
      return new LocalmodeDyFragmentCommonBinding((ConstraintLayout) rootView, ivDivier,
          layoutRefresh, lvDirectoryList, lvItemList, tvAll);
    }
    // The numeric ID is turned into its resource name so the exception says which view is missing,
    // for example one ending in tvAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
