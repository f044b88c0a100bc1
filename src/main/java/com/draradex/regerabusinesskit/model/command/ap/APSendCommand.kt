/*
 * Builds an outgoing frame around a SendModbus part and turns it into bytes. When the Modbus
 * part's goalType is 0, the init block computes length, serial number and checksum, and toString
 * assembles start, the checksummed span, checksum and end. For any other goalType only the Modbus
 * part's text is sent. toByteArray converts whichever text toString gives from hex to bytes.
 */
package com.draradex.regerabusinesskit.model.command.ap

import com.draradex.regerabusinesskit.model.command.AbsSendCommand
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.util.calculationCheckSum
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToBytes
import com.draradex.regerakit.util.splitStringToArray

class APSendCommand(private val sn: String, val modbusField: SendModbus) : AbsSendCommand() {

    private val start = "A5"
    private var dataLength: String = ""
    private var controlCode = "1045"
    private val serialNo = "0000"
    private var deviceSN = ""
    private val frameType = "02"
    private val sensorType = "0000"
    private val delieryTime = "00000000"
    private val powerOnTime = "00000000"
    private val offsetTime = "00000000"
    private var checksum = ""
    private val end = "15"

    init {
        // goalType 为 0 时才按完整帧封装，否则只发送 Modbus 部分
        if (modbusField.goalType == 0) {
            // Order matters: the checksum covers dataLength and deviceSN, so both are set first.
            // For other goalTypes these three fields stay empty strings.
            setDataLength()
            setDeviceSN()
            setChecksum()
        }
    }

    private fun setDataLength() {
        // Hex characters are halved to count bytes. A 12-character Modbus text gives 2+4+8+8+8+12
        // = 42 characters, so the value is 21. decToHex formats that value, and the split pieces
        // are joined in reverse order.
        dataLength = splitStringToArray(decToHex(this.getDataField().length / 2, false, ByteLengthType.Length2))
                        .reversed()
                        .run {
                            StringBuilder().also { stringBuilder ->
                                this.forEach {
                                    stringBuilder.append(it)
                                }
                            }.toString()
                        }
    }

    private fun setDeviceSN() {
        // sn must parse as a Long, or toLong throws and construction fails. The pieces are
        // reversed in the same way as for the length.
        deviceSN = splitStringToArray(decToHex(sn.toLong(), false, ByteLengthType.Length4))
            .reversed()
            .run {
                StringBuilder().also { stringBuilder ->
                    this.forEach {
                        stringBuilder.append(it)
                    }
                }.toString()
            }
    }

    /**
     * Checksum 的计算范围为 Start 之后、Checksum 之前的数据
     */
    private fun setChecksum() {
        checksum = calculationCheckSum(getScopeOfChekSum())
    }

    /**
     * Constant header parts plus the Modbus text, rebuilt on each call. Both the length and the
     * checksum span use it.
     */
    private fun getDataField() = frameType + sensorType + delieryTime + powerOnTime + offsetTime + modbusField.toString()

    /**
     * Start 之后到 Checksum 之前的数据
     */
    private fun getScopeOfChekSum() = dataLength + controlCode + serialNo + deviceSN + this.getDataField()

    override fun toString(): String {
        return if (modbusField.goalType == 0) {
            start + getScopeOfChekSum() + checksum + end
        } else {
            modbusField.toString()
        }
    }

    /**
     * Converts the same text toString returns, so both goalType branches apply here too.
     */
    override fun toByteArray(): ByteArray = toString().hexToBytes()

}
