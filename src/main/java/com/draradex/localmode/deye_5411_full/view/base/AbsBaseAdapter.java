/*
 * Base RecyclerView adapter that holds the row data, one selected position, an item-click listener
 * and a clickable flag. Subclasses only supply the binding and the view holder, plus their own
 * bind logic. Each setter that changes what rows show triggers a full notifyDataSetChanged. The
 * context is captured from the parent in onCreateViewHolder.
 */
package com.draradex.localmode.deye_5411_full.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * description：基础适配器抽象类
 */

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Null until the first view holder is created.
     */
    private Context mContext;
    /**
     * Never null: setDatas swaps a null argument for an empty list.
     */
    private List<T> mDatas = new ArrayList<>();
    /**
     * Starts at 0, so the first row counts as selected before any call to setSelectPosition.
     */
    private int mSelectPosition;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only stored here and read through getItemClickable; defaults to true.
     */
    private boolean mItemClickable = true;

    public final Context getContext() {
        return mContext;
    }

    public final List<T> getDatas() {
        return mDatas;
    }

    public final T getData(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return getDatas().get(position);
    }

    public final void setDatas(@Nullable List<T> datas) {
        // The caller's list is kept by reference. Later edits to it reach the screen only on the
        // next notify.
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public final int getSelectPosition() {
        return mSelectPosition;
    }

    public final void setSelectPosition(int selectPosition) {
        // Returns early for the current position, so repeated selection of the same row causes no
        // redraw.
        if (selectPosition == mSelectPosition) return;
        mSelectPosition = selectPosition;
        // A full refresh rebinds both the old and the new selected rows.
        notifyDataSetChanged();
    }

    public final boolean isSelected(int position) {
        return position == getSelectPosition();
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public final boolean getItemClickable() {
        return mItemClickable;
    }

    public final void setItemClickable(boolean itemClickable) {
        this.mItemClickable = itemClickable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return getViewHolder(getViewBinding(parent));
    }

    @Override
    public final int getItemCount() {
        return mDatas.size();
    }


    protected abstract V getViewBinding(ViewGroup parent);

    protected abstract VH getViewHolder(V binding);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
