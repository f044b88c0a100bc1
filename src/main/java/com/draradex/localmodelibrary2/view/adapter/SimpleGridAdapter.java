/*
 * Binds a list of strings to a RecyclerView, one inflated text item per entry, looking up the
 * TextView once per holder. The list is kept by reference, so changes to it appear only after the
 * caller notifies the adapter.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary2.R;

import java.util.List;

public class SimpleGridAdapter extends RecyclerView.Adapter<SimpleGridAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mDatas;

    public SimpleGridAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
    }

    @NonNull
    @Override
    public SimpleGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.localmode2_adapter_text_item_v2, parent, false);
        return new SimpleGridAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleGridAdapter.ViewHolder holder, final int position) {
        String text = mDatas.get(position);
        // For a null entry no text is set, and the TextView keeps whatever text it already has.
        if (text == null) {
            return;
        }
        holder.textView.setText(text);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never asked to read from it.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
        }
    }
}
