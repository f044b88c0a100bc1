/*
 * Hosts a main screen whose pages are fragments in a tab bar, taking the tab list from a view
 * model that each subclass supplies through viewModelInstance. onCreate inflates the binding first
 * because the status bar setup, view model binding and initView all read mBinding. initViewModel
 * must also run before initView, since the tabs come from mViewModel. While the activity exists it
 * is registered on the default EventBus and shows or hides a click-blocking cover on each
 * LoadingEvent. On destroy it releases the BLE helper or the WiFi task, whichever matches
 * Device.communicationMode.
 */
package com.draradex.solar.baselib.view

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayoutMediator
import com.draradex.basecomponent.activity.AbstractActivity
import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.communication.WiFiTask
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.databinding.LocalControlActivityBaseMainBinding
import com.draradex.solar.baselib.databinding.LocalControlAdapterMainTabBinding
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.FragmentTab
import com.draradex.solar.baselib.entity.LoadingEvent
import com.draradex.solar.baselib.view.adapter.MainViewPagerAdapter
import com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseMainActivity<VM : AbsBaseMainViewModel>: AbstractActivity() {

    lateinit var mTabs: ArrayList<FragmentTab>
    lateinit var mViewModel: VM
    lateinit var mBinding: LocalControlActivityBaseMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills route-parameter fields before initData or initView can read them.
        ARouter.getInstance().inject(this)
        // Needs the @Subscribe method loadingEvent below, and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        mBinding = LocalControlActivityBaseMainBinding.inflate(layoutInflater)
        setStatusBar()
        setContentView(mBinding.root)
        initViewModel()
        initData()
        initView()
    }

    private fun setStatusBar() {
        // A white status bar needs the light appearance, which gives it dark icons so they stay
        // visible.
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        ViewCompat.getWindowInsetsController(mBinding.root)?.isAppearanceLightStatusBars = true
    }

    private fun initViewModel() {
        mViewModel = viewModelInstance()
        mBinding.viewModel = mViewModel
        // With a lifecycle owner set, LiveData bound in the layout updates the views while this
        // activity is active.
        mBinding.lifecycleOwner = this
    }

    open fun initView(){
        mBinding.apply {
            btnBack.setOnClickListener { finish() }
            tvLogger.setOnClickListener {
                startActivity(Intent(this@BaseMainActivity, TestDebugActivity::class.java))
            }
            // Swallows clicks so the loading cover blocks the views beneath it
            viewCover.setOnClickListener {  }

            // mTabs is first assigned here, so an override of initView must call super before it
            // reads mTabs.
            mTabs = mViewModel.getFragmentTabs()
            vpFragment.adapter = MainViewPagerAdapter(this@BaseMainActivity, mTabs)
            // With swiping off, pages change only through tab taps routed by the mediator.
            vpFragment.isUserInputEnabled = false
            // The mediator calls this once per position to build that tab's custom view, and
            // attach links tab selection to the pager.
            TabLayoutMediator(layoutTab, vpFragment) { tab, position ->
                val view: LocalControlAdapterMainTabBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.local_control_adapter_main_tab, null, false)
                view.textTxt.setText(mTabs[position].textRes)
                // A colour state list lets the label colour follow the tab's selected state.
                view.textTxt.setTextColor(
                    ContextCompat.getColorStateList(
                        this@BaseMainActivity,
                        mTabs[position].textColorRes
                    )
                )
                view.imgIcon.setImageResource(mTabs[position].iconImgRes)
                tab.customView = view.root
            }.attach()
        }
    }

    /**
     * Called once from onCreate, before initData and initView.
     */
    abstract fun viewModelInstance() : VM

    /**
     * Hook that runs after the view model is bound but before initView.
     */
    protected open fun initData(){

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadingEvent(event: LoadingEvent) {
        // Runs on the main thread; true shows the cover over the whole screen, false removes it
        // from layout.
        mBinding.viewCover.visibility = if (event.loading) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Releases only the transport for the current mode, for example WiFiTask when the mode is
        // not BLE.
        if (Device.communicationMode == CommunicationMode.BLE) {
            BleHelper.getInstance().release()
        }else{
            WiFiTask.release()
        }
        // Unregistering before super.onDestroy stops any further LoadingEvent from touching a
        // destroyed binding.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
