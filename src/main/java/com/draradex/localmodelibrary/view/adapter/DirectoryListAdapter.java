/*
 * Shows directory titles as tabs in a RecyclerView, marking the selected one with theme-coloured
 * text and a theme-coloured background on ivSelect, and reports taps through OnItemClickListener.
 * The list is replaced through setDirectoryList, and the selection through setSelectIndex, which
 * refreshes only when the index really changes. Taps can be switched off with setItemClickable, a
 * flag read when each click fires.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {

    private Context context;
    // 目录数据列表
    private List<Directory> directoryList = new ArrayList<>();
    // 条目点击回调
    private OnItemClickListener onItemClickListener;
    // 选择的索引
    private int selectIndex;
    // 条目点击状态
    private boolean itemClickable = true;

    public DirectoryListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Directory> getDirectoryList() {
        return directoryList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDirectoryList(List<Directory> directoryList) {
        // A null list becomes an empty one so getItemCount and onBindViewHolder never meet null.
        this.directoryList = directoryList;
        if (this.directoryList == null) {
            this.directoryList = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectIndex(int selectIndex) {
        // Re-selecting the current index skips the full refresh; for example, calling
        // setSelectIndex(2) while 2 is selected does nothing.
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    /**
     * Takes effect on the next tap, because the click listener reads the flag when it fires; no
     * refresh is needed.
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.localmode_adapter_directory_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = directoryList.get(position).getTitle();
        // Rows whose title is null or empty skip the margin, text and colour setup below.
        if (TextUtil.isEmpty(title)) {
            return;
        }

        // Margins are in pixels: the first tab gets 64 on its left, the last gets 64 on its right,
        // and the rest get 32 on each side. For three tabs that gives (64,32), (32,32) and
        // (32,64), so neighbouring tabs sit 64 apart. A single tab matches the first branch and
        // gets (64,32).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            params.setMargins(64, 0, 32, 0);
        } else if (position == directoryList.size() - 1) {
            params.setMargins(32, 0, 64, 0);
        } else {
            params.setMargins(32, 0, 32, 0);
        }
        holder.tvTitle.setLayoutParams(params);

        holder.tvTitle.setText(title);

        // Both the selected and unselected colours are set on every bind because holders are
        // recycled across positions.
        if (selectIndex == position) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
            holder.ivSelect.setBackgroundColor(context.getResources().getColor(R.color.theme));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightBlack));
            holder.ivSelect.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return directoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layoutDirectory;

        private TextView tvTitle;

        private ImageView ivSelect;

        private ViewHolder(View itemView) {
            super(itemView);

            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            layoutDirectory = itemView.findViewById(R.id.layoutDirectory);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null && itemClickable) {
                        onItemClickListener.onItemClick(layoutDirectory, getAdapterPosition());
                    }
                }
            });

            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivSelect = itemView.findViewById(R.id.ivSelect);
        }
    }
}
