/*
 * Shows a RecyclerView list of BaseItem titles, one row each, coloring the row at selectIndex with
 * the theme color and the rest with the hint color. setDirectoryList and setSelectIndex change
 * what is bound and trigger a full rebind. Taps on a title reach the listener with the row
 * position while clicking is enabled.
 */
package com.draradex.local.afore.three.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Starts at 0, so the first row is highlighted until another index is set; the index is not
     * range-checked.
     */
    private int selectIndex;
    private List<BaseItem> mDirectoryList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean itemClickable = true;

    public DirectoryListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public List<BaseItem> getDirectoryList() {
        return mDirectoryList;
    }

    public void setDirectoryList(List<BaseItem> directoryList) {
        // The given list is held, not copied, so getDirectoryList returns that same object; null
        // becomes an empty list so getItemCount stays valid.
        this.mDirectoryList = directoryList == null ? new ArrayList<BaseItem>() : directoryList;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Rebinds only when the index actually changes.
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    public boolean isItemClickable() {
        return itemClickable;
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.local_directory_list_adapter, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = mDirectoryList.get(position).getTitle();
        holder.tvDirTitle.setText(title);
        int color = mContext.getResources().getColor(selectIndex == position ? R.color.local_theme : R.color.local_hintColor);
        holder.tvDirTitle.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return mDirectoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDirTitle;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View contentView) {
            tvDirTitle = contentView.findViewById(R.id.tvDirTitle);
            tvDirTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickable is read at tap time, so toggling it takes effect without a
                    // rebind.
                    if (mOnItemClickListener != null && itemClickable) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed; the listener receives that value as is.
                        mOnItemClickListener.onItemClick(tvDirTitle, getAdapterPosition());
                    }
                }
            });
        }
    }

}
