/*
 * Feeds a ViewPager2 from a list of ready-made fragments. The page count is the list size, and
 * each page returns the stored instance at its position.
 */
package com.draradex.localmode.deye_5411_full.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.draradex.basecomponent.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends FragmentStateAdapter {

    private List<AbstractFragment> mFragments = new ArrayList<>();

    public ViewPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    public List<AbstractFragment> getFragments() {
        return mFragments;
    }

    public void setFragments(List<AbstractFragment> fragments) {
        // A null argument is replaced by an empty list, so getItemCount and createFragment never
        // see null. A non-null list is kept as passed, not copied.
        mFragments = fragments == null ? new ArrayList<AbstractFragment>() : fragments;
    }

    @Override
    public AbstractFragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

}
