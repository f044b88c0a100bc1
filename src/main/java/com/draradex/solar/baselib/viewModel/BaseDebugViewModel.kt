/*
 * An open, empty ViewModel that subclasses can extend; it adds no state or behavior.
 */
package com.draradex.solar.baselib.viewModel

import androidx.lifecycle.ViewModel

open class BaseDebugViewModel : ViewModel() {

}
