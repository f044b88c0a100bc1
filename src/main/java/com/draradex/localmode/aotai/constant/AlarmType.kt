/*
 * Lists the alarm and warning words, each tied to an integer address, with a reverse lookup from
 * address to type.
 */
package com.draradex.localmode.aotai.constant

enum class AlarmType constructor(val address: Int) {
    BMS1Alarm(75),
    BMS2Alarm(76),
    BMS1Warn1(93),
    BMS1Warn2(94),
    BMS2Warn1(95),
    BMS2Warn2(96),
    SystemAlarm1(131),
    SystemAlarm2(132),
    SystemAlarm3(133),
    SystemAlarm4(134),
    SystemWarn1(135),
    SystemWarn2(136);



   companion object{
        fun fromInt(value:Int):AlarmType{
            // first throws NoSuchElementException when no address matches: fromInt(131) gives
            // SystemAlarm1, while fromInt(77) throws.
            return AlarmType.values().first { it.address==value }
        }
    }
}
