/*
 * Shows the real-time item list. All list behaviour comes from BaseItemListFragment; this class
 * only supplies its RealTimeViewModel through ViewModelProvider.
 */
package com.draradex.local.module.kstar_1214.view

import androidx.lifecycle.ViewModelProvider
import com.draradex.local.module.kstar_1214.viewModel.RealTimeViewModel
import com.draradex.solar.baselib.view.BaseItemListFragment

class RealTimeFragment : BaseItemListFragment<RealTimeViewModel>() {

    override fun viewModelInstance(): RealTimeViewModel {
        return ViewModelProvider(this).get(RealTimeViewModel::class.java)
    }
}
