/*
 * Binds parameter items into RecyclerView rows that show a title plus either a loading spinner or
 * the value with its unit. Changed values are drawn in the theme colour, and the ic_enter drawable
 * appears at the value's right end whenever items are clickable. Row taps go to the constructor's
 * OnItemClickListener when items are clickable and the holder still has an adapter position.
 */
package com.draradex.localmode.invt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmode.invt.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：参数项列表适配器
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {
    /**
     * Placeholder text shown when an item has no value to display.
     */
    private static final String FILL = "--";
    private List<Item> itemList;
    private Context context;
    private int selectIndex;
    private OnItemClickListener onItemClickListener;
    private boolean itemClickable;

    public ItemListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.itemList = new ArrayList<>();
        this.itemClickable = true;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        // A null list is ignored, keeping the current list and skipping the refresh.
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
     * Does not refresh rows: the drawable changes as rows are rebound, while the tap check uses
     * the new value at once.
     */
    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invt_adapter_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = itemList.get(position);
        // A null entry is left unbound.
        if (item == null) {
            return;
        }

        String title = item.getTitle();
        if (!TextUtil.isEmpty(title)) {
            holder.tvTitle.setText(title);
        }

        // While loading, the spinner replaces the value; otherwise the value shows and the spinner
        // hides, so a reused holder always ends in one of the two states.
        if (item.isLoading()) {
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
        } else {
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);

            // An empty view value gives "--"; otherwise value and unit are joined with no space,
            // e.g. "230" and "V" give "230V".
            holder.tvValue.setText(TextUtil.isEmpty(item.getViewValue()) ? FILL : (item.getViewValue() + item.getUnit()));

            holder.tvValue.setTextColor(item.isChanged() ? context.getResources().getColor(R.color.theme) : context.getResources().getColor(R.color.lightBlack));
        }

        // Set on every bind, so clickability decides the drawable for loading and loaded rows
        // alike.
        holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, itemClickable ? context.getResources().getDrawable(R.drawable.ic_enter) : null, null);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layoutItem;
        private TextView tvTitle;
        private ProgressBar pbLoading;
        private TextView tvValue;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            layoutItem = itemView.findViewById(R.id.layoutItem);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ItemListAdapter.this.onItemClickListener != null && ItemListAdapter.this.itemClickable
                            && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ItemListAdapter.this.onItemClickListener.onItemClick(layoutItem, getAdapterPosition());
                    }
                }
            });
            tvTitle = itemView.findViewById(R.id.tvTitle);
            pbLoading = itemView.findViewById(R.id.pbLoading);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
