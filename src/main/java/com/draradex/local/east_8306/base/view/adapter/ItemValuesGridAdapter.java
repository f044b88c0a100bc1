/*
 * Feeds a list of strings to a grid, one cell per value, reusing the directory-title layout and
 * its tvDirTitle text view for each cell. Views are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.east_8306.R;

import java.util.ArrayList;
import java.util.List;

public class ItemValuesGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mValues = new ArrayList<>();

    public ItemValuesGridAdapter(Context context, List<String> values) {
        this.mContext = context;

        // A null or empty list keeps the adapter's own empty list, so the grid shows no cells.
        if (values != null && values.size() > 0) {
            this.mValues = values;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.local_directory_list_adapter, parent, false);
            viewHolder.tvFault = (TextView) convertView.findViewById(R.id.tvDirTitle);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String value = mValues.get(position);
        // A null or empty value leaves the cell's text view unchanged.
        if (!TextUtils.isEmpty(value)) {
            viewHolder.tvFault.setText(value);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {

        private TextView tvFault;
    }
}
