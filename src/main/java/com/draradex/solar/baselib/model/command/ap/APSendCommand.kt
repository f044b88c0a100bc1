package com.draradex.solar.baselib.model.command.ap

import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.model.command.AbsSendCommand
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.ConversionUtil

/**
 * [com.draradex.solar.baselib.model.command.ap.APSendCommand]
 * AP data package send command.
 * builds the ap package as a hex string and its bytes.
 * @param sn ap module's serial number
 * @param modbusField modbus data
 */
class APSendCommand(sn: String, val modbusField: SendModbus) : AbsSendCommand() {
    // ap data package head
    private val start = "A5"
    // ap data package data length
    private var dataLength = ""
    // ap data package control code
    private var controlCode = "1045"
    // ap data package serial number
    private val serialNo = "0000"
    // ap data package collector device serial number
    private var deviceSN = ""
    // ap data package frame type
    private val frameType = "02"
    // ap data package sensor type.
    private val sensorType = "0000"
    // ap data package delivery time.
    private val delieryTime = "00000000"
    // ap data package power on time.
    private val powerOnTime = "00000000"
    // ap data package offset time.
    private val offsetTime = "00000000"
    // ap data package check sum value.
    private var checksum = ""
    // ap data package end.
    private val end = "15"

    /**
     * The order matters. The checksum covers dataLength and deviceSN, so both must be set before
     * setChecksum runs.
     */
    init {
        setDataLength()
        setDeviceSN(sn)
        setChecksum()
    }

    /**
     * set the data package data length.
     */
    private fun setDataLength() {
        // The data field is hex text, so two characters make one byte. For example, 40 characters
        // give 20 bytes. The head, control code, serial number, device SN, checksum and tail are
        // not counted.
        val dataLengthInDecimalByte = getDataField().length.toLong() / 2
        var convertedHexString = ConversionUtil.decToHex(dataLengthInDecimalByte, false, ByteLength.BYTES_2)
        // reverse the byte order
        val convertedArray = ConversionUtil.splitStringToArray(convertedHexString).reversed()
        convertedHexString = ""
        for (itemString in convertedArray) {
            convertedHexString += itemString
        }
        dataLength = convertedHexString
    }

    /**
     * set the data package collector device serial number.
     */
    private fun setDeviceSN(sn: String) {
        // The sn must be a decimal number that fits in a Long. Otherwise toLong throws
        // NumberFormatException and no command is built.
        val convertedDecValue: Long = sn.toLong()
        var convertedHexString = ConversionUtil.decToHex(convertedDecValue, false, ByteLength.BYTES_4)
        // reverse the byte order
        val convertedArray = ConversionUtil.splitStringToArray(convertedHexString).reversed()
        convertedHexString = ""
        for (itemString in convertedArray) {
            convertedHexString += itemString
        }
        deviceSN = convertedHexString
    }

    /**
     * set the data package check sum value.
     */
    private fun setChecksum() {
        checksum = ConversionUtil.calculationCheckSum(getScopeOfChekSum())
    }

    /**
     * @return ap data package data field, ending with the modbus data.
     */
    private fun getDataField(): String {
        // The modbus part is the modbus field's toString. Its length therefore feeds both
        // dataLength and the checksum.
        return "$frameType$sensorType$delieryTime$powerOnTime$offsetTime$modbusField"
    }

    /**
     * @return the part of the ap data package covered by the check sum.
     */
    private fun getScopeOfChekSum(): String {
        // The checksum covers everything between the head and the checksum itself: the length,
        // control code, serial, SN and data field.
        return "$dataLength$controlCode$serialNo$deviceSN${getDataField()}"
    }

    override fun toString(): String {
        // The full package is the head, the checksummed part, the checksum and the tail "15".
        return "$start${getScopeOfChekSum()}$checksum$end"
    }

    override fun toByteArray(): ByteArray {
        return ConversionUtil.hexToBytes(this.toString())
    }
}
