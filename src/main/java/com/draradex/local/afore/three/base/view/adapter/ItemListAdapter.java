/*
 * Binds BaseItem rows into a RecyclerView, each showing a title and then either a loading spinner,
 * a single value with its unit, or a grid of several values. Value text turns the theme color when
 * the item is marked changed. While rows are clickable, a trailing arrow shows whether the item
 * can be edited. Row taps go to the listener with the position only while clicking is enabled, and
 * setItemList swaps the data and rebinds everything.
 */
package com.draradex.local.afore.three.base.view.adapter;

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

import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {

    private Context mContext;
    private List<BaseItem> mItemList = new ArrayList<>();

    private OnItemClickListener mItemClickListener;
    private boolean mItemClickable = true;

    public ItemListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public List<BaseItem> getItemList() {
        return mItemList;
    }

    public void setItemList(List<BaseItem> itemList) {
        // A null or empty list clears the list already held, which after an earlier non-empty call
        // is the caller's own list; a non-empty list is kept by reference.
        if (itemList == null || itemList.size() == 0) {
            this.mItemList.clear();
        } else {
            this.mItemList = itemList;
        }
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean itemClickable) {
        this.mItemClickable = itemClickable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.local_item_list_adapter, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseItem baseItem = mItemList.get(position);
        holder.tvTitle.setText(baseItem.getTitle());
        // While loading, only the spinner is visible.
        if (baseItem.isLoading()) {
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
            holder.gvValues.setVisibility(View.GONE);
        } else {
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            // The grid is hidden first and shown again only for multi-value items, since recycled
            // rows keep their earlier visibility.
            holder.gvValues.setVisibility(View.GONE);
            List<String> values = baseItem.getValues();
            String value = baseItem.getValue();
            // Without a value list the single value is used; blank text shows "--", or nothing for
            // write-only items.
            if (values == null || values.size() == 0) {
                if (TextUtils.isEmpty(value)) {
                    holder.tvValue.setText(baseItem.isOnlyWrite() ? "" : "--");
                } else {
                    // The unit is appended with no space, so "230" and "V" give "230V".
                    value += baseItem.getUnit();
                    holder.tvValue.setText(value);
                }
            } else {
                // A one-entry list is shown like a single value.
                if (values.size() == 1) {
                    String item = baseItem.getValues().get(0);
                    if (TextUtils.isEmpty(item)) {
                        holder.tvValue.setText(baseItem.isOnlyWrite() ? "" : "--");
                    } else {
                        item += baseItem.getUnit();
                        holder.tvValue.setText(item);
                    }
                } else {
                    holder.tvValue.setText(baseItem.isOnlyWrite() ? "" : "");
                    // Two or more values go into the grid through a new ItemValuesGridAdapter on
                    // each bind, and the text view is left empty.
                    holder.gvValues.setVisibility(View.VISIBLE);
                    holder.gvValues.setAdapter(new ItemValuesGridAdapter(mContext, values));
                }
            }
            holder.tvValue.setTextColor(mContext.getResources().getColor(baseItem.isChanged() ? R.color.local_theme : R.color.local_lightBlack));
        }
        // With clicking enabled, editable items show the enter arrow and others its transparent
        // variant; with clicking disabled no icon is drawn.
        Drawable drawable = mItemClickable ?
                mContext.getResources().getDrawable(baseItem.isCanEditParameter() ? R.drawable.local_ic_enter : R.drawable.local_ic_enter_transparent) : null;
        holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutItem;
        private TextView tvTitle;
        private ProgressBar pbLoading;
        private TextView tvValue;
        private GridView gvValues;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View contentView) {
            layoutItem = contentView.findViewById(R.id.layoutItem);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null && mItemClickable) {
                        mItemClickListener.onItemClick(layoutItem, getAdapterPosition());
                    }
                }
            });
            tvTitle = contentView.findViewById(R.id.tvTitle);
            pbLoading = contentView.findViewById(R.id.pbLoading);
            tvValue = contentView.findViewById(R.id.tvValue);
            gvValues = contentView.findViewById(R.id.gvValues);
            // The grid is made non-clickable and disabled so it does not react to touches itself.
            gvValues.setClickable(false);
            gvValues.setPressed(false);
            gvValues.setEnabled(false);
        }

        private void setVisibility(boolean visible) {
            ViewGroup.LayoutParams params = layoutItem.getLayoutParams();
            if (visible) {
                layoutItem.setVisibility(View.VISIBLE);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutItem.setVisibility(View.GONE);
                // 1 像素
                params.height = 1;
            }
            layoutItem.setLayoutParams(params);
        }
    }

}
