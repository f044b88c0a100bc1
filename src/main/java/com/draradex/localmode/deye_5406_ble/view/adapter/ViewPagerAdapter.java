/*
 * Supplies a ViewPager2 with fragments from a list, one page per entry, hosted by the fragment
 * passed to the constructor.
 */
package com.draradex.localmode.deye_5406_ble.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.draradex.basecomponent.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends FragmentStateAdapter {

  private List<AbstractFragment> mFragments = new ArrayList<>();

  public ViewPagerAdapter(@NonNull Fragment fragment) {
    super(fragment);
  }


  public List<AbstractFragment> getFragments() {
    return mFragments;
  }

  public void setFragments(List<AbstractFragment> fragments) {
    // A null argument becomes an empty list, which gives a page count of zero. A non-null list is
    // stored as given, not copied.
    this.mFragments = fragments == null ? new ArrayList<>() : fragments;
  }

  @NonNull
  @Override
  public AbstractFragment createFragment(int position) {
    return mFragments.get(position);
  }

  @Override
  public int getItemCount() {
    return this.mFragments.size();
  }
}
