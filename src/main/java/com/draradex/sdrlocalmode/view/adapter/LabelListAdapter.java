/*
 * Draws a strip of labels in a RecyclerView and marks the selected one with the theme color, on
 * both its text and an indicator image. Clicks on a label's container go to the supplied listener
 * with the holder's current adapter position, unless setItemClickable has turned clicks off. The
 * selected index lives here, and setSelectIndex redraws the whole list when the index changes.
 */
package com.draradex.sdrlocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.util.TextUtil;
import com.draradex.sdrlocalmode.view.listener.OnItemClickListener;

public class LabelListAdapter extends RecyclerView.Adapter<LabelListAdapter.ViewHolder>
{
    private Context context;
    private String[] labels;

    private int selectIndex;
    /**
     * Read at click time, so turning it off takes effect at once without rebinding any row.
     */
    private boolean itemClickable = true;
    private OnItemClickListener onItemClickListener;

    public LabelListAdapter(Context context, String[] labels, OnItemClickListener onItemClickListener)
    {
        this.context = context;
        this.labels = labels;
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectIndex()
    {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex)
    {
        // An unchanged index skips the rebind; notifyDataSetChanged rebinds every row because both
        // the old and the new selected row must change color.
        if (this.selectIndex != selectIndex)
        {
            this.selectIndex = selectIndex;

            notifyDataSetChanged();
        }
    }

    public void setItemClickable(boolean itemClickable)
    {
        this.itemClickable = itemClickable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ViewHolder(inflater.inflate(R.layout.sdr_adapter_horizontal_label, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        String label = labels[position];
        if (!TextUtil.isEmpty(label))
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Outer items get 64 pixels on their outer edge and 32 inside, inner items 32 on each
            // side; with 3 labels, position 0 gets (64,0,32,0), 1 gets (32,0,32,0) and 2 gets
            // (32,0,64,0). A single label matches the first case.
            if (position == 0)
            {
                params.setMargins(64, 0, 32, 0);
            }
            else if (position == labels.length - 1)
            {
                params.setMargins(32, 0, 64, 0);
            }
            else
            {
                params.setMargins(32, 0, 32, 0);
            }
            holder.tvTitle.setLayoutParams(params);

            holder.tvTitle.setText(label);

            // Both branches set the text and indicator colors since holders are recycled; the
            // unselected indicator is made transparent rather than hidden, so it keeps its space.
            if (selectIndex == position)
            {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.theme));
                holder.ivSelect.setBackgroundColor(context.getResources().getColor(R.color.theme));
            }
            else
            {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightBlack));
                holder.ivSelect.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return labels.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        private RelativeLayout layoutLabel;
        private TextView tvTitle;
        private ImageView ivSelect;

        private ViewHolder(View itemView)
        {
            super(itemView);

            initWidget(itemView);
        }

        private void initWidget(View rootView)
        {
            layoutLabel = rootView.findViewById(R.id.layoutLabel);
            layoutLabel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (onItemClickListener != null && itemClickable)
                    {
                        // getAdapterPosition is read at click time so the listener gets the row's
                        // current position; RecyclerView returns NO_POSITION while that position
                        // is not known.
                        onItemClickListener.onItemClick(layoutLabel, getAdapterPosition());
                    }
                }
            });

            tvTitle = rootView.findViewById(R.id.tvTitle);
            ivSelect = rootView.findViewById(R.id.ivSelect);
        }
    }
}
