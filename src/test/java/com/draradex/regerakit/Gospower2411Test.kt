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
import com.draradex.testsupport.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.logger.Logger
import standin.logger.Modbus
import java.util.Locale

/**
 * The Gospower 2411 screens over Wi-Fi, as LocalModeHelper starts them: the model read from
 * registers 0000-0009, the ranges and items that follow it, and the follow-up write after a
 * system parameter write.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class Gospower2411Test {

    private val main = com.draradex.regerakit.gospower_2411.view.MainActivity::class.java

    @After
    fun tearDown() {
        StandIns.closeScreens()
        StandIns.stopLogger()
    }

    /** "G1470" or "G1518" in registers 0000-0009, zero padded */
    private fun model(logger: Logger, model: String) {
        // Each register holds two ASCII characters, high byte first: for G1470 this gives 0x4731
        // (G, 1), 0x3437 (4, 7) and 0x3000 (0 and a zero byte). The first register is fixed, so
        // only names starting with G1 can be set, and the remaining seven registers are zero.
        logger.setRegisters(0x0000, 0x4731, (model[2].code shl 8) or model[3].code, model[4].code shl 8, 0, 0, 0, 0, 0, 0, 0)
    }

    @Test
    fun readsTheModelTheRunningStateOfThatModelAndTheMeterAddressAsHex() {
        val logger = startLogger()
        model(logger, "G1470")
        // Register 0010 = 3 is shown as On grid for the G1470.
        logger.setRegisters(0x0010, 3)
        // The meter address is the six registers from 1A00 shown as 24 hex digits, trailing zeros
        // included.
        logger.setRegisters(0x1A00, 0x1234, 0x5678, 0x9ABC, 0xDEF0, 0, 0)
        val list = openCategory(startWifi(main, "2411"), "Device information")

        assertShows(mapOf("Inverter model" to "G1470", "System running state" to "On grid",
            "Meter address" to "123456789ABCDEF000000000"), list)
    }

    @Test
    fun aSystemParameterWriteIsFollowedByAFunction10WriteOfItsGroupRegister() {
        val logger = startLogger()
        model(logger, "G1470")
        // 138F holds the upper limit 900, shown in tenths as 90.0, and 1391 holds the current
        // depth of discharge.
        logger.setRegisters(0x138F, 900, 0, 500)
        val list = openCategory(startWifi(main, "2411"), "System parameters")

        RegerakitScreens.click(list.findViewById<RecyclerView>(R.id.lv_item_list)!!, "Depth of discharge")
        val input = ShadowDialog.getLatestDialog() as InputNumDialog
        // the maximum comes from register 138F
        assertEquals("[10.0,90.0]", input.findViewById<TextView>(R.id.tv_range_value)!!.text.toString())
        input.findViewById<EditText>(R.id.et_value)!!.setText("80")
        input.findViewById<TextView>(R.id.tv_confirm)!!.performClick()

        // Writing 80 puts 800 into 1391 and is followed by a function 10 request writing 1 to
        // 1517: address 1517, one register, two bytes, value 0001.
        RegerakitScreens.waitForReRead(logger.received)
        assertEquals(1, logger.register(0x1517))
        assertEquals(800, logger.register(0x1391))
        assertTrue(logger.received.any { it.contains("011015170001020001") })
        assertEquals("80.0", RegerakitScreens.values(list)["Depth of discharge"])
    }

    @Test
    fun systemParametersReadWhereTheDecimalSeparatorIsAComma() {
        val locale = Locale.getDefault()
        // German formats numbers with a decimal comma; the old default is restored in finally so
        // the other tests keep theirs.
        Locale.setDefault(Locale.GERMANY)
        try {
            val logger = startLogger()
            model(logger, "G1470")
            // Values are kept in tenths; for example, 512 is shown as 51,2 and 570 as 57,0.
            logger.setRegisters(0x138F, 900, 800, 500, 580, 300, 512, 120, 1, 570, 60, 500)
            // the ranges come from 138F, 1390 and 1392 through the formatted text
            assertShows(mapOf("Depth of discharge" to "50,0", "EPS depth of discharge" to "30,0", "Rated battery voltage" to "51,2",
                "PV mode setting" to "Parallel", "Maximum charging voltage" to "57,0", "Maximum charging current" to "50,0"),
                openCategory(startWifi(main, "2411"), "System parameters"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun itemsOfOtherModelsAreHiddenAndModel1518ShowsThemAll() {
        val logger = startLogger()
        model(logger, "G1470")
        // Registers 0020 to 0022: the G1470 shows 512 and 35 as 51.2 and 3.5, while 498 belongs to
        // Battery 2 voltage, which this model hides.
        logger.setRegisters(0x0020, 512, 498, 35)
        logger.setRegisters(0x138F, 900, 800, 500, 580, 300, 512, 120, 1, 570, 60, 500)
        val main = startWifi(main, "2411")

        assertShows(mapOf("Battery voltage" to "51.2", "Load power" to "3.5"), openCategory(main, "Analog quantity"))
        assertShows(mapOf("Depth of discharge" to "50.0", "EPS depth of discharge" to "30.0", "Rated battery voltage" to "51.2",
            "PV mode setting" to "Parallel", "Maximum charging voltage" to "57.0", "Maximum charging current" to "50.0"),
            openCategory(main, "System parameters"))

        model(logger, "G1518")
        logger.setRegisters(0x0020, 520, 505, 40)
        // a slower inverter: the rows are drawn before the reply, so its values must be published
        logger.modbus = object : Modbus() {
            override fun answer(registers: Map<Int, Int>, request: ByteArray): ByteArray? {
                Thread.sleep(300)
                return super.answer(registers, request)
            }
        }
        assertShows(mapOf("Battery voltage" to "52.0", "Battery 2 voltage" to "50.5", "Load power" to "4.0"),
            openCategory(main, "Analog quantity"))
    }
}
