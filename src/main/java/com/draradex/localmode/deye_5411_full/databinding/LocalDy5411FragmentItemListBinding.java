/*
 * Binds the item list screen: a RecyclerView inside a SwipeRefreshLayout, a loading overlay and an
 * included loading widget, all under a RelativeLayout root. inflate creates the view tree detached
 * from any parent and passes it to bind, which resolves the four ids in a fixed order and fails on
 * the first one absent. The included widget is wrapped in its own binding, so callers reach its
 * views through pbLoading rather than through a plain View.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411FragmentItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView lvItemList;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  @NonNull
  public final LocalDy5411WidgetLoadingBinding pbLoading;

  private LocalDy5411FragmentItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView lvItemList, @NonNull RelativeLayout lyLoading,
      @NonNull SwipeRefreshLayout lyRefresh,
      @NonNull LocalDy5411WidgetLoadingBinding pbLoading) {
    this.rootView = rootView;
    this.lvItemList = lvItemList;
    this.lyLoading = lyLoading;
    this.lyRefresh = lyRefresh;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment is deferred so that bind
    // receives the inflated root. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.local_dy_5411_fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411FragmentItemListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.lvItemList;
      RecyclerView lvItemList = (RecyclerView) rootView.findViewById(id);
      if (lvItemList == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = (RelativeLayout) rootView.findViewById(id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // Looked up as a plain View because its children are resolved by
      // LocalDy5411WidgetLoadingBinding.bind rather than here.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      LocalDy5411WidgetLoadingBinding binding_pbLoading = LocalDy5411WidgetLoadingBinding.bind(pbLoading);

      return new LocalDy5411FragmentItemListBinding((RelativeLayout) rootView, lvItemList,
          lyLoading, lyRefresh, binding_pbLoading);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the first absent view. For example, if lvItemList is missing, the message names it even when
    // later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
