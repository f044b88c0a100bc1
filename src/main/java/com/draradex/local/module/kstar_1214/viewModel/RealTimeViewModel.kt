/*
 * Drives the real-time data screen: it names the asset config that lays out parameters, attaches
 * custom value parsers to certain parameters, and picks the Modbus read function code per
 * classification. For the basic-info and string-current classifications, getItemList first reads
 * register 0BD6, and the reply's device code selects which parameters are shown via
 * PowerInfoResose.RESOURCE_LIST; other classifications show all their parameters. In AP mode the
 * request runs on a worker thread and list updates are posted back through mHandler; in AT mode
 * send is called on the calling thread. The reply handlers read currentClassification when they
 * run, so they use whatever classification was chosen last.
 */
package com.draradex.local.module.kstar_1214.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.local.module.kstar_1214.parsingValueByARM1FirmwareVersion
import com.draradex.local.module.kstar_1214.parsingValueByARMAlarm
import com.draradex.local.module.kstar_1214.parsingValueByDSP1FirmwareVersion
import com.draradex.local.module.kstar_1214.parsingValueByDSP2FirmwareVersion
import com.draradex.local.module.kstar_1214.parsingValueByPVPower
import com.draradex.local.module.kstar_1214.parsingValueByWorkMode
import com.draradex.solar.baselib.Logger
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.model.ModelCallback
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.ap.APSendCommand
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.at.ATSendCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.ConversionUtil
import com.draradex.solar.baselib.viewModel.AbsItemListViewModel
import com.draradex.local.module.kstar_1214.parsingValueByARMError

class RealTimeViewModel(application: Application) : AbsItemListViewModel(application) {

    /**
     * Bound to the looper of the thread that constructs this view model; construction on a thread
     * without a looper throws a NullPointerException.
     */
    private val mHandler = Handler(Looper.myLooper()!!)

    override fun getAssetsConfigFileName(): String {
        return "kstar_1214_realtime.txt"
    }

    /**
     * The title check comes first, so a PV power parameter gets its parser whatever its register;
     * otherwise the first register address decides, and a parameter with no addresses falls into
     * the logging branch.
     */
    override fun specialParsing(parameter: Parameter) {
        if (parameter.title.zh == "PV功率") {
            parameter.parsingValuesFun = ::parsingValueByPVPower
            return
        }

        when (parameter.registerAddresses.firstOrNull()) {

            "0BD6" -> {
                parameter.parsingValuesFun = ::parsingValueByWorkMode
            }

            "0BDC" -> {
                // Indices other than 2 and 3 under 0BDC keep whatever parser they already had.
                if (parameter.index == 2){
                    parameter.parsingValuesFun = ::parsingValueByARMAlarm
                }else if (parameter.index == 3) {
                    parameter.parsingValuesFun = RealTimeViewModelSpecialParsingClosure7
                }
            }

            "0C85" -> {
                // Any index other than 2 at 0C85 is parsed as the DSP1 version.
                if (parameter.index == 2) {
                    parameter.parsingValuesFun = ::parsingValueByARM1FirmwareVersion
                } else {
                    parameter.parsingValuesFun = ::parsingValueByDSP1FirmwareVersion
                }
            }
            "0C9E" -> {
                parameter.parsingValuesFun = ::parsingValueByDSP2FirmwareVersion
            }

            else -> {
                // Unmatched parameters are only logged; their parser is not changed.
                Logger.e(parameter.title.zh + "异常")
            }
        }
    }

    override fun getItemList(classification: Classification) {
        currentClassification = classification
        currentCommandGroupIndex = 0
        Logger.e(currentClassification.toString())

        // Only these two classifications depend on the device code; both send the same
        // single-register request and differ only in which method filters the reply.
        if (currentClassification.title.zh == "基础信息" || currentClassification.title.zh == "组串电流") {
            showLoading(true)
            val sendModbus = SendModbus(functionCode = "04", startAddress = "0BD6", endAddress = "0BD6")
            if (Device.communicationMode == CommunicationMode.AP) {
                val sendCommand = APSendCommand(Device.sn, sendModbus)
                // The send is started on a new thread, and reply handling is posted to mHandler
                // instead of running inside the callback.
                Thread {
                    model.send(
                        sendCommand,
                        object : ModelCallback<APSendCommand, APReplyCommand> {
                            override fun sendFailed(command: APSendCommand, failedCode: Int) {}
                            override fun sendSuccess(command: APSendCommand) {}
                            override fun replySuccess(bytes: ByteArray) {
                                mHandler.post {
                                    showLoading(false)
                                    val replyCommand = APReplyCommand(bytes, true)
                                    // The title is checked when the reply is handled, not when the
                                    // request was sent, so a classification change in between
                                    // routes the reply by the newer title.
                                    if (currentClassification.title.zh == "基础信息") {
                                        setBasicInfoParamList(
                                            sendCommand.modbusField,
                                            replyCommand.modbusField
                                        )
                                    } else {
                                        setStringCurrentParamList(
                                            sendCommand.modbusField,
                                            replyCommand.modbusField
                                        )
                                    }
                                }
                            }

                            override fun replyFailed(failedCode: Int) {
                                // On failure only the loading indicator is cleared; the shown list
                                // stays as it was.
                                mHandler.post { showLoading(false) }
                            }

                            override fun isValidReplyCommand(
                                sendCommand: APSendCommand,
                                replyCommand: APReplyCommand
                            ): Boolean {
                                return onIsValidReplyCommand(
                                    sendModbus,
                                    replyCommand.modbusField
                                )
                            }
                        })
                }.start()
            } else {
                val sendCommand = ATSendCommand(sendModbus)
                // AT mode calls send on the current thread and updates the list directly in the
                // callbacks, without posting to mHandler.
                model.send(
                    sendCommand,
                    object : ModelCallback<ATSendCommand, ATReplyCommand> {
                        override fun sendFailed(command: ATSendCommand, failedCode: Int) {}
                        override fun sendSuccess(command: ATSendCommand) {}
                        override fun replySuccess(bytes: ByteArray) {
                            showLoading(false)
                            val replyCommand = ATReplyCommand(bytes, true)
                            if (currentClassification.title.zh == "基础信息") {
                                setBasicInfoParamList(
                                    sendCommand.modbusField,
                                    replyCommand.modbusField
                                )
                            } else {
                                setStringCurrentParamList(
                                    sendCommand.modbusField,
                                    replyCommand.modbusField
                                )
                            }
                        }

                        override fun replyFailed(failedCode: Int) {
                            showLoading(false)
                        }

                        override fun isValidReplyCommand(
                            sendCommand: ATSendCommand,
                            replyCommand: ATReplyCommand
                        ): Boolean {
                            return onIsValidReplyCommand(sendModbus, replyCommand.modbusField)
                        }
                    })
            }
        } else {
            // Any other classification shows its full parameter list.
            setParameterList(resetItemIndex(currentClassification.parameters))
        }
    }

