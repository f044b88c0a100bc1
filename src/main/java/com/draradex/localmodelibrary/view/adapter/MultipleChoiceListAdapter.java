/*
 * Lists the values of a SparseArray of options as checkbox rows, drawing each row whose position
 * appears in selectIndexs with theme-coloured text and a checked box. Every row is first reset to
 * black text and an unchecked box and then marked if selected, so recycled rows never keep an
 * earlier check. Selections are positions in the array's valueAt order, not its keys.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.List;

/**
 * 功能：多选项适配器
 */
public class MultipleChoiceListAdapter extends BaseAdapter {

    // 选项
    private SparseArray<String> options = new SparseArray<>();
    // 选择的索引列表
    private List<Integer> selectIndexs;
    private Context context;

    /**
     * Null or empty options keep the empty default array, so getCount returns 0 instead of
     * failing.
     */
    public MultipleChoiceListAdapter(Context context, SparseArray<String> options) {
        this.context = context;

        if (!TextUtil.isEmpty(options)) {
            this.options = options;
        }
    }

    public List<Integer> getSelectIndexs() {
        return selectIndexs;
    }

    /**
     * Stores the caller's list by reference and does not refresh; notifyDataSetChanged is needed
     * for the rows to redraw.
     */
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

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.localmode_adapter_multiple_choice_list, parent, false);
            holder.tvTitle = rowView.findViewById(R.id.tvTitle);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // 设置标题
        holder.tvTitle.setText(options.valueAt(position));
        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.localmode_ic_checkbox_unchecked), null);

        // 设置选择的选项
        if (!TextUtil.isEmpty(selectIndexs)) {
            for (Integer index : selectIndexs) {
                // index is unboxed for the comparison with position, so values compare
                // numerically; for example, selectIndexs [0, 2] checks the first and third rows.
                if (index == position) {
                    holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
                    holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.localmode_ic_chechbox_checked), null);
                }
            }
        }

        return rowView;
    }

    private class ViewHolder {

        private TextView tvTitle;
    }
}
