/*
 * Shows function tabs as icon-and-title cells and keeps one tab marked as selected, both by index
 * and by the selected flag on each FunctionTab. setSelectedIndex clears every tab's flag, sets the
 * one at the index and redraws. Each bind reads the icon, title and title colour from the tab.
 * Clicks on a cell reach the OnItemClickListener with its position, but only while the adapter is
 * clickable and the cell still has a position.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.bean.FunctionTab;

import java.util.ArrayList;
import java.util.List;

public final class FunctionTabAdapter extends RecyclerView.Adapter<FunctionTabAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    private List<FunctionTab> mFunctionTabs = new ArrayList<>();

    private int mSelectedIndex;

    private boolean mClickable = true;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<FunctionTab> getFunctionTabs() {
        return mFunctionTabs;
    }

    /**
     * Keeps the caller's list itself, so later changes to it are seen here; the list must not be
     * null, because getItemCount reads its size.
     */
    public void setFunctionTabs(List<FunctionTab> functionTabs) {
        this.mFunctionTabs = functionTabs;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * The index must name an existing tab, because it is looked up in the list; afterwards exactly
     * one tab is flagged as selected.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;

        for (FunctionTab functionTab : mFunctionTabs) {
            functionTab.setSelected(false);
        }
        mFunctionTabs.get(mSelectedIndex).setSelected(true);

        notifyDataSetChanged();
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent when a holder is created, so binding, which always
        // follows creation, can resolve colours.
        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.local_adapter_fonction_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FunctionTab functionTab = mFunctionTabs.get(position);

        holder.ivIcon.setImageResource(functionTab.getResIcon());
        holder.tvTitle.setText(functionTab.getTitle());
        // getTitleColor gives a colour resource that is resolved on every bind, so the full redraw
        // after a selection change repaints every title.
        holder.tvTitle.setTextColor(mContext.getResources().getColor(functionTab.getTitleColor()));
    }

    @Override
    public int getItemCount() {
        return mFunctionTabs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvTitle;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null && isClickable() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
