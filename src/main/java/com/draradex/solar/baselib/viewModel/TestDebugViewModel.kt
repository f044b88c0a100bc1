/*
 * A ViewModel exposing one mutable, observable string.
 */
package com.draradex.solar.baselib.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TestDebugViewModel :ViewModel(){
    /**
     * Holds no value until one is set or posted, after which active observers receive each update.
     */
    val logger=MutableLiveData<String>()
}
