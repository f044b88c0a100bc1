/*
 * Feeds a list of fault strings into an AdapterView, one TextView row per string, with each row
 * inflated once and then reused through a holder kept in the view's tag. The list is fixed at
 * construction, and the adapter has no method to replace it later.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class FaultAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Starts as an empty list so counts and lookups work when the constructor gets an empty list;
     * a non-empty list replaces it by reference, so the caller's later edits show up here.
     */
    private List<String> faults = new ArrayList<>();

    public FaultAdapter(Context context, List<String> faults)
    {
        this.context = context;
        if (!TextUtil.isEmpty(faults))
        {
            this.faults = faults;
        }
    }

    @Override
    public int getCount()
    {
        return faults.size();
    }

    @Override
    public Object getItem(int i)
    {
        return faults.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;
        // A null view means there is no row to recycle, so the row is inflated and its TextView
        // cached in a tag holder; recycled rows then skip findViewById.
        if (view == null)
        {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.sdr_adapter_fault, viewGroup, false);

            holder.tvFault = view.findViewById(R.id.tvFault);

            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        String fault = faults.get(i);
        if (!TextUtil.isEmpty(fault))
        {
            holder.tvFault.setText(fault);
        }

        return view;
    }

    private class ViewHolder
    {
        private TextView tvFault;
    }
}
