/*
 * Binds an overview screen rooted at a RelativeLayout with two images, a RecyclerView, three
 * LinearLayout sections, a loading container, a SwipeRefreshLayout and an included loading widget.
 * inflate builds the tree and passes it to bind. bind resolves nine ids one after another, wraps
 * the pbLoading view in its own nested binding, and returns an object whose fields are all final
 * and non-null. getRoot exposes the RelativeLayout for whoever hosts the screen. The first id that
 * cannot be found stops the whole bind with an exception naming it.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.daqin_b50d.R;

public final class LocalDaqinFragmentOverviewGenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ivFlow and ivMore are exposed only; nothing here sets their images or click handling.
   */
  @NonNull
  public final ImageView ivFlow;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView lvItemList;

  /**
   * lyAC, lyDC and lyOver are held as plain LinearLayouts. This binding exposes none of their
   * children, so views inside them need a separate lookup or binding.
   */
  @NonNull
  public final LinearLayout lyAC;

  @NonNull
  public final LinearLayout lyDC;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final LinearLayout lyOver;

  /**
   * The refresh container is exposed only; no refresh listener is attached here.
   */
  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  @NonNull
  public final LocalDaqinWidgetLoadingBinding pbLoading;

  private LocalDaqinFragmentOverviewGenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFlow, @NonNull ImageView ivMore, @NonNull RecyclerView lvItemList,
      @NonNull LinearLayout lyAC, @NonNull LinearLayout lyDC, @NonNull RelativeLayout lyLoading,
      @NonNull LinearLayout lyOver, @NonNull SwipeRefreshLayout lyRefresh,
      @NonNull LocalDaqinWidgetLoadingBinding pbLoading) {
    this.rootView = rootView;
    this.ivFlow = ivFlow;
    this.ivMore = ivMore;
    this.lvItemList = lvItemList;
    this.lyAC = lyAC;
    this.lyDC = lyDC;
    this.lyLoading = lyLoading;
    this.lyOver = lyOver;
    this.lyRefresh = lyRefresh;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinFragmentOverviewGenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinFragmentOverviewGenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root receive matching layout params without being attached yet.
    // attachToParent true then adds it below and requires a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_fragment_overview_gen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinFragmentOverviewGenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Lookups run in a fixed order: ivFlow, ivMore, lvItemList, lyAC, lyDC, lyLoading, lyOver,
    // lyRefresh, pbLoading. If ivMore and lyOver are both absent, only ivMore is reported, because
    // the first break skips every later lookup.
    missingId: {
      id = R.id.ivFlow;
      ImageView ivFlow = rootView.findViewById(id);
      if (ivFlow == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.lvItemList;
      RecyclerView lvItemList = rootView.findViewById(id);
      if (lvItemList == null) {
        break missingId;
      }

      id = R.id.lyAC;
      LinearLayout lyAC = rootView.findViewById(id);
      if (lyAC == null) {
        break missingId;
      }

      id = R.id.lyDC;
      LinearLayout lyDC = rootView.findViewById(id);
      if (lyDC == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = rootView.findViewById(id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.lyOver;
      LinearLayout lyOver = rootView.findViewById(id);
      if (lyOver == null) {
        break missingId;
      }

      id = R.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // Kept as a plain View because it goes to the nested binding's bind instead of into a field.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // Runs after the eight other views are found. Any exception from the nested bind propagates
      // directly and bypasses the missingId message.
      LocalDaqinWidgetLoadingBinding binding_pbLoading = LocalDaqinWidgetLoadingBinding.bind(pbLoading);

      // The argument order must match the constructor's parameter order, since several parameters
      // share a type; for example, swapping lyAC and lyDC would still compile but bind the wrong
      // views.
      return new LocalDaqinFragmentOverviewGenBinding((RelativeLayout) rootView, ivFlow, ivMore,
          lvItemList, lyAC, lyDC, lyLoading, lyOver, lyRefresh, binding_pbLoading);
    }
    // getResourceName maps the int back to its resource name, so the exception shows the readable
    // id, for example one ending in id/lyOver.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
