/*
 * Abstract ViewModel whose LiveData fields start from Device.sn and Device.debugEnable; subclasses
 * supply the fragment tab list.
 */
package com.draradex.solar.baselib.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.FragmentTab

import java.util.ArrayList

abstract class AbsBaseMainViewModel : ViewModel() {

    /**
     * The value is copied once at construction, so later changes to Device.sn reach observers only
     * if set here.
     */
    var device:MutableLiveData<String> = MutableLiveData(Device.sn)

    var debugLoggerEnable:MutableLiveData<Boolean> = MutableLiveData(Device.debugEnable)

    abstract fun getFragmentTabs(): ArrayList<FragmentTab>

}
