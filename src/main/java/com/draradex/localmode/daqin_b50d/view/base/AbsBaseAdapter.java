/*
 * Provides a RecyclerView adapter over a list of T, where each row is a ViewBinding created by the
 * subclass's bindView. Besides the list it keeps one selected position, a clickable flag and a
 * click listener. MyHolder wires each row's root view so that a tap reaches the listener only
 * while the flag is on. The setters for the list, the selection and the flag each refresh the
 * whole list.
 */
package com.draradex.localmode.daqin_b50d.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ViewBinding的RecyclerView适配器封装
 */
public abstract class AbsBaseAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<AbsBaseAdapter<T, V>.MyHolder> {

    /**
     * 数据源
     */
    private List<T>          mDatas    = new ArrayList<>();

    /**
     * 上下文
     */
    private Context          mContext;

    /**
     * 选中条目位置
     */
    private int              mSelect;

    /**
     * 条目是否可点击
     */
    private boolean          mItemClickable = true;

    /**
     * 条目点击事件
     */
    private OnItemClickListener mItemClickListener;

    /**
     * 内部类-持有ViewBinding引用
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final V mViewBinding;

        public MyHolder(@NonNull V viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            // 设置条目点击事件
            mViewBinding.getRoot().setOnClickListener(view -> {
                // Taps are dropped while rows are disabled or no listener is set; the position
                // passed on is the holder's current adapter position, not the one it was first
                // bound at.
                if (isItemClickable() && getItemClickListener() != null) {
                    getItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }

        public V getBindingView() {
            return mViewBinding;
        }
    }

    /* 重写方法 */
    @NonNull
    @Override
    public AbsBaseAdapter<T, V>.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured from the parent here, so getContext returns null until the first
        // row has been created.
        mContext = parent.getContext();
        return new MyHolder(bindView(parent));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 获取数据源
     */
    public final List<T> getDatas() {
        return mDatas;
    }

    /**
     * 根据位置获取数据
     */
    public final T getData(int position) {
        return getDatas().get(position);
    }

    /**
     * 设置数据源
     */
    public final void setDatas(List<T> datas) {
        // A null list becomes an empty one, so getItemCount always has a list to count; a non-null
        // list is stored itself, not copied, so later edits to it show after the next refresh.
        this.mDatas = Objects.isNull(datas) ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 获取上下文
     */
    public final Context getContext() {
        return mContext;
    }

    /**
     * 获取条目选中状态
     */
    public final int getSelect() {
        return mSelect;
    }

    /**
     * 设置条目选中状态
     */
    public final void setSelect(int select) {
        // mSelect starts at 0, so row 0 counts as selected from the start: a first setSelect(0)
        // does nothing, while setSelect(2) stores 2 and redraws every row.
        if (this.isSelected(select)) {
            return;
        }
        this.mSelect = select;
        this.notifyDataSetChanged();
    }

    /**
     * 是否选中
     */
    public final boolean isSelected(int select) {
        return mSelect == select;
    }

    /**
     * 条目是否可点击
     */
    public final boolean isItemClickable() {
        return mItemClickable;
    }

    /**
     * 设置条目是否可点击
     */
    public final void setItemClickable(boolean itemClickable) {
        mItemClickable = itemClickable;
        notifyDataSetChanged();
    }

    /**
     * 获取条目点击事件
     */
    public final OnItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /**
     * 设置条目点击事件
     */
    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 绑定条目布局,需自行实现
     */
    protected abstract V bindView(ViewGroup parent);

    /**
     * 点击事件回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
