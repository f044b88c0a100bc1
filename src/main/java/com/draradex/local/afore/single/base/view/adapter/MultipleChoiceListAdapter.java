/*
 * Multiple-choice adapter for an AdapterView: each row shows an option text with a checkbox icon.
 * Rows whose position appears in selectIndexs are theme-colored and checked. Option texts are read
 * by index from a SparseArray. setSelectIndexs does not refresh the list, so the caller must call
 * notifyDataSetChanged for visible rows to update.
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

import java.util.List;

public class MultipleChoiceListAdapter extends BaseAdapter {

    private Context context;
    private SparseArray<String> options = new SparseArray<>();
    private List<Integer> selectIndexs;

    public MultipleChoiceListAdapter(Context context, SparseArray<String> options) {
        this.context = context;
        // options must not be null, because size() is called on it directly. An empty SparseArray
        // leaves the empty default in place.
        if (options.size() > 0) {
            this.options = options;
        }
    }

    public List<Integer> getSelectIndexs() {
        return selectIndexs;
    }

    public void setSelectIndexs(List<Integer> selectIndexs) {
        // The list is stored as given. Later changes the caller makes to it show up on the next
        // getView.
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.local_adapter_multiple_choice_list, parent, false);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.tvTitle.setText(options.valueAt(position));
        // Each row is reset to the unchecked look first, so a recycled row does not keep a stale
        // check.
        viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_black));
        viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_checkbox_unchecked), null);
        if (selectIndexs != null && selectIndexs.size() > 0) {
            for (Integer selectIndex : selectIndexs) {
                // Unboxes each Integer, so the list must not contain null. For example, with [0,
                // 3], rows 0 and 3 are checked; a duplicate entry just applies the same state
                // again.
                if (selectIndex == position) {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_theme));
                    viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_chechbox_checked), null);
                }
            }
        }
        return view;
    }

    private class ViewHolder {

        private TextView tvTitle;

    }

}
