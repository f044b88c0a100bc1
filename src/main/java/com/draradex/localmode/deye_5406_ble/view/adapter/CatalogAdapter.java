/*
 * Shows catalog entries as rows with a title and an underline bar, and colors the row that the
 * base adapter reports as selected. Each row is built through getViewBinding and getViewHolder and
 * reports taps to the adapter's item click listener. The holder is an inner class so its click
 * lambda can read that listener and the clickable flag at the moment of the tap.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterCatalogListBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class CatalogAdapter extends
    AbsBaseAdapter<CatalogEntity, LocalDeye5406AdapterCatalogListBinding,
        CatalogAdapter.MyHolder> {

  @Override
  protected LocalDeye5406AdapterCatalogListBinding getViewBinding(ViewGroup parent) {
    return LocalDeye5406AdapterCatalogListBinding.inflate(
        LayoutInflater.from(getContext()),
        parent,
        false
    );
  }

  @Override
  protected MyHolder getViewHolder(LocalDeye5406AdapterCatalogListBinding viewBinding) {
    return new MyHolder(viewBinding);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {
    CatalogEntity catalogEntity = getData(position);
    holder.mViewBinding.tvCatName.setText(catalogEntity.getCatalogTitle());
    // On the selected row the title and the bar take the theme color. On other rows the title uses
    // the default text color and the bar is transparent, so only the selected row shows the
    // underline.
    holder.mViewBinding.tvCatName.setTextColor(getContext().getResources().getColor(
        isSelected(position)
            ? R.color.local_deye_5406_theme
            : R.color.local_deye_5406_text_default));
    holder.mViewBinding.ivCatLine.setBackgroundColor(getContext().getResources().getColor(
        isSelected(position)
            ? R.color.local_deye_5406_theme
            : R.color.local_deye_5406_transparent
    ));
  }

  class MyHolder extends RecyclerView.ViewHolder {

    private final LocalDeye5406AdapterCatalogListBinding mViewBinding;

    public MyHolder(@NonNull LocalDeye5406AdapterCatalogListBinding viewBinding) {
      super(viewBinding.getRoot());
      mViewBinding = viewBinding;
      // The tap is dropped when no listener is set or items are made unclickable. The position is
      // read at tap time, so a recycled holder reports the row it currently shows.
      viewBinding.getRoot().setOnClickListener(v -> {
        if (getOnItemClickListener() != null && getItemClickable()) {
          getOnItemClickListener().onItemClick(v, getAdapterPosition());
        }
      });
    }
  }
}