    override fun getFunctionCodeInModbusOfRead(parameters: ArrayList<Parameter>): String {
        // Machine info is read with function 03 (read holding registers); every other
        // classification uses 04 (read input registers), the same code as the 0BD6 request.
        return if (currentClassification.title.zh == "机器信息") {
            "03"
        } else {
            "04"
        }
    }

    /**
     * Builds the basic-info list: parameters 0..2 always, the PV block for the device code, 51..71
     * always, 72..78 filtered by code, and 79 onward always. The classification must hold at least
     * 79 parameters, since fixed indices are read directly.
     */
    fun setBasicInfoParamList(sendModbus: SendModbus, replyModbus: ReplyModbus) {
        if (!onIsValidReplyCommand(sendModbus, replyModbus))
            return

        // Hex characters 2..3 form the second byte of the value field, decoded as a one-byte
        // number into the code matched against decCode.
        val value = replyModbus.valueField.substring(2, 4)
        val hexCode =
            ConversionUtil.hexToDec(value, false, ByteLength.BYTES_1).toInt()
        val list = arrayListOf<Parameter>()
        for (index in 0 until 3) {
            list.add(currentClassification.parameters[index])
        }
        var index = 3
        run breaking@{
            // Uses the first entry whose decCode equals the code and whose effectPV is non-empty;
            // a matching entry with no range is skipped and the search goes on. With no such
            // entry, no PV parameters are added.
            PowerInfoResose.RESOURCE_LIST.forEach {
                if (hexCode != it.decCode)
                    return@forEach

                val resource = it.effectPV.firstOrNull()?: return@forEach
                while (index < 51) {
                    val parameter = currentClassification.parameters[index]
                    // Each PV owns four consecutive parameters from index 3, so PV n spans
                    // 4n-1..4n+2; start 2 and end 3 keep indices 7..14.
                    if (index >= resource.start * 4 - 1 && index <= resource.end * 4 + 2) {
                        list.add(parameter)
                    }
                    index += 1
                }
                // Leaves the whole run block, so later matching entries are ignored.
                return@breaking
            }
        }

        index = 51
        while (index < 72) {
            list.add(currentClassification.parameters[index])
            index += 1
        }
        index = 72
        // Because && binds tighter than ||, a code of 50 keeps all of 72..78, while a code of 3 or
        // 90 keeps only 77.
        while (index < 79) {
            // Index 77 is always kept; the others are skipped for codes 0..6 and 78..107
            if (index == 77 || hexCode !in 0..6 && hexCode !in 78..107) {
                list.add(currentClassification.parameters[index])
            }
            index += 1
        }
        index = 79
        while (index < currentClassification.parameters.size) {
            list.add(currentClassification.parameters[index])
            index += 1
        }
        setParameterList(resetItemIndex(list))
    }

    /**
     * Shows only parameters inside the first effectString range of the first entry matching the
     * device code; the list is empty when no entry matches.
     */
    fun setStringCurrentParamList(sendModbus: SendModbus, replyModbus: ReplyModbus) {
        if (!onIsValidReplyCommand(sendModbus, replyModbus))
            return
        val value = replyModbus.valueField.substring(2, 4)
        val hexCode =
            ConversionUtil.hexToDec(value, false, ByteLength.BYTES_1).toInt()
        val list = arrayListOf<Parameter>()
        run breaking@{
            PowerInfoResose.RESOURCE_LIST.forEach {
                if (hexCode != it.decCode)
                    return@forEach
                val resource = it.effectString.firstOrNull()?: return@forEach
                currentClassification.parameters.forEach { parameter ->
                    if (parameter.index + 1 >= resource.start && parameter.index + 1 <= resource.end) {
                        list.add(parameter)
                    }
                }
                return@breaking
            }
        }

        setParameterList(resetItemIndex(list))
    }

    /**
     * Function object that lets parsingValueByARMError be assigned as the parser for register 0BDC
     * at index 3; invoke passes both arguments straight through.
     */
    internal object RealTimeViewModelSpecialParsingClosure7 : Function2<Classification, Parameter, Unit> {

        override fun invoke(classification: Classification, parameter: Parameter) {
            parsingValueByARMError(classification, parameter)
        }
    }
}
