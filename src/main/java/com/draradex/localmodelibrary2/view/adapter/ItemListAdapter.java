/*
 * Lists Item entries as title and value rows in a RecyclerView. While an item is loading its row
 * shows a spinner. Otherwise the row shows a placeholder, a single value with its unit, or, for
 * several values, a nested two-column grid. Changed values use the theme colour, and while clicks
 * are enabled each value carries a trailing icon chosen by the item's interaction type.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.R;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.localmodelibrary2.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置信息显示Item适配器
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {

    private Context context;
    private List<Item> itemList;

    private int selectIndex;

    private OnItemClickListener onItemClickListener;

    private boolean itemClickable = true;

    public ItemListAdapter(Context context, OnItemClickListener onItemClickListener) {
        itemList = new ArrayList<>();
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    /**
     * A null list is ignored and the previous list stays in place.
     */
    public void setItemList(List<Item> itemList) {
        if (itemList != null) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Does not refresh; icons and tap handling follow the new value from the next bind or tap.
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.localmode2_adapter_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = itemList.get(position);
        // A null entry is skipped without touching the row's views.
        if (item == null) {
            return;
        }
        String title = item.getTitle();
        // An empty title leaves the text already on the view.
        if (!TextUtil.isEmpty(title)) {
            holder.tvTitle.setText(title);
        }
        if (item.isLoading()) {
            // While loading, both value views are hidden and only the spinner shows.
            holder.pbLoading.setVisibility(View.VISIBLE);

            holder.tvValue.setVisibility(View.GONE);
            holder.rvValues.setVisibility(View.GONE);
        } else {
            holder.pbLoading.setVisibility(View.GONE);

            holder.tvValue.setVisibility(View.VISIBLE);
            // The nested grid stays hidden unless the item has several values.
            holder.rvValues.setVisibility(View.GONE);

            List<String> valuesList = item.getValueInfo().getViewValues();
            if (TextUtil.isEmpty(valuesList)) {
                // A null or empty list shows "--". A single value shows "--" if it is empty, and
                // otherwise the value with the unit appended directly after it.
                holder.tvValue.setText("--");
            } else if (valuesList.size() == 1) {
                String value = item.getValueInfo().getViewValues().get(0);
                if (TextUtil.isEmpty(value)) {
                    holder.tvValue.setText("--");
                } else {
                    value = value + item.getValueInfo().getUnit();
                    holder.tvValue.setText(value);
                }
            } else {
                // With several values the single text is cleared, and a new two-column layout
                // manager and adapter are built on each bind.
                holder.tvValue.setText("");

                holder.rvValues.setVisibility(View.VISIBLE);
                holder.rvValues.setLayoutManager(new GridLayoutManager(context, 2));
                SimpleGridAdapter adapter = new SimpleGridAdapter(context, valuesList);
                holder.rvValues.setAdapter(adapter);
            }
            holder.tvValue.setTextColor(context.getResources().getColor(item.isChanged() ? R.color.theme : R.color.lightBlack));
        }
        // With clicks enabled, the icon is the visible or the transparent variant depending on
        // whether the interaction type is above zero. With clicks disabled, null removes any icon
        // left on a recycled row. This runs even while loading, when the value view is hidden.
        Drawable drawable = itemClickable ? context.getResources().getDrawable(item.getValueInfo().getInteractionType() > 0 ? R.drawable.localmode_ic_enter : R.drawable.localmode_ic_enter_transparent) : null;
        holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutItem;

        private TextView tvTitle;
        private ProgressBar pbLoading;
        private TextView tvValue;

        private RecyclerView rvValues;

        private ViewHolder(View itemView) {
            super(itemView);

            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            layoutItem = itemView.findViewById(R.id.layoutItem);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The NO_POSITION check keeps a tap on a row being removed from reaching the
                    // listener.
                    if (onItemClickListener != null && itemClickable && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(layoutItem, getAdapterPosition());
                    }
                }
            });
            tvTitle = itemView.findViewById(R.id.tvTitle);
            pbLoading = itemView.findViewById(R.id.pbLoading);
            tvValue = itemView.findViewById(R.id.tvValue);
            rvValues = itemView.findViewById(R.id.rvValues);
        }

        private void setVisibility(boolean visibility) {
            ViewGroup.LayoutParams params = layoutItem.getLayoutParams();
            if (visibility) {
                layoutItem.setVisibility(View.VISIBLE);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutItem.setVisibility(View.GONE);
                params.height = 1;
            }
            layoutItem.setLayoutParams(params);
        }
    }
}
