/*
 * Renders SparseArray text options as checkbox rows and marks the rows whose positions appear in a
 * selection list held outside the adapter. The owner calls setSelectIndexs with the positions to
 * mark and then notifyDataSetChanged. On every bind, getView first resets each row to unchecked
 * and then checks it if its position is in that list.
 */
package com.draradex.local.afore.three.base.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.afore.three.R;

import java.util.List;

public class MultipleChoiceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 when the constructor gets an empty array.
     */
    private SparseArray<String> options = new SparseArray<>();

    /**
     * Holds row positions, not SparseArray keys; null means nothing is selected.
     */
    private List<Integer> selectIndexs;

    /**
     * options must be non-null because its size is read; a non-empty array is kept by reference.
     */
    public MultipleChoiceListAdapter(Context context, SparseArray<String> options) {
        this.context = context;
        if (options.size() > 0) {
            this.options = options;
        }
    }


    public List<Integer> getSelectIndexs() {
        return selectIndexs;
    }

    public void setSelectIndexs(List<Integer> selectIndexs) {
        this.selectIndexs = selectIndexs;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.local_adapter_multiple_choice_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTitle.setText(options.valueAt(position));
        // Each bind resets the row to the unchecked look first, because a recycled convertView
        // would otherwise keep the checked state of its previous row.
        viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_black));
        viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_checkbox_unchecked), null);

        // A row is checked when any entry equals its position; a duplicate entry just marks it
        // again.
        if (selectIndexs != null && selectIndexs.size() > 0) {
            for (Integer index : selectIndexs) {
                if (index == position) {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_theme));
                    viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_chechbox_checked), null);
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
    }
}
