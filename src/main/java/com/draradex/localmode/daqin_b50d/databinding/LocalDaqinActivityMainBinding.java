/*
 * Binds the main screen layout, whose RelativeLayout root holds a draggable debug button, a tab
 * list, a tab bar, a content container and an included title. bind looks up each child in a fixed
 * order and stops at the first one that is missing. The title lookup is wrapped in a nested
 * binding, so its inner views are reached through lyTitle. inflate and bind either return an
 * object with every field set or throw, so callers never see a null field.
 */
package com.draradex.localmode.daqin_b50d.databinding;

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

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmodelibrary.view.widget.DragFloatActionButton;

public final class LocalDaqinActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragFloatActionButton btnDebug;

  @NonNull
  public final RecyclerView lvTablist;

  @NonNull
  public final FrameLayout lyContent;

  @NonNull
  public final LinearLayout lyTab;

  @NonNull
  public final LocalDaqinLayoutTitleBinding lyTitle;

  private LocalDaqinActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull DragFloatActionButton btnDebug, @NonNull RecyclerView lvTablist,
      @NonNull FrameLayout lyContent, @NonNull LinearLayout lyTab,
      @NonNull LocalDaqinLayoutTitleBinding lyTitle) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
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
  public static LocalDaqinActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent while
    // keeping the returned view as this layout's root. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break leaves the failing id in place for the message below, and
    // every lookup after it is skipped.
    missingId: {
      id = R.id.btnDebug;
      // The assignment relies on the view with this id being a DragFloatActionButton; a different
      // widget type fails the cast.
      DragFloatActionButton btnDebug = rootView.findViewById(id);
      if (btnDebug == null) {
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
      // The title is an include, so only its root View is found here; its children are bound by
      // the nested binding on the next line.
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      LocalDaqinLayoutTitleBinding binding_lyTitle = LocalDaqinLayoutTitleBinding.bind(lyTitle);

      // The cast requires the layout root to be a RelativeLayout.
      return new LocalDaqinActivityMainBinding((RelativeLayout) rootView, btnDebug, lvTablist,
          lyContent, lyTab, binding_lyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
