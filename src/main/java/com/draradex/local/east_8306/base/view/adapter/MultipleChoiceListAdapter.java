/*
 * Backs a multiple-choice list built from a SparseArray of option texts and draws each option with
 * a checkbox icon. Positions are index positions in the array, read with valueAt, so they follow
 * ascending key order rather than the keys themselves. selectIndexs holds the checked positions.
 * Each row is drawn unchecked in black and is then switched to checked in the theme colour if any
 * entry equals its position.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.east_8306.R;

import java.util.List;

public class MultipleChoiceListAdapter extends BaseAdapter {

    private SparseArray<String> options = new SparseArray<>();
    private Context context;
    private List<Integer> selectIndexs;

    public MultipleChoiceListAdapter(Context context, SparseArray<String> options) {
        this.context = context;

        // An empty array leaves the adapter's own empty array in place.
        if (options.size() > 0) {
            this.options = options;
        }
    }

    public List<Integer> getSelectIndexs() {
        return selectIndexs;
    }

    public void setSelectIndexs(List<Integer> selectIndexs) {
        // Stores the caller's list itself; rows show the change only after the list redraws.
        this.selectIndexs = selectIndexs;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.valueAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.local_adapter_multiple_choice_list, parent, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.tvTitle);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTitle.setText(options.valueAt(position));
        viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_black));
        viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_checkbox_unchecked), null);

        // Example: with selectIndexs [0, 2], rows 0 and 2 are checked. A null or empty list checks
        // none, and duplicate entries only repeat the same marking.
        if (selectIndexs != null && selectIndexs.size() > 0) {
            for (Integer selectIndex : selectIndexs) {
                if (selectIndex == position) {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_theme));

                    viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_chechbox_checked), null);
                }
            }
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {

        private TextView tvTitle;
    }
}
