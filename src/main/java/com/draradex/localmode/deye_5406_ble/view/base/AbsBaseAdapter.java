/*
 * RecyclerView adapter base that owns the row list, a selected position and a clickable flag, and
 * builds each holder from a view binding that the subclass supplies. A new list, a new selection
 * or a change to the clickable flag redraws every row through notifyDataSetChanged.
 */
package com.draradex.localmode.deye_5406_ble.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  private Context mContext;
  private List<T> mDatas = new ArrayList<>();
  /**
   * Starts at 0, so the first row counts as selected until setSelectPosition is called.
   */
  private int mSelectPosition;
  private OnItemClickListener mOnItemClickListener;
  private boolean mItemClickable = true;

  public final Context getContext() {
    return mContext;
  }

  public final List<T> getDatas() {
    return mDatas;
  }

  public final T getData(int position) {
    return getDatas().get(position);
  }

  public final void setDatas(List<T> datas) {
    // Stores the caller's list itself, not a copy. A null list becomes an empty one, so
    // getItemCount always has a list to count.
    mDatas = datas == null ? new ArrayList<>() : datas;
    notifyDataSetChanged();
  }

  public final int getSelectPosition() {
    return mSelectPosition;
  }

  public final void setSelectPosition(int pos) {
    // Skips the full redraw when the position is unchanged, which also stops a repeat call from
    // paired selection handlers from redrawing again.
    if (pos == mSelectPosition) {
      return;
    }
    mSelectPosition = pos;
    notifyDataSetChanged();
  }

  public final boolean isSelected(int position) {
    return position == getSelectPosition();
  }

  public final OnItemClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  public final void setOnItemClickListener(OnItemClickListener listener) {
    mOnItemClickListener = listener;
  }

  public final boolean getItemClickable() {
    return mItemClickable;
  }

  public final void setItemClickable(boolean itemClickable) {
    mItemClickable = itemClickable;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The context is captured here, so getContext returns null until the first holder is created.
    mContext = parent.getContext();
    return getViewHolder(getViewBinding(parent));
  }

  @Override
  public final int getItemCount() {
    return mDatas.size();
  }

  protected abstract V getViewBinding(ViewGroup parent);

  protected abstract VH getViewHolder(V holder);

  public interface OnItemClickListener {
    void onItemClick(View v, int position);
  }
}
