/*
 * RecyclerView adapter for a single-choice list of OptionRange entries, one row per entry, with
 * the row at mSelectPosition drawn in the theme color with a check mark. Clicks are only reported
 * to the listener with the row position. The selection changes only when setSelectPosition is
 * called, which redraws every row.
 */
package com.draradex.local.east830c.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.R;
import com.draradex.local.east_8306.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class ItalyItemAdapter extends RecyclerView.Adapter<ItalyItemAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * setDatas keeps the given list itself, so later changes to that list show only after a notify
     * call.
     */
    private List<OptionRange> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 0, so the first row appears selected until this is set otherwise; a value outside
     * the list marks no row.
     */
    private int mSelectPosition;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public List<OptionRange> getDatas() {
        return mDatas;
    }

    public void setDatas(List<OptionRange> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used in onBindViewHolder, which RecyclerView calls only
        // for holders it has already created.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.local_830c_adapter_italy_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OptionRange optionRange = getDatas().get(position);
        holder.tvItem.setText(optionRange.getTitle(mContext));

        // Both branches set the color and the drawable because recycled rows may still carry the
        // previous selected style; 0 removes the check icon.
        boolean selected = position == getSelectPosition();
        holder.tvItem.setTextColor(mContext.getResources().getColor(
                selected ? R.color.local_theme : R.color.local_black));
        holder.tvItem.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                selected ? R.drawable.local_830c_ic_check : 0, 0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvItem;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvItem = (TextView) itemView.findViewById(R.id.tvItem);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout
                        // is updating, and the listener receives that value unchanged.
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
