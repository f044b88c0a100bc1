package com.draradex.regerakit

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.RegerakitScreens.assertShows
import com.draradex.regerakit.RegerakitScreens.openCategory
import com.draradex.regerakit.RegerakitScreens.startBle
import com.draradex.testsupport.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The Megarevo 840B screens over Bluetooth, as LocalModeHelper starts them: versions, the 7-byte
 * time, bit fields and the peak shaving times kept as HHMM numbers.
 */
@RunWith(RobolectricTestRunner::class)
class Megarevo840bTest {

    @After
    fun tearDown() {
        StandIns.closeScreens()
    }

    @Test
    fun readsVersionsTimeBitFieldsAndPeakShavingTimesAndWritesATimeAsHhmm() {
        val device = StandIns.bleDevice(RegerakitScreens.SN, 0x840B)
        StandIns.connectBle(device)
        // bit 12 set, bits 5..6 = 2
        listOf(10203, 0x0102, 0x1803, 0x1500, 0x0A1E, 0x2D00, 0x1040).forEachIndexed { i, v -> device.registers[0x0010 + i] = v }
        // 905 and 58 read as HHMM give 09:05 and 00:58.
        device.registers[0x0100] = 905
        device.registers[0x0101] = 58
        val main = startBle(com.draradex.regerakit.megarevo840b.view.MainActivity::class.java, "840B")

        assertShows(mapOf("Firmware version" to "V1.02.03", "Protocol version" to "01.02", "System time" to "2024-03-21 10:30:45"),
            openCategory(main, "Device information"))
        val list = openCategory(main, "Peak shaving")
        // the generator port (bit 12 of 0016) is shown as text, not offered as a switch
        assertShows(mapOf("Generator port" to "On", "Battery wake-up" to "Communication",
            "Peak shaving start" to "09:05", "Peak shaving end" to "00:58"), list)

        RegerakitScreens.click(list.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Peak shaving start")
        val picker = ShadowDialog.getLatestDialog()
        val wheels = RegerakitScreens.allViews(picker.window!!.decorView).filterIsInstance<WheelView>()
        // The first wheel is the hour and the second the minute.
        wheels[0].value = 17
        wheels[1].value = 30
        picker.findViewById<TextView>(R.id.btn_confirm)!!.performClick()

        RegerakitScreens.waitForReRead(device.received)
        // 17:30 is kept as the number 1730
        assertEquals(1730, device.registers[0x0100])
        // Function 06 to register 0100 with value 06C2, which is 1730.
        assertTrue(device.received.any { it.contains("0106010006C20A07") })
        assertEquals("17:30", RegerakitScreens.values(list)["Peak shaving start"])
    }
}
