/*
 * Tests the 1E20 to 1E24 screens as LocalModeHelper starts them: over Wi-Fi against the test
 * logger, and for 1E24 over Bluetooth against a Peripheral. readInformation seeds the information
 * registers, starts a screen and checks the "Inverter information" texts, then returns the
 * activity for further category checks. Other tests seed the registers of one category, open it
 * through RegerakitScreens helpers and compare the visible rows by title. A bit switch is written
 * into its register pair, a charge period is written from the time picker, and items are hidden by
 * the value of other registers. The last test drives an ItemListViewModel directly, with no
 * screen.
 */
package com.draradex.regerakit

import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerabusinesskit.view.DebugActivity
import com.draradex.regerakit.RegerakitScreens.assertShows
import com.draradex.regerakit.RegerakitScreens.openCategory
import com.draradex.regerakit.RegerakitScreens.startBle
import com.draradex.regerakit.RegerakitScreens.startLogger
import com.draradex.regerakit.RegerakitScreens.startNext
import com.draradex.regerakit.RegerakitScreens.startWifi
import com.draradex.regerakit.RegerakitScreens.texts
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.testsupport.StandIns
import com.google.gson.Gson
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The Afore 1E20 to 1E24 screens over Wi-Fi (and 1E24 over Bluetooth), as LocalModeHelper starts
 * them: their special items, a bit switch written into its register pair, and the categories
 * that hide items by register value.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AforeTest {

    @After
    fun tearDown() {
        StandIns.closeScreens()
        StandIns.stopLogger()
    }

    /**
     * Texts expected in "Inverter information" for every model. They come from the registers
     * informationRegisters sets, over either channel.
     */
    private val information = mapOf(
        "Inverter character" to "Low Hybird Inverter,three-phase,MPPT 2,Gen",
        "ARM version" to "ARMV0102-2.58",
        "System time" to "2024-03-21 10:30:45"
    )

    /**
     * Character word 0034/0035 = 0x00000451: low-voltage hybrid, three phase, 2 MPPT, generator;
     * version "ARMV0102" and 0x0102; time bytes 24-03-21 10:30:45.
     */
    private fun informationRegisters(registers: (Int, IntArray) -> Unit) {
        // The callback receives a start address and consecutive values, so the same seed works for
        // the logger and for the Peripheral's register map.
        registers(0x0034, intArrayOf(0x0000, 0x0451))
        registers(0x0040, intArrayOf(0x4152, 0x4D56, 0x3031, 0x3032, 0x0102))
        registers(0x0050, intArrayOf(0x1803, 0x150A, 0x1E2D))
    }

    /**
     * Seeds the information registers, starts the Wi-Fi screen for the given code and checks the
     * information category. It returns the activity so callers can open more categories on the
     * same screen.
     */
    private fun <A : AbsMainActivity<*>> readInformation(mainActivity: Class<A>, sensor: String): A {
        val logger = startLogger()
        informationRegisters { address, values -> logger.setRegisters(address, *values) }
        val main = startWifi(mainActivity, sensor)
        assertShows(information, openCategory(main, "Inverter information"))
        return main
    }

    @Test
    fun afore1e20ReadsTheCharacterVersionAndTime() {
        readInformation(com.draradex.regerakit.afore1e20.view.MainActivity::class.java, "1E20")
    }

    @Test
    fun afore1e21ReadsTheVersionItemsAsVersions() {
        readInformation(com.draradex.regerakit.afore1e21.view.MainActivity::class.java, "1E21")
    }

    @Test
    fun afore1e22ReadsItsSpecialItemsAndNarrowsTheStandardsByRegister0006() {
        val main = readInformation(com.draradex.regerakit.afore1e22.view.MainActivity::class.java, "1E22")
        // These registers are seeded after the screen is already up; they are read when the
        // category opens below.
        val logger = startLogger()
        // 0006 = 130 offers the standards 51 to 108; the feed-in limit is bit 0 of 0008/0009
        logger.setRegisters(0x0006, 130, 60, 0x0000, 0x0001)
        val list = openCategory(main, "Basic settings")
        assertShows(mapOf("Safety standard" to "Standard 60", "Feed-in limit" to "on"), list)

        RegerakitScreens.click(list.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Safety standard")
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.lv_option_list)!!
        // The option dialog fills its list asynchronously, so the test waits for rows to appear.
        StandIns.waitUntil { options.childCount > 0 }
        // Only one standard is offered for these registers, so the dialog lists "Standard 60"
        // alone.
        assertEquals(listOf("Standard 60"), (0 until options.childCount).map { texts(options.getChildAt(it))[0] })
    }

    @Test
    fun afore1e23ReadsTheCharacterVersionAndTimeAndThePvInputOfItsMppts() {
        val main = readInformation(com.draradex.regerakit.afore1e23.view.MainActivity::class.java, "1E23")
        val logger = startLogger()
        logger.setRegisters(0x0034, 0x0000, 0x0451)
        // 3000 and 3100 show as 300.0 and 310.0 through a ratio of 0.1. The third value is not
        // shown, because the character word reports 2 MPPT.
        logger.setRegisters(0x0100, 3000, 3100, 3200)
        // two MPPT: PV3 goes
        assertShows(mapOf("PV1 voltage" to "300.0", "PV2 voltage" to "310.0"), openCategory(main, "PV input"))
    }

    @Test
    fun afore1e24ReadsOverBluetoothWithThePvInputOfItsMpptsAndItsDebugConsoleTakesLoggerCommands() {
        val device = StandIns.bleDevice(RegerakitScreens.SN, 0x1E24)
        StandIns.connectBle(device)
        // Writes the same seeds into the Peripheral's map, one address per value.
        informationRegisters { address, values -> values.forEachIndexed { i, v -> device.registers[address + i] = v } }
        val main = startBle(com.draradex.regerakit.afore1e24.view.MainActivity::class.java, "1E24")
        assertShows(information, openCategory(main, "Inverter information"))
        // The information category goes out as one AT command with this exact frame.
        assertTrue(device.received.contains("AT+INVDATA=8,01030034001F45CC"))
        listOf(3000, 3100, 3200).forEachIndexed { i, v -> device.registers[0x0100 + i] = v }
        assertShows(mapOf("PV1 voltage" to "300.0", "PV2 voltage" to "310.0"), openCategory(main, "PV input"))

        main.findViewById<android.view.View>(R.id.ly_debugCategory)!!.performClick()
        // startNext returns the activity that the click started.
        val debug = startNext(main) as DebugActivity
        debug.findViewById<Spinner>(R.id.spDebugGoals)!!.setSelection(1)
        // The goal type reaches the view model asynchronously after the spinner selection, so the
        // test waits for it before typing.
        StandIns.waitUntil { debug.viewModel.goalTypeLiveData.value == 1 }
        val command = debug.findViewById<EditText>(R.id.et_command)!!
        // typed text passes the input filter of the chosen goal
        command.append("AT+YZAPN=1")
        assertEquals("AT+YZAPN=1", command.text.toString())
        debug.findViewById<TextView>(R.id.btn_send)!!.performClick()
        // the test ends once the answer is listed under the command
        StandIns.waitUntil { debug.findViewById<RecyclerView>(R.id.lv_command_list)!!.childCount == 2 }
        assertTrue(device.received.contains("AT+YZAPN=1"))
    }

    @Test
    fun afore1e23WritesTheBitOfASwitchIntoItsRegisterPairAndShowsTheGroupItEnables() {
        val logger = startLogger()
        // 00CF = 0x0001 has bit 0 set and bit 4 clear, so period 1 starts disabled.
        logger.setRegisters(0x00CE, 0x0000, 0x0001)
        // 25 shows as 2.5. Each time keeps the hour in the high byte and the minute in the low
        // byte: 0x0800 is 08:00 and 0x111E is 17:30.
        logger.setRegisters(0x00F0, 25, 0x0800, 0x111E)
        val list = openCategory(startWifi(com.draradex.regerakit.afore1e23.view.MainActivity::class.java, "1E23"), "Charge periods")
        // bit 4 of 00CE/00CF is off, so the period 1 items are hidden
        assertShows(mapOf("Charge period 1 enable" to "off"), list)

        switchOf(list, "Charge period 1 enable").performClick()
        // Waits for the read that follows the write, so the rows show the new register values.
        RegerakitScreens.waitForReRead(logger.received)

        assertShows(mapOf("Charge period 1 enable" to "on", "Charge period 1 power" to "2.5", "Charge period 1" to "08:00-17:30"), list)
        // Bit 4 is set and bit 0 kept, giving 0x0011. The write covers both registers of the pair,
        // with 0000 for 00CE and 0011 for 00CF.
        assertEquals(0x0011, logger.register(0x00CF))
        assertTrue(logger.received.any { it.contains("011000CE000204" + "00000011") })
    }

    @Test
    fun afore1e23WritesTheChargePeriodSetOnTheStartAndTheEndTabOfItsPicker() {
        val logger = startLogger()
        // 0x0011 has bit 4 set, so the period 1 items are shown and the period row can be tapped.
        logger.setRegisters(0x00CE, 0x0000, 0x0011)
        logger.setRegisters(0x00F0, 25, 0x0800, 0x111E)
        val list = openCategory(startWifi(com.draradex.regerakit.afore1e23.view.MainActivity::class.java, "1E23"), "Charge periods")

        RegerakitScreens.click(list.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Charge period 1")
        val picker = ShadowDialog.getLatestDialog()
        val wheels = RegerakitScreens.allViews(picker.window!!.decorView).filterIsInstance<WheelView>()
        // the start tab opens first; the end tab is tapped once more after its time is set
        wheels[0].value = 9
        wheels[1].value = 15
        picker.findViewById<TextView>(R.id.tv_end)!!.performClick()
        wheels[0].value = 18
        wheels[1].value = 0
        picker.findViewById<TextView>(R.id.tv_end)!!.performClick()
        picker.findViewById<TextView>(R.id.btn_confirm)!!.performClick()

        RegerakitScreens.waitForReRead(logger.received)
        assertShows(mapOf("Charge period 1 enable" to "on", "Charge period 1 power" to "2.5", "Charge period 1" to "09:15-18:00"), list)
        assertEquals(listOf(0x090F, 0x1200), listOf(logger.register(0x00F1), logger.register(0x00F2)))
    }

    @Test
    fun afore1e20HidesItemsByTheRegistersOfTheirCategory() {
        val logger = startLogger()
        logger.setRegisters(0x0034, 0x0000, 0x0451)
        // From 0x0100: PV1 300.0, PV2 310.0, total power 50 shown as 5.0, total energy 1234 shown
        // as 123.4.
        logger.setRegisters(0x0100, 3000, 3100, 3200, 50, 1234)
        logger.setRegisters(0x0BB8, 0x0002, 0x0001, 2300, 2400)
        logger.setRegisters(0x00D3, 0x0001, 95, 40)
        logger.setRegisters(0x00D0, 0x0000, 0x0001)
        // 1200 shows as the PV1 start voltage 120.0.
        logger.setRegisters(0x00E0, 1200, 1300)
        logger.setRegisters(0x060F, 0x0003, 1, 500, 7)
        logger.setRegisters(0x09C4, 0x0001, 2, 300)
        val main = startWifi(com.draradex.regerakit.afore1e20.view.MainActivity::class.java, "1E20")

        // two MPPT: PV3 goes, the two totals always stay
        assertShows(mapOf("PV1 voltage" to "300.0", "PV2 voltage" to "310.0", "Total PV power" to "5.0", "Total PV energy" to "123.4"),
            openCategory(main, "PV input"))
        // grid mode 0BB8 = 2 keeps item 45 only
        assertShows(mapOf("Grid voltage limit" to "230.0"), openCategory(main, "Grid mode"))
        // mode 00D3 = 1 keeps the reactive power, not the power factor
        assertShows(mapOf("Reactive power" to "40"), openCategory(main, "Reactive power"))
        // PV1 enabled (bit 0 of 00D0/00D1), PV2 not (bit 3): PV2's settings go
        assertShows(mapOf("PV1 enable" to "on", "PV1 start voltage" to "120.0", "PV2 enable" to "off"), openCategory(main, "PV settings"))
        // communication type 060F = 3 keeps only its own item
        assertShows(mapOf("Meter address" to "7"), openCategory(main, "Communication"))
        // 09C4 other than 4 hides the parallel address and current
        assertShows(mapOf("Parallel number" to "1"), openCategory(main, "Parallel"))
    }

    @Test
    fun afore1e20WritesItem198IntoTheLowByteOfARegisterNotReadYet() {
        val logger = startLogger()
        // No screen is started here, so the channel and serial used by the view model's write are
        // set on DeviceManager directly.
        DeviceManager.communicationType = CommunicationType.Wifi
        DeviceManager.deviceSN = RegerakitScreens.SN
        // Item 198 covers the single address 0200, and no read of it has happened before the
        // write.
        val item = Gson().fromJson("""{"itemCode":"198","title":{"zh":"198","en":"198","de":"198"},"currentAddresses":["0200"],
            "commands":[{"startAddress":"0200","endAddress":"0200"}]}""", ExtensionItem::class.java)
        val viewModel = com.draradex.regerakit.afore1e20.viewModel.ItemListViewModel(RuntimeEnvironment.getApplication())

        viewModel.setInputNumValue(TabCategory(), item, "7")
        // Waits until the view model's scope has no child jobs left, that is, until the write
        // coroutine has ended.
        StandIns.waitUntil { viewModel.viewModelScope.coroutineContext.job.children.none() }
        // The register started at 0, so putting 7 into its low byte leaves the whole register at
        // 0x0007.
        assertEquals(0x0007, logger.register(0x0200))
    }

    /**
     * Finds each tv_value and takes its grandparent as the row, whose child 0 is the title and
     * child 2 the switch. If no row matches, it fails with every text on screen.
     */
    private fun switchOf(activity: Activity, title: String): SwitchCompat {
        for (view in RegerakitScreens.allViews(activity.window.decorView)) {
            if (view.id != R.id.tv_value) continue
            val row = view.parent.parent as ViewGroup
            if ((row.getChildAt(0) as TextView).text.toString() == title) return row.getChildAt(2) as SwitchCompat
        }
        throw AssertionError("no switch \"$title\" in ${texts(activity)}")
    }
}
