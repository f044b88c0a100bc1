/*
 * Backs a single-choice list. Each row shows one option string, and the row whose position equals
 * the stored selection is drawn in the theme color with a checked radio icon, while all other rows
 * are black with an unchecked icon. setSelectIndex only stores the new value, so the caller must
 * refresh the list afterwards for the change to show.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.util.TextUtil;

/**
 * @描述 选择项列表适配器
 */
public class OptionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty array, so the count is zero when the constructor receives null or empty
     * options; otherwise the caller's own array is kept by reference.
     */
    private SparseArray<String> options = new SparseArray<>();
    /**
     * Defaults to 0, so the first row is drawn as selected until another index is set.
     */
    private int selectIndex;

    public OptionListAdapter(Context context, SparseArray<String> options) {
        this.context = context;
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
    public Object getItem(int position) {
        // Here position is passed to get() as a key, while getView reads valueAt(position) as an
        // index; both return the same string when the keys run 0, 1, 2 and so on without gaps.
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its TextView is cached in
        // the tag so that reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.localmode_adapter_option_list, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(options.valueAt(position));
        // 当前选择项
        if (selectIndex == position) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.localmode_ic_radio_checked), null);
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.localmode_ic_radio_unchecked), null);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
    }
}
