/*
 * Shows the parameter list through BaseItemListFragment and adds a date-and-time picker for time
 * parameters. The parameter's own parsingHexByTimeFun turns a picked date into a value, using the
 * current classification's registers. ParamsViewModel.setValue then receives that value.
 */
package com.draradex.local.module.kstar_1214.view

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.TimePickerView
import com.draradex.local.module.kstar_1214.viewModel.ParamsViewModel
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.view.BaseItemListFragment

class ParamsFragment : BaseItemListFragment<ParamsViewModel>() {

    override fun viewModelInstance(): ParamsViewModel {
        return ViewModelProvider(this).get(ParamsViewModel::class.java)
    }

    override fun showTimeDialog(parameter: Parameter) {
        //时间选择器
        val pvTime = TimePickerView.Builder(context, TimePickerView.OnTimeSelectListener { date, v ->//选中事件回调
            if (date!=null){
                // A null date is ignored, so nothing is written. The conversion gets every
                // register of the current classification, not just this parameter's own register.
                val value = parameter.parsingHexByTimeFun.invoke( viewModel.currentClassification.allRegisters, parameter, date)
                viewModel.setValue(parameter, value)
                }
        })
            .setCancelText(getString(R.string.local_control_cancel))//取消按钮文字
            .setSubmitText(getString(R.string.local_control_confirm))//确认按钮文字
            .setType(TimePickerView.Type.ALL)//显示类型
            .setLabel("","","","","","")
            .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(ContextCompat.getColor(requireContext(), R.color.local_control_text_secondary))
            .build()
        // Each call builds and shows a new picker.
        pvTime.show()


    }
}
