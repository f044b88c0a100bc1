/*
 * Gives one pager page per FragmentTab, and createFragment returns the fragment object already
 * stored in the tab instead of building a new one. The list is kept by reference, so it is the
 * same list the caller passed in.
 */
package com.draradex.solar.baselib.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.draradex.solar.baselib.entity.FragmentTab

class MainViewPagerAdapter(fragmentActivity: FragmentActivity, fragmentTabs: ArrayList<FragmentTab>) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragmentTabs: ArrayList<FragmentTab>
    override fun getItemCount(): Int {
        return fragmentTabs.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentTabs[position].fragment
    }

    init {
        this.fragmentTabs = fragmentTabs
    }
}
