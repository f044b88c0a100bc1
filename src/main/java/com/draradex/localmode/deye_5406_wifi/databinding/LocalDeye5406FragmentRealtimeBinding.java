/*
 * Binds the realtime screen's layout, a LinearLayout root holding a RecyclerView catalog list and
 * a ViewPager2 content pager, into one object with final typed fields. inflate delegates to bind,
 * which checks lvCatalogList before vpContent, so when both are absent the error names
 * lvCatalogList.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localmode.deye_5406_wifi.R;

@SuppressWarnings("all")
public final class LocalDeye5406FragmentRealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lvCatalogList;

  @NonNull
  public final ViewPager2 vpContent;

  private LocalDeye5406FragmentRealtimeBinding(@NonNull LinearLayout rootView,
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
  public static LocalDeye5406FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below rather than to the inflater, so when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.local_deye_5406_fragment_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406FragmentRealtimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lvCatalogList;
      RecyclerView lvCatalogList = rootView.findViewById(id);
      if (lvCatalogList == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      return new LocalDeye5406FragmentRealtimeBinding((LinearLayout) rootView, lvCatalogList,
          vpContent);
    }
    // getResourceName turns the integer id into a readable name, a package prefix followed by
    // id/vpContent for example, which becomes the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
