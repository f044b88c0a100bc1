/*
 * Backs a single-choice list: each option's title is drawn with a radio icon, checked and in the
 * theme colour at selectIndex, and unchecked and in black elsewhere. Rows are recycled through a
 * ViewHolder kept in the view's tag. selectIndex starts at 0, so the first option shows as checked
 * until another index is set.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.OptionRange;

import java.util.ArrayList;
import java.util.List;

public class IndividualListAdapter extends BaseAdapter {

    private List<OptionRange> options = new ArrayList<>();
    private Context context;
    private int selectIndex;

    public IndividualListAdapter(Context context, List<OptionRange> options) {
        this.context = context;

        // A null or empty list leaves the adapter's own empty list in place.
        if (options != null && options.size() > 0){
            this.options = options;
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Only stores the index; rows show it once the list redraws, for example after
        // notifyDataSetChanged.
        this.selectIndex = selectIndex;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null){
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.local_adapter_individual_list, parent, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.tvTitle);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OptionRange option = options.get(position);
        viewHolder.tvTitle.setText(option.getTitle(context));

        // Both branches set the colour and the icon, so a recycled row never keeps the look of the
        // option it showed before.
        if (selectIndex == position){
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_theme));

            viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_radio_checked), null);
        }else {
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.local_black));

            viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.local_ic_radio_unchecked), null);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an option's id changes if its position does.
        return position;
    }

    private static class ViewHolder{

        private TextView tvTitle;
    }
}
