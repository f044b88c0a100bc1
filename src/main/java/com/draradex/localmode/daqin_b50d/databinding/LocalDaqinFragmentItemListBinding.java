/*
 * Binds a list screen: a RelativeLayout holding a RecyclerView, a SwipeRefreshLayout, a loading
 * RelativeLayout and an included loading widget. bind looks up the four ids in order. For
 * pbLoading, it wraps the found view in a LocalDaqinWidgetLoadingBinding through that class's own
 * bind, so this binding nests another one. After a single inflate or bind call, callers reach
 * every part through final fields.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinFragmentItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView lvItemList;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  /**
   * Holds a binding object, not a view. It is built from the view found under the pbLoading id,
   * and the widget's parts are reached through it.
   */
  @NonNull
  public final LocalDaqinWidgetLoadingBinding pbLoading;

  private LocalDaqinFragmentItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView lvItemList, @NonNull RelativeLayout lyLoading,
      @NonNull SwipeRefreshLayout lyRefresh, @NonNull LocalDaqinWidgetLoadingBinding pbLoading) {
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
  public static LocalDaqinFragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinFragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the branch below attaches only on
    // request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinFragmentItemListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.lvItemList;
      RecyclerView lvItemList = rootView.findViewById(id);
      if (lvItemList == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      // Stored as a RelativeLayout container, separate from the nested widget binding held in
      // pbLoading.
      RelativeLayout lyLoading = rootView.findViewById(id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // Looked up as a plain View because it is handed to the nested binding rather than stored
      // directly; only its presence is checked here.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // The nested bind runs only after all four outer lookups succeed. Anything it throws leaves
      // this method directly rather than through the missing-id report below.
      LocalDaqinWidgetLoadingBinding binding_pbLoading = LocalDaqinWidgetLoadingBinding.bind(pbLoading);

      // The rootView cast comes last, so a wrong root type is reported as ClassCastException only
      // after every child, including the nested binding, has been built.
      return new LocalDaqinFragmentItemListBinding((RelativeLayout) rootView, lvItemList, lyLoading,
          lyRefresh, binding_pbLoading);
    }
    // id holds the failing lookup's id. If lyRefresh is absent, for example, the message names
    // lyRefresh even though lyLoading was checked just before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
