/*
 * Shows the DebugLogger text, opened from the logger button of the main screen, with a control
 * that clears it. The text is read once in initView, so entries logged while this screen is open
 * appear only after it is reopened. Clearing empties DebugLogger's sends and replys lists and
 * blanks the view.
 */
package com.draradex.solar.baselib.view

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.draradex.basecomponent.activity.AbstractActivity
import com.draradex.solar.baselib.databinding.LocalControlActivityTestDebugBinding
import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.viewModel.TestDebugViewModel

class TestDebugActivity : AbstractActivity() {
    private lateinit var mBinding: LocalControlActivityTestDebugBinding
    private lateinit var mViewModel: TestDebugViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalControlActivityTestDebugBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViewModel()
        initView()
    }

    private fun initViewModel() {
        // ViewModelProvider keeps the same TestDebugViewModel across configuration changes such as
        // rotation.
        mViewModel = ViewModelProvider(this).get(
            TestDebugViewModel::class.java)
        mBinding.viewModel = mViewModel
        mBinding.lifecycleOwner = this
    }

    private fun initView(){
        mBinding.apply {
            btnBack.setOnClickListener { finish() }
            tvClear.setOnClickListener {
                DebugLogger.sends.clear()
                DebugLogger.replys.clear()
                tvLogger.setText("")
            }
            // A snapshot taken at creation, not a live view of the log.
            tvLogger.setText(DebugLogger.fullLogger)
        }
    }
}
