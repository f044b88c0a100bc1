/*
 * Shows an array of labels in an AdapterView, coloring the label at selectIndex with the theme
 * color and every other label with the lighter color. The caller owns the selection: it sets the
 * index and must refresh the view itself, because setSelectIndex does not notify.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.sdrlocalmode.R;

public class LabelGridAdapter extends BaseAdapter
{
    private Context context;
    private String[] labels;

    /**
     * Defaults to 0, so the first label is highlighted until the caller sets another index; a
     * value outside 0..length-1 highlights none.
     */
    private int selectIndex;

    public LabelGridAdapter(Context context, String[] labels)
    {
        this.context = context;
        this.labels = labels;
    }

    public int getSelectIndex()
    {
        return selectIndex;
    }

    /**
     * Only stores the index; call notifyDataSetChanged for the new color to appear.
     */
    public void setSelectIndex(int selectIndex)
    {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount()
    {
        return labels.length;
    }

    @Override
    public Object getItem(int position)
    {
        return labels[position];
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
            convertView = inflater.inflate(R.layout.sdr_adapter_grid_label, parent, false);

            holder.tvTitle = convertView.findViewById(R.id.tvTitle);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(labels[position]);

        // The color is set in both branches because a recycled row may still carry the color of
        // the label it showed before.
        if (selectIndex == position)
        {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
        }
        else
        {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightBlack));
        }

        return convertView;
    }

    private class ViewHolder
    {
        private TextView tvTitle;
    }
}
