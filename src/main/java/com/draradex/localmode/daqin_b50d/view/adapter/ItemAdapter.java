/*
 * Binds each Item to a row whose right side depends on the item's state. Hidden items collapse to
 * zero height, divider items show only a tinted title, and loading items show only a spinner.
 * Other items show "--", a single text, or a non-scrolling grid of values driven by a nested
 * AlarmValueAdapter. After that, the arrow shows only for clickable, idle, writable items, and the
 * title's maximum width is capped by screen width so long values don't crowd it. Branches reset
 * the visibility, height and background they change, since holders are reused across items.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.draradex.localmode.daqin_b50d.constant.InteractionConsts;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterItemBinding;
import com.draradex.localmode.daqin_b50d.entity.Item;
import com.draradex.commonutil.viewutil.MeasureUtils;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

import java.util.List;

/**
 * 数据项列表
 */
public final class ItemAdapter extends AbsBaseAdapter<Item, LocalDaqinAdapterItemBinding> {

    @Override
    protected LocalDaqinAdapterItemBinding bindView(ViewGroup parent) {
        return LocalDaqinAdapterItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final Item entity = getDatas().get(position);
        holder.getBindingView().tvItemTitle.setText(entity.getItemTitle());

        // Besides GONE, the height is forced to 0. The else branch restores WRAP_CONTENT and
        // VISIBLE so a holder reused from a hidden item shows again. The early return leaves the
        // rest of the row untouched.
        if (entity.isHidden()) {
            holder.getBindingView().layout_2.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.getBindingView().layout_2.getLayoutParams();
            params.height = 0;
            holder.getBindingView().layout_2.setLayoutParams(params);
            return;
        } else {
            ViewGroup.LayoutParams params = holder.getBindingView().layout_2.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.getBindingView().layout_2.setLayoutParams(params);
            holder.getBindingView().layout_2.setVisibility(View.VISIBLE);
        }

        // Divider rows keep only the title and get a faint translucent black background, given as
        // an ARGB colour. Every other row resets the background to 0, fully transparent, so a
        // reused divider holder does not leave its tint behind.
        if (entity.getInteraction() == InteractionConsts.DIVIDER) {
            holder.getBindingView().tvValue.setVisibility(View.GONE);
            holder.getBindingView().gvValues.setVisibility(View.GONE);
            holder.getBindingView().ivEnter.setVisibility(View.GONE);
            holder.getBindingView().pbLoading.getRoot().setVisibility(View.GONE);
            holder.getBindingView().tvItemTitle.setVisibility(View.VISIBLE);
            holder.getBindingView().layout_2.setVisibility(View.VISIBLE);
            holder.getBindingView().layout_2.setBackgroundColor(0x11000000);
            return;
        } else {
            holder.getBindingView().layout_2.setBackgroundColor(0);
        }

        // Read on every bind and used only for the title width caps at the end of this method.
        final int screenWidth = MeasureUtils.getScreenWidth(getContext());


        // INVISIBLE rather than GONE when idle, so the spinner keeps its space in the layout while
        // loading toggles on and off.
        holder.getBindingView().pbLoading.getRoot().setVisibility(entity.isLoading() ? View.VISIBLE : View.INVISIBLE);

        if (entity.isLoading()) {
            //正在读取，只显示loading
            holder.getBindingView().tvValue.setVisibility(View.GONE);
            holder.getBindingView().gvValues.setVisibility(View.GONE);

        } else {
            //未在读取 -- 根据数值个数显示不同的控件
            holder.getBindingView().tvValue.setVisibility(View.VISIBLE);
            holder.getBindingView().gvValues.setVisibility(View.GONE);

            // The number of values picks the widget: 0 shows "--", 1 goes into tvValue, and 2 or
            // more hide tvValue and fill the grid. For example, three alarm strings go to the
            // grid. The grid was already set GONE above, so only the multi-value case turns it on.
            List<String> values = entity.getViewValues();
            if (values.size() == 0) {
                holder.getBindingView().tvValue.setText("--");
            } else if (values.size() == 1) {
                //非告警 或 只有一个告警值
                holder.getBindingView().tvValue.setVisibility(View.VISIBLE);
                holder.getBindingView().tvValue.setText(values.get(0));
            } else {
                //多个告警值
                holder.getBindingView().tvValue.setVisibility(View.GONE);
                holder.getBindingView().gvValues.setVisibility(View.VISIBLE);
                // A new layout manager and a new AlarmValueAdapter are built on every bind of a
                // multi-value row.
                initAlarmAdapter(holder, entity);
            }
        }

        //可点击、未在读取且非只读时显示右侧箭头
        holder.getBindingView().ivEnter.setVisibility(getItemClickListener() != null && isItemClickable() && !entity.isLoading() && !entity.getReadOnly() ? View.VISIBLE : View.GONE);

        //用来解决由于右边数值显示过长，而挤占tvTitle的显示
        if (holder.getBindingView().gvValues.getVisibility() == View.VISIBLE) {
            //多个数值显示，最大宽度为屏幕宽度
            holder.getBindingView().tvItemTitle.setMaxWidth(screenWidth);
        } else if ("Serial number".equals(entity.getItemTitle_en())) {
            //序列号，最大宽度为屏幕40%
            holder.getBindingView().tvItemTitle.setMaxWidth((int) (screenWidth * 0.4));
        } else {
            //单个数值显示，最大宽度为屏幕70%
            holder.getBindingView().tvItemTitle.setMaxWidth((int) (screenWidth * 0.7));
        }

    }

    /**
     * Lays the item's view values out as a grid inside the row: one column for
     * InteractionConsts.OTHER items and four columns otherwise. For example, 6 alarm strings in
     * four columns form rows of 4 and 2. Vertical scrolling is switched off so the inner grid does
     * not take vertical drags meant for the outer list.
     */
    private void initAlarmAdapter(@NonNull final MyHolder holder, Item entity) {
        int spanCount = entity.getInteraction() == InteractionConsts.OTHER ? 1 : 4;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.getBindingView().gvValues.setLayoutManager(manager);
        AlarmValueAdapter adapter = new AlarmValueAdapter();
        adapter.setDatas(entity.getViewValues());
        holder.getBindingView().gvValues.setAdapter(adapter);
    }
}
