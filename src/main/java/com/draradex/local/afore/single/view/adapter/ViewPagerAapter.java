/*
 * Feeds a list of fragments to a ViewPager; setPageList swaps the whole list and asks the pager to
 * refresh. Null or empty input clears the list, which gives zero pages.
 */
package com.draradex.local.afore.single.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAapter extends FragmentPagerAdapter {
    private List<Fragment> mPageList = new ArrayList<>();

    public ViewPagerAapter(FragmentManager fm) {
        super(fm);
    }

    public void setPageList(List<Fragment> pageList) {
        if (pageList == null || pageList.size() == 0) {
            mPageList.clear();
        } else {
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
        // Ids follow the fragment object, not its slot, so a new fragment at the same position is
        // treated as a new page.
        return System.identityHashCode(mPageList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mPageList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
