/*
 * Shows report items as rows of four text fields: title, limit, trip and step, each copied
 * straight from the ReportItem at the row's position. setDatas replaces the list and redraws every
 * row.
 */
package com.draradex.local.east_8306.base.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.model.bean.ReportItem;

import java.util.ArrayList;
import java.util.List;

public final class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {

    private List<ReportItem> mDatas = new ArrayList<>();

    public List<ReportItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<ReportItem> reportItems) {
        // Keeps the caller's list itself; it must not be null, because getItemCount reads its
        // size.
        this.mDatas = reportItems;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater takes its context from the parent, so the adapter needs no context of its
        // own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_8306_adapter_reports, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportItem reportItem = getDatas().get(position);

        holder.tvTitle.setText(reportItem.getTitle());
        holder.tvLimit.setText(reportItem.getLimit());
        holder.tvTrip.setText(reportItem.getTrip());
        holder.tvStep.setText(reportItem.getStep());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter and only caches the four text
     * views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvLimit;
        private TextView tvTrip;
        private TextView tvStep;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLimit = itemView.findViewById(R.id.tvLimit);
            tvTrip = itemView.findViewById(R.id.tvTrip);
            tvStep = itemView.findViewById(R.id.tvStep);
        }
    }
}
