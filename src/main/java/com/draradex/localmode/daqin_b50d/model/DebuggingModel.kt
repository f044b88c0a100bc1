/*
 * Sends an instruction over BLE or a socket and wraps the text reply as a ReplyInstruction for the
 * base class callbacks. The socket route sends the instruction's bytes through SocketTask. The BLE
 * route writes an AT+INVDATA command line and takes the reply from the notify callback. Both
 * routes build the reply the same way and report failure or timeout with errorCallback(null).
 */
package com.draradex.localmode.daqin_b50d.model

import android.util.Log
import com.draradex.localmode.daqin_b50d.entity.Device
import com.draradex.localmode.daqin_b50d.instruction.BaseDataField
import com.draradex.localmode.daqin_b50d.instruction.BaseModbusField
import com.draradex.localmode.daqin_b50d.instruction.reply.ReplyInstruction
import com.draradex.localmode.daqin_b50d.instruction.send.SendInstruction
import com.draradex.localmode.daqin_b50d.task.SocketTask
import com.draradex.localmode.daqin_b50d.task.TaskCallback
import com.draradex.localmodelibrary.model.BaseModel
import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.localmodelibraryble.listener.BleCommListener
import java.util.Locale

class DebuggingModel : BaseModel<SendInstruction, ReplyInstruction>() {

    override fun sendOrder(sendInstruction: SendInstruction) {
        Log.i("----------", "----------")

        // The shared Device instance picks the transport on every call.
        if (Device.getInstance().isBle) {
            sendCommandBle(sendInstruction)
        } else {
            sendCommand(sendInstruction)
        }
    }

    private fun sendCommand(sendInstruction: SendInstruction) {
        Log.i("发送数据", sendInstruction.toString())
        SocketTask(sendInstruction.bytes, object : TaskCallback {
            override fun success(replyOrder: String) {
                // Only the log line is uppercased; the reply is passed on as received.
                Log.i("应答数据", replyOrder.uppercase(Locale.getDefault()))
                successCallback(packagingReplyInstruction(replyOrder))
            }

            override fun fail() {
                Log.i("应答数据", "无")
                errorCallback(null)
            }
        }).execute()
    }

    private fun packagingReplyInstruction(reply: String?): ReplyInstruction {
        val baseModbusField = BaseModbusField()
        // For a 62-character reply, the field keeps characters 50 to 57. A reply that is null or
        // at most 54 characters long is kept whole.
        if (reply != null && reply.length > 54) {
            // A full frame: keep only the part between the header and the trailer
            baseModbusField.field = reply.substring(50, reply.length - 4)
        } else {
            baseModbusField.field = reply
        }

        val baseDataField = BaseDataField()
        baseDataField.modbusField = baseModbusField

        // The full reply is kept beside the extracted Modbus field.
        val replyInstruction = ReplyInstruction(reply)
        replyInstruction.dataField = baseDataField
        return replyInstruction
    }

    private fun sendCommandBle(sendInstruction: SendInstruction) {
        // trimIndent drops the blank first and last lines, leaving "AT+INVDATA=" plus the Modbus
        // field's string form and one trailing newline.
        val commandStr: String = """
            AT+INVDATA=${sendInstruction.dataField.modbusField}
            
            """.trimIndent()
        val command = commandStr.toByteArray()
        Log.i("发送数据", commandStr)
        BleHelper.getInstance().write(command, object : BleCommListener {
            override fun onWriteFailed(failedCode: Int) {
                Log.i("应答数据", "无")
                errorCallback(null)
            }

            // A successful write is ignored; the reply arrives through onNotifySuccess.
            override fun onWriteSuccess(bytes: ByteArray) {
            }

            override fun onNotifySuccess(bytes: ByteArray) {
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                val result = String(bytes)
                Log.i("应答数据", result.uppercase(Locale.getDefault()))
                successCallback(packagingReplyInstruction(result))
            }

            override fun onNotifyTimeout() {
                Log.i("应答数据", "超时")
                errorCallback(null)
            }
        })
    }
}
