/*
 * Adapts a list of strings for a grid or list view, one text cell per value, and reuses cells
 * through the convertView argument with the holder stored as the view's tag. A null or empty list
 * given to the constructor leaves the adapter with its own empty list, so the count is 0.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：条目数据适配器
 */
public class ItemValuesGridAdapter extends BaseAdapter {

    private Context context;

    private List<String> values = new ArrayList<>();

    /**
     * Package-private, so only classes in this package can create it; a non-empty list is kept by
     * reference, not copied.
     */
    ItemValuesGridAdapter(Context context, List<String> values) {
        this.context = context;

        if (!TextUtil.isEmpty(values)) {
            this.values = values;
        }
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int i) {
        return values.get(i);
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
            rowView = LayoutInflater.from(context).inflate(
                    R.layout.localmode_adapter_item_value_grid, viewGroup, false);
            holder.tvFault = rowView.findViewById(R.id.tvValue);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        }

        String value = values.get(position);
        // A null or empty value leaves the cell's current text untouched.
        if (!TextUtil.isEmpty(value)) {
            holder.tvFault.setText(value);
        }

        return rowView;
    }

    private class ViewHolder {

        private TextView tvFault;
    }
}
