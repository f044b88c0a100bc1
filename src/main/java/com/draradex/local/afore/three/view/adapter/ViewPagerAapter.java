/*
 * Feeds a ViewPager from a fragment list that can be replaced. Item ids come from each fragment's
 * identity and getItemPosition comes from its list index, so after setPageList the pager can tell
 * which pages stayed, moved or were removed.
 */
package com.draradex.local.afore.three.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */
public class ViewPagerAapter extends FragmentPagerAdapter {

    private List<Fragment> mPageList = new ArrayList<>();

    public ViewPagerAapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置页面列表
     */
    public void setPageList(List<Fragment> pageList) {
        if (pageList == null || pageList.size() == 0) {
            // A null or empty argument clears the current list instead of storing the argument.
            mPageList.clear();
        } else {
            // The caller's list is stored as is, so later changes the caller makes to it are seen
            // here too.
            mPageList = pageList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mPageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is tied to the fragment object rather than its position, so a fragment moved to
        // another slot keeps the same id.
        return System.identityHashCode(mPageList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mPageList.indexOf(object);
        // A fragment no longer in the list reports POSITION_NONE, which tells the pager to remove
        // its page.
        return index >= 0 ? index : POSITION_NONE;
    }

}
