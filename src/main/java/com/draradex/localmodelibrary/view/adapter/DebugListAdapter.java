/*
 * Shows a chat-like log of DebuggingItem entries in a RecyclerView, each row being either a sent
 * entry (date, content, loading spinner, warning icon on error) or a reply entry (date and
 * content). The list is replaced whole through setDatas, or grown and shrunk with addItem and
 * remove, and each of these sends the matching RecyclerView notification so the bound rows stay in
 * step with itemList. Each ViewHolder wires its click and long-click once, when it is created, and
 * looks up the row's current position only when an event fires, passing the send layout to the
 * listeners.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：调试适配器
 */
public class DebugListAdapter extends RecyclerView.Adapter<DebugListAdapter.ViewHolder> {

    private Context context;
    // 数据
    private List<DebuggingItem> itemList = new ArrayList<>();
    // 条目点击回调
    private OnItemClickListener onItemClickListener;
    // 条目长按点击回调
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public DebugListAdapter(Context context) {
        // With this constructor onItemClickListener stays null and no setter exists for it, so row
        // clicks do nothing; long clicks can still be wired through setOnLongClickListener.
        this.context = context;
    }

    /**
     * 构造方法
     *
     * @param context             上下文
     * @param onItemClickListener 条目点击回调
     */
    public DebugListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置条目长按点击回调
     *
     * @param onItemLongClickListener 条目长按点击回调
     */
    public void setOnLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 刷新数据
     *
     * @param itemList 数据列表
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setDatas(List<DebuggingItem> itemList) {
        // A null list becomes an empty one so getItemCount and onBindViewHolder never meet null;
        // the caller's list is kept by reference, not copied.
        this.itemList = itemList;
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
        }

        // A full refresh is used because the new list may differ from the old one at any position.
        notifyDataSetChanged();
    }

    /**
     * 获取数据列表
     */
    public List<DebuggingItem> getItemList() {
        // Hands out the live list rather than a copy, so edits made through it need a notify call
        // from the caller.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        return itemList;
    }

    /**
     * 添加数据
     *
     * @param itemBean 待添加的数据
     */
    public void addItem(DebuggingItem itemBean) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        // After the append the new item sits at size - 1; for example, adding to a 3-item list
        // notifies position 3.
        itemList.add(itemBean);

        // 需要通知位置添加
        notifyItemInserted(itemList.size() - 1);
    }

    /**
     * 移除条目
     *
     * @param index 移除的索引
     */
    public void remove(int index) {
        if (itemList == null || itemList.size() <= index) {
            return;
        }

        // The list shrinks before notifyItemRemoved so the RecyclerView, when it re-reads
        // getItemCount, sees one item fewer, matching the notification.
        itemList.remove(index);

        // 移除通知位置移除
        notifyItemRemoved(index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which holds both the send and the reply section;
        // onBindViewHolder picks which one is visible.
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.localmode_adapter_debug_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DebuggingItem item = itemList.get(position);
        // Both branches set the visibility of both sections because holders are recycled between
        // send and reply items and would otherwise keep the previous item's layout.
        if (item.isSend()) {
            // 发送
            holder.layoutSend.setVisibility(View.VISIBLE);
            holder.layoutReply.setVisibility(View.GONE);

            holder.tvSendDate.setText(item.getDate());
            holder.tvSendOrder.setText(item.getContent());

            if (item.isLoading()) {
                holder.pbLoading.setVisibility(View.VISIBLE);
            } else {
                holder.pbLoading.setVisibility(View.GONE);
            }

            // Error items get a warning icon to the left of the content. setCompoundDrawables
            // draws nothing without bounds, so the icon is sized to its minimum width and height;
            // for other items null clears any icon a recycled row still carried.
            Drawable leftDrawable;
            if (item.isError()) {
                leftDrawable = ContextCompat.getDrawable(context, R.drawable.localmode_ic_warning);
            } else {
                leftDrawable = null;
            }
            if (leftDrawable != null) {
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            }

            holder.tvSendOrder.setCompoundDrawables(leftDrawable, null, null, null);
        } else {
            // 应答
            holder.layoutSend.setVisibility(View.GONE);
            holder.layoutReply.setVisibility(View.VISIBLE);

            holder.tvReplyDate.setText(item.getDate());
            holder.tvReplyOrder.setText(item.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layoutSend;

        private TextView tvSendDate;

        private TextView tvSendOrder;

        private ProgressBar pbLoading;

        private LinearLayout layoutReply;

        private TextView tvReplyDate;

        private TextView tvReplyOrder;

        private ViewHolder(View itemView) {
            super(itemView);

            initWidget(itemView);
        }

        /**
         * Listeners are attached once per holder, not on each bind, so they look up the row's
         * position with getAdapterPosition at event time instead of keeping a bound position that
         * insertions or removals would make stale.
         */
        private void initWidget(View itemView) {
            layoutSend = itemView.findViewById(R.id.layoutSend);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only items marked as errors react to a click. getAdapterPosition can be
                    // NO_POSITION (-1) while the layout is updating, so such a click is ignored.
                    int position = getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION
                            && itemList.get(position).isError()) {
                        onItemClickListener.onItemClick(layoutSend, position);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onLongClick(layoutSend, getAdapterPosition());
                    }

                    // Returning false leaves the long press unconsumed, so the framework may still
                    // deliver a click when the touch ends.
                    return false;
                }
            });
            tvSendDate = itemView.findViewById(R.id.tvSendDate);
            tvSendOrder = itemView.findViewById(R.id.tvSendOrder);
            pbLoading = itemView.findViewById(R.id.pbLoading);

            layoutReply = itemView.findViewById(R.id.layoutReply);
            tvReplyDate = itemView.findViewById(R.id.tvReplyDate);
            tvReplyOrder = itemView.findViewById(R.id.tvReplyOrder);
        }
    }
}
