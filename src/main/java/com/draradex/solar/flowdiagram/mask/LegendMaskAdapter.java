/*
 * RecyclerView adapter for the mask's text rows, binding each string to the TextView of one
 * inflated item layout. setDatas refills the adapter's own list and refreshes every row, which is
 * how LegendMask replaces the rows on each show or update.
 */
package com.draradex.solar.flowdiagram.mask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.flowdiagram.R;

import java.util.ArrayList;
import java.util.List;

public class LegendMaskAdapter extends RecyclerView.Adapter<LegendMaskAdapter.MaskViewHolder> {

    private Context mContext;

    private List<String> mDatas;

    /**
     * Starts from an empty ArrayList, so setDatas can clear and refill it.
     */
    public LegendMaskAdapter(Context context) {
        this(context, new ArrayList<String>());
    }

    /**
     * The given list is kept as is, not copied. setDatas later clears and refills it, so it must
     * be mutable, and the caller's list changes with it.
     */
    public LegendMaskAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Copies the new rows into the adapter's own list. A null or empty argument clears the list.
     * notifyDataSetChanged then rebinds every row.
     */
    public void setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public MaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.flow_diagram_item_legend_mask,
                parent, false);
        return new MaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MaskViewHolder holder, int position) {
        holder.bindView(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class MaskViewHolder extends RecyclerView.ViewHolder {
        private TextView mDescView;

        public MaskViewHolder(View itemView) {
            super(itemView);
            mDescView = itemView.findViewById(R.id.tv_item_detail);
        }

        public void bindView(String data) {
            mDescView.setText(data);
        }
    }
}
