/*
 * Provides a generic RecyclerView adapter base that owns the data list, a single selected position
 * and an item-clickable flag, and leaves creating the binding and the holder to subclasses.
 * onCreateViewHolder captures the parent's context, asks the subclass for a binding, then wraps it
 * in a holder, so getContext returns null until the first holder is created. Setters that change
 * the list, the selection or the clickability redraw every row via notifyDataSetChanged.
 */
package com.draradex.localmode.aotai.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Abs Adapter
 */
public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Context mContext;
    private List<T> mDatas;
    /**
     * Starts at 0, so the first row counts as selected until another position is set.
     */
    private int mSelectPosition;
    private boolean mItemClickable;

    private OnItemClickListener mOnItemClickListener;

    public AbsBaseAdapter() {
        mDatas = new ArrayList<>();
        mItemClickable = true;
    }

    public final Context getContext() {
        return mContext;
    }

    public final List<T> getDatas() {
        return mDatas;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public final T getData(int position) {
        return getDatas().get(position);
    }

    public final void setDatas(List<T> datas) {
        // Null becomes an empty list so getItemCount never fails; a non-null list is kept by
        // reference, so later changes to it appear after the next notify.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        mDatas = datas;
        notifyDataSetChanged();
    }

    public final int getSelectPosition() {
        return mSelectPosition;
    }

    public final void setSelectPosition(int selectPosition) {
        // Setting the current position again returns early and skips a full redraw.
        if (selectPosition == mSelectPosition) {
            return;
        }
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public final boolean isSelected(int position) {
        return position == getSelectPosition();
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public final boolean getItemClickable() {
        return mItemClickable;
    }

    public final void setItemClickable(boolean isItemClickable) {
        mItemClickable = isItemClickable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent here because the adapter is built without one.
        mContext = parent.getContext();
        return getViewHolder(getViewBinding(parent));
    }

    protected abstract V getViewBinding(ViewGroup parent);

    protected abstract VH getViewHolder(V binding);


    @Override
    public final int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int index);
    }
}
