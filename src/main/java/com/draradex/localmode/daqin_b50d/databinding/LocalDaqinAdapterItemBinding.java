/*
 * Binds a list-item layout whose LinearLayout root holds a RecyclerView, an ImageView, two
 * TextViews and an included loading widget. bind resolves the children in field order, wraps the
 * include in a nested binding, and builds the object only when every lookup succeeds. The root is
 * exposed twice, through getRoot and through the layout_2 field.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gvValues;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LocalDaqinWidgetLoadingBinding pbLoading;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvValue;

  private LocalDaqinAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gvValues, @NonNull ImageView ivEnter,
      @NonNull LinearLayout layout_2, @NonNull LocalDaqinWidgetLoadingBinding pbLoading,
      @NonNull TextView tvItemTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.gvValues = gvValues;
    this.ivEnter = ivEnter;
    this.layout_2 = layout_2;
    this.pbLoading = pbLoading;
    this.tvItemTitle = tvItemTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives this layout's root. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.gvValues;
      RecyclerView gvValues = rootView.findViewById(id);
      if (gvValues == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      // layout2 is the root view itself, cast rather than searched for, so it has no missing-id
      // check, and id stays at R.id.ivEnter until the next lookup.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.pbLoading;
      // The include's root comes back as a plain View and is bound separately, so its inner views
      // are reachable through pbLoading.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      LocalDaqinWidgetLoadingBinding binding_pbLoading = LocalDaqinWidgetLoadingBinding.bind(pbLoading);

      id = R.id.tvItemTitle;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The first argument and layout2 are the same root object, and the cast requires it to be a
      // LinearLayout.
      return new LocalDaqinAdapterItemBinding((LinearLayout) rootView, gvValues, ivEnter, layout2,
          binding_pbLoading, tvItemTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
