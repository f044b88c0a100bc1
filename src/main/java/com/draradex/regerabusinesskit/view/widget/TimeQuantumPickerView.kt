/*
 * Time picker whose dismiss is skipped while notDismiss is true, which keeps it open.
 */
package com.draradex.regerabusinesskit.view.widget

import com.bigkoo.pickerview.TimePickerView

class TimeQuantumPickerView(builder: Builder) : TimePickerView(builder) {

    var notDismiss = false

    override fun dismiss() {
        if (!notDismiss)
            super.dismiss()
    }
}
