/*
 * Lists option labels from a SparseArray as radio-style rows: the row at selectIndex gets the
 * theme colour and the checked radio drawable, and every other row gets black text and the
 * unchecked one. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.draradex.localmode.invt.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmode.invt.R;
import com.draradex.localmodelibrary.util.TextUtil;

/**
 * 功能描述：选项列表适配器
 */
public class OptionListAdapter extends BaseAdapter {
    private Context context;

    // 选项列表
    private SparseArray<String> options = new SparseArray<>();
    /**
     * Starts at 0, so the first row shows as checked until set; setSelectIndex does not redraw the
     * list by itself.
     */
    private int selectIndex;

    public OptionListAdapter(Context context, SparseArray<String> options) {
        this.context = context;
        // When TextUtil.isEmpty reports the argument empty, the adapter keeps its own empty array
        // and getCount returns 0; otherwise it holds the caller's array itself, so later changes
        // to it show on the next redraw.
        if (!TextUtil.isEmpty(options)) {
            this.options = options;
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.invt_adapter_option_list, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position counts entries in the SparseArray's ascending key order, so with keys 3 and 7,
        // position 1 shows the label for key 7.
        holder.tvTitle.setText(options.valueAt(position));

        if (selectIndex == position) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.ic_radio_checked), null);
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.ic_radio_unchecked), null);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
    }
}
