/*
 * Drives the AUX 2A01 and 2A02 screens under Robolectric against a logger whose registers each
 * test seeds with setRegisters. Each test opens a category through startWifi and openCategory,
 * then checks the rows that assertShows finds, or the requests and register values the logger
 * recorded. Writes go through the screen's own dialogs: a wheel picker for the time and a number
 * dialog for values. Each write check comes after waitForReRead on the received list. Every test
 * starts its own logger, and tearDown closes the screens and stops it before the next test starts
 * another.
 */
package com.draradex.regerakit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.view.widget.InputNumDialog
import com.draradex.regerakit.RegerakitScreens.assertShows
import com.draradex.regerakit.RegerakitScreens.openCategory
import com.draradex.regerakit.RegerakitScreens.startLogger
import com.draradex.regerakit.RegerakitScreens.startWifi
import com.draradex.regerakit.aux2a01.view.ItemListActivity
import com.draradex.testsupport.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.logger.LittleEndianModbus

/**
 * The AUX 2A01 and 2A02 screens over Wi-Fi, as LocalModeHelper starts them: dates in 2-byte
 * words, the 7-word time write, and 2A02's frames with the address and length low byte first.
 */
@RunWith(RobolectricTestRunner::class)
class AuxTest {

    @After
    fun tearDown() {
        StandIns.closeScreens()
        StandIns.stopLogger()
    }

    @Test
    fun aux2a01ReadsTheDateFromSixWordsAndTheStateOfValuesOneToFour() {
        val logger = startLogger()
        // Registers 0100 to 0105 hold year 0x07E8 = 2024, month, day, hour, minute and second, one
        // word each, and 0106 = 3 is the state shown as Running.
        logger.setRegisters(0x0100, 0x07E8, 3, 21, 10, 30, 45, 3)
        val list = openCategory(startWifi(com.draradex.regerakit.aux2a01.view.MainActivity::class.java, "2A01"), "Time")

        assertShows(mapOf("Device time" to "2024-03-21 10:30:45", "Working state" to "Running"), list)
    }

    @Test
    fun aux2a01WritesTheSetTimeAsSevenWords() {
        val logger = startLogger()
        logger.setRegisters(0x0100, 0x07E8, 3, 21, 10, 30, 45, 0)
        val list = openCategory(startWifi(com.draradex.regerakit.aux2a01.view.MainActivity::class.java, "2A01"), "Time")

        RegerakitScreens.click(list.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Set time")
        val picker = ShadowDialog.getLatestDialog()
        val wheels = RegerakitScreens.allViews(picker.window!!.decorView).filterIsInstance<WheelView>()
        // The first six WheelViews in the dialog's view tree take year, month, day, hour, minute
        // and second in that order.
        listOf(2025, 1, 2, 3, 4, 5).forEachIndexed { i, value -> wheels[i].value = value }
        picker.findViewById<TextView>(R.id.btn_confirm)!!.performClick()

        RegerakitScreens.waitForReRead(logger.received)
        // The seven words from 0110 are 2025, 1, 2, a zero word, then 3, 4, 5, so the write puts a
        // zero between the day and the hour that the picker never sets.
        assertEquals(listOf(2025, 1, 2, 0, 3, 4, 5), (0 until 7).map { logger.register(0x0110 + it) })
        // Function 10 writes seven words from 0110 with 0E = 14 data bytes, and 07E9 = 2025 leads
        // them; the frame may be any received request, not one at a fixed index.
        assertTrue(logger.received.any { it.contains("011001100007" + "0E" + "07E9000100020000000300040005") })
    }

    @Test
    fun aux2a01RefreshesItsItemListAfterTheScreenIsRecreated() {
        val logger = startLogger()
        logger.setRegisters(0x0100, 0x07E8, 3, 21, 10, 30, 45, 3)
        val main = startWifi(com.draradex.regerakit.aux2a01.view.MainActivity::class.java, "2A01")
        // Clicking Time makes MainActivity start the item screen, and nextStartedActivity hands
        // that intent to buildActivity so the test holds a controller it can recreate.
        RegerakitScreens.click(main.findViewById<RecyclerView>(R.id.lv_catrgory_list)!!, "Time")
        val screen = Robolectric.buildActivity(ItemListActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        assertShows(mapOf("Device time" to "2024-03-21 10:30:45", "Working state" to "Running"), screen.get())

        // as on a rotation: the activity and its page are built again from the saved state
        screen.recreate()
        assertShows(mapOf("Device time" to "2024-03-21 10:30:45", "Working state" to "Running"), screen.get())
        // Setting 0106 to 0 after the recreate and then refreshing shows that the rebuilt page
        // still reads from the logger: the time stays the same and the state turns to Standby.
        logger.setRegisters(0x0106, 0)
        screen.get().findViewById<View>(R.id.btn_refresh)!!.performClick()
        assertShows(mapOf("Device time" to "2024-03-21 10:30:45", "Working state" to "Standby"), screen.get())
    }

    @Test
    fun aux2a02ReadsAndWritesWithTheAddressAndLengthLowByteFirst() {
        val logger = startLogger()
        // Set before any screen opens, so every frame, the first read included, is built in this
        // byte order.
        logger.modbus = LittleEndianModbus()
        // Words 0000 to 0008 carry the serial and version text, and the last of them is zero.
        logger.setRegisters(0x0000, 0x534E, 0x3132, 0x3334, 0x3536, 0x3738, 0x5631, 0x2E32, 0x4831, 0x0000)
        // From 0010 come the device time, state 2 (Running), the last fault time with year 0x07E7
        // = 2023, and at 001D the value 512, shown as 51.2.
        logger.setRegisters(0x0010, 0x07E8, 3, 21, 10, 30, 45, 2, 0x07E7, 12, 31, 23, 59, 0, 512)
        val list = openCategory(startWifi(com.draradex.regerakit.aux2a02.view.MainActivity::class.java, "2A02"), "Information")

        // One read of 30 words, 0000 to 001D, covers every item here, which is why the first
        // request alone is checked below.
        assertShows(mapOf("Serial number" to "SN12345678", "Software version" to "V1.2", "Hardware version" to "H1",
            "Device time" to "2024-03-21 10:30:45", "Last fault time" to "2023-12-31 23:59:00", "Working state" to "Running",
            "Battery voltage" to "51.2"), list)
        // 01 03, address 0000 and 30 registers (1E00) low byte first, CRC
        assertTrue(logger.received[0].contains("010300001E004C6A"))

        RegerakitScreens.click(list.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Battery voltage")
        val input = ShadowDialog.getLatestDialog() as InputNumDialog
        input.findViewById<EditText>(R.id.et_value)!!.setText("52.0")
        input.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        RegerakitScreens.waitForReRead(logger.received)
        // 52.0 is written as 520 = 0x0208, the same tenths scaling that shows 512 as 51.2.
        assertEquals(520, logger.register(0x001D))
        // 01 06, address 1D00 low byte first, the value high byte first
        assertTrue(logger.received.any { it.contains("01061D000208") })
    }
}
