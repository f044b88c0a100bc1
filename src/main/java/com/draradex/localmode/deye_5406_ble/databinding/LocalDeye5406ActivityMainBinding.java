/*
 * Holds the views of the main screen layout under a RelativeLayout root: a title row with back and
 * refresh images and a serial text, a tab RecyclerView, a divider image and a content FrameLayout.
 * Both inflate overloads end in bind, which looks up eight children by id in a fixed order. It
 * constructs the binding only if all eight exist; otherwise it throws a NullPointerException
 * naming the first missing one.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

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

import com.draradex.localmode.deye_5406_ble.R;

public final class LocalDeye5406ActivityMainBinding implements ViewBinding {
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

  /**
   * Unlike the debug and device list screens, the title here is a plain LinearLayout found in this
   * layout, not a nested title binding.
   */
  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final TextView tvSn;

  private LocalDeye5406ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivDivider, @NonNull ImageView ivRefresh,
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
  public static LocalDeye5406ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false at this point, the parent only supplies layout params. The root is
    // added by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.local_deye_5406_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ivBack, ivDivider, ivRefresh, lvTablist, lyContent, lyTab, lyTitle, tvSn; when
    // several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = (ImageView) rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = (ImageView) rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.lvTablist;
      RecyclerView lvTablist = (RecyclerView) rootView.findViewById(id);
      if (lvTablist == null) {
        break missingId;
      }

      id = R.id.lyContent;
      FrameLayout lyContent = (FrameLayout) rootView.findViewById(id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.lyTab;
      LinearLayout lyTab = (LinearLayout) rootView.findViewById(id);
      if (lyTab == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      LinearLayout lyTitle = (LinearLayout) rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView tvSn = (TextView) rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root type
      // changes.
      return new LocalDeye5406ActivityMainBinding((RelativeLayout) rootView, ivBack, ivDivider,
          ivRefresh, lvTablist, lyContent, lyTab, lyTitle, tvSn);
    }
    // id still holds the failed lookup, for example R.id.lyContent when the content frame is
    // absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
