/*
 * Feeds a list of ready-made Fragments to ViewPager2. The count is the list size, and
 * createFragment returns the instance already stored at that position instead of building a new
 * one. setFragments turns null into an empty list, so the count becomes 0.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment适配器。用于ViewPager2的FragmentStateAdapter
 */
public final class ViewPagerAdapter extends FragmentStateAdapter {
    private List<Fragment> mFragments = new ArrayList<>();

    public ViewPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments != null ? fragments : new ArrayList<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position must be within the list, or get throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
