/*
 * Supplies one text cell per string for the value grid in ItemListAdapter, reusing the
 * directory-list row layout and its tvDirTitle view. A null or empty list gives zero cells, and a
 * non-empty one is held by reference.
 */
package com.draradex.local.afore.three.base.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.afore.three.R;

import java.util.ArrayList;
import java.util.List;

public class ItemValuesGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mValues = new ArrayList<>();

    public ItemValuesGridAdapter(Context context, List<String> values) {
        this.mContext = context;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View contentView;
        // New cells are inflated only when no view is offered for reuse; reused cells get their
        // holder back from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            contentView = inflater.inflate(R.layout.local_directory_list_adapter, parent, false);
            vh.tvFault = contentView.findViewById(R.id.tvDirTitle);
            contentView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            contentView = convertView;
        }
        String value = mValues.get(position);
        // A null or empty entry skips setText.
        if (!TextUtils.isEmpty(value)) {
            vh.tvFault.setText(value);
        }
        return contentView;
    }

    private static class ViewHolder {
        private TextView tvFault;
    }

}
