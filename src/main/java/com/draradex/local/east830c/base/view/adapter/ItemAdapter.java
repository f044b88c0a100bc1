/*
 * Binds BaseItem rows to a RecyclerView. setItemList stores the list and redraws it.
 * onBindViewHolder picks each row's look from its loading flag and value count. canWrite decides
 * both the arrow icon and whether a tap reaches the listener.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.R;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.adapter.ItemValuesGridAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Item list of this module, as in the 8306 module: a row shows a spinner while loading, one value
 * with its unit, or several values in a grid; only writable rows take taps.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called; taps are dropped while it is null.
     */
    private OnItemClickListener mItemClickListener;

    private Context mContext;
    private List<BaseItem> mItemList = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public List<BaseItem> getItemList() {
        return mItemList;
    }

    /**
     * A null or empty list becomes a fresh empty list, so binding never meets null. A non-empty
     * list is kept by reference, so getItemList returns the caller's own list.
     */
    public void setItemList(List<BaseItem> items) {
        if (items != null && items.size() != 0) {
            this.mItemList = items;
        } else {
            this.mItemList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.local_item_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseItem item = mItemList.get(position);
        holder.tvTitle.setText(item.getTitle(mContext));

        // Each branch sets all three views' visibility because holders are reused and may still
        // show the previous row's state.
        if (item.isLoading()) {
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
            holder.gvValues.setVisibility(View.GONE);
        } else {
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.gvValues.setVisibility(View.GONE);

            List<String> values = item.getValues();
            // One value shows with its unit appended, e.g. "50" and "Hz" give "50Hz". An empty
            // value shows "--" with no unit.
            if (values.size() == 1) {
                String value = values.get(0);
                holder.tvValue.setText(TextUtils.isEmpty(value) ? "--" : value + item.getUnit());
            } else if (values.size() > 1) {
                holder.tvValue.setText("");
                holder.gvValues.setVisibility(View.VISIBLE);
                holder.gvValues.setAdapter(new ItemValuesGridAdapter(mContext, values));
            } else {
                holder.tvValue.setText("--");
            }

            // Changed values use the theme color, the others the light black one.
            holder.tvValue.setTextColor(mContext.getResources().getColor(item.isChanged() ? R.color.local_theme : R.color.local_lightBlack));
        }

        // Read-only rows get a null drawable, which also clears an icon left by a reused holder.
        Drawable drawable = null;
        if (canWrite(item)) {
            // Writable rows with a positive interaction type show the enter arrow, the others the
            // transparent one.
            drawable = mContext.getResources().getDrawable(item.getInteractionType() > 0 ? R.drawable.local_ic_enter : R.drawable.local_ic_enter_transparent);
        }
        holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Writable unless the type is one of the four read-only constants, so any other value counts
     * as writable.
     */
    private boolean canWrite(BaseItem item) {
        int interactionType = item.getInteractionType();
        return interactionType != BaseItem.InteractionConsts.INPUT_ONLY_READ && interactionType != BaseItem.InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ && interactionType != BaseItem.InteractionConsts.MULTIPLE_CHOICE_ONLY_READ && interactionType != BaseItem.InteractionConsts.TIME_ONLY_READ;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ProgressBar pbLoading;
        private TextView tvValue;
        private GridView gvValues;

        private ViewHolder(View itemView) {
            super(itemView);
            LinearLayout layoutItem = itemView.findViewById(R.id.layoutItem);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be NO_POSITION while the list changes, so it is checked
                    // before indexing mItemList.
                    int position = getAdapterPosition();
                    // canWrite is checked again here, so read-only rows ignore taps even though
                    // the whole row is clickable.
                    if (mItemClickListener != null && position != RecyclerView.NO_POSITION && canWrite(mItemList.get(position))) {
                        mItemClickListener.onItemClick(layoutItem, position);
                    }
                }
            });

            tvTitle = itemView.findViewById(R.id.tvTitle);
            pbLoading = itemView.findViewById(R.id.pbLoading);
            tvValue = itemView.findViewById(R.id.tvValue);
            gvValues = itemView.findViewById(R.id.gvValues);
            // taps on the grid go to the row
            gvValues.setClickable(false);
            gvValues.setPressed(false);
            gvValues.setEnabled(false);
        }
    }
}
