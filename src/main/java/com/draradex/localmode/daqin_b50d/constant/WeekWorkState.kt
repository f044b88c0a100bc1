/*
 * Day-of-week entries pairing a bit position with Chinese and English names; the shared list runs
 * from Sunday at bit 0 to Saturday at bit 6.
 */
package com.draradex.localmode.daqin_b50d.constant

class WeekWorkState(var bitIndex: Int, var nameZh: String, var nameEn: String) {

    companion object {
        val weeks = listOf(
            WeekWorkState(0, "星期日", "Sunday"),
            WeekWorkState(1, "星期一", "Monday"),
            WeekWorkState(2, "星期二", "Tuesday"),
            WeekWorkState(3, "星期三", "Wednesday"),
            WeekWorkState(4, "星期四", "Thursday"),
            WeekWorkState(5, "星期五", "Friday"),
            WeekWorkState(6, "星期六", "Saturday")
        )
    }
}
