/*
 * Shows Directory titles as a row of tappable labels in a RecyclerView. The selected label uses
 * the theme colour and the rest use the hint colour. The whole list is replaced with
 * setDirectoryList, and a change of selection redraws every row. Taps reach the listener only
 * while itemClickable is true.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.localmodelibrary2.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {

    private Context context;
    private List<Directory> directoryList;
    /**
     * Starts at 0, so the first title is highlighted until another index is set.
     */
    private int selectIndex;

    private OnItemClickListener onItemClickListener;

    private boolean itemClickable = true;

    public DirectoryListAdapter(Context context, OnItemClickListener onItemClickListener) {
        directoryList = new ArrayList<>();
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public List<Directory> getDirectoryList() {
        return directoryList;
    }

    public void setDirectoryList(List<Directory> directoryList) {
        // A null list becomes an empty one, so the item count and binding never see null.
        this.directoryList = directoryList == null ? new ArrayList<Directory>() : directoryList;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Redraws only on a real change; setting the same index again does nothing.
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    public boolean isItemClickable() {
        return itemClickable;
    }

    /**
     * Takes effect on the next tap; rows already bound are not redrawn.
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.localmode2_adapter_text_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String content = directoryList.get(position).getTitle();
        // Only a non-empty title updates the margins, text and colour.
        if (!TextUtil.isEmpty(content)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 64 on the outer edge of the first and last labels, and 32
            // elsewhere. With a single label, position 0 wins and gives 64 left and 32 right.
            if (position == 0) {
                params.setMargins(64, 0, 32, 0);
            } else if (position == directoryList.size() - 1) {
                params.setMargins(32, 0, 64, 0);
            } else {
                params.setMargins(32, 0, 32, 0);
            }
            holder.tvTitle.setLayoutParams(params);
            holder.tvTitle.setText(content);
            holder.tvTitle.setTextColor(context.getResources().getColor(selectIndex == position ? R.color.theme : R.color.hintColor));
        }
    }

    @Override
    public int getItemCount() {
        return directoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        private ViewHolder(View itemView) {
            super(itemView);

            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            tvTitle = itemView.findViewById(R.id.tvText);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null && itemClickable) {
                        // The label itself is passed as the tapped view.
                        onItemClickListener.onItemClick(tvTitle, getAdapterPosition());
                    }
                }
            });
        }
    }
}
