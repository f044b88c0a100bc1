/*
 * Binds the debug-log screen layout to typed view references. inflate builds the view tree from
 * the layout resource, bind looks up each required child by id, and the private constructor stores
 * the results in final fields. Callers keep the returned object and reach the views through its
 * fields, while getRoot returns the top-level ConstraintLayout, for example to pass to
 * setContentView or add to a container. A missing child makes bind throw rather than return a
 * partly filled object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinActivityDebugLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView lvLog;

  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final TextView tvChildTitle;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvParentTitle;

  private LocalDaqinActivityDebugLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView lvLog, @NonNull LinearLayout lyTitle,
      @NonNull TextView tvChildTitle, @NonNull TextView tvClear, @NonNull TextView tvParentTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lvLog = lvLog;
    this.lyTitle = lyTitle;
    this.tvChildTitle = tvChildTitle;
    this.tvClear = tvClear;
    this.tvParentTitle = tvParentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinActivityDebugLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot turn the root's layout_ attributes into layout params,
    // so the root comes back without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinActivityDebugLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built for it. Attach is always
    // false here and attaching is done on the next step, so bind receives this layout's root
    // rather than parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_activity_debug_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinActivityDebugLogBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      // findViewById searches rootView and all its descendants, and a null result means the layout
      // has no view with this id.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lvLog;
      RecyclerView lvLog = rootView.findViewById(id);
      if (lvLog == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      LinearLayout lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.tvChildTitle;
      TextView tvChildTitle = rootView.findViewById(id);
      if (tvChildTitle == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvParentTitle;
      TextView tvParentTitle = rootView.findViewById(id);
      if (tvParentTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new LocalDaqinActivityDebugLogBinding((ConstraintLayout) rootView, ivBack, lvLog,
          lyTitle, tvChildTitle, tvClear, tvParentTitle);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if ivBack is
    // found but lvLog is absent, the last assignment left id at R.id.lvLog, and that name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
