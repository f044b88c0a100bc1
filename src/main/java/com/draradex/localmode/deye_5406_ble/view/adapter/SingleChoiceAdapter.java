/*
 * Shows options as radio-style rows, each with a check icon and the option's value text. The
 * selected position is drawn checked and in the theme color. Tapping a row sends its position to
 * the item click listener when one is set and items are clickable. The holder is an inner class so
 * its lambda reads these at tap time.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.localmode.deye_5406_ble.R;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406AdapterSingleChoiceBinding;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;

public final class SingleChoiceAdapter
    extends AbsBaseAdapter<OptionRangeEntity, LocalDeye5406AdapterSingleChoiceBinding,
    SingleChoiceAdapter.MyHolder> {


  @Override
  protected LocalDeye5406AdapterSingleChoiceBinding getViewBinding(ViewGroup parent) {
    return LocalDeye5406AdapterSingleChoiceBinding.inflate(
        LayoutInflater.from(getContext()),
        parent,
        false
    );
  }

  @Override
  protected MyHolder getViewHolder(LocalDeye5406AdapterSingleChoiceBinding viewBinding) {
    return new MyHolder(viewBinding);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {
    OptionRangeEntity singleChoiceEntity = getData(position);
    // The icon and the text color both follow isSelected, so when a row is rebound after the
    // selection changes, both switch together.
    holder.mViewBinding.ivCheck.setImageResource(
        isSelected(position)
            ? R.drawable.local_deye_5406_ic_radio_check
            : R.drawable.local_deye_5406_ic_radio_uncheck
    );
    holder.mViewBinding.tvOption.setText(singleChoiceEntity.getValue());
    holder.mViewBinding.tvOption.setTextColor(getContext().getResources().getColor(
        isSelected(position)
            ? R.color.local_deye_5406_theme
            : R.color.local_deye_5406_text_default));
  }

  class MyHolder extends RecyclerView.ViewHolder {

    private final LocalDeye5406AdapterSingleChoiceBinding mViewBinding;

    public MyHolder(@NonNull LocalDeye5406AdapterSingleChoiceBinding viewBinding) {
      super(viewBinding.getRoot());
      mViewBinding = viewBinding;
      viewBinding.getRoot().setOnClickListener(v -> {
        // The position is read when the row is tapped, not when the holder is created, because a
        // holder is reused for different rows.
        if (getOnItemClickListener() != null && getItemClickable()) {
          getOnItemClickListener().onItemClick(v, getAdapterPosition());
        }
      });
    }
  }

}
