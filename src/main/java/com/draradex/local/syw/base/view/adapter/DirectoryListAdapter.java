/*
 * Shows a list of directory titles in a RecyclerView and highlights one of them. The owner fills
 * it through setDirectoryList and moves the highlight through setSelectIndex, and both rebind
 * every row. A tap on a title goes to the registered OnItemClickListener with the row position,
 * but the tap does not move the highlight, so the listener must call setSelectIndex for that. Taps
 * are ignored while itemClickable is false.
 */
package com.draradex.local.syw.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.c802.R;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<BaseItem> mDirectoryList;
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * another index is set, and an index outside the list highlights no row.
     */
    private int selectIndex;
    private boolean itemClickable;

    public DirectoryListAdapter(Context context) {
        mDirectoryList = new ArrayList<>();
        itemClickable = true;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public List<BaseItem> getDirectoryList() {
        return mDirectoryList;
    }

    /**
     * Keeps the given list itself, so the getter returns that same object and later edits show
     * after the next notify. Null becomes an empty list.
     */
    public void setDirectoryList(List<BaseItem> directoryList) {
        mDirectoryList = directoryList == null ? new ArrayList<BaseItem>() : directoryList;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Rebinds only when the index actually changes, since the color of every row depends on it.
     */
    public void setSelectIndex(int selectIndex) {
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
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.localmode_syw_c802_directory_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BaseItem baseItem = mDirectoryList.get(position);
        String title = baseItem.getTitle();
        viewHolder.tvDirTitle.setText(title);
        // Only the selected row gets the theme color and every other row gets the hint color. For
        // example, with selectIndex 2 only position 2 is colored with the theme color.
        int titleColor = mContext.getResources().getColor(selectIndex == position ? R.color.localmode_syw_c802_theme : R.color.localmode_syw_c802_hintColor);
        viewHolder.tvDirTitle.setTextColor(titleColor);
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

        private void initWidget(View view) {
            tvDirTitle = (TextView) view.findViewById(R.id.tvDirTitle);
            tvDirTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION while the row is
                    // being removed, and the listener receives that value as is.
                    if (mOnItemClickListener != null && itemClickable) {
                        mOnItemClickListener.onItemClick(tvDirTitle, getAdapterPosition());
                    }
                }
            });
        }
    }
}
