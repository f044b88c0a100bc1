/*
 * Shows a running log of sent and received entries in a RecyclerView. Each row has a send layout
 * and a reply layout, and only one of them is visible. Entries are appended with addItem or
 * removed with remove, and each call announces the single changed position. Binding reads the
 * entry's send, loading and error flags to fill the row, and a tap reaches the listener only for
 * entries flagged as error.
 */
package com.draradex.localmodelibrary2.view.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary2.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DebugListAdapter extends RecyclerView.Adapter<DebugListAdapter.ViewHolder> {

    private Context context;

    private List<DebuggingItem> itemList;
    private OnItemClickListener onItemClickListener;

    public DebugListAdapter(Context context, OnItemClickListener onItemClickListener) {
        itemList = new ArrayList<>();
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, so changes made through it are not announced to the RecyclerView.
     */
    public List<DebuggingItem> getItemList() {
        return itemList;
    }

    public void addItem(DebuggingItem item) {
        itemList.add(item);
        // The new entry is at the end, so its position is the size minus one.
        notifyItemInserted(itemList.size() - 1);
    }

    public void remove(int index) {
        // An index outside the list throws before any notify call is made.
        itemList.remove(index);
        notifyItemRemoved(index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.localmode2_adapter_debug_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DebuggingItem item = itemList.get(position);
        if (item.isSend()) {
            holder.layoutSend.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden layout's space in the row.
            holder.layoutReply.setVisibility(View.INVISIBLE);

            holder.tvSendDate.setText(item.getDate());
            holder.tvSendOrder.setText(item.getContent());
            holder.pbLoading.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
            Drawable drawable = null;
            if (item.isError()) {
                drawable = context.getResources().getDrawable(R.drawable.localmode_ic_warning);
            }
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // first set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            // Passing null clears a warning icon that a recycled row may still show.
            holder.tvSendOrder.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.layoutSend.setVisibility(View.INVISIBLE);
            holder.layoutReply.setVisibility(View.VISIBLE);

            holder.tvReplyDate.setText(item.getDate());
            holder.tvReplyOrder.setText(item.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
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

        private void initWidget(View itemView) {
            layoutSend = itemView.findViewById(R.id.layoutSend);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder that is being removed or is not yet laid out reports NO_POSITION,
                    // which cannot index the list.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        DebuggingItem item = itemList.get(getAdapterPosition());
                        if (item.isError()) {
                            // The listener receives the send layout rather than the whole row.
                            onItemClickListener.onItemClick(layoutSend, getAdapterPosition());
                        }
                    }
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
