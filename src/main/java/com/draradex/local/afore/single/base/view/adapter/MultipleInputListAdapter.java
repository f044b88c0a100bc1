/*
 * Shows a RecyclerView of labeled text fields with units that edit InputItemBean objects in place.
 * Typing writes directly into the bound item through setValue, so getItemList already holds the
 * user's input with no separate save step. Each bind replaces the holder's TextWatcher, so a
 * recycled EditText only updates the item it currently shows.
 */
package com.draradex.local.afore.single.base.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.InputItemBean;

import java.util.ArrayList;
import java.util.List;

public class MultipleInputListAdapter extends RecyclerView.Adapter<MultipleInputListAdapter.ViewHolder> {

    private Context mContext;
    private List<InputItemBean> mItemList = new ArrayList<>();

    public MultipleInputListAdapter(Context context) {
        mContext = context;
    }

    public List<InputItemBean> getItemList() {
        return mItemList;
    }

    public void setItemList(List<InputItemBean> itemList) {
        // Null or empty input clears the held list in place, including a list a caller passed in
        // earlier or obtained from getItemList.
        if (itemList == null || itemList.size() == 0) {
            mItemList.clear();
        } else {
            mItemList = itemList;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLabel;
        private EditText etValue;
        private TextView tvUnit;
        /**
         * The watcher currently attached to etValue. It is kept so the next bind can remove it.
         */
        private TextWatcher textWatcher;

        private ViewHolder(View itemView) {
            super(itemView);
            initWidget(itemView);
        }

        private void initWidget(View itemView) {
            tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            etValue = (EditText) itemView.findViewById(R.id.etValue);
            tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.local_adapter_multiple_input_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InputItemBean item = mItemList.get(position);
        // Null title, unit and hint are shown as empty strings.
        holder.tvLabel.setText(item.getTitle() == null ? "" : item.getTitle());
        holder.tvUnit.setText(item.getUnit() == null ? "" : item.getUnit());
        holder.etValue.setHint(item.getHint() == null ? "" : item.getHint());
        // Detach the watcher of a previously bound item so it does not receive this item's text
        if (holder.textWatcher != null) {
            holder.etValue.removeTextChangedListener(holder.textWatcher);
        }
        // Runs after the old watcher is removed and before the new one is added. Loading the
        // stored value therefore fires no watcher and writes into no item.
        holder.etValue.setText(item.getValue() == null ? "" : item.getValue());
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit stores the whole current text. For example, typing "1" and then "2"
                // sets the value to "1" and then to "12".
                item.setValue(editable.toString());
            }
        };
        holder.etValue.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

}
