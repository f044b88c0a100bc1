/*
 * Renders setting rows that pair a title with a value. The value is shown as a loading spinner, an
 * on/off switch, a single text value with its unit, or a grid of several values. Each bind picks
 * one of these from the item's loading flag, interaction type and value count, and hides the other
 * views. Two flags gate input: mItemClickable lets row taps reach the listener and shows the enter
 * icon, and mItemChangeable enables the switch and lets its changes reach onChangeState. The flag
 * setters do not rebind, so rows already on screen keep their look until the next notify.
 */
package com.draradex.local.syw.base.view.adapter;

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

import com.draradex.local.syw.base.constant.InteractionConsts;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.util.StringUtils;
import com.draradex.local.afore.three.base.view.adapter.ItemValuesGridAdapter;
import com.draradex.local.syw.c802.R;
import com.sevenheaven.iosswitch.ShSwitchView;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {
    private Context mContext;
    private List<BaseItem> mItemList;
    private OnItemClickListener mItemClickListener;
    private boolean mItemClickable;
    private boolean mItemChangeable;

    public ItemListAdapter(Context context) {
        mItemList = new ArrayList<>();
        mItemClickable = true;
        // Switches start disabled, so setItemChangeable(true) is needed before they accept input,
        // and it takes effect on the next bind.
        mItemChangeable = false;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public List<BaseItem> getItemList() {
        return mItemList;
    }

    public void setItemList(List<BaseItem> itemList) {
        // A null or empty argument is replaced by a new empty list, so any caller still holding
        // the old list keeps its items.
        if (itemList == null || itemList.size() == 0) {
            mItemList = new ArrayList<>();
        } else {
            mItemList = itemList;
        }
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean clickable) {
        mItemClickable = clickable;
    }

    public void setItemChangeable(boolean changeable) {
        mItemChangeable = changeable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.localmode_syw_c802_item_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BaseItem baseItem = mItemList.get(position);
        String title = baseItem.getTitle();
        viewHolder.tvTitle.setText(title);
        List<String> values;
        // A loading row shows only its title and the spinner. Its value color and end icon are not
        // set in this branch and keep whatever the recycled holder last had.
        if (baseItem.isLoading()) {
            viewHolder.pbLoading.setVisibility(View.VISIBLE);
            viewHolder.tvValue.setVisibility(View.GONE);
            viewHolder.lyValue.setVisibility(View.GONE);
            viewHolder.gvValues.setVisibility(View.GONE);
        } else {
            viewHolder.pbLoading.setVisibility(View.GONE);
            // These interaction types are shown as a switch
            if (baseItem.getInteractionType() == InteractionConsts.SWITCH || baseItem.getInteractionType() == InteractionConsts.SWITCH_READ || baseItem.getInteractionType() == InteractionConsts.SWITCH_WRITE) {
                // The switch is turned on only when StringUtils.getIntValue of the first value is
                // 1, so "1" is on and "0" is off. A missing or empty first value leaves the switch
                // in the state the recycled view already had.
                values = baseItem.getValues();
                if (values != null && values.size() != 0) {
                    if (!TextUtils.isEmpty(values.get(0))) {
                        boolean b = StringUtils.getIntValue(values.get(0)) == 1;
                        viewHolder.swValue.setOnWithOutNotifyListener(b);
                    }
                }
                viewHolder.lyValue.setVisibility(View.VISIBLE);
                // The switch stays visible but cannot be flipped unless mItemChangeable is set.
                viewHolder.swValue.setEnabled(mItemChangeable);
                viewHolder.tvValue.setVisibility(View.GONE);
                viewHolder.gvValues.setVisibility(View.GONE);
            } else {
                viewHolder.tvValue.setVisibility(View.VISIBLE);
                viewHolder.lyValue.setVisibility(View.GONE);
                viewHolder.gvValues.setVisibility(View.GONE);

                values = baseItem.getValues();
                // No values at all, or a single empty value, both show "--".
                if (values == null || values.size() == 0) {
                    viewHolder.tvValue.setText("--");
                } else {
                    if (values.size() == 1) {
                        String value = baseItem.getValues().get(0);
                        if (TextUtils.isEmpty(value)) {
                            viewHolder.tvValue.setText("--");
                        } else {
                            // The unit is appended with no separator, so a value of "25" with a
                            // unit of "%" shows "25%".
                            value += baseItem.getUnit();
                            viewHolder.tvValue.setText(value);
                        }
                    } else {
                        // Two or more values go into the grid. The text view stays visible but
                        // empty, and a new grid adapter is built on every bind.
                        viewHolder.tvValue.setText("");
                        viewHolder.gvValues.setVisibility(View.VISIBLE);
                        viewHolder.gvValues.setAdapter(new ItemValuesGridAdapter(mContext, values));
                    }
                }
            }
            // Changed items get the theme color. The color is set after both branches, so it
            // reaches tvValue even when the switch branch has hidden it.
            int valueColor = mContext.getResources().getColor(baseItem.isChanged() ? R.color.localmode_syw_c802_theme : R.color.localmode_syw_c802_lightBlack);
            viewHolder.tvValue.setTextColor(valueColor);
            Drawable drawable = null;
            // With clicks off, the drawable stays null, which clears any end icon left on a
            // recycled view. With clicks on, items whose interaction type is above 0 get the enter
            // icon and all others get the transparent variant.
            if (mItemClickable) {
                drawable = mContext.getResources().getDrawable(
                        baseItem.getInteractionType() > 0 ? R.drawable.localmode_syw_c802_ic_enter : R.drawable.localmode_syw_c802_ic_enter_transparent);
            }
            viewHolder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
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
        private LinearLayout lyValue;
        private ShSwitchView swValue;
        private GridView gvValues;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View view) {
            layoutItem = (LinearLayout) view.findViewById(R.id.layoutItem);
            // The position is read at tap time rather than taken from the bind, so taps made after
            // the list changes report the current index.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null && mItemClickable) {
                        mItemClickListener.onItemClick(layoutItem, getAdapterPosition());
                    }
                }
            });

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);

            tvValue = (TextView) view.findViewById(R.id.tvValue);
            lyValue = (LinearLayout) view.findViewById(R.id.lyValue);

            swValue = (ShSwitchView) view.findViewById(R.id.swValue);
            // Forwards switch state changes only while mItemChangeable is set, and reads the
            // position at the moment of the change.
            swValue.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChange(boolean isOn) {
                    if (mItemClickListener != null && mItemChangeable) {
                        mItemClickListener.onChangeState(isOn, getAdapterPosition());
                    }
                }
            });

            gvValues = (GridView) view.findViewById(R.id.gvValues);
            // The value grid is made inert so that it only displays values.
            gvValues.setClickable(false);
            gvValues.setPressed(false);
            gvValues.setEnabled(false);
        }

        /**
         * Hides a row by making it GONE and shrinking its height to 1 pixel, or restores it to
         * wrap its content. The params are set back on the view so that the new height takes
         * effect.
         */
        private void setVisibility(boolean visible) {
            ViewGroup.LayoutParams layoutParams = layoutItem.getLayoutParams();
            if (visible) {
                layoutItem.setVisibility(View.VISIBLE);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutItem.setVisibility(View.GONE);
                layoutParams.height = 1;
            }
            layoutItem.setLayoutParams(layoutParams);
        }
    }
}
