/*
 * Backs a single-choice list view of option labels. Each row shows a label from the SparseArray;
 * the row at selectIndex gets the theme color and a checked radio icon, and the others get black
 * text and an unchecked icon. Rows are recycled through a ViewHolder stored in the view's tag.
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

public class IndividualListAdapter extends BaseAdapter {

    private Context context;

    private SparseArray<String> options = new SparseArray<>();
    private int selectIndex;

    public IndividualListAdapter(Context context, SparseArray<String> options) {
        this.context = context;
        // A null or empty array keeps the empty default; otherwise the caller's array is held
        // directly.
        if (options != null && options.size() > 0) {
            this.options = options;
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Does not notify, so the caller must call notifyDataSetChanged for the radio icons to
        // move.
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // SparseArray.get looks up by key while getView reads by index with valueAt; both return
        // the same label only when the keys run 0 to n-1.
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View contentView;
        // A fresh row is inflated only when no view is offered for reuse; otherwise the holder
        // stored on that view is reused.
        if (convertView == null) {
            vh = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.local_adapter_individual_list, parent, false);
            vh.tvTitle = contentView.findViewById(R.id.tvTitle);
            contentView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            contentView = convertView;
        }
        vh.tvTitle.setText(options.valueAt(position));
        if (selectIndex == position) {
            vh.tvTitle.setTextColor(context.getResources().getColor(R.color.local_theme));
            vh.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_radio_checked), null);
        } else {
            vh.tvTitle.setTextColor(context.getResources().getColor(R.color.local_black));
            vh.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_radio_unchecked), null);
        }
        return contentView;
    }

    private static class ViewHolder {
        private TextView tvTitle;
    }

}
