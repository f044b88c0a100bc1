/*
 * Single-choice adapter for an AdapterView: each row shows one option text with a radio icon, and
 * only the row at selectIndex is checked and theme-colored. Option texts come from a SparseArray
 * and are read by index with valueAt. setSelectIndex does not refresh the list, so the caller must
 * call notifyDataSetChanged afterward for visible rows to change.
 */
package com.draradex.local.afore.single.base.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.afore.single.R;

public class IndividualListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty default is kept when the argument is null or empty, so getCount returns 0 instead
     * of failing.
     */
    private SparseArray<String> options = new SparseArray<>();
    private int selectIndex;

    public IndividualListAdapter(Context context, SparseArray<String> options) {
        this.context = context;
        if (options != null && options.size() > 0) {
            this.options = options;
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Visible rows keep their old radio state until the caller refreshes the adapter.
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // This looks up by key, while getView reads by index with valueAt. For options keyed 0, 1,
        // 2 in order, both return the same text for a position.
        return options.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Inflates and tags a holder only when there is no recycled view. Otherwise it reuses the
        // holder stored in the view's tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.local_adapter_individual_list, parent, false);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.tvTitle.setText(options.valueAt(position));
        // Both branches set the color and the radio drawable, so a recycled row never keeps
        // another row's checked state.
        if (selectIndex == position) {
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_theme));
            viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_radio_checked), null);
        } else {
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_black));
            viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_radio_unchecked), null);
        }
        return view;
    }

    private static class ViewHolder {

        private TextView tvTitle;

    }

}
