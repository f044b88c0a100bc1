/*
 * Shows live data items read-only in a RecyclerView, with a spinner while an item loads. Once it
 * has loaded, an item whose register starts at one of three addresses is decoded into fault names,
 * which a nested GridView shows through FaultAdapter; every other item shows its value plus unit
 * as text. setChildItems replaces the list and rebinds every row; no clicks are handled.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class RealTimeDataItemAdapter extends RecyclerView.Adapter<RealTimeDataItemAdapter.ViewHolder>
{
    private static final String FILL = "--";

    private Context context;
    /**
     * Null until setChildItems runs, so setChildItems must be called before the RecyclerView asks
     * getItemCount.
     */
    private List<ChildItem> childItems;

    public RealTimeDataItemAdapter(Context context)
    {
        this.context = context;
    }

    public List<ChildItem> getChildItems()
    {
        return childItems;
    }

    public void setChildItems(List<ChildItem> childItems)
    {
        this.childItems = childItems;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ViewHolder(inflater.inflate(R.layout.sdr_adapter_list_real_time_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        ChildItem childItem = childItems.get(position);
        if (childItem == null)
        {
            return;
        }

        String title = childItem.getTitle();
        if (!TextUtil.isEmpty(title))
        {
            holder.tvTitle.setText(title);
        }

        if (childItem.isLoading())
        {
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
            holder.gvFault.setVisibility(View.GONE);
        }
        else
        {
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            // The fault grid is hidden at the start of every loaded bind because holders are
            // reused; only setFaultValue shows it again, and only when it finds at least one
            // fault.
            holder.gvFault.setVisibility(View.GONE);

            // registers 50, 52 and 54 hold fault bit flags
            int startAddress = childItem.getRegister().getStartAddress();
            if (startAddress == 50
                    || startAddress == 52
                    || startAddress == 54)
            {
                setFaultValue(holder, childItem);
            }
            else
            {
                setNormalValue(holder, childItem);
            }
        }
    }

    /**
     * Joins value and unit with no space, or shows "--" for an empty value; with no ViewValue the
     * text is left untouched.
     */
    private void setNormalValue(ViewHolder holder, ChildItem childItem)
    {
        ViewValue viewValue = childItem.getViewValue();
        if (viewValue != null)
        {
            String v = FILL;
            if (!TextUtil.isEmpty(viewValue.getValue()))
            {
                v = viewValue.getValue() + viewValue.getUnit();
            }
            holder.tvValue.setText(v);
        }
    }

    /**
     * Splits the value with TextUtil.split and treats the piece at index i as the flag for the
     * label stored under key i. For example, pieces ["0","1","1"] with labels under keys 1 and 2
     * give both labels, while ["0","0"] give none and "--" is shown.
     */
    private void setFaultValue(ViewHolder holder, ChildItem childItem)
    {
        SparseArray<String> valueItems = childItem.getViewValue().getOptionValues();
        String[] pos = TextUtil.split(childItem.getViewValue().getValue(), 1);
        // With no labels or no value pieces there is nothing to decode, so the placeholder is
        // shown instead.
        if (TextUtil.isEmpty(valueItems) || TextUtil.isEmpty(pos))
        {
            holder.tvValue.setText(FILL);
            return;
        }

        int size = pos.length;

        List<String> faults = new ArrayList<>();
        for (int i = 0; i < size; i++)
        {
            // valueItems.get(i) looks up key i, so labels must be stored under keys that match the
            // piece positions; a "1" with no label behind it is skipped.
            if ("1".equals(pos[i]) && !TextUtil.isEmpty(valueItems.get(i)))
            {
                faults.add(valueItems.get(i));
            }
        }

        if (!TextUtil.isEmpty(faults))
        {
            // The text is cleared so the grid alone shows the faults; a new FaultAdapter is built
            // on every bind from this row's list.
            holder.tvValue.setText("");

            holder.gvFault.setVisibility(View.VISIBLE);
            holder.gvFault.setAdapter(new FaultAdapter(context, faults));
        }
        else
        {
            holder.tvValue.setText(FILL);
        }
    }

    @Override
    public int getItemCount()
    {
        return childItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvTitle;
        private ProgressBar pbLoading;
        private TextView tvValue;
        private GridView gvFault;

        private ViewHolder(View itemView)
        {
            super(itemView);

            initWidget(itemView);
        }

        private void initWidget(View rootView)
        {
            tvTitle = rootView.findViewById(R.id.tvTitle);
            pbLoading = rootView.findViewById(R.id.pbLoading);
            tvValue = rootView.findViewById(R.id.tvValue);
            gvFault = rootView.findViewById(R.id.gvFault);
        }
    }
}
