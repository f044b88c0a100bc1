/*
 * Hosts the module's tab pages and puts the second tab behind a password dialog. initData has
 * MainViewModel parse its resource data, and initView builds the dialog and a tab listener.
 * Selecting tab index 1 while Device.paramsPassword is empty shows the dialog. Entering one of two
 * fixed strings stores it in Device.paramsPassword and makes the ParamsFragment at tab 1 load its
 * classification list. Cancelling sends the view back to tab 0. finish clears the stored password,
 * so the dialog appears again the next time the activity runs.
 */
package com.draradex.local.module.kstar_1214.view

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.draradex.local.module.kstar_1214.R
import com.draradex.local.module.kstar_1214.viewModel.MainViewModel
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.view.BaseMainActivity
import com.draradex.solar.baselib.view.widget.PasswordDialog

class MainActivity : BaseMainActivity<MainViewModel>() {

    private lateinit var mPWDDialog: PasswordDialog

    override fun viewModelInstance(): MainViewModel {
        return ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun initData() {
        mViewModel.parsingSpecialResourceData(this)

    }

    override fun initView() {
        super.initView()

        mPWDDialog = PasswordDialog(this,object : PasswordDialog.DialogListener {
            override fun onCancel() {
                // Moves both the tab indicator and the pager back to the first page, so the second
                // page stays hidden without a password.
                mBinding.layoutTab.setScrollPosition(0,0f,false)
                mBinding.vpFragment.setCurrentItem(0, true)
            }
            override fun onConfirm(password: String) {
                if (password == "888888" || password == "999999") {
                    Device.paramsPassword = password
                    mPWDDialog.dismiss()
                    // The list reloads only if tab 1 really holds a ParamsFragment; otherwise the
                    // listener just returns.
                    if (mTabs.get(1).fragment is ParamsFragment)    {
                        (mTabs.get(1).fragment as ParamsFragment).viewModel.getClassificationList()
                    }else {
                        return
                    }
                } else {
                    Toast.makeText(baseContext, getString(R.string.local_control_pwd_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        })
        mBinding.layoutTab.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 1 && Device.paramsPassword.isEmpty()){
                    mPWDDialog.show()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun finish() {
        Device.paramsPassword = ""
        super.finish()
    }
}
