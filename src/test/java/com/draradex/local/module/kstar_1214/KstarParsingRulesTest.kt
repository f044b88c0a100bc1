/*
 * Calls the KSTAR 1214 parsing functions and view models with no device: registers go into a
 * shared Classification's allRegisters map as hex, a parse function is applied to a Parameter, and
 * the Parameter's values are checked. The encoders take the same map, a Parameter and a value and
 * return hex. The last test feeds built Modbus replies for model register 0BD6 to
 * RealTimeViewModel and asks ParamsViewModel where writes go. setUp resets Device's language and
 * password and reloads the special resources before each test.
 */
package com.draradex.local.module.kstar_1214

import com.draradex.local.module.kstar_1214.model.InverterInfoResose
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.local.module.kstar_1214.viewModel.MainViewModel
import com.draradex.local.module.kstar_1214.viewModel.ParamsViewModel
import com.draradex.local.module.kstar_1214.viewModel.RealTimeViewModel
import com.draradex.solar.baselib.constant.ParserRule
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.entity.item.Title
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class KstarParsingRulesTest {

    /**
     * One Classification for the whole test, so registers put in by one values() call stay for
     * later calls, as the DSP1 version and the encoders below rely on.
     */
    private val classification = Classification()

    @Before
    fun setUp() {
        Device.language = "en"
        Device.paramsPassword = ""
        // Both lists are cleared before parsingSpecialResourceData fills them, so each test works
        // from a single load.
        InverterInfoResose.RESOURCE_LIST.clear()
        PowerInfoResose.RESOURCE_LIST.clear()
        MainViewModel().parsingSpecialResourceData(RuntimeEnvironment.getApplication())
    }

    /**
     * Each option's key is its index in the list, so the first option has key 0.
     */
    private fun parameter(vararg registers: String, options: List<String> = emptyList()) = Parameter(
        registerAddresses = arrayListOf(*registers),
        optionRanges = ArrayList(options.mapIndexed { key, text -> OptionRange(key, Title(text, text)) })
    )

    private fun values(parse: (Classification, Parameter) -> Unit, parameter: Parameter, vararg registers: Pair<String, String>): List<String> {
        registers.forEach { classification.allRegisters[it.first] = it.second }
        parse(classification, parameter)
        return parameter.values
    }

    @Test
    fun realTimeBytesBitsSumsAndVersions() {
        val mode = parameter("0BD6", options = listOf("Standby", "On-grid"))
        // 010A: the high byte 1 picks On-grid, and the low byte 0x0A is model 10, which the grid
        // standard below reads.
        assertEquals(listOf("On-grid"), values(::parsingValueByWorkMode, mode, "0BD6" to "010A"))
        val alarms = parameter("0BDC", options = listOf("A0", "A1", "A2"))
        // 0502: the alarm takes bits 0 and 2 of the high byte 05, A0 and A2; the error takes bit 1
        // of the low byte 02, A1.
        assertEquals(listOf("A0", "A2"), values(::parsingValueByARMAlarm, alarms, "0BDC" to "0502"))
        assertEquals(listOf("A1"), values(::parsingValueByARMError, alarms, "0BDC" to "0502"))
        val pvPower = parameter("0C10", "0C11", "0C12", "0C13")
        // Two signed 32-bit values, high word first: 0x000005DC is 1500 and 0xFFFFFE0C is -500,
        // summing to 1000.
        assertEquals(listOf("1000"), values(::parsingValueByPVPower, pvPower,
            "0C10" to "0000", "0C11" to "05DC", "0C12" to "FFFF", "0C13" to "FE0C"))
        val versions = parameter("0C85", "0C86")
        // V1.8.5 matches the low bytes 0x12 (18) and 0x05; V0.3.1 below matches the high bytes
        // 0x03 and 0x01 of the same two registers, still in the map.
        assertEquals(listOf("V1.8.5"), values(::parsingValueByARM1FirmwareVersion, versions, "0C85" to "0312", "0C86" to "0105"))
        assertEquals(listOf("V0.3.1"), values(::parsingValueByDSP1FirmwareVersion, versions))
        assertEquals(listOf("V0.2.7"), values(::parsingValueByDSP2FirmwareVersion, parameter("0C9E"), "0C9E" to "0207"))
    }

    @Test
    fun parameterEncodings() {
        val clock = parameter("0C23", "0C24", "0C25", "0C26", "0C27", "0C28", "0C29")
        // the year byte is the offset from 2000 in hex, so 0x18 is 2024
        assertEquals(listOf("2024-05-01 12:30:45 3"), values(::parsingValueByClockConfig, clock,
            "0C23" to "0018", "0C24" to "0005", "0C25" to "0001", "0C26" to "0012", "0C27" to "0030", "0C28" to "0045", "0C29" to "0003"))
        // The same moment as the registers above, in local time.
        val time = Calendar.getInstance().apply { set(2024, Calendar.MAY, 1, 12, 30, 45) }.time
        // "240501123045" and weekday 3 as characters, then a zero byte
        assertEquals("32343035303131323330343533" + "00", parsingHexByClockConfig(classification.allRegisters, clock, time))

        val powerFactor = parameter("0BE9").apply { ratio = 0.001; decimalPlace = 3 }
        // 0x03B6 is 950 and gives -0.950; 0x2AC6 is 10950, that is 10000 + 950, and gives 0.950;
        // the encoder maps back the same way.
        assertEquals(listOf("-0.950"), values(::parsingValueByPresetPowerfactor, powerFactor, "0BE9" to "03B6"))
        assertEquals(listOf("0.950"), values(::parsingValueByPresetPowerfactor, powerFactor, "0BE9" to "2AC6"))
        assertEquals("03B6", parsingHexByPresetPowerfactor(classification.allRegisters, powerFactor, "-0.95"))
        assertEquals("2AC6", parsingHexByPresetPowerfactor(classification.allRegisters, powerFactor, "0.95"))

        val meter = parameter("0C83", options = listOf("None", "Meter A", "Meter B"))
        // The high byte 02 picks Meter B; writing option 1 gives 0105, keeping the low byte 05
        // already in 0C83.
        assertEquals(listOf("Meter B"), values(::parsingValueByMeterType, meter, "0C83" to "0205"))
        assertEquals("0105", parsingHexByMeterType(classification.allRegisters, meter, meter.optionRanges[1]))

        // the grid standard's options come from the inverter info of the model in 0BD6
        val standard = parameter("0BDD")
        assertEquals(listOf("Germany"), values(::parsingValueByGridStandard, standard, "0BD6" to "010A", "0BDD" to "0001"))
        assertEquals(listOf("China", "Germany", "60Hz"), standard.optionRanges.map { it.value.txt })

        // a QU curve value is written as the whole block 0C37..0C3C
        listOf("0C37", "0C38", "0C39", "0C3A", "0C3B", "0C3C").forEach { classification.allRegisters[it] = "0000" }
        // 100 lands as 0064 in the third word, 0C39, while the other five keep the 0000 held in
        // the map.
        assertEquals("000000000064000000000000", parsingHexByQUConfig(classification.allRegisters, parameter("0C39"), "100"))
    }

    @Test
    fun modelProbeHidesItemsAndWritesGoToTheirRegisters() {
        val realTime = RealTimeViewModel(RuntimeEnvironment.getApplication())
        realTime.parsingResourceData(RuntimeEnvironment.getApplication())
        val probe = SendModbus(functionCode = "04", startAddress = "0BD6", endAddress = "0BD6")
        // The probe reply is applied to the first classification here, and the string-current
        // reply to the second below.
        realTime.currentClassification = realTime.resource[0]
        // model 10 (PV1-PV2, three-phase items shown), then model 3 (PV1 only, three-phase items hidden but one)
        realTime.setBasicInfoParamList(probe, ReplyModbus(arrayListOf("01", "04", "02", "01", "0A", "00", "00"), true))
        assertEquals(3 + 8 + 21 + 7 + 1, realTime.parameterListLiveData.value!!.size)
        // With model 3 the list drops from 40 items to 30.
        realTime.setBasicInfoParamList(probe, ReplyModbus(arrayListOf("01", "04", "02", "01", "03", "00", "00"), true))
        val small = realTime.parameterListLiveData.value!!.map { it.title.en }
        assertEquals(3 + 4 + 21 + 1 + 1, small.size)
        assertEquals(listOf("PV1 insulation", "PV power"), small.subList(6, 8))
        assertEquals("Phase C current", small[small.size - 2])
        // For model 10 the string currents run from String 1 to String 4.
        realTime.currentClassification = realTime.resource[1]
        realTime.setStringCurrentParamList(probe, ReplyModbus(arrayListOf("01", "04", "02", "01", "0A", "00", "00"), true))
        assertEquals(listOf("String 1 current", "String 4 current"),
            realTime.parameterListLiveData.value!!.map { it.title.en }.let { listOf(it.first(), it.last()) })

        val params = ParamsViewModel(RuntimeEnvironment.getApplication())
        params.parsingResourceData(RuntimeEnvironment.getApplication())
        // Set before getClassificationList; setUp puts it back to empty for the next test.
        Device.paramsPassword = "888888"
        params.getClassificationList()
        assertEquals(listOf("Basic settings", "Protection settings", "Communication settings"),
            params.classificationListLiveData.value!!.map { it.title.en })
        val activePower = parameter("0BDB")
        // A write to 0BDB goes to 0FAA with function 06.
        assertEquals("0FAA", params.getStartAddressInSetValue(activePower, "0064"))
        assertEquals("06", params.getFunctionCodeInModbusOfWrite(activePower))
        val clock = parameter("0C23")
        // The clock write covers 0CE4 to 0CEA, seven registers like 0C23 to 0C29, with function
        // 10.
        assertEquals("0CE4", params.getStartAddressInSetValue(clock, ""))
        assertEquals("0CEA", params.getEndAddressInSetValue(clock, ""))
        assertEquals("10", params.getFunctionCodeInModbusOfWrite(clock))
        // 0C60 is written at its own address.
        assertEquals("0C60", params.getStartAddressInSetValue(parameter("0C60"), "0041"))
    }
}
