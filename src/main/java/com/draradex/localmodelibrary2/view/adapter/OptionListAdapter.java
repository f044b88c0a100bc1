/*
 * Single-choice list adapter that takes its row texts from a SparseArray's values in index order.
 * It draws the one row at selectIndex with the theme colour and a checked radio icon, and every
 * other row unchecked. Callers set the index, then call notifyDataSetChanged to redraw.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.util.TextUtil;

public class OptionListAdapter extends BaseAdapter {

    /**
     * Defaults to 0, so the first row shows as selected until another index is set; a negative
     * value such as -1 matches no row and leaves all unchecked.
     */
    private int selectIndex;
    private SparseArray<String> options = new SparseArray<String>();

    private Context context;

    public OptionListAdapter(Context context, SparseArray<String> options) {
        this.context = context;
        // Null or empty input keeps the empty default array, giving zero rows.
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
        // Reads by key, unlike getView which reads by index; the two match when keys are 0 to n-1.
        return options.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.localmode2_adapter_option_list, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(options.valueAt(position));
        // Both branches set colour and icon, so a recycled view never keeps the look of the row it
        // showed before.
        if (selectIndex == position) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    context.getResources().getDrawable(R.drawable.localmode_ic_radio_checked),
                    null
            );
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    context.getResources().getDrawable(R.drawable.localmode_ic_radio_unchecked),
                    null
            );
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
    }
}
