/*
 * Binds the realtime screen, a LinearLayout holding a RecyclerView named lvCatalogList and a
 * ViewPager2 named vpContent. Either inflate overload builds the tree without attaching it,
 * optionally adds it to the parent, then calls bind. bind resolves the RecyclerView before the
 * ViewPager2 and throws, naming the first one absent.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411FragmentRealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lvCatalogList;

  @NonNull
  public final ViewPager2 vpContent;

  private LocalDy5411FragmentRealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvCatalogList, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.lvCatalogList = lvCatalogList;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Getting back the inflated LinearLayout rather than the parent depends on attachToRoot being
    // false; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.local_dy_5411_fragment_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411FragmentRealtimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.lvCatalogList;
      RecyclerView lvCatalogList = (RecyclerView) rootView.findViewById(id);
      if (lvCatalogList == null) {
        break missingId;
      }

      id = R.id.vpContent;
      // The cast requires the view with this id to be a ViewPager2; a different widget type throws
      // ClassCastException before the null check runs.
      ViewPager2 vpContent = (ViewPager2) rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new LocalDy5411FragmentRealtimeBinding((LinearLayout) rootView, lvCatalogList,
          vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
