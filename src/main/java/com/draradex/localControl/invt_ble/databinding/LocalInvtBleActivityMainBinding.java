/*
 * Holds typed references to the main screen layout: a RelativeLayout root, a tab RecyclerView, a
 * content FrameLayout, a tab LinearLayout and a nested title binding. inflate builds the layout
 * and hands its root to bind. bind finds each view by id in a fixed order and either returns the
 * binding or throws naming the first view it could not find.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.R;

public final class LocalInvtBleActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView lvTablist;

  @NonNull
  public final FrameLayout lyContent;

  @NonNull
  public final LinearLayout lyTab;

  @NonNull
  public final LocalInvtBleLayoutTitleBinding lyTitle;

  private LocalInvtBleActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView lvTablist, @NonNull FrameLayout lyContent, @NonNull LinearLayout lyTab,
      @NonNull LocalInvtBleLayoutTitleBinding lyTitle) {
    this.rootView = rootView;
    this.lvTablist = lvTablist;
    this.lyContent = lyContent;
    this.lyTab = lyTab;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_invt_ble_activity_main, parent, false);
    // Inflation never attaches directly. The root is added here only when attachToParent is true,
    // and that requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so breaking out of this block reports exactly
    // the view that failed.
    missingId: {
      id = R.id.lvTablist;
      RecyclerView lvTablist = rootView.findViewById(id);
      if (lvTablist == null) {
        break missingId;
      }

      id = R.id.lyContent;
      FrameLayout lyContent = rootView.findViewById(id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.lyTab;
      LinearLayout lyTab = rootView.findViewById(id);
      if (lyTab == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      // The title is bound by its own binding class, so a view missing inside the title fails
      // there rather than here.
      LocalInvtBleLayoutTitleBinding binding_lyTitle = LocalInvtBleLayoutTitleBinding.bind(lyTitle);

      // The root is cast to RelativeLayout, so a layout whose root is another type throws
      // ClassCastException.
      return new LocalInvtBleActivityMainBinding((RelativeLayout) rootView, lvTablist, lyContent,
          lyTab, binding_lyTitle);
    }
    // The numeric id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
