/*
 * Grid-view adapter that shows a list of strings, one per cell, and reuses cell views through a
 * holder kept in each view's tag.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemValuesGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> values;

    ItemValuesGridAdapter(Context context, List<String> values) {
        // Starts empty, so a null or empty argument gives a count of 0. A non-empty list is kept
        // by reference, not copied.
        this.values = new ArrayList<>();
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
    public Object getItem(int position) {
        return values.get(position);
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

            convertView = LayoutInflater.from(context).inflate(R.layout.localmode2_adapter_text_item, parent, false);
            holder.tvFault = convertView.findViewById(R.id.tvText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String value = values.get(position);
        // Only a non-empty value is written; otherwise a reused cell keeps its previous text.
        if (!TextUtil.isEmpty(value)) {
            holder.tvFault.setText(value);
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvFault;
    }
}
