/*
 * Lets the user pick a start time and an end time of day, in hours and minutes, on one wheel
 * shared by two tabs, and hands both back through OnPickerListener.onConfirm. createView must run
 * first, because it builds the TimeQuantumPickerView whose custom layout wires up the title, the
 * tabs and the buttons. mSelectStartTab names the tab that is shown. Each tab switch or confirm
 * flips it before calling returnData, so the select callback stores the wheel's time under the tab
 * being left.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.entity.item.ExtensionItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 描述: 设置时间段
 */
class TimeQuantumPicker(
    val activity: Activity,
    private val item: ExtensionItem,
    private val onPickerListener: OnPickerListener
) {

    /**
     * Assigned in createView; the tab and button listeners read it only when tapped, which is
     * after that assignment.
     */
    private lateinit var mTimePickerView: TimeQuantumPickerView

    /**
     * True while the start tab is selected; because it is flipped just before returnData, inside
     * the select callback it names the tab other than the one whose time the wheel holds.
     */
    private var mSelectStartTab = true
    /**
     * Defaults cover a whole day and are parsed with HH:mm, so only hour and minute matter.
     */
    private var mStartTime: Date = stringFormatTime("00:00")
    private var mEndTime: Date = stringFormatTime("23:59")

    init {
        // Expects the first value as "start-end": for example "08:30-17:00" gives 08:30 and 17:00,
        // while an empty list or "--" keeps the 00:00 and 23:59 defaults.
        if (item.viewValues.size > 0 && item.viewValues[0] != "--") {
            val startEndTime = item.viewValues[0].split("-")
            mStartTime = stringFormatTime(startEndTime[0])
            mEndTime = stringFormatTime(startEndTime[1])
        }
    }

    fun createView(): TimePickerView {
        mTimePickerView = TimeQuantumPickerView(initBuilder())
        return mTimePickerView
    }

    private fun initBuilder(): TimePickerView.Builder {
        // Runs when returnData passes the wheel's time. If the flag is already true, the end tab
        // was just left: moving from an end time of 18:00 to the start tab stores 18:00 in
        // mEndTime and refreshes the end label.
        val builder = TimePickerView.Builder(activity) { date, view ->
            if (date != null) {
                if (mSelectStartTab) {
                    mEndTime = date
                    setEndTimeData()
                } else {
                    mStartTime = date
                    setStartTimeData()
                }
            }
        }
        builder.setLayoutRes(R.layout.regerakit_widget_time_quantum_picker) {
            initWidget(it)
        }
        // mSelectStartTab is still true here, so the wheel opens on the start time.
        builder.setDate(if (mSelectStartTab) timeFormatcalendar(mStartTime) else timeFormatcalendar(mEndTime)) // 如果不设置的话，默认是系统时间
        builder.setType(TimePickerView.Type.HOURS_MINS) // 默认全部显示
        builder.setLabel("", "", "", ":", "", "") // 默认是 年月日时分秒
        builder.setOutSideCancelable(false) // 点击外部不消失
        builder.isCyclic(false) // 是否循环滚动
        builder.setContentSize(15)
        builder.setTextColorOut(Color.parseColor("#939399")) // 滚动样式
        builder.setTextColorCenter(Color.parseColor("#363638")) // 滚动样式
        builder.setBgColor(Color.TRANSPARENT) // 滚动背景色
        builder.setLineSpacingMultiplier(3.0f) // 滚动条目间距
        builder.setDividerType(WheelView.DividerType.FILL) // 分割线样式
        builder.isCenterLabel(true)
        builder.isDialog(false)
        builder.setOutSideCancelable(false) // 点击外部是否消失
        return builder
    }

    /**
     * 布局加载成功回调
     */
    private fun initWidget(v: View) {
        val title = v.findViewById<TextView>(R.id.tv_title)!!
        title.text = item.title.txt
        initTabView(v)
        val btn_cancel = v.findViewById<TextView>(R.id.btn_cancel)!!
        btn_cancel.setOnClickListener {
            // Clearing notDismiss lets the overridden dismiss close the picker even after a tab
            // switch has set it.
            mTimePickerView.notDismiss = false
            mTimePickerView.dismiss()
        }
        val btn_confirm = v.findViewById<TextView>(R.id.btn_confirm)!!
        btn_confirm.setOnClickListener {
            mTimePickerView.notDismiss = false
            // With the flag flipped, the callback saves the wheel time under the tab shown now, so
            // a start tab left at 09:15 makes mStartTime 09:15 before both times reach the
            // listener.
            mSelectStartTab = !mSelectStartTab // 复原
            mTimePickerView.returnData()
            onPickerListener.onConfirm(mStartTime, mEndTime)
            mTimePickerView.dismiss()
        }
    }

    private lateinit var mTVStartTime: TextView
    private lateinit var mTVEndTime: TextView
    private lateinit var mIVStartTime: ImageView
    private lateinit var mIVEndTime: ImageView
    /**
     * The views must be found before setStartTimeData, setEndTimeData and changeSelectTabStyle
     * run, since those write through the lateinit fields.
     */
    private fun initTabView(v: View) {
        mTVStartTime = v.findViewById<TextView>(R.id.tv_start)!!

        setStartTimeData()
        mIVStartTime = v.findViewById<ImageView>(R.id.iv_start)!!
        mTVEndTime = v.findViewById<TextView>(R.id.tv_end)!!
        setEndTimeData()
        mIVEndTime = v.findViewById<ImageView>(R.id.iv_end)!!

        changeSelectTabStyle()

        mTVStartTime.setOnClickListener {
            // A tap on the tab already shown leaves the wheel as it is.
            if (mSelectStartTab) return@setOnClickListener
            // Keeps the picker open if dismiss is called while switching tabs.
            mTimePickerView.notDismiss = true
            mSelectStartTab = true
            changeSelectTabStyle()
            // returnData stores the wheel time under the tab that was left; only then is the
            // newly selected tab's saved time loaded into the wheel.
            mTimePickerView.returnData()
            setTimePickerSelectTime()
        }
        mTVEndTime.setOnClickListener {
            if (!mSelectStartTab) return@setOnClickListener
            mTimePickerView.notDismiss = true
            mSelectStartTab = false
            changeSelectTabStyle()
            mTimePickerView.returnData()
            setTimePickerSelectTime()
        }
    }

    private fun changeSelectTabStyle() {
            // First resets both tabs to the unselected text color and a transparent marker, then
            // gives only the selected tab the highlight color.
            mTVStartTime.setTextColor(Color.parseColor("#626266"))
            mIVStartTime.setBackgroundColor(Color.parseColor("#00FFFFFF"))
            mTVEndTime.setTextColor(Color.parseColor("#626266"))
            mIVEndTime.setBackgroundColor(Color.parseColor("#00FFFFFF"))
            if (mSelectStartTab) {
                mTVStartTime.setTextColor(Color.parseColor("#4C87FF"))
                mIVStartTime.setBackgroundColor(Color.parseColor("#4C87FF"))
            } else {
                mTVEndTime.setTextColor(Color.parseColor("#4C87FF"))
                mIVEndTime.setBackgroundColor(Color.parseColor("#4C87FF"))
            }
    }

    private fun setTimePickerSelectTime() {
        // Loads the saved time of the newly selected tab into the wheel.
        mTimePickerView.setDate(timeFormatcalendar(if (mSelectStartTab) mStartTime else mEndTime))
    }

    private fun setStartTimeData() {
        mTVStartTime.text =
            activity.getString(R.string.regerakit_dialog_time_picker_start_time) + "(" + timeFormatString(
                mStartTime
            ) + ")"
    }

    private fun setEndTimeData() {
        mTVEndTime.text =
            activity.getString(R.string.regerakit_dialog_time_picker_end_time) + "(" + timeFormatString(
                mEndTime
            ) + ")"
    }

    private fun timeFormatString(time: Date): String {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
    }

    private fun stringFormatTime(time: String): Date {
        // With only HH:mm parsed, the Date falls on the formatter's base day and only hour and
        // minute are meaningful; a null result falls back to the current time.
        return SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time) ?: Date()
    }

    private fun timeFormatcalendar(time: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = time
        return calendar
    }

    /**
     * Receives both times once confirm has stored the wheel's current value.
     */
    interface OnPickerListener {
        fun onConfirm(startTime: Date, endTime: Date)
    }
}
