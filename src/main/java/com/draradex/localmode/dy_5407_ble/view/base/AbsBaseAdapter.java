/*
 * Generic RecyclerView adapter that holds the item list, one selected position and a clickable
 * flag, and leaves binding inflation and holder creation to subclasses. Each setter that changes
 * the list, the selection or the clickable flag triggers a full notifyDataSetChanged refresh.
 */
package com.draradex.localmode.dy_5407_ble.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T, V extends ViewBinding, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Never null, because setDatas replaces a null argument with a fresh empty list, so
     * getItemCount returns 0 instead of failing.
     */
    private List<T> mDatas = new ArrayList<>();

    /**
     * Only set when the first view holder is created, so getContext returns null before
     * RecyclerView has asked for any row.
     */
    private Context mContext;

    /**
     * Starts at 0, so isSelected(0) is true until another position is set.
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
        if (datas == null) {
            mDatas = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, not copied, so later edits to it change this
            // adapter's data without any notify call.
            mDatas = datas;
        }

        notifyDataSetChanged();
    }

    public final int getSelectPosition() {
        return mSelectPosition;
    }

    public final void setSelectPosition(int selectPosition) {
        // Passing the current position returns early and skips a redundant full rebind; for
        // example, selecting 2 twice refreshes only once.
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

    public final void setItemClickable(boolean itemClickable) {
        mItemClickable = itemClickable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return getViewHolder(getViewBinding(parent));
    }

    protected abstract V getViewBinding(@NonNull ViewGroup parent);

    protected abstract VH getViewHolder(@NonNull V viewBinding);

    @Override
    public final int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
