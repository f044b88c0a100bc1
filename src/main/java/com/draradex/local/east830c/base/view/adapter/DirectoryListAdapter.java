/*
 * Shows BaseItem titles in a RecyclerView, one text row each, and reports taps with the tapped
 * view and adapter position to an optional OnItemClickListener. The adapter owns both the list and
 * the selected index; changing either through its setter refreshes every row. onBindViewHolder
 * then colours each row by comparing its position with selectIndex.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Directory strip of this module's items, as in the 8306 module: the entry at selectIndex is tinted
 * with the theme colour, the others with the hint colour.
 */
public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    private List<BaseItem> mDirectoryList = new ArrayList<>();

    /**
     * Starts at 0, so the first row is highlighted before any call; an index outside the list
     * highlights no row.
     */
    private int selectIndex;

    public DirectoryListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<BaseItem> getDirectoryList() {
        // Returns the live list, not a copy, so edits made through it appear only after a notify
        // call.
        return mDirectoryList;
    }

    public void setDirectoryList(List<BaseItem> directoryList) {
        // A null list becomes an empty one, so getItemCount and binding never dereference null.
        this.mDirectoryList = directoryList == null ? new ArrayList<BaseItem>() : directoryList;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Setting the same index skips the full refresh.
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.local_directory_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseItem directory = mDirectoryList.get(position);
        holder.tvDirTitle.setText(directory.getTitle(mContext));
        holder.tvDirTitle.setTextColor(mContext.getResources().getColor(selectIndex == position ? R.color.local_theme : R.color.local_hintColor));
    }

    @Override
    public int getItemCount() {
        return mDirectoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDirTitle;

        private ViewHolder(View itemView) {
            super(itemView);
            tvDirTitle = itemView.findViewById(R.id.tvDirTitle);
            tvDirTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; taps made before it is set are ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(tvDirTitle, getAdapterPosition());
                    }
                }
            });
        }
    }
}
