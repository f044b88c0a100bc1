/*
 * Shows tabs as an icon and a title, switching both to their selected variants for the position
 * the base adapter marks as selected. Icons come from each TabEntity. The two text colors are
 * static on TabEntity and shared by all tabs.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.bean.TabEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterTabListBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class TabAdapter extends
    AbsBaseAdapter<TabEntity, LocalDeye5406AdapterTabListBinding, TabAdapter.MyHolder> {

  @Override
  protected LocalDeye5406AdapterTabListBinding getViewBinding(ViewGroup parent) {
    return LocalDeye5406AdapterTabListBinding.inflate(LayoutInflater.from(getContext()),
        parent,
        false
    );
  }

  @Override
  protected MyHolder getViewHolder(LocalDeye5406AdapterTabListBinding viewBinding) {
    return new MyHolder(viewBinding);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {
    TabEntity tabEntity = getData(position);

    // The selected tab uses the entity's select icon and the select color, while other tabs use
    // the normal ones.
    holder.mViewBinding.ivTabIcon.setImageResource(
        isSelected(position) ? tabEntity.getIconRes_select() : tabEntity.getIconRes_normal()
    );
    holder.mViewBinding.tvTabTitle.setText(tabEntity.getTitleRes());
    holder.mViewBinding.tvTabTitle.setTextColor(
        getContext().getResources().getColor(
            isSelected(position)
                ? TabEntity.textColorRes_select
                : TabEntity.textColorRes_normal)
    );
  }


  class MyHolder extends RecyclerView.ViewHolder {

    private final LocalDeye5406AdapterTabListBinding mViewBinding;

    public MyHolder(@NonNull LocalDeye5406AdapterTabListBinding viewBinding) {
      super(viewBinding.getRoot());
      mViewBinding = viewBinding;
      viewBinding.getRoot().setOnClickListener(v -> {
        // Unlike the other adapters here, this click handler does not check the clickable flag, so
        // tabs stay tappable whenever a listener is set.
        if (getOnItemClickListener() != null) {
          getOnItemClickListener().onItemClick(v, getAdapterPosition());
        }
      });
    }
  }
}
