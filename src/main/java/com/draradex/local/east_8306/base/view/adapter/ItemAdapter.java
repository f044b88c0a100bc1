/*
 * Renders item rows with a title and a value area, and forwards taps on writable rows to an
 * OnItemClickListener. Each bind picks one of three value displays from the item: a progress bar
 * while it loads, a single text value with its unit, or a grid of several values through
 * ItemValuesGridAdapter. The value colour marks changed items, and a trailing icon on the value
 * marks rows that canWrite accepts. Taps are passed on only while the adapter is clickable, the
 * row has a position and its item is writable.
 */
package com.draradex.local.east_8306.base.view.adapter;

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

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    private OnItemClickListener mItemClickListener;

    private Context mContext;
    private List<BaseItem> mItemList = new ArrayList<>();
    private boolean mItemClickable = true;

    public ItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    /**
     * Returns the list stored by the last setItemList call, not a copy.
     */
    public List<BaseItem> getItemList() {
        return mItemList;
    }

    public void setItemList(List<BaseItem> items) {
        // An empty or null list is replaced by a new empty one, so a list given earlier through
        // this method is kept.
        if (items != null && items.size() != 0) {
            this.mItemList = items;
        } else {
            this.mItemList = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    public void setItemClickable(boolean function) {
        this.mItemClickable = function;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.local_item_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseItem item = mItemList.get(position);
        holder.tvTitle.setText(item.getTitle(mContext));

        // While an item is loading, only the progress bar shows; the value text and the grid are
        // hidden.
        if (item.isLoading()){
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
            holder.gvValues.setVisibility(View.GONE);
        }else {
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            // The grid starts hidden on every bind because rows are recycled; only the branch for
            // several values shows it again.
            holder.gvValues.setVisibility(View.GONE);

            List<String> values = item.getValues();
            if (values != null && values.size() != 0) {
                // Example: values ["12"] with unit "V" show "12V", while [""] shows "--" with no
                // unit.
                if (values.size() == 1) {
                    String value = item.getValues().get(0);

                    if (TextUtils.isEmpty(value)) {
                        holder.tvValue.setText("--");
                    } else {
                        value += item.getUnit();
                        holder.tvValue.setText(value);
                    }
                } else {
                    // With several values the text is cleared but stays visible, and a new grid
                    // adapter is built on each bind for this item's values.
                    holder.tvValue.setText("");
                    holder.gvValues.setVisibility(View.VISIBLE);
                    ItemValuesGridAdapter gvAdapter = new ItemValuesGridAdapter(mContext, values);
                    holder.gvValues.setAdapter(gvAdapter);
                }
            } else {
                // A null or empty value list shows "--".
                holder.tvValue.setText("--");
            }

            // Changed items show their value in the theme colour, and all others in light black.
            holder.tvValue.setTextColor(mContext.getResources().getColor(item.isChanged() ? R.color.local_theme : R.color.local_lightBlack));
        }

        Drawable drawable;
        // Writable items get the enter icon when their interaction type is above zero, and the
        // transparent enter icon otherwise; read-only items get no icon. The icon is set even on
        // loading rows, where the value view is hidden.
        if (canWrite(item)) {
            drawable = mContext.getResources().getDrawable(item.getInteractionType() > 0 ? R.drawable.local_ic_enter : R.drawable.local_ic_enter_transparent);
        } else {
            drawable = null;
        }
        holder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * True for every interaction type except the four read-only ones, so any other type, including
     * zero, counts as writable.
     */
    private boolean canWrite(BaseItem item){
        int interactionType = item.getInteractionType();
        return interactionType != BaseItem.InteractionConsts.INPUT_ONLY_READ && interactionType != BaseItem.InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ && interactionType != BaseItem.InteractionConsts.MULTIPLE_CHOICE_ONLY_READ && interactionType != BaseItem.InteractionConsts.TIME_ONLY_READ;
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

        private void initWidget(View itemView) {
            layoutItem = itemView.findViewById(R.id.layoutItem);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // each row is judged by its own item, and only while the list is clickable
                    int position = getAdapterPosition();
                    if (mItemClickListener != null && mItemClickable && position != RecyclerView.NO_POSITION && canWrite(mItemList.get(position))) {
                        mItemClickListener.onItemClick(layoutItem, position);
                    }
                }
            });

            tvTitle = itemView.findViewById(R.id.tvTitle);
            pbLoading = itemView.findViewById(R.id.pbLoading);
            tvValue = itemView.findViewById(R.id.tvValue);
            gvValues = itemView.findViewById(R.id.gvValues);
            // The grid is made non-clickable, unpressed and disabled, so it does not react to taps
            // itself.
            gvValues.setClickable(false);
            gvValues.setPressed(false);
            gvValues.setEnabled(false);
        }

        /**
         * Hides the row by setting it GONE and shrinking its height to 1 pixel, and shows it again
         * with WRAP_CONTENT height. The changed layout params are set back on the view so that the
         * new height takes effect.
         */
        private void setVisibility(boolean visible){
            ViewGroup.LayoutParams layoutParams = layoutItem.getLayoutParams();

            if (visible){
                layoutItem.setVisibility(View.VISIBLE);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                layoutItem.setVisibility(View.GONE);
                layoutParams.height = 1;
            }

            layoutItem.setLayoutParams(layoutParams);
        }
    }
}
