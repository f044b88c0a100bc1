/*
 * Feeds Directory titles to a grid view with a set number of columns, and colours the title at the
 * selected index with the theme colour. Each cell's width is capped so that the columns fit the
 * screen width minus fixed padding and gaps. Cell views are reused through a holder stored in the
 * view's tag.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.util.MeasureUtil;

import java.util.List;

/**
 * 配置菜单选项卡适配器
 */
public class DirectoryGridAdapter extends BaseAdapter {

    private Context context;
    private List<Directory> directoryList;
    private int numColumns;

    private int selectIndex;

    public DirectoryGridAdapter(Context context, List<Directory> directoryList) {
        this(context, directoryList, 3);
    }

    public DirectoryGridAdapter(Context context, List<Directory> directoryList, int numColumns) {
        this.context = context;
        this.directoryList = directoryList;
        // A column count of zero or less falls back to three.
        this.numColumns = numColumns > 0 ? numColumns : 3;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Does not refresh the grid; the new colours appear the next time getView runs for each cell.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return directoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return directoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.localmode2_adapter_text_grid, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tvText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int width = MeasureUtil.getScreenWidth(context) - MeasureUtil.dip2px(context, 32);
        int spacing = MeasureUtil.dip2px(context, 8);
        // Screen width minus 32 dp of padding, minus one 8 dp gap between each pair of columns,
        // split evenly. If the width is 1080 and dip2px gives 96 and 24, three columns give (984 −
        // 48) / 3 = 312.
        int maxWidth = (width - spacing * (numColumns - 1)) / numColumns;
        holder.tvTitle.setMaxWidth(maxWidth);

        holder.tvTitle.setText(directoryList.get(position).getTitle());
        if (selectIndex == position) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightBlack));
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvTitle;
    }
}
