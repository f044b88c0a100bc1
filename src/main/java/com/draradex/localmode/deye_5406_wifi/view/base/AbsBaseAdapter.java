/*
 * Generic RecyclerView adapter base that holds the item list, one selected position, a click
 * listener and a clickable flag. View holders are built in two abstract steps: the subclass
 * inflates a binding for the parent, then wraps it in its holder type. Binding rows to data is
 * left to subclasses. Changing the data, the selection or the clickable flag redraws every row
 * with notifyDataSetChanged.
 */
package com.draradex.localmode.deye_5406_wifi.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T,
        V extends ViewBinding,
        VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created.
     */
    private Context mContext;

    /**
     * getDatas returns this list itself, so a caller that edits it changes the adapter's contents
     * without any notify call.
     */
    private List<T> mDatas = new ArrayList<>();
    /**
     * Starts at 0, so the first row counts as selected until a different position is set.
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

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public final T getData(int position) {
        return getDatas().get(position);
    }

    public final void setDatas(List<T> datas) {
        // A null list becomes an empty one, so getItemCount never fails. A non-null list is kept
        // by reference, not copied.
        mDatas = datas != null ? datas : new ArrayList<>();
        notifyDataSetChanged();
    }

    public final int getSelectPosition() {
        return mSelectPosition;
    }

    public final void setSelectPosition(int selectPosition) {
        // Setting the same position again returns early and skips a full redraw.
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
        this.mOnItemClickListener = onItemClickListener;
    }

    public final boolean getItemClickable() {
        return mItemClickable;
    }

    public final void setItemClickable(boolean itemClickable) {
        this.mItemClickable = itemClickable;
        // Notifies every time, even when the flag has not changed, because the flag affects every
        // row.
        notifyDataSetChanged();
    }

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

    protected abstract VH getViewHolder(V viewBinding);

    /**
     * 条目点击事件回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
