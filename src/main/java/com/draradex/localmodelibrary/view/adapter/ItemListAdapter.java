/*
 * Binds a list of Item entries, where an item whose index is -1 is shown as a subclass heading and
 * any other item as a row with a title and a value. A value row shows a spinner while loading;
 * otherwise an absent or empty value shows "--", one value is shown with its unit appended, and
 * two or more go into a nested two-column grid. Clicks on a value row reach the
 * OnItemClickListener only while itemClickable is true, and the same flag decides whether the
 * trailing arrow icon is drawn.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.R;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：条目数据适配器
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {

    // 填充字符
    private static final String FILL = "--";

    private final Context context;
    // 条目数据列表
    private List<Item> itemList = new ArrayList<>();
    // 选择的索引
    private int selectIndex;
    // 条目点击回调
    private final OnItemClickListener onItemClickListener;
    // 条目点击状态
    private boolean itemClickable = true;

    public ItemListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItemList(List<Item> itemList) {
        // A null list is ignored: the previous list is kept and no refresh happens, so itemList
        // never becomes null.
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
     * Read both when binding (the arrow icon) and when a click fires; rows already on screen keep
     * their icon until they are rebound.
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.localmode_adapter_item_list, parent, false));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = itemList.get(position);
        if (item == null) {
            return;
        }

        // Each branch sets the visibility of both tvSubclass and layoutItem, since holders are
        // recycled between headings and value rows.
        if (item.getIndex() == -1) {
            // 小类
            holder.tvSubclass.setVisibility(View.VISIBLE);
            holder.tvSubclass.setText(item.getTitle());

            holder.layoutItem.setVisibility(View.GONE);
        } else {
            // 普通Item
            holder.tvSubclass.setVisibility(View.GONE);

            holder.layoutItem.setVisibility(View.VISIBLE);

            // 显示标题
            String title = item.getTitle();
            if (!TextUtil.isEmpty(title)) {
                holder.tvTitle.setText(title);
            }

            // While loading, both value views are hidden so only the spinner shows.
            if (item.isLoading()) {
                // 加载中
                holder.pbLoading.setVisibility(View.VISIBLE);
                holder.tvValue.setVisibility(View.GONE);
                holder.rvValues.setVisibility(View.GONE);
            } else {
                // rvValues is hidden here and shown again only in the multi-value branch, so a
                // recycled row that held a grid does not keep it for a single value. After the
                // branch, the value text is theme-coloured for changed items and light black
                // otherwise.
                holder.pbLoading.setVisibility(View.GONE);
                holder.tvValue.setVisibility(View.VISIBLE);
                holder.rvValues.setVisibility(View.GONE);

                List<String> values = item.getValueInfo().getViewValues();
                // For example: an empty or null list shows "--"; ["12"] with unit "V" shows "12V";
                // [""] shows "--"; ["a","b","c"] clears the text and fills a two-column grid with
                // two rows.
                if (TextUtil.isEmpty(values)) {
                    holder.tvValue.setText(FILL);
                } else if (values.size() == 1) {
                    String value = item.getValueInfo().getViewValues().get(0);
                    if (TextUtil.isEmpty(value)) {
                        holder.tvValue.setText(FILL);
                    } else {
                        holder.tvValue.setText(value + item.getValueInfo().getUnit());
                    }
                } else {
                    holder.tvValue.setText("");

                    holder.rvValues.setVisibility(View.VISIBLE);
                    holder.rvValues.setLayoutManager(new GridLayoutManager(context, 2));
                    SimpleGridAdapter adapter = new SimpleGridAdapter(context, values);
                    holder.rvValues.setAdapter(adapter);
                }

                // 设置文字颜色
                holder.tvValue.setTextColor(item.isChanged()
                        ? context.getResources().getColor(R.color.theme)
                        : context.getResources().getColor(R.color.lightBlack));
            }

            // When clickable, the right-hand arrow uses the enabled icon if the interaction type
            // is above 0 and the disabled icon otherwise. When not clickable, all compound
            // drawables are cleared. This also runs while the item is loading.
            if (itemClickable) {
                holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(item.getValueInfo().getInteractionType() > 0
                        ? R.drawable.localmode_ic_enter : R.drawable.localmode_ic_enter_disable), null);
            } else {
                holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSubclass;

        private ConstraintLayout layoutItem;

        private TextView tvTitle;

        private ProgressBar pbLoading;

        private TextView tvValue;

        private RecyclerView rvValues;

        private ViewHolder(View itemView) {
            super(itemView);

            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            tvSubclass = itemView.findViewById(R.id.tvSubclass);

            layoutItem = itemView.findViewById(R.id.layoutItem);
            // The listener sits on layoutItem rather than on the whole row, so heading rows, where
            // layoutItem is gone, never report clicks. Clicks are also dropped while the position
            // is NO_POSITION.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
    }
}
