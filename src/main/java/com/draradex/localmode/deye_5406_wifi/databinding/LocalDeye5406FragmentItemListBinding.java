/*
 * Holds typed references to the item-list screen's views under a RelativeLayout root: a
 * RecyclerView for the list, a RelativeLayout shown while loading, and a SwipeRefreshLayout. Both
 * inflate overloads end in bind. bind resolves the three children in a fixed order and either
 * builds the binding or throws, naming the first child it could not find.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

@SuppressWarnings("all")
public final class LocalDeye5406FragmentItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView lvItemList;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  private LocalDeye5406FragmentItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView lvItemList, @NonNull RelativeLayout lyLoading,
      @NonNull SwipeRefreshLayout lyRefresh) {
    this.rootView = rootView;
    this.lvItemList = lvItemList;
    this.lyLoading = lyLoading;
    this.lyRefresh = lyRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent is used only for layout
    // parameters here; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5406_fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the single error path below, with id
    // set to the view that was not found.
    missingId: {
      id = R.id.lvItemList;
      RecyclerView lvItemList = rootView.findViewById(id);
      if (lvItemList == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = rootView.findViewById(id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new LocalDeye5406FragmentItemListBinding((RelativeLayout) rootView, lvItemList,
          lyLoading, lyRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
