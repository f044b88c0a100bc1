/*
 * Feeds a list of strings to the grid nested in ItemListAdapter rows, one cell per string. Each
 * cell reuses the directory-row layout and writes into its title TextView. ItemListAdapter creates
 * a new instance each time it binds a row with two or more values.
 */
package com.draradex.local.afore.single.base.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.afore.single.R;

import java.util.ArrayList;
import java.util.List;

public class ItemValuesGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mValues = new ArrayList<>();

    ItemValuesGridAdapter(Context context, List<String> values) {
        mContext = context;
        // The empty default is kept for null or empty input, so getCount returns 0 rather than
        // failing.
        if (values != null && values.size() > 0) {
            mValues = values;
        }
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public Object getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Inflates and tags a holder only for a fresh cell, and otherwise reuses the holder stored
        // in the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.local_directory_list_adapter, parent, false);
            viewHolder.tvFault = (TextView) view.findViewById(R.id.tvDirTitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String value = mValues.get(position);
        // Only non-empty values are written. An empty value leaves the cell's current text
        // unchanged.
        if (!TextUtils.isEmpty(value)) {
            viewHolder.tvFault.setText(value);
        }
        return view;
    }

    private static class ViewHolder {

        private TextView tvFault;

    }

}
