/*
 * Generic RecyclerView adapter that holds the item list, one selected position, a click listener
 * and a clickable flag, and leaves it to subclasses to build the binding and the view holder.
 * onCreateViewHolder inflates through getViewBinding and wraps the result with getViewHolder. The
 * item count always follows the stored list, and setters that change what rows show redraw the
 * whole list.
 */
package com.draradex.localControl.invt_ble.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类Adapter
 *
 */
public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Captured from the parent in onCreateViewHolder, so it is null until the first view holder is
     * made.
     */
    private Context mContext;
    /**
     * Never null, because setDatas swaps a null argument for an empty list. A non-null list is
     * kept as given, not copied, so later changes by the caller show up here.
     */
    private List<T> mDatas = new ArrayList<>();

    public final Context getContext() {
        return mContext;
    }

    public final List<T> getDatas() {
        return mDatas;
    }

    public final T getData(int index) {
        return getDatas().get(index);
    }

    public final void setDatas(List<T> datas) {
        mDatas = (datas == null) ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Starts at 0, so the first row counts as selected until it is set otherwise.
     */
    private int mSelectPosition;

    public final int getSelectPosition() {
        return mSelectPosition;
    }

    public final void setSelectPosition(int position) {
        // An unchanged position returns without a redraw, so views that set each other's selection
        // stop after one round.
        if (position == mSelectPosition) return;
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    public final boolean isSelected(int position) {
        return (position == getSelectPosition());
    }

    private OnItemClickListener mOnItemClickListener;

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private boolean mItemClickable = true;

    public final boolean getItemClickable() {
        return mItemClickable;
    }

    public final void setItemClickable(boolean clickable) {
        mItemClickable = clickable;
        notifyDataSetChanged();
    }

    protected abstract V getViewBinding(ViewGroup parent);

    protected abstract VH getViewHolder(V viewBinding);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        V binding = getViewBinding(parent);
        return getViewHolder(binding);
    }

    @Override
    public final int getItemCount() {
        return mDatas.size();
    }
}
