/*
 * Serves a list of fragments to a pager, one page per fragment in list order.
 */
package com.draradex.local.east_8306.base.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAapter extends FragmentPagerAdapter {

    private List<Fragment> mPageList = new ArrayList<>();

    public ViewPagerAapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setPageList(List<Fragment> pageList) {
        // A null or empty list clears the held list in place, which empties a list passed in
        // earlier rather than swapping in a new one.
        if (pageList != null && pageList.size() != 0) {
            this.mPageList = pageList;
        } else {
            this.mPageList.clear();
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
}
