/*
 * Binds a screen rooted at a LinearLayout that pairs a RecyclerView list with a ViewPager2 content
 * area. inflate builds the tree, bind finds the two views by id and stores them, and getRoot
 * returns the LinearLayout. A returned binding always has both fields set; otherwise bind throws
 * with the missing id's name.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinFragmentRealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView, used as is under this field name; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView lvCategroyList;

  /**
   * Pages show nothing until an adapter is set on this ViewPager2, and bind sets none.
   */
  @NonNull
  public final ViewPager2 vpContent;

  private LocalDaqinFragmentRealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvCategroyList, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.lvCategroyList = lvCategroyList;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this point; attaching happens in the next branch and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_fragment_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinFragmentRealtimeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Checked first, so if both views are missing, the message names lvCategroyList.
      id = R.id.lvCategroyList;
      RecyclerView lvCategroyList = rootView.findViewById(id);
      if (lvCategroyList == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The LinearLayout cast follows the lookups, so a root of another type throws
      // ClassCastException after both children are found.
      return new LocalDaqinFragmentRealtimeBinding((LinearLayout) rootView, lvCategroyList,
          vpContent);
    }
    // id still equals the lookup that failed, which lets getResourceName produce the readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
