/*
 * Binds the main screen layout, rooted at a RelativeLayout, to eight typed child fields. inflate
 * loads the layout resource and hands the tree to bind. bind looks up every child by ID in a fixed
 * order and builds the binding only if all are found. Otherwise it throws NullPointerException
 * naming the first missing ID. The fields are final and set once by the private constructor.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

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

import com.draradex.localmode.deye_5406_wifi.R;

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

  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final TextView tvSn;

  private LocalDeye5406ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivDivider, @NonNull ImageView ivRefresh,
      @NonNull RecyclerView lvTablist, @NonNull FrameLayout lyContent, @NonNull LinearLayout lyTab,
      @NonNull LinearLayout lyTitle, @NonNull TextView tvSn) {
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
    // Convenience overload that uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params but is not attached here;
    // attachToParent true calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.local_deye_5406_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so a break out of this labeled block leaves
    // id pointing at the missing view; e.g. if ivBack is found but ivDivider is not, id is
    // R.id.ivDivider when the block exits.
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
      LinearLayout lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new LocalDeye5406ActivityMainBinding((RelativeLayout) rootView, ivBack, ivDivider,
          ivRefresh, lvTablist, lyContent, lyTab, lyTitle, tvSn);
    }
    // Only reached through a break; the resource name from getResourceName lets the message
    // identify which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
