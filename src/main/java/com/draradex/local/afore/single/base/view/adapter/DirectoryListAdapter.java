/*
 * Shows directory titles in a RecyclerView and highlights the row at the selected index in the
 * theme color, with every other row in the hint color. Callers supply rows through
 * setDirectoryList and move the highlight with setSelectIndex, and both trigger a full rebind. A
 * tap on a title is passed to the registered OnItemClickListener with its adapter position, but
 * only while itemClickable is true.
 */
package com.draradex.local.afore.single.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<BaseItem> mDirectoryList = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted before setSelectIndex is ever called. The value
     * is not range-checked, so an index outside the list highlights no row.
     */
    private int selectIndex;
    private boolean itemClickable = true;

    public DirectoryListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<BaseItem> getDirectoryList() {
        return mDirectoryList;
    }

    public void setDirectoryList(List<BaseItem> directoryList) {
        // A null argument becomes an empty list, so getItemCount and onBindViewHolder never see
        // null. A non-null list is stored as given rather than copied.
        mDirectoryList = (directoryList == null ? new ArrayList<BaseItem>() : directoryList);
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Skips the full rebind when the selection does not change.
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }

    public boolean isItemClickable() {
        return itemClickable;
    }

    public void setItemClickable(boolean itemClickable) {
        // No rebind is needed because the click handler reads this flag at tap time.
        this.itemClickable = itemClickable;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDirTitle;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            tvDirTitle = (TextView) itemView.findViewById(R.id.tvDirTitle);
            tvDirTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION
                    // while the row is being removed; that value is passed on unchanged.
                    if (null != mOnItemClickListener && itemClickable) {
                        mOnItemClickListener.onItemClick(tvDirTitle, getAdapterPosition());
                    }
                }
            });

        }

    }

    @Override
    public DirectoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.local_directory_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DirectoryListAdapter.ViewHolder holder, int position) {
        String title = mDirectoryList.get(position).getTitle();
        holder.tvDirTitle.setText(title);
        // The color is set on every bind, so a recycled row never keeps an old highlight. For
        // example, with selectIndex 2, row 2 gets local_theme and rows 0, 1 and 3 get
        // local_hintColor.
        holder.tvDirTitle.setTextColor(mContext.getResources().getColor(selectIndex == position ? R.color.local_theme : R.color.local_hintColor));
    }

    @Override
    public int getItemCount() {
        return mDirectoryList.size();
    }

}
