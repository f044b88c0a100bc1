/*
 * Feeds a ListView with a SparseArray's strings and checks each row whose position is in a list of
 * selected indexes. The list is held by reference and replaced through setSelectIndexs. The owner
 * then calls notifyDataSetChanged, because getView reads the list only while drawing. Rows are
 * reused through a ViewHolder stored as the view's tag.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.List;

public class MultipleChoiceListAdapter extends BaseAdapter {

    /**
     * Null or empty means no row is checked; entries are row positions, not SparseArray keys.
     */
    private List<Integer> selectIndexs;
    private SparseArray<String> options = new SparseArray<String>();

    private Context context;

    public MultipleChoiceListAdapter(Context context, SparseArray<String> options) {
        this.context = context;
        // A null or empty array keeps the empty default, so getCount returns 0 rather than
        // failing.
        if (!TextUtil.isEmpty(options)) {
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
        // Reads by key while getView reads by index, so both give the same text only where the
        // keys run 0, 1, 2 in order.
        return options.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.localmode2_adapter_multiple_choice_list, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(options.valueAt(position));
        // Each row is first reset to the unchecked look, since a recycled view may still show the
        // checked state of the row it held before.
        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                context.getResources().getDrawable(R.drawable.localmode_ic_checkbox_unchecked),
                null
        );
        if (!TextUtil.isEmpty(selectIndexs)) {
            for (Integer integer : selectIndexs) {
                // The Integer is unboxed and compared by value; with selection [0, 2], rows 0 and
                // 2 get the theme colour and checked icon while row 1 stays unchecked, and
                // duplicate entries just apply the same look again.
                if (integer == position) {
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
                    holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            context.getResources().getDrawable(R.drawable.localmode_ic_chechbox_checked),
                            null
                    );
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
    }
}
