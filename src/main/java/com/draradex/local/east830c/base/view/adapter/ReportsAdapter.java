/*
 * Shows ReportItem rows read-only: setDatas swaps in the list and redraws everything, and each
 * bind copies the item's six strings into the matching text views.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.R;
import com.draradex.local.east830c.model.bean.ReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only report table, one row per item: title, limit value and time, trip value and time, and
 * the step result.
 */
public final class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setDatas is called.
     */
    private List<ReportItem> mDatas = new ArrayList<>();

    public List<ReportItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<ReportItem> reportItems) {
        // Kept as given, not copied: getDatas returns this same list, and edits to it show only
        // after the next notifyDataSetChanged.
        this.mDatas = reportItems;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no Context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_830c_adapter_reports, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportItem reportItem = mDatas.get(position);
        holder.tvTitle.setText(reportItem.getTitle());
        holder.tvLimitV.setText(reportItem.getLimitV());
        holder.tvLimitT.setText(reportItem.getLimitT());
        holder.tvTripV.setText(reportItem.getTripV());
        holder.tvTripT.setText(reportItem.getTripT());
        holder.tvStep.setText(reportItem.getStep());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Static, as it reads no adapter state; the six views are looked up once per holder and reused
     * on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final TextView tvLimitV;
        private final TextView tvLimitT;
        private final TextView tvTripV;
        private final TextView tvTripT;
        private final TextView tvStep;

        private ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLimitV = itemView.findViewById(R.id.tvLimitV);
            tvLimitT = itemView.findViewById(R.id.tvLimitT);
            tvTripV = itemView.findViewById(R.id.tvTripV);
            tvTripT = itemView.findViewById(R.id.tvTripT);
            tvStep = itemView.findViewById(R.id.tvStep);
        }
    }
}
