/*
 * Renders BaseItem rows in a RecyclerView. Each row has a title plus one of three things: a
 * loading spinner, a single value followed by its unit, or a nested grid when the item holds
 * several values. The value text turns theme-colored when the item reports a change. A trailing
 * enter icon appears while clicks are enabled, opaque for editable items and transparent
 * otherwise. Taps on the row container reach the OnItemClickListener with the adapter position
 * while mItemClickable is true.
 */
package com.draradex.local.afore.single.base.view.adapter;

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

import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<BaseItem> mItemList = new ArrayList<>();
    private boolean mItemClickable = true;

    public ItemListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    public List<BaseItem> getItemList() {
        return mItemList;
    }

    public void setItemList(List<BaseItem> itemList) {
        // Null or empty input clears the held list in place instead of replacing it. That list may
        // be one a caller passed in earlier or obtained from getItemList, and it is emptied too.
        if (itemList == null || itemList.size() == 0) {
            mItemList.clear();
        } else {
            mItemList = itemList;
        }
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean clickable) {
        // Clicks follow the new flag immediately, but the enter icons only change when rows are
        // next bound.
        mItemClickable = clickable;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutItem;
        private TextView tvTitle;
        private TextView tvValue;
        private ProgressBar pbLoading;
        private GridView gvValues;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            layoutItem = (LinearLayout) itemView.findViewById(R.id.layoutItem);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mItemClickListener && mItemClickable) {
                        mItemClickListener.onItemClick(layoutItem, getAdapterPosition());
                    }
                }
            });
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pbLoading);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            gvValues = (GridView) itemView.findViewById(R.id.gvValues);
            // Turns off clicking, pressed state and enabled state, so the nested grid does not act
            // on taps itself.
            gvValues.setClickable(false);
            gvValues.setPressed(false);
            gvValues.setEnabled(false);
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

    @Override
    public ItemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.local_item_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemListAdapter.ViewHolder holder, int position) {
        BaseItem item = mItemList.get(position);
        holder.tvTitle.setText(item.getTitle());
        // While loading, only the spinner is visible. The value text and the grid stay hidden and
        // their contents are left as they were.
        if (item.isLoading()) {
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
            holder.gvValues.setVisibility(View.GONE);
        } else {
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.gvValues.setVisibility(View.GONE);
            List<String> values = item.getValues();
            String value = item.getValue();
            // With no list values, the single value is used. For example, value "12" with unit "V"
            // shows "12V". An empty value shows "--", or a blank if the item is write-only.
            if (values == null || values.size() == 0) {
                if (TextUtils.isEmpty(value)) {
                    holder.tvValue.setText(item.isOnlyWrite() ? "" : "--");
                } else {
                    holder.tvValue.setText(value + item.getUnit());
                }
            } else {
                // A single list entry is shown like a single value, using the first entry and the
                // same "--" or blank rule when it is empty.
                if (values.size() == 1) {
                    String valuesText = item.getValues().get(0);
                    if (TextUtils.isEmpty(valuesText)) {
                        holder.tvValue.setText(item.isOnlyWrite() ? "" : "--");
                    } else {
                        holder.tvValue.setText(valuesText + item.getUnit());
                    }
                } else {
                    // With two or more values, the text is blanked in both cases and the values
                    // appear in the grid through a new ItemValuesGridAdapter created on each bind.
                    holder.tvValue.setText(item.isOnlyWrite() ? "" : "");
                    holder.gvValues.setVisibility(View.VISIBLE);
                    holder.gvValues.setAdapter(new ItemValuesGridAdapter(mContext, values));
                }
            }
            // The color is set only outside the loading branch, because the value text is hidden
            // while loading.
            holder.tvValue.setTextColor(mContext.getResources().getColor(item.isChanged() ? R.color.local_theme : R.color.local_lightBlack));
        }
        // The drawable stays null when clicks are disabled. It is applied in every case, so a
        // recycled row loses an earlier icon.
        Drawable drawable = null;
        if (mItemClickable) {
            drawable = mContext.getResources().getDrawable(item.isCanEditParameter() ? R.drawable.local_ic_enter : R.drawable.local_ic_enter_transparent);
        }
        holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

}
