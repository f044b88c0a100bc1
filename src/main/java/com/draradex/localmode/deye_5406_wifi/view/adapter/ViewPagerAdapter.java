/*
 * Feeds a list of existing AbstractFragment instances to ViewPager2. createFragment returns the
 * stored instance at the position, and the item count is the list size.
 */
package com.draradex.localmode.deye_5406_wifi.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.draradex.basecomponent.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Never null: the setter replaces null with a new empty list.
     */
    private List<AbstractFragment> mFragments = new ArrayList<>();

    public ViewPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    public List<AbstractFragment> getFragments() {
        return mFragments;
    }

    public void setFragments(List<AbstractFragment> fragments) {
        // A non-null list is stored as the same reference, so later changes to the caller's list
        // also change what the pager sees.
        this.mFragments = null == fragments ? new ArrayList<>() : fragments;
    }

    @NonNull
    @Override
    public AbstractFragment createFragment(int position) {
        // Hands back the instance already in the list instead of building a new one, and throws
        // for a position outside the list.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
