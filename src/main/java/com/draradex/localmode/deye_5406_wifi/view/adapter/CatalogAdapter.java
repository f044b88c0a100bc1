/*
 * Shows a list of catalog entries as title rows and highlights the one the base adapter reports as
 * selected. The selected row gets the theme color on its title and on its underline. Other rows
 * get the default text color and a transparent underline. A row click is forwarded only when a
 * listener is set and the adapter allows clicks.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_wifi.R;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_wifi.databinding.LocalDeye5406AdapterCatalogListBinding;
import com.draradex.localmode.deye_5406_wifi.view.base.AbsBaseAdapter;

public final class CatalogAdapter extends AbsBaseAdapter<CatalogEntity, LocalDeye5406AdapterCatalogListBinding, CatalogAdapter.MyHolder> {

    @Override
    protected LocalDeye5406AdapterCatalogListBinding getViewBinding(ViewGroup viewGroup) {
        return LocalDeye5406AdapterCatalogListBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDeye5406AdapterCatalogListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CatalogEntity entity = getData(position);
        holder.mViewBinding.tvCatName.setText(entity.getCatalogTitle());

        // Text color and underline color are both set on every bind in both branches, so a
        // recycled row never keeps the highlight from its previous position.
        holder.mViewBinding.tvCatName.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_deye_5406_theme : R.color.local_deye_5406_text_default));
        holder.mViewBinding.ivCatLine.setBackgroundColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_deye_5406_theme : R.color.local_deye_5406_transparent));
    }

    class MyHolder extends RecyclerView.ViewHolder {

        private final LocalDeye5406AdapterCatalogListBinding mViewBinding;

        public MyHolder(@NonNull LocalDeye5406AdapterCatalogListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            // The listener is attached once per holder. It reads getAdapterPosition at click time,
            // so it reports the row's current position even after rebinding.
            mViewBinding.getRoot().setOnClickListener(view -> {
                if (getOnItemClickListener() != null && getItemClickable()) {
                    getOnItemClickListener().onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
