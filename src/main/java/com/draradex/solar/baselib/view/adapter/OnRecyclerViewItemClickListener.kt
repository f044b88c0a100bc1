/*
 * Callback the option adapters use to report a tapped row view and its adapter position.
 */
package com.draradex.solar.baselib.view.adapter

import android.view.View

interface OnRecyclerViewItemClickListener {
    fun onItemClick(view: View, position: Int)
}
