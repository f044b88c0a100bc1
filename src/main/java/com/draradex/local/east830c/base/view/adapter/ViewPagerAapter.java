/*
 * Supplies a FragmentPagerAdapter with pages from a list that setPageList swaps in and announces
 * with notifyDataSetChanged; getItem and getCount read that same list, so page positions equal
 * list indexes.
 */
package com.draradex.local.east830c.base.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器
 */

public class ViewPagerAapter extends FragmentPagerAdapter {
    private List<Fragment> mPageList = new ArrayList<>();

    public ViewPagerAapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A non-empty list is kept by reference, so the pager reads the caller's own list; a null or
     * empty argument instead empties the list currently held.
     */
    public void setPageList(List<Fragment> pageList) {
        if (pageList == null || pageList.size() == 0) {
            mPageList.clear();
        } else {
            mPageList = pageList;
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mPageList.get(position);
    }

    @Override
    public int getCount() {
        return mPageList.size();
    }
}
