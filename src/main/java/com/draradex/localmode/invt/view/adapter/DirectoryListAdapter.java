/*
 * Binds directory titles into a RecyclerView, colouring the title text and the ivSelect background
 * with the theme colour for the row at selectIndex, and giving other rows light black text and a
 * transparent indicator. Row taps go to the OnItemClickListener from the constructor unless
 * setItemClickable(false) was called. setDirectoryList and setSelectIndex both trigger a full
 * rebind through notifyDataSetChanged.
 */
package com.draradex.localmode.invt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmode.invt.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：目录列表适配器
 */
public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {
    private List<Directory> directoryList;
    private Context context;
    private int selectIndex;
    private OnItemClickListener onItemClickListener;
    /**
     * Read at tap time, so changing it takes effect on the next tap without rebinding.
     */
    private boolean itemClickable;

    public DirectoryListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.directoryList = new ArrayList<>();
        this.itemClickable = true;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public List<Directory> getDirectoryList() {
        return directoryList;
    }

    public void setDirectoryList(List<Directory> dl) {
        // A null argument becomes an empty list, so getItemCount and onBindViewHolder never see
        // null here.
        this.directoryList = dl != null ? dl : new ArrayList<Directory>();
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Skips the full refresh when the index is unchanged.
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invt_adapter_directory_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = directoryList.get(position).getTitle();
        // Only rows with a non-empty title get margins, text and colours.
        if (!TextUtil.isEmpty(title)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: the first row gets 64 on its left, the last 64 on its right,
            // others 32 on each side. A single row matches position 0 first, so it gets 64 left
            // and 32 right.
            if (position == 0) {
                layoutParams.setMargins(64, 0, 32, 0);
            } else if (position == directoryList.size() - 1) {
                layoutParams.setMargins(32, 0, 64, 0);
            } else {
                layoutParams.setMargins(32, 0, 32, 0);
            }
            holder.tvTitle.setLayoutParams(layoutParams);

            holder.tvTitle.setText(title);

            if (selectIndex == position) {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
                holder.ivSelect.setBackgroundColor(context.getResources().getColor(R.color.theme));
            } else {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightBlack));
                holder.ivSelect.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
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
                    if (DirectoryListAdapter.this.onItemClickListener != null && DirectoryListAdapter.this.itemClickable) {
                        // Reports the layoutDirectory view rather than the whole row, together
                        // with the current adapter position.
                        DirectoryListAdapter.this.onItemClickListener.onItemClick(layoutDirectory, getAdapterPosition());
                    }
                }
            });
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivSelect = itemView.findViewById(R.id.ivSelect);
        }
    }
}
