/*
 * Checks device by device that one read over Wi-Fi turns the logger's registers into the rows a
 * category shows, each device with its own byte, bit, sign, time and offset rules. Most tests seed
 * registers, start a MainActivity through startWifi, open a category with openCategory and compare
 * rows with assertShows. Some also check a request frame or open the number dialog for an item.
 * One test calls a senergy_040d view model's read rule directly on a register map, with no screen.
 * tearDown closes the screens and stops the logger after every test.
 */
package com.draradex.regerakit

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.view.widget.InputNumDialog
import com.draradex.regerakit.RegerakitScreens.assertShows
import com.draradex.regerakit.RegerakitScreens.openCategory
import com.draradex.regerakit.RegerakitScreens.startLogger
import com.draradex.regerakit.RegerakitScreens.startWifi
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.testsupport.StandIns
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * One read per device over Wi-Fi, as LocalModeHelper starts it, showing the items its own rules
 * parse from the logger stand-in's registers.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceReadTest {

    @After
    fun tearDown() {
        StandIns.closeScreens()
        StandIns.stopLogger()
    }

    @Test
    fun sunwodaDe05ReadsTheLowByteFromSlave6F() {
        val logger = startLogger()
        // Only the low byte counts in the first two words: 0x01 of 0x1201 shows Running and 0xE6 =
        // 230 of 0x34E6 shows 23.0, while 0x0102 = 258 is taken as a whole word.
        logger.setRegisters(0x0000, 0x1201, 0x34E6, 0x0102)
        val list = openCategory(startWifi(com.draradex.regerakit.sunwodade05.view.MainActivity::class.java, "DE05"), "Running")

        assertShows(mapOf("Working mode" to "Running", "Charge voltage" to "23.0", "Battery capacity" to "258"), list)
        // The first request uses function 03 from address 0000 for 3 registers, followed by its
        // CRC.
        assertTrue(logger.received[0].contains("6F03000000030D45"))
    }

    @Test
    fun senergy040dReadsRtcTimeAndStatusBitsAndHidesByRegister2124() {
        val logger = startLogger()
        // From 1000 the year is a whole word, 0x07E8 = 2024, and the rest is packed a byte per
        // field: 03 and 0x15 = 21, 0x0A = 10 and 0x1E = 30, 0x2D = 45 with a zero low byte.
        logger.setRegisters(0x1000, 0x07E8, 0x0315, 0x0A1E, 0x2D00, 0x0003, 0x0020)
        // 2125 = 500 is the export limit shown under Hybrid, read with 2124 = 1 set beside it.
        logger.setRegisters(0x2124, 0x0001, 500, 800)
        val main = startWifi(com.draradex.regerakit.senergy_040d.view.MainActivity::class.java, "040D")

        assertShows(mapOf("RTC time" to "2024-03-21 10:30:45", "Working mode" to "Self use", "Battery status" to "Discharging"),
            openCategory(main, "Status"))
        assertShows(mapOf("Export limit" to "500"), openCategory(main, "Hybrid"))
    }

    @Test
    fun senergy040dScalesTheBackupVoltageRangeFromItsConfiguredBoundsOnEveryRead() {
        // inputRanges holds 0.9 and 1.1 as factors; after the rule has run they hold 198.0 and
        // 242.0, which is 220.0 V times each factor.
        val item = Gson().fromJson("""{"itemCode":"169","ratio":0.1,"decimalPlace":1,"currentAddresses":["1A45"],"inputRanges":[{"min":0.9,"max":1.1}]}""",
            ExtensionItem::class.java)
        // 1A44 = 2200: 220.0 V
        val registers = hashMapOf("1A44" to "0898", "1A45" to "0898")
        // two reads, then two more on the view model the page makes when its view is made again
        repeat(2) {
            // specialParsingItemsOfRead maps an item code to its rule, a function that takes the
            // register map and the item.
            val parse = com.draradex.regerakit.senergy_040d.viewModel.ItemListViewModel(RuntimeEnvironment.getApplication())
                .specialParsingItemsOfRead()["169"]!!
            // The same item goes through four calls; if a call scaled the already scaled bounds
            // again, min could not stay at 198.0.
            repeat(2) { parse(registers, item) }
        }
        assertEquals(198.0, item.inputRanges[0].min, 1e-9)
        assertEquals(242.0, item.inputRanges[0].max, 1e-9)
    }

    @Test
    fun deye5408RemovesTheOffsetOfItem13() {
        val logger = startLogger()
        // 1200 shows as 20.0, so an offset is taken off as well as the scaling; 5120 shows as
        // 51.20 at hundredths.
        logger.setRegisters(0x0010, 1200, 5120)
        val list = openCategory(startWifi(com.draradex.regerakit.deye_5408.view.MainActivity::class.java, "5408"), "Battery")

        assertShows(mapOf("Battery temperature" to "20.0", "Battery voltage" to "51.20"), list)
    }

    @Test
    fun aReplyThatArrivesInTwoPartsIsReadWhole() {
        val logger = startLogger()
        // The registers and expected rows are the same as in the test above, and only splitReplies
        // differs.
        logger.splitReplies = 100
        logger.setRegisters(0x0010, 1200, 5120)
        val list = openCategory(startWifi(com.draradex.regerakit.deye_5408.view.MainActivity::class.java, "5408"), "Battery")

        assertShows(mapOf("Battery temperature" to "20.0", "Battery voltage" to "51.20"), list)
    }

    @Test
    fun yienergy0240ShowsBatteryStateBySignAndTheVersionAsHex() {
        val logger = startLogger()
        // 0xFF38 read as signed 16-bit is -200, shown as -20.0 and, being negative, as
        // Discharging; 0x0102 is shown as the hex digits 0102, not as 258.
        logger.setRegisters(0x0020, 0xFF38, 0x0102)
        val list = openCategory(startWifi(com.draradex.regerakit.yienergy_0240.view.MainActivity::class.java, "0240"), "Battery")

        assertShows(mapOf("Battery state" to "Discharging", "ARM version" to "0102", "Battery current" to "-20.0"), list)
    }

    @Test
    fun soruide0140ReadsHourMinuteItemsWithinRange() {
        val logger = startLogger()
        // Each word is an hour byte and a minute byte: 0x08 with 0x17 = 23 gives 08:23, while 0x1A
        // = 26 and 0x3C = 60 are past the limits and show as 23:59.
        logger.setRegisters(0x0030, 0x0817, 0x1A3C)
        val list = openCategory(startWifi(com.draradex.regerakit.soruide0140.view.MainActivity::class.java, "0140"), "Time of use")

        assertShows(mapOf("Charge start" to "08:23", "Charge end" to "23:59"), list)
    }

    @Test
    fun s1016ReadsTwoCommandGroupsBitItemsAndHidesWorkModeItemsByA866() {
        val logger = startLogger()
        // 80E8 and A866 lie far apart, so each is read by its own command group; 3302 is shown as
        // hex digits.
        logger.setRegisters(0x80E8, 0x3302)
        logger.setRegisters(0xA866, 0x0001, 0x0002, 1000)
        val main = startWifi(com.draradex.regerakit.s1016.view.MainActivity::class.java, "1016")

        assertShows(mapOf("Protocol version" to "3302", "Work mode" to "Self use"), openCategory(main, "Device"))
        assertShows(mapOf("Grid charge" to "on"), openCategory(main, "Work mode"))
    }

    @Test
    fun s1021ReadsBitSwitchesAndTakesTheGridRangeFromRegister004C() {
        val logger = startLogger()
        // 0040 = 2400 shows 240.0, and with only bit 0 of 0041 set, Island protection shows on and
        // Ground fault check off; 004C = 1 selects the grid range checked in the dialog.
        logger.setRegisters(0x0040, 2400, 0x0001)
        logger.setRegisters(0x004C, 0x0001)
        val list = openCategory(startWifi(com.draradex.regerakit.s1021.view.MainActivity::class.java, "1021"), "Grid")

        assertShows(mapOf("Grid voltage high" to "240.0", "Island protection" to "on", "Ground fault check" to "off"), list)
        RegerakitScreens.click(list.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Grid voltage high")
        val input = ShadowDialog.getLatestDialog() as InputNumDialog
        // The range text is the min and max with one decimal each, in brackets.
        assertEquals("[192.0,288.0]", input.findViewById<TextView>(R.id.tv_range_value)!!.text.toString())
    }

    @Test
    fun s1028WritesTheWholeCategoryBlockWithFunction10() {
        val logger = startLogger()
        // Three adjacent words from 0500: 100, 50 and 20.
        logger.setRegisters(0x0500, 100, 50, 20)
        val list = openCategory(startWifi(com.draradex.regerakit.s1028.view.MainActivity::class.java, "1028"), "Battery setting")
        assertShows(mapOf("Charge current" to "100", "Discharge current" to "50", "End of discharge SOC" to "20"), list)

        RegerakitScreens.click(list.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Discharge current")
        val input = ShadowDialog.getLatestDialog() as InputNumDialog
        input.findViewById<EditText>(R.id.et_value)!!.setText("60")
        input.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        RegerakitScreens.waitForReRead(logger.received)

        assertShows(mapOf("Charge current" to "100", "Discharge current" to "60", "End of discharge SOC" to "20"), list)
        // Function 10 at 0500 for 3 words and 06 bytes: 0064 = 100, 003C = 60, 0014 = 20. The
        // unchanged neighbours are sent again around the new value.
        assertTrue(logger.received.any { it.contains("01100500000306006400" + "3C0014") })
    }
}
