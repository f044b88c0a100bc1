/*
 * A RecyclerView adapter that lists OptionRange titles with a single selected row. The selected
 * row gets the theme color and a check icon on its right. A tap reports the adapter position to
 * the registered listener; the selection changes only if that listener calls setSelectPosition.
 */
package com.draradex.local.east_8306.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class ItalyItemAdapter extends RecyclerView.Adapter<ItalyItemAdapter.MyViewHolder> {

    /**
     * Captured in onCreateViewHolder and used later in onBindViewHolder for titles and colors.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<OptionRange> mDatas = new ArrayList<>();
    /**
     * Defaults to 0, so the first row shows as selected until another is chosen.
     */
    private int mSelectPosition;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<OptionRange> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference but leaves mSelectPosition unchanged.
     */
    public void setDatas(List<OptionRange> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * A full refresh is used so the previously checked row is also rebound and loses its check.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.local_8306_adapter_italy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OptionRange optionRange = getDatas().get(position);
        holder.tvItem.setText(optionRange.getTitle(mContext));
        // With mSelectPosition 2, row 2 gets theme text and the check icon, and every other row
        // gets black text.
        boolean isSelected = position == getSelectPosition();
        holder.tvItem.setTextColor(mContext.getResources().getColor(isSelected ? R.color.local_theme : R.color.local_black));
        // Passing 0 removes the drawable, so a recycled row that was checked before is cleared.
        holder.tvItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, isSelected ? R.drawable.local_8306_ic_check : 0, 0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position can be RecyclerView.NO_POSITION while the row is being
                        // removed or the data is changing.
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
