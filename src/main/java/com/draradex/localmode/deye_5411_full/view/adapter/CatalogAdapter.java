/*
 * Lists catalog entries as titled rows and marks the selected entry by tinting its title and its
 * underline with the theme color. The selected state and the click listener both come from the
 * base adapter. A row click passes the view and its position to that listener, but only while
 * items are clickable.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5411_full.R;
import com.draradex.localmode.deye_5411_full.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411AdapterCatalogListBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;

public final class CatalogAdapter extends AbsBaseAdapter<CatalogEntity, LocalDy5411AdapterCatalogListBinding, CatalogAdapter.MyHolder> {

    @Override
    protected LocalDy5411AdapterCatalogListBinding getViewBinding(ViewGroup parent) {
        return LocalDy5411AdapterCatalogListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    protected MyHolder getViewHolder(LocalDy5411AdapterCatalogListBinding viewBinding) {
        return new MyHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CatalogEntity data = getData(position);
        holder.mViewBinding.tvCatName.setText(data.getCatalogTitle());
        // The same isSelected check drives both colors. A selected row gets a theme-colored title
        // and a theme-colored line, while other rows get default text and a transparent line that
        // still keeps its space.
        holder.mViewBinding.tvCatName.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_deye_5411_theme : R.color.local_deye_5411_text_default));
        holder.mViewBinding.ivCatLine.setBackgroundColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_deye_5411_theme : R.color.local_deye_5411_transparent));
    }

    /**
     * This is an inner, non-static class so the click lambda can read the outer adapter's listener
     * and clickable flag.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private final LocalDy5411AdapterCatalogListBinding mViewBinding;

        public MyHolder(LocalDy5411AdapterCatalogListBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            itemView.setOnClickListener(v -> {
                // The click is dropped when no listener is set or items are not clickable.
                // Otherwise the holder's current adapter position is passed on.
                if (getOnItemClickListener() != null && getItemClickable()) getOnItemClickListener().onItemClick(v, getAdapterPosition());
            });
        }
    }

}
