/*
 * Binds the local_3202_fragment_common layout: a divider view, a SwipeRefreshLayout, directory and
 * item RecyclerViews, and an "all" label under a ConstraintLayout root. The inflate overloads
 * create the tree and call bind. bind resolves the five children by ID in declaration order and
 * returns a full binding, or throws naming the first one absent.
 */
package com.draradex.localmode.aotai.databinding;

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

import com.draradex.localmode.aotai.R;

public final class Local3202FragmentCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as plain View, so only generic View operations are available without a cast.
   */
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

  private Local3202FragmentCommonBinding(@NonNull ConstraintLayout rootView,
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
  public static Local3202FragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202FragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens below and requires a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.local_3202_fragment_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202FragmentCommonBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break reports the first absent view. For example, if
    // lvDirectoryList is missing, lvItemList and tvAll are never searched.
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

      // The cast requires a ConstraintLayout root. Any other root type throws a ClassCastException
      // here.
      return new Local3202FragmentCommonBinding((ConstraintLayout) rootView, ivDivier,
          layoutRefresh, lvDirectoryList, lvItemList, tvAll);
    }
    // The exception text ends with the package:type/entry name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
