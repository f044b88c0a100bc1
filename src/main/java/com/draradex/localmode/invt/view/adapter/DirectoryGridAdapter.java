/*
 * Supplies grid cells that each show one directory title from the list given to the constructor,
 * colouring the cell at selectIndex with the theme colour and every other cell light black. Cells
 * are recycled through a ViewHolder stored in the view tag, so each call only rebinds text and
 * colour.
 */
package com.draradex.localmode.invt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;

import java.util.List;

/**
 * 功能描述：目录网格适配器
 */
public class DirectoryGridAdapter extends BaseAdapter {
    private Context context;

    // 目录列表
    private List<Directory> directoryList;
    /**
     * Defaults to 0, so the first cell is highlighted until a caller changes it.
     */
    private int selectIndex;

    public DirectoryGridAdapter(Context context, List<Directory> itemList) {
        this.context = context;
        this.directoryList = itemList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the index; the grid shows the new highlight after its views are redrawn, for
     * example after notifyDataSetChanged.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return directoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return directoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated and its holder saved as the tag; a recycled view reuses the
        // holder found there.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.invt_adapter_directory_grid, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(directoryList.get(position).getTitle());

        if (selectIndex == position) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightBlack));
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
    }
}
