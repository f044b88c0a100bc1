/*
 * Wraps the tab-item layout, a LinearLayout root holding an icon ImageView and a title TextView,
 * in an object with typed references to those views. Callers either inflate the layout through
 * inflate, which always ends in bind, or hand an already inflated view to bind directly. bind
 * looks up each child once, and the fields stay fixed afterwards.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5406_wifi.R;

@SuppressWarnings("all")
public final class LocalDeye5406AdapterTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemTab;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabTitle;

  private LocalDeye5406AdapterTabListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemTab, @NonNull ImageView ivTabIcon, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.itemTab = itemTab;
    this.ivTabIcon = ivTabIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters, while attaching is done
    // separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.local_deye_5406_adapter_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterTabListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as itemTab, so itemTab and getRoot() return the same object; a root
      // that is not a LinearLayout fails here with ClassCastException.
      LinearLayout itemTab = (LinearLayout) rootView;

      id = R.id.ivTabIcon;
      ImageView ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new LocalDeye5406AdapterTabListBinding((LinearLayout) rootView, itemTab, ivTabIcon,
          tvTabTitle);
    }
    // id still holds the lookup that failed, so a missing tvTabTitle yields a message ending in
    // id/tvTabTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
