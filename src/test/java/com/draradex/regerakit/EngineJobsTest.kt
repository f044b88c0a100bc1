package com.draradex.regerakit

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.view.DebugActivity
import com.draradex.regerabusinesskit.view.widget.InputNumDialog
import com.draradex.regerabusinesskit.view.widget.PasswordDialog
import com.draradex.regerabusinesskit.view.widget.WriteSuccessDialog
import com.draradex.regerakit.RegerakitScreens.assertShows
import com.draradex.regerakit.RegerakitScreens.openCategory
import com.draradex.regerakit.RegerakitScreens.startBle
import com.draradex.regerakit.RegerakitScreens.startLogger
import com.draradex.regerakit.RegerakitScreens.startNext
import com.draradex.regerakit.RegerakitScreens.startWifi
import com.draradex.regerakit.RegerakitScreens.texts
import com.draradex.regerakit.RegerakitScreens.values
import com.draradex.regerakit.s3902.view.ItemListActivity
import com.draradex.regerakit.s3902.view.MainActivity
import com.draradex.testsupport.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import standin.logger.Logger

/**
 * The register engine's jobs on the generic 3902 device over Wi-Fi: the menu and link status, a
 * read, a write and the debug console, against the logger stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EngineJobsTest {

    @After
    fun tearDown() {
        StandIns.closeScreens()
        StandIns.stopLogger()
    }

    @Test
    fun menuShowsCategoriesLinkStatusAndAsksForThePasswordOfALockedCategory() {
        startLogger()
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("AP_${RegerakitScreens.SN}")
        shadowOf(wifi).setConnectionInfo(info)
        val main = startWifi(MainActivity::class.java, "3902")
        StandIns.waitUntil { texts(main).contains("Wi-Fi connected") }

        val menu = main.findViewById<RecyclerView>(R.id.lv_catrgory_list)!!
        // The first text of each menu row is its title, taken in the order the rows are laid out.
        assertEquals(listOf("Grid", "Protection"), (0 until menu.childCount).map { texts(menu.getChildAt(it))[0] })
        assertTrue(texts(main).containsAll(listOf(RegerakitScreens.SN, "Debugging tool")))

        // Protection is locked, so tapping it opens a PasswordDialog instead of a new screen; 0000
        // is refused and leaves the dialog showing, while 1234 is accepted.
        RegerakitScreens.click(menu, "Protection")
        val dialog = ShadowDialog.getLatestDialog() as PasswordDialog
        dialog.findViewById<EditText>(R.id.et_pwd)!!.setText("0000")
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_pwd)!!.setText("1234")
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()

        // The accepted password starts the item list, and startNext builds it from the intent
        // MainActivity started.
        val itemList = startNext(main)
        assertTrue(itemList is ItemListActivity)
        assertEquals("Protection", itemList.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    @Test
    fun cancellingThePasswordOfALockedTabGoesBackToTheOpenTab() {
        startLogger()
        val itemList = openCategory(startWifi(MainActivity::class.java, "3902"), "Grid")
        val tabs = itemList.findViewById<TabLayout>(R.id.ly_tab)!!
        // Tab 1 asks for a password; cancelling it puts the selection back on tab 0 and keeps the
        // Grid title.
        tabs.getTabAt(1)!!.select()
        val dialog = ShadowDialog.getLatestDialog() as PasswordDialog
        dialog.findViewById<TextView>(R.id.tv_cancel)!!.performClick()

        assertEquals(0, tabs.selectedTabPosition)
        assertEquals("Grid", itemList.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    @Test
    fun readShowsParsedValuesAndAWriteSendsTheValueShowsSuccessAndReadsAgain() {
        val logger = startLogger()
        // Registers 0100 to 0102 get 2301, 1 and 0xFF38. The screen shows 2301 in tenths as 230.1,
        // 1 as On, and 0xFF38 read as signed (-200) in hundredths as -2.00.
        logger.setRegisters(0x0100, 2301, 1, 0xFF38)
        val itemList = openCategory(startWifi(MainActivity::class.java, "3902"), "Grid")

        assertEquals(mapOf("Grid voltage" to "230.1", "Grid connection" to "On", "Grid current" to "-2.00"), values(itemList))
        // V5 envelope (length 0x17, SN 2306123456 low byte first) around 01 03 0100 0003 and its CRC
        assertEquals("A5170010450000C0A6748902" + "00".repeat(14) + "0103010000030437" + "1415", logger.received[0])

        // Confirming 228.4 writes 2284 to register 0100; 2284 is 08EC in hex, the value inside the
        // function 06 request checked below.
        RegerakitScreens.click(itemList.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Grid voltage")
        val input = ShadowDialog.getLatestDialog() as InputNumDialog
        input.findViewById<EditText>(R.id.et_value)!!.setText("228.4")
        input.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        // The success dialog appears before the re-read, and waitForReRead then waits for that
        // read so its request does not land in another test.
        StandIns.waitUntil { ShadowDialog.getLatestDialog() is WriteSuccessDialog }
        assertEquals("Write succeeded", texts(ShadowDialog.getLatestDialog().window!!.decorView).last())

        RegerakitScreens.waitForReRead(logger.received)
        assertEquals("228.4", values(itemList)["Grid voltage"])
        assertEquals(2284, logger.register(0x0100))
        assertTrue(logger.received.contains("A5170010450000C0A6748902" + "00".repeat(14) + "0106010008EC8E7B" + "D615"))
    }

    @Test
    fun readOverBluetoothSendsTheModbusRequestAsAnAtCommand() {
        val device = StandIns.bleDevice(RegerakitScreens.SN, 0x3902)
        StandIns.connectBle(device)
        // Register 0101 is 0 here, so the connection shows Off, and 150 in hundredths gives 1.50.
        device.registers[0x0100] = 2301
        device.registers[0x0101] = 0
        device.registers[0x0102] = 150
        val main = startBle(MainActivity::class.java, "3902")
        StandIns.waitUntil { texts(main).contains("Bluetooth connected") }

        assertShows(mapOf("Grid voltage" to "230.1", "Grid connection" to "Off", "Grid current" to "1.50"), openCategory(main, "Grid"))
        // Over Bluetooth the same Modbus frame as the Wi-Fi read goes out inside an AT+INVDATA
        // command rather than the envelope.
        assertTrue(device.received.contains("AT+INVDATA=8,0103010000030437"))
    }

    @Test
    fun debugConsoleSendsHexModbusWithItsCrcAndShowsTheReply() {
        val logger = startLogger()
        logger.setRegisters(0x0100, 0x1234)
        val main = startWifi(MainActivity::class.java, "3902")
        main.findViewById<android.view.View>(R.id.ly_debugCategory)!!.performClick()
        val debug = startNext(main) as DebugActivity
        val command = debug.findViewById<EditText>(R.id.et_command)!!

        // Calc CRC appends the Modbus CRC 85F6 to the typed hex, the same value
        // HexConversionUtilTest expects for this frame.
        command.setText("010301000001")
        debug.findViewById<TextView>(R.id.btn_calc_crc)!!.performClick()
        assertEquals("01030100000185F6", command.text.toString())
        debug.findViewById<TextView>(R.id.btn_send)!!.performClick()

        // The reply is shown as spaced hex: 01 03, a byte count of 02, then register 0100's value
        // 12 34.
        StandIns.waitUntil { texts(debug).any { it.startsWith("01 03 02 12 34") } }
        assertTrue(texts(debug).contains("01 03 01 00 00 01 85 F6 "))
        // single() also requires that opening the menu and the debug screen sent nothing else to
        // the logger.
        assertTrue(logger.received.single().contains("01030100000185F6"))
    }
}
