/*
 * Shows a list of strings in a RecyclerView, one inflated grid cell per entry, with the string
 * written into the cell's single TextView.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmodelibrary.R;

import java.util.List;

public class SimpleGridAdapter extends RecyclerView.Adapter<SimpleGridAdapter.ViewHolder> {

    private final List<String> mDatas;
    private final Context mContext;

    public SimpleGridAdapter(Context context, List<String> list) {
        this.mContext = context;
        // The list is kept by reference, so later changes to it show only after the caller
        // notifies the adapter.
        this.mDatas = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.localmode_adapter_item_value_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String str = mDatas.get(position);
        // A null entry is skipped without setting text, so a recycled holder keeps whatever text
        // it showed before.
        if (str == null)
            return;
        holder.textView.setText(str);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of a crash.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tvValue);
        }
    }
}
