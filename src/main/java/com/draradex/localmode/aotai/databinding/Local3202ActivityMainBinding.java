/*
 * Binds the local_3202_activity_main layout, whose root is a RelativeLayout. It holds the back and
 * refresh icons, the tab RecyclerView, the content FrameLayout, the tab and title containers, and
 * the serial-number label. The inflate overloads create the tree and delegate to bind. bind
 * resolves each child by ID in declaration order and throws on the first one absent.
 */
package com.draradex.localmode.aotai.databinding;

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

import com.draradex.localmode.aotai.R;

public final class Local3202ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView lvTabList;

  @NonNull
  public final FrameLayout lyContent;

  @NonNull
  public final LinearLayout lyTab;

  /**
   * Unlike the other screens, lyTitle here is a plain LinearLayout rather than a nested title
   * binding. The back and refresh icons are direct fields of this class.
   */
  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final TextView tvSn;

  private Local3202ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRefresh, @NonNull RecyclerView lvTabList,
      @NonNull FrameLayout lyContent, @NonNull LinearLayout lyTab, @NonNull LinearLayout lyTitle,
      @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.lvTabList = lvTabList;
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
  public static Local3202ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Local3202ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching is done manually, so true with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.local_3202_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Local3202ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from ivBack to tvSn, and each assigns id first. If lyContent and tvSn are both
    // missing, the break happens at lyContent, and only lyContent is reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.lvTabList;
      RecyclerView lvTabList = rootView.findViewById(id);
      if (lvTabList == null) {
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

      // This is reached only when all seven lookups succeed. The cast requires the layout root to
      // be a RelativeLayout.
      return new Local3202ActivityMainBinding((RelativeLayout) rootView, ivBack, ivRefresh,
          lvTabList, lyContent, lyTab, lyTitle, tvSn);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
