/*
 * Pager adapter serving a replaceable list of fragments, one page per fragment in list order;
 * setPageList swaps the list and notifies the pager.
 */
package com.draradex.local.syw.c802.view.adapter;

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
        // A null or empty list clears the current list in place; otherwise the caller's list
        // object itself is kept, not copied.
        if ((null == pageList) || (pageList.size() == 0)) {
            this.mPageList.clear();
        } else {
            this.mPageList = pageList;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mPageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.mPageList.get(position);
    }
}
