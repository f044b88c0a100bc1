/*
 * Shows parameter items in a RecyclerView, each row with a title and either a spinner while the
 * item is loading or its value and unit once loaded. Values the item reports as changed get the
 * theme color, others the lighter color. Row clicks go to the supplied listener with the current
 * adapter position unless setItemClickable has disabled them. The item list arrives later through
 * setChildItems, which rebinds every row.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.util.TextUtil;
import com.draradex.sdrlocalmode.view.listener.OnItemClickListener;

import java.util.List;

public class ParamSettingItemAdapter extends RecyclerView.Adapter<ParamSettingItemAdapter.ViewHolder>
{
    /**
     * Placeholder shown when a loaded item's value is empty.
     */
    private static final String FILL = "--";

    private Context context;
    /**
     * Stays null until setChildItems runs; getItemCount and onBindViewHolder read it directly, so
     * setChildItems must be called before the RecyclerView asks this adapter for its count.
     */
    private List<ChildItem> childItems;

    private int selectIndex;
    private boolean itemClickable = true;
    private OnItemClickListener onItemClickListener;

    public ParamSettingItemAdapter(Context context, OnItemClickListener onItemClickListener)
    {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the held list itself, so edits made through it change what the rows show after the
     * next notify.
     */
    public List<ChildItem> getChildItems()
    {
        return childItems;
    }

    public void setChildItems(List<ChildItem> childItems)
    {
        this.childItems = childItems;

        notifyDataSetChanged();
    }

    public int getSelectIndex()
    {
        return selectIndex;
    }

    /**
     * Stored for callers only; binding never reads it and nothing is redrawn.
     */
    public void setSelectIndex(int selectIndex)
    {
        this.selectIndex = selectIndex;
    }

    public void setItemClickable(boolean itemClickable)
    {
        this.itemClickable = itemClickable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ViewHolder(inflater.inflate(R.layout.sdr_adapter_list_param_setting_item, parent, false));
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

        // The spinner and value swap visibility in both branches so a recycled row never shows
        // both or neither.
        if (childItem.isLoading())
        {
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
        }
        else
        {
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);

            ViewValue viewValue = childItem.getViewValue();
            if (viewValue != null)
            {
                // Value and unit are joined with no space, so value "220" with unit "V" shows
                // "220V"; an empty value shows "--" and drops the unit.
                String v = FILL;
                if (!TextUtil.isEmpty(viewValue.getValue()))
                {
                    v = viewValue.getValue() + viewValue.getUnit();
                }
                holder.tvValue.setText(v);

                // isChanged picks the color, and both branches set it because holders are reused
                // across items.
                if (childItem.isChanged())
                {
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.theme));
                }
                else
                {
                    holder.tvValue.setTextColor(context.getResources().getColor(R.color.lightBlack));
                }
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return childItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        private ConstraintLayout layoutChildItem;
        private TextView tvTitle;
        private ProgressBar pbLoading;
        private TextView tvValue;

        private ViewHolder(View itemView)
        {
            super(itemView);

            initWidget(itemView);
        }

        private void initWidget(View rootView)
        {
            layoutChildItem = rootView.findViewById(R.id.layoutChildItem);
            layoutChildItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The clickable flag is read at click time; getAdapterPosition gives the row's
                    // current position, or NO_POSITION while it is unknown.
                    if (onItemClickListener != null && itemClickable)
                    {
                        onItemClickListener.onItemClick(layoutChildItem, getAdapterPosition());
                    }
                }
            });

            tvTitle = rootView.findViewById(R.id.tvTitle);
            pbLoading = rootView.findViewById(R.id.pbLoading);
            tvValue = rootView.findViewById(R.id.tvValue);
        }
    }
}
