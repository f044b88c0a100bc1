/*
 * Binds the overview screen, whose root is a SwipeRefreshLayout holding a FlowDiagramGroup, four
 * ImageView icons, a LinearLayout and ten SubTextView fields for daily figures, totals, run status
 * and work mode. The inflate overloads create the tree detached from any parent, optionally attach
 * it, and pass it to bind. bind resolves each child id one after another and, on the first missing
 * one, reports that id by name. Every field is final and set once in the private constructor, so a
 * holder keeps pointing at the same seventeen views for its whole life.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.localmode.deye_5411_full.R;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;

public final class LocalDy5411FragmentOverviewBinding implements ViewBinding {
  /**
   * The root and srOver are the same SwipeRefreshLayout object; getRoot returns it through this
   * field.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FlowDiagramGroup flowViewGroup;

  @NonNull
  public final ImageView ivBat;

  @NonNull
  public final ImageView ivGen;

  @NonNull
  public final ImageView ivGrid;

  @NonNull
  public final ImageView ivUse;

  @NonNull
  public final LinearLayout lyFlow;

  /**
   * Refers to the root view, which bind casts rather than looks up, so it is present whenever bind
   * succeeds.
   */
  @NonNull
  public final SwipeRefreshLayout srOver;

  @NonNull
  public final SubTextView tvDayBat;

  @NonNull
  public final SubTextView tvDayGen;

  @NonNull
  public final SubTextView tvDayGrid;

  @NonNull
  public final SubTextView tvDayUse;

  @NonNull
  public final SubTextView tvRunStatus;

  @NonNull
  public final SubTextView tvTotalBat;

  @NonNull
  public final SubTextView tvTotalGen;

  @NonNull
  public final SubTextView tvTotalGrid;

  @NonNull
  public final SubTextView tvTotalUse;

  @NonNull
  public final SubTextView tvWorkMode;

  /**
   * Private so that instances come only from bind, which passes in only views whose lookups
   * succeeded.
   */
  private LocalDy5411FragmentOverviewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FlowDiagramGroup flowViewGroup, @NonNull ImageView ivBat, @NonNull ImageView ivGen,
      @NonNull ImageView ivGrid, @NonNull ImageView ivUse, @NonNull LinearLayout lyFlow,
      @NonNull SwipeRefreshLayout srOver, @NonNull SubTextView tvDayBat,
      @NonNull SubTextView tvDayGen, @NonNull SubTextView tvDayGrid,
      @NonNull SubTextView tvDayUse, @NonNull SubTextView tvRunStatus,
      @NonNull SubTextView tvTotalBat, @NonNull SubTextView tvTotalGen,
      @NonNull SubTextView tvTotalGrid, @NonNull SubTextView tvTotalUse,
      @NonNull SubTextView tvWorkMode) {
    this.rootView = rootView;
    this.flowViewGroup = flowViewGroup;
    this.ivBat = ivBat;
    this.ivGen = ivGen;
    this.ivGrid = ivGrid;
    this.ivUse = ivUse;
    this.lyFlow = lyFlow;
    this.srOver = srOver;
    this.tvDayBat = tvDayBat;
    this.tvDayGen = tvDayGen;
    this.tvDayGrid = tvDayGrid;
    this.tvDayUse = tvDayUse;
    this.tvRunStatus = tvRunStatus;
    this.tvTotalBat = tvTotalBat;
    this.tvTotalGen = tvTotalGen;
    this.tvTotalGrid = tvTotalGrid;
    this.tvTotalUse = tvTotalUse;
    this.tvWorkMode = tvWorkMode;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the SwipeRefreshLayout itself, which bind
    // casts; the parent only lends layout parameters. When attachToParent is true the parent must
    // not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.local_dy_5411_fragment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411FragmentOverviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.flowViewGroup;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth under the root.
      FlowDiagramGroup flowViewGroup = (FlowDiagramGroup) rootView.findViewById(id);
      if (flowViewGroup == null) {
        break missingId;
      }

      id = R.id.ivBat;
      ImageView ivBat = (ImageView) rootView.findViewById(id);
      if (ivBat == null) {
        break missingId;
      }

      id = R.id.ivGen;
      ImageView ivGen = (ImageView) rootView.findViewById(id);
      if (ivGen == null) {
        break missingId;
      }

      id = R.id.ivGrid;
      ImageView ivGrid = (ImageView) rootView.findViewById(id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.ivUse;
      ImageView ivUse = (ImageView) rootView.findViewById(id);
      if (ivUse == null) {
        break missingId;
      }

      id = R.id.lyFlow;
      LinearLayout lyFlow = (LinearLayout) rootView.findViewById(id);
      if (lyFlow == null) {
        break missingId;
      }

      // No lookup is needed because srOver is the root itself, so this step never breaks out. The
      // cast fails with ClassCastException if the layout's top element is not a
      // SwipeRefreshLayout.
      SwipeRefreshLayout srOver = (SwipeRefreshLayout) rootView;

      // The ten SubTextView lookups follow the same pattern. Each one reassigns id before
      // searching, so a failure reports the right name.
      id = R.id.tvDayBat;
      SubTextView tvDayBat = (SubTextView) rootView.findViewById(id);
      if (tvDayBat == null) {
        break missingId;
      }

      id = R.id.tvDayGen;
      SubTextView tvDayGen = (SubTextView) rootView.findViewById(id);
      if (tvDayGen == null) {
        break missingId;
      }

      id = R.id.tvDayGrid;
      SubTextView tvDayGrid = (SubTextView) rootView.findViewById(id);
      if (tvDayGrid == null) {
        break missingId;
      }

      id = R.id.tvDayUse;
      SubTextView tvDayUse = (SubTextView) rootView.findViewById(id);
      if (tvDayUse == null) {
        break missingId;
      }

      id = R.id.tvRunStatus;
      SubTextView tvRunStatus = (SubTextView) rootView.findViewById(id);
      if (tvRunStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalBat;
      SubTextView tvTotalBat = (SubTextView) rootView.findViewById(id);
      if (tvTotalBat == null) {
        break missingId;
      }

      id = R.id.tvTotalGen;
      SubTextView tvTotalGen = (SubTextView) rootView.findViewById(id);
      if (tvTotalGen == null) {
        break missingId;
      }

      id = R.id.tvTotalGrid;
      SubTextView tvTotalGrid = (SubTextView) rootView.findViewById(id);
      if (tvTotalGrid == null) {
        break missingId;
      }

      id = R.id.tvTotalUse;
      SubTextView tvTotalUse = (SubTextView) rootView.findViewById(id);
      if (tvTotalUse == null) {
        break missingId;
      }

      id = R.id.tvWorkMode;
      SubTextView tvWorkMode = (SubTextView) rootView.findViewById(id);
      if (tvWorkMode == null) {
        break missingId;
      }

      return new LocalDy5411FragmentOverviewBinding((SwipeRefreshLayout) rootView, flowViewGroup,
          ivBat, ivGen, ivGrid, ivUse, lyFlow, srOver, tvDayBat, tvDayGen, tvDayGrid, tvDayUse,
          tvRunStatus, tvTotalBat, tvTotalGen, tvTotalGrid, tvTotalUse, tvWorkMode);
    }
    // Only the first absent view is reported. For example, if both tvDayBat and tvWorkMode were
    // missing, the message would name tvDayBat, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
