/*
 * Feeds a grid or list view (BaseAdapter) one text cell per Directory title, colouring the cell at
 * selectIndex with the theme colour and every other cell light black. Cells are recycled through
 * the convertView argument, with the ViewHolder stored as the view's tag so findViewById runs only
 * when a cell is first inflated.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.List;

/**
 * 功能：目录数据适配器
 */
public class DirectoryGridAdapter extends BaseAdapter {

    private Context context;

    private List<Directory> directoryList;

    /**
     * Starts at 0, so the first cell is highlighted until setSelectIndex is called; setting it
     * does not refresh the view, so callers need notifyDataSetChanged to see the change.
     */
    private int selectIndex;

    public DirectoryGridAdapter(Context context, List<Directory> directories) {
        this.context = context;
        this.directoryList = directories;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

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
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.localmode_adapter_directory_grid, viewGroup, false);
            holder.tvTitle = rowView.findViewById(R.id.tvTitle);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        }

        holder.tvTitle.setText(directoryList.get(position).getTitle());
        // Both colours are set on every bind because a recycled cell may still carry the highlight
        // from its previous position.
        if (selectIndex == position) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightBlack));
        }

        return rowView;
    }

    private class ViewHolder {

        private TextView tvTitle;
    }
}
