/*
 * View binding for the main activity layout. It exposes a RelativeLayout root and eight children
 * as final fields: back, divider and refresh images, the tab-list RecyclerView, the content frame,
 * the tab and title containers and the serial-number text. inflate creates the views and bind
 * checks each child by ID in field order. bind throws on the first one it cannot find, so a
 * returned binding has no null fields.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView lvTablist;

  @NonNull
  public final FrameLayout lyContent;

  @NonNull
  public final LinearLayout lyTab;

  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final TextView tvSn;

  /**
   * Private constructor; only bind creates instances, after confirming every view exists.
   */
  private LocalDy5411ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivDivider, @NonNull ImageView ivRefresh,
      @NonNull RecyclerView lvTablist, @NonNull FrameLayout lyContent,
      @NonNull LinearLayout lyTab, @NonNull LinearLayout lyTitle, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDivider = ivDivider;
    this.ivRefresh = ivRefresh;
    this.lvTablist = lvTablist;
    this.lyContent = lyContent;
    this.lyTab = lyTab;
    this.lyTitle = lyTitle;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The root is added by hand when attachToParent is
    // true, and a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.local_dy_5411_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the ID that failed. Lookups run in
    // field order, so the first absent view is the one reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.lvTablist;
      // The tab list is bound as a RecyclerView; it still needs an adapter and layout manager set
      // by the code that uses the binding.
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
      // Unlike the debug layout's title, this lyTitle is a plain LinearLayout, not an include, so
      // no nested binding is made.
      LinearLayout lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout and throws ClassCastException if the layout's root tag
      // differs.
      return new LocalDy5411ActivityMainBinding((RelativeLayout) rootView, ivBack, ivDivider,
          ivRefresh, lvTablist, lyContent, lyTab, lyTitle, tvSn);
    }
    // Only reached after a break; the resource name of the failed ID makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
