/*
 * Shows one pager page per tab category and holds password-protected categories behind a dialog.
 * The category list and start position come from intent extras into the view model. initWidget
 * then builds one fragment per category and links a TabLayout to a ViewPager2 with swiping turned
 * off. Selecting a tab updates the selected position and title, and a category with passwords
 * opens PasswordDialog. A cancel or wrong password returns to the last allowed tab, while a
 * correct password unlocks every category that accepts it and loads that page.
 */
package com.draradex.regerabusinesskit.view

import android.app.Activity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitActivityItemListBinding
import com.draradex.regerabusinesskit.view.widget.PasswordDialog
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel
import com.draradex.regerakit.entity.item.TabCategory

abstract class AbsItemListActivity<VM : ItemListViewModel, F : AbsItemListPagerFragment<VM>> :
    AbsBaseActivity<RegerakitActivityItemListBinding, VM>() {
    /**
     * The last tab the user was let onto. The password dialog returns here on cancel or a wrong
     * password.
     */
    private lateinit var mLastTimeTab: TabLayout.Tab
    /**
     * Indexed by tab position. Refresh and unlock call getItemList on the entry at the selected or
     * unlocked position.
     */
    val mItemListPagers: ArrayList<F> = ArrayList()
    private var mPrepareTab: TabLayout.Tab? = null

    override fun layoutId() = R.layout.regerakit_activity_item_list

    override fun getIntentData() {
        super.getIntentData()
        // The extras must hold categoryList and selectCategoryPosition. Missing extras throw here,
        // and a position outside the list throws on the lookup below.
        val intent = intent.extras!!
        viewModel.categoryListResData =
            intent.getSerializable("categoryList") as ArrayList<TabCategory>
        viewModel.selectCategoryPosition = intent.getInt("selectCategoryPosition")
        viewModel.selectCategory = viewModel.categoryListResData[viewModel.selectCategoryPosition]
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.lyTitlebar.btnBack.setOnClickListener {
            finish()
        }
        bindingView.lyTitlebar.setShowRefresh(true)
        bindingView.lyTitlebar.btnRefresh.setOnClickListener {
            // Refresh reloads only the page for the currently selected category position.
            mItemListPagers[viewModel.selectCategoryPosition].getItemList()
        }
        initTabAndPagers()
    }

    private fun setTitleView() {
        bindingView.lyTitlebar.tvTitle.text =
            viewModel.categoryListResData[viewModel.selectCategoryPosition].title?.txt
    }

    private fun initTabAndPagers() {
        for (i in viewModel.categoryListResData.indices) {
            val tabCategory = viewModel.categoryListResData[i]
            // After a re-creation the adapter shows the pages the fragment manager restored (tag
            // "f" + position), so those are kept, given this activity's category.
            @Suppress("UNCHECKED_CAST")
            val restored = supportFragmentManager.findFragmentByTag("f$i") as F?
            restored?.category = tabCategory
            // One entry per category in list order, so index i matches tab i and page i.
            mItemListPagers.add(restored ?: viewPagerFragment(tabCategory))
        }
        // The adapter hands out the prebuilt fragments instead of creating new ones, so page count
        // and order follow mItemListPagers.
        bindingView.vpItemList.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mItemListPagers.size
            }

            override fun createFragment(position: Int): F {
                return mItemListPagers[position]
            }
        }
        // With swiping off, pages change only through tab selection, which always passes through
        // the password check below.
        bindingView.vpItemList.isUserInputEnabled = false
        // Neither autoRefresh nor smooth scrolling is used, and each tab's text is its category
        // title.
        TabLayoutMediator(
            bindingView.lyTab,
            bindingView.vpItemList,
            false,
            false
        ) { tab, position ->
            tab.text = viewModel.categoryListResData[position].title?.txt
        }.attach()
        bindingView.lyTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Open categories become the last allowed tab. Locked ones still move the title
                // and selected position but leave mLastTimeTab unchanged so that a cancel can go
                // back. For example, going from open tab 0 to locked tab 2 sets the position to 2;
                // cancelling then selects tab 0 again, which sets the position back to 0.
                if (viewModel.categoryListResData[tab.position].passwords.isEmpty()) {
                    mLastTimeTab = tab
                    viewModel.selectCategoryPosition = tab.position
                    setTitleView()
                } else {
                    viewModel.selectCategoryPosition = tab.position
                    setTitleView()
                    showPWDDialog(viewModel.categoryListResData[tab.position], tab)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selecting the initial tab fires onTabSelected, which sets mLastTimeTab; cancelling a
        // locked start tab before that would fail on the uninitialised field. A start tab the
        // mediator has already selected only fires reselect, so it is recorded here directly.
        val startTab = bindingView.lyTab.getTabAt(viewModel.selectCategoryPosition)
        if (startTab?.isSelected == true) {
            mLastTimeTab = startTab
            setTitleView()
        } else {
            startTab?.select()
        }
    }

    private fun showPWDDialog(category: TabCategory, selectedTab: TabLayout.Tab) {
        val dialog = PasswordDialog(
            this,
            object : PasswordDialog.DialogListener {
                override fun onCancel() {
                    // Selecting the previous tab fires onTabSelected for it, which updates the
                    // selected position and title again.
                    bindingView.lyTab.selectTab(mLastTimeTab)
                }

                override fun onConfirm(password: String) {
                    // A wrong password is handled like a cancel.
                    if (!category.passwords.contains(password)) {
                        bindingView.lyTab.selectTab(mLastTimeTab)
                        return
                    }
                    // Clears the password list of each category containing the entered password,
                    // so one password can unlock several tabs. The break stops iterating a list
                    // right after it is cleared, because continuing over the modified list would
                    // throw.
                    for (categoryPassword in viewModel.categoryListResData) {
                        for (pwd in categoryPassword.passwords) {
                            if (pwd == password) {// unlock every category that accepts this password
                                categoryPassword.passwords.clear()
                                break
                            }
                        }
                    }
                    // Sets RESULT_OK for the starting activity once a category has been unlocked.
                    setResult(Activity.RESULT_OK)
                    // The unlocked tab becomes the fallback tab. onTabSelected does not load
                    // pages, so its page is loaded here.
                    mLastTimeTab = selectedTab
                    mItemListPagers[mLastTimeTab.position].getItemList()
                }
            },
            category.passwords
        )
        dialog.show()
    }

    /**
     * Builds the page for one category. It is called only for positions whose fragment the
     * fragment manager did not restore.
     */
    protected abstract fun viewPagerFragment(
        category: TabCategory
    ): F

    override fun observeLiveData() {}
}
