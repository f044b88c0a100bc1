/*
 * Describes one tab: its fragment, label text, icon, and a text color that defaults to the
 * library's main-tab selector.
 */
package com.draradex.solar.baselib.entity

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.draradex.solar.baselib.R

data class FragmentTab(val fragment: Fragment, @StringRes val textRes: Int,@ColorRes val textColorRes: Int = R.color.local_control_selector_main_tab, @DrawableRes val iconImgRes: Int)
