/*
 * Feeds a ViewPager2 from a list of ready-made fragments. createFragment returns the list entry at
 * that position, and getItemCount returns the list's size.
 */
package com.draradex.localControl.invt_ble.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> mFragments = new ArrayList<>();


    public ViewPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public void setFragments(List<Fragment> fragments) {
        // A null list becomes empty. Any other list is kept as given, not copied, and nothing is
        // notified here.
        this.mFragments = fragments == null ? new ArrayList<>() : fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

}
