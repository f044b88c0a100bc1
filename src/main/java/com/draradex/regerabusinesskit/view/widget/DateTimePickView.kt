/*
 * Builds a wheel-style date or time picker for one ExtensionItem and reports the confirmed Date to
 * the caller's listener. createView must run before any button is tapped, because the button
 * lambdas use mTimePickerView, which is assigned only after the builder is built. initBuilder
 * picks the wheel type from the item's dateTimeType. It seeds the wheels from the item's first
 * view value when that value parses, and it wires the custom layout's title and buttons.
 * Confirming flows from the confirm button through returnData to the builder's select callback,
 * which forwards the date to onConfirm.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.entity.item.ExtensionItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateTimePickView(
    val activity: Activity, private val item: ExtensionItem, private val onPickerListener: OnDateTimePickerListener
) {

    /**
     * Assigned only in createView, while the click lambdas read it later, so a tap before
     * createView returns would hit an uninitialized lateinit.
     */
    private lateinit var mTimePickerView: TimePickerView

    fun createView(): TimePickerView {
        val builder = initBuilder(onCurrentListener = {
            mTimePickerView.setDate(Calendar.getInstance())
        }, onCancelListener = {
            mTimePickerView.dismiss()
        }, onConfirmListener = {
            mTimePickerView.returnData()
        })
        mTimePickerView = builder.build()
        return mTimePickerView
    }

    private fun initBuilder(
        onCurrentListener: View.OnClickListener,
        onCancelListener: View.OnClickListener,
        onConfirmListener: View.OnClickListener
    ): TimePickerView.Builder {
        // Select callback of the picker; it forwards the date with a non-null assertion, so a null
        // date here would throw.
        val builder = TimePickerView.Builder(activity) { date: Date?, _: View? ->
            onPickerListener.onConfirm(date!!)
        }

        builder.setLayoutRes(R.layout.regerakit_widget_date_wheel) { v ->
            val tvTitle = v.findViewById<TextView>(R.id.tv_title)!!
            tvTitle.text = item.title.txt

            val btnCurrent = v.findViewById<TextView>(R.id.btn_current)!!
            // The current-time button is hidden only for hour-minute items, and every other type
            // shows it.
            when (item.dateTimeType) {
                DateTimeType.HourMinute -> {
                    btnCurrent.visibility = View.GONE
                }
                else -> {
                    btnCurrent.visibility = View.VISIBLE
                }
            }
            btnCurrent.setOnClickListener(onCurrentListener)

            val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)!!
            btnCancel.setOnClickListener(onCancelListener)

            val btnConfirm = v.findViewById<TextView>(R.id.btn_confirm)!!
            btnConfirm.setOnClickListener(onConfirmListener)
        }
        val type = when (item.dateTimeType) {
            DateTimeType.HourMinute -> {
                TimePickerView.Type.HOURS_MINS
            }
            DateTimeType.YearMonthDay -> {
                TimePickerView.Type.YEAR_MONTH_DAY
            }
            else -> {
                TimePickerView.Type.ALL
            }
        }

        // A first view value of "--" means no value, so the wheels keep the picker's default date.
        if (item.viewValues.isNotEmpty() && item.viewValues[0] != "--") {
            val dateStr = item.viewValues[0]
            val simpleDateFormat: SimpleDateFormat? = when {
                type == TimePickerView.Type.HOURS_MINS -> {
                    SimpleDateFormat("HH:mm", Locale.getDefault())
                }
                type == TimePickerView.Type.YEAR_MONTH_DAY -> {
                    // Within YEAR_MONTH_DAY, text with one dash (two parts) is read as month-day,
                    // and any other part count is read as year-month-day.
                    if (dateStr.split("-").size == 2) {
                        SimpleDateFormat("MM-dd", Locale.getDefault())
                    } else {
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    }
                }
                else -> {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                }
            }
            // Text that does not match the chosen pattern yields null, so the picker keeps its
            // default date.
            val date: Date? = try {
                simpleDateFormat!!.parse(dateStr)
            } catch (e: ParseException) {
                null
            }
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                builder.setDate(calendar)
            }
        }

        builder.setType(type)
        builder.setOutSideCancelable(false)
        builder.isCyclic(false)
        builder.setContentSize(15)
        builder.setTextColorOut(Color.parseColor("#939399"))
        builder.setTextColorCenter(Color.parseColor("#363638"))
        builder.setBgColor(Color.TRANSPARENT)
        builder.setLineSpacingMultiplier(3f)
        builder.setDividerType(WheelView.DividerType.FILL)
        builder.isCenterLabel(true)
        builder.isDialog(false)
        builder.setOutSideCancelable(false)
        // Labels show only on the centre row and act as separators: "-" after year and month, ":"
        // after hour and minute, matching the patterns used to parse the default value.
        when (item.dateTimeType) {
            DateTimeType.HourMinute -> {
                builder.setLabel("", "", "", ":", "", "")
            }
            DateTimeType.YearMonthDay -> {
                builder.setLabel("-", "-", "", "", "", "")
            }
            else -> {
                builder.setLabel("-", "-", "", ":", ":", "")
            }
        }
        return builder
    }

    interface OnDateTimePickerListener {
        fun onConfirm(date: Date)
    }
}
