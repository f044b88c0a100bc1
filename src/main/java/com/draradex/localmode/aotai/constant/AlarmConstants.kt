/*
 * Holds the display labels for alarm and warning words, keyed by AlarmType. Each type maps to
 * sixteen strings whose index matches the number before the colon, so a caller picks a label by
 * its position, 0 to 15. Positions with no meaning still keep a slot holding only the number and
 * colon, which keeps every later index lined up with its label. A caller needs both the type and
 * the position to find a label, because the same text can appear under more than one type.
 */
package com.draradex.localmode.aotai.constant

/**
 * The table sits in the companion object, so callers read it as AlarmConstants.alarmMessages
 * without creating an instance. Label text is not unique across types: "Over Ubus" appears at
 * position 9 of SystemAlarm1 and at position 0 of SystemAlarm3.
 */
class AlarmConstants {
    companion object {
        /**
         * All twelve AlarmType constants have an entry, so a lookup by any enum value finds an
         * array, but an index outside 0..15 on that array throws. For example,
         * alarmMessages[AlarmType.SystemAlarm2]!![7] gives "7:Fault Fan". The BMS1 and BMS2 tables
         * are identical for the alarm words and for the first warning words, and both second
         * warning words hold only empty labels, so the text alone does not tell which pack raised
         * it. The map is read-only, but the arrays inside it are ordinary mutable arrays shared by
         * every reader.
         */
        val alarmMessages = mapOf(
            AlarmType.BMS1Alarm to arrayOf(
                "0:",
                "1:Over  Voltage",
                "2:Under Voltage",
                "3:Over temp",
                "4:Under temp",
                "5:",
                "6:",
                "7:Over Current Discharge",
                "8:Over Current Charge",
                "9:",
                "10:",
                "11:BMS internal",
                "12:",
                "13:",
                "14:",
                "15:"
            ),
            AlarmType.BMS2Alarm to arrayOf(
                "0:",
                "1:Over  Voltage",
                "2:Under Voltage",
                "3:Over temp",
                "4:Under temp",
                "5:",
                "6:",
                "7:Over Current Discharge",
                "8:Over Current Charge",
                "9:",
                "10:",
                "11:BMS internal",
                "12:",
                "13:",
                "14:",
                "15:"
            ),
            AlarmType.BMS1Warn1 to arrayOf(
                "0:",
                "1:High Voltage",
                "2:Low Voltage",
                "3:High temp",
                "4:Low temp",
                "5:",
                "6:",
                "7:High Current Discharge",
                "8:High Current Charge",
                "9:",
                "10:",
                "11:BMS internal",
                "12:",
                "13:",
                "14:",
                "15:"
            ),
            AlarmType.BMS1Warn2 to arrayOf(
                "0:", "1:", "2:", "3:", "4:", "5:", "6:", "7:",
                "8:", "9:", "10:", "11:", "12:", "13:", "14:", "15:"
            ),
            AlarmType.BMS2Warn1 to arrayOf(
                "0:", "1:High Voltage", "2:Low Voltage", "3:High temp", "4:Low temp", "5:", "6:",
                "7:High Current Discharge", "8:High Current Charge", "9:", "10:",
                "11:BMS internal", "12:", "13:", "14:", "15:"
            ),
            AlarmType.BMS2Warn2 to arrayOf(
                "0:", "1:", "2:", "3:", "4:", "5:", "6:", "7:",
                "8:", "9:", "10:", "11:", "12:", "13:", "14:", "15:"
            ),
            AlarmType.SystemAlarm1 to arrayOf(
                "0:Under Upv1",
                "1:Over Ipv1",
                "2:Over Upv1",
                "3:Over Ipv2",
                "4:Over temp",
                "5:Over Iac",
                "6:Over Ugrid",
                "7:Over Fr",
                "8:Under BackUp",
                "9:Over Ubus",
                "10:Over Ileak",
                "11:Fault Relay",
                "12:Fault GFD",
                "13:Under Power",
                "14:XINT Iac",
                "15:Remote shutdown"
            ),
            AlarmType.SystemAlarm2 to arrayOf(
                "0:Fault SPI",
                "1:Under Ugrid",
                "2:Under Fr",
                "3:Under Upv2",
                "4:Over Upv2",
                "5:",
                "6:Under Ubus",
                "7:Fault Fan",
                "8:Fault Temper",
                "9:Over Load",
                "10:",
                "11:Parallel data Loss",
                "12:Parallel Phase Loss",
                "13:Parallel Stop",
                "14:XINT Ipv",
                "15:"
            ),
            AlarmType.SystemAlarm3 to arrayOf(
                "0:Over Ubus",
                "1:Under Ubus",
                "2:OVER Ubattery",
                "3:",
                "4:Over Illc",
                "5:Over Ibuckboost",
                "6:Over Ullc",
                "7:Fault data SPI",
                "8:Over time SPI",
                "9:",
                "10:",
                "11:",
                "12:",
                "13:",
                "14:XINT Illc",
                "15:XINT Ibuckboost"
            ),
            AlarmType.SystemAlarm4 to arrayOf(
                "0:Fault Master com",
                "1:Fault Slave com",
                "2:",
                "3:",
                "4:",
                "5:",
                "6:",
                "7:",
                "8:",
                "9:",
                "10:",
                "11:",
                "12:",
                "13:",
                "14:",
                "15:"
            ),
            AlarmType.SystemWarn1 to arrayOf(
                "0:Over Ugrid", "1:Under Ugrid",
                "2:Over Fr",
                "3:Under Fr",
                "4:Line Check",
                "5:Under Upv",
                "6:",
                "7:", "8:", "9:", "10:", "11:", "12:", "13:", "14:", "15:"
            ),
            AlarmType.SystemWarn2 to arrayOf(
                "0:Under Ubattery",
                "1:Loss Ubattery",
                "2:Under Ullc",
                "3:Under Ubus",
                "4:Fault FAN",
                "5:Over Ibattery",
                "6:", "7:",
                "8:",
                "9:",
                "10:", "11:", "12:", "13:", "14:", "15:"
            )
        )
    }
}
