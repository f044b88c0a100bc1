/*
 * Lists directory items as titles in a RecyclerView, colouring the row at selectIndex with the
 * theme colour and the other rows with the hint colour. Taps on a title go to the registered
 * OnItemClickListener with the row's adapter position, but only while itemClickable is true.
 * selectIndex starts at 0, so the first row is highlighted until another index is set.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    private List<BaseItem> mDirectoryList = new ArrayList<>();

    private int selectIndex;
    private boolean itemClickable = true;

    public DirectoryListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns the list the adapter holds, not a copy, so changes to it show after the next
     * refresh.
     */
    public List<BaseItem> getDirectoryList() {
        return mDirectoryList;
    }

    public void setDirectoryList(List<BaseItem> directoryList) {
        // A null list is replaced by an empty one, so counting and binding never meet null.
        this.mDirectoryList = directoryList == null ? new ArrayList<BaseItem>() : directoryList;

        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Redraws all rows only when the index actually changes, so setting the current index
        // again does nothing.
        if (this.selectIndex != selectIndex){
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.local_directory_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseItem directory = mDirectoryList.get(position);
        // The title is resolved through the item with the context rather than stored as plain text
        // here.
        String title = directory.getTitle(mContext);

        holder.tvDirTitle.setText(title);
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
            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            tvDirTitle = itemView.findViewById(R.id.tvDirTitle);

            // The listener sits on the title view, so only taps on the text count as item clicks.
            tvDirTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null && itemClickable) {
                        mOnItemClickListener.onItemClick(tvDirTitle, getAdapterPosition());
                    }
                }
            });
        }
    }
}
