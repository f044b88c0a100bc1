/*
 * Lists choices from a SparseArray as radio-style rows, each showing label text with a checked or
 * unchecked icon at its right edge. Rows are read in index order with valueAt, so they follow
 * ascending key order whatever the key values are. The row at selectIndex gets the theme color and
 * the checked icon; the caller sets the index and refreshes the view.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.util.TextUtil;

public class OptionAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Empty by default, so an empty array passed to the constructor gives zero rows; a non-empty
     * one is held by reference.
     */
    private SparseArray<String> options = new SparseArray<>();

    private int selectIndex;

    public OptionAdapter(Context context, SparseArray<String> options)
    {
        this.context = context;
        if (!TextUtil.isEmpty(options))
        {
            this.options = options;
        }
    }

    public int getSelectIndex()
    {
        return selectIndex;
    }

    /**
     * Takes an index in key order, not a key: with keys 3 and 7, index 1 selects the option under
     * key 7. Only stores the value, so the view must be refreshed for the icon to move.
     */
    public void setSelectIndex(int selectIndex)
    {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount()
    {
        return options.size();
    }

    @Override
    public Object getItem(int position)
    {
        return options.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.sdr_adapter_option, parent, false);

            holder.tvTitle = convertView.findViewById(R.id.tvTitle);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(options.valueAt(position));
        // Both branches set the color and the icon because recycled rows keep their last state;
        // the third argument of setCompoundDrawablesWithIntrinsicBounds is the right-hand
        // drawable.
        if (selectIndex == position)
        {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getDrawable(R.drawable.ic_radio_checked), null);
        }
        else
        {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getDrawable(R.drawable.ic_radio_unchecked), null);
        }

        return convertView;
    }

    private class ViewHolder
    {
        private TextView tvTitle;
    }
}
