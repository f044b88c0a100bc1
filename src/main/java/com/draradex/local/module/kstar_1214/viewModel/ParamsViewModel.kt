/*
 * Builds and drives the parameter screens for this inverter module on top of the shared item-list
 * view model: it installs per-register parse and encode functions, trims the parameter lists to
 * suit the device, and maps read register addresses to the Modbus function codes and write
 * addresses used when a value is set. Two classifications, "基础设置" and "机器自检设置", first read the
 * model code at register 0BD6. The reply then selects the parameters to show. Every other
 * classification goes straight to the base class. currentClassification and
 * currentCommandGroupIndex are shared with the base class and decide which builder runs and which
 * read function code is used.
 */
package com.draradex.local.module.kstar_1214.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.local.module.kstar_1214.parsingValueByClockConfig
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.entity.item.Title
import com.draradex.solar.baselib.model.ModelCallback
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.ap.APSendCommand
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.at.ATSendCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.ConversionUtil

class ParamsViewModel(application: Application) : com.draradex.solar.baselib.viewModel.AbsItemListViewModel(application) {

    /**
     * Looper.myLooper() is null on a thread with no Looper, so the !! throws there: this view
     * model must be built on a looper thread. AP replies are posted through this handler back to
     * that thread.
     */
    val mHandler = Handler(Looper.myLooper()!!)

    /**
     * Keys on the first register address and, for a few shared addresses, on parameter.index or
     * the Chinese title, and installs the closures that turn raw values into display values and
     * edited values back into hex. Addresses not listed keep whatever the base class set.
     */
    override fun specialParsing(parameter: Parameter) {
        when (parameter.registerAddresses[0]) {
            "0BDB" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure8
            }
            "0BDD" -> {
                // Two parameters share 0BDD; only index 2 gets the other value parser.
                // getStartAddressInSetValue splits them in the same way.
                if (parameter.index == 2) {
                    parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure4
                } else {
                    parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure5
                }
            }
            "0BE3" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure12
            }
            "0BE5" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure13
            }
            "0BE6" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure14
            }
            "0BE7" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure15
            }
            "0BE8" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure16
            }
            "0BE9" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure6
                parameter.parsingHexByNormalFun = ParamsViewModelSpecialParsingClosure7
            }
            "0BEB" -> {
                // Parameters sharing 0BEB are told apart by title text, matching the same test in
                // getStartAddressInSetValue.
                if (parameter.title.zh.contains("无功功率设置")) {
                    parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure9
                } else {
                    parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure10
                }
            }
            "0BF3" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure11
            }
            "0C23" -> {
                parameter.parsingValuesFun = ::parsingValueByClockConfig
                parameter.parsingHexByTimeFun = ParamsViewModelSpecialParsingClosure2
            }
            "0C35" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure27
                parameter.parsingHexBySingleChoiceFun = ParamsViewModelSpecialParsingClosure28
            }
            "0C37" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure17
                parameter.parsingHexByNormalFun = ParamsViewModelSpecialParsingClosure18
            }
            "0C38" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure19
                parameter.parsingHexByNormalFun = ParamsViewModelSpecialParsingClosure20
            }
            "0C39" -> {
                parameter.parsingHexByNormalFun = ParamsViewModelSpecialParsingClosure21
            }
            "0C3A" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure22
                parameter.parsingHexByNormalFun = ParamsViewModelSpecialParsingClosure23
            }
            "0C3B" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure24
                parameter.parsingHexByNormalFun = ParamsViewModelSpecialParsingClosure25
            }
            "0C3C" -> {
                parameter.parsingHexByNormalFun = ParamsViewModelSpecialParsingClosure26
            }
            "0C83" -> {
                // Only indices 0 to 2 get parsers here; any other index under 0C83 keeps the
                // defaults.
                when (parameter.index) {
                    0 -> {
                        parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure29
                        parameter.parsingHexBySingleChoiceFun = ParamsViewModelSpecialParsingClosure30
                    }
                    1 -> {
                        parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure31
                        parameter.parsingHexBySingleChoiceFun = ParamsViewModelSpecialParsingClosure32
                    }
                    2 -> {
                        parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure33
                        parameter.parsingHexBySingleChoiceFun = ParamsViewModelSpecialParsingClosure34
                    }
                }
            }
            "0C91" -> {
                parameter.parsingValuesFun = ParamsViewModelSpecialParsingClosure3
            }
        }
    }

    /**
     * An empty params password loads no classifications at all, because super is never reached.
     */
    override fun getClassificationList() {
        if (Device.paramsPassword.isEmpty()) {
            return
        }
        // With this exact password, resource entry 3 is removed before the base class builds the
        // classification list.
        if (Device.paramsPassword == "888888") {
            resource.removeAt(3)
        }
        super.getClassificationList()
    }

    /**
     * These two titles need the model code before their lists can be built. Every other
     * classification is read the usual way by the base class.
     */
    override fun getItemList(classification: Classification) {
        when (classification.title.zh) {
            "基础设置", "机器自检设置" -> {
                check(classification)
            }
            else -> {
                super.getItemList(classification)
            }
        }
    }

    /**
     * Sets the shared state first, because the reply callbacks read currentClassification to pick
     * a list builder, and resetting the group index makes getFunctionCodeInModbusOfRead start from
     * group 0.
     */
    private fun check(classification: Classification) {
        currentClassification = classification
        currentCommandGroupIndex = 0
        showLoading(true)
        // One input register (function 04), 0BD6 to 0BD6, whose reply carries the device model
        // code.
        val sendModbus = SendModbus(
            functionCode = "04",
            startAddress = "0BD6",
            endAddress = "0BD6"
        )
        // AP mode sends from a new thread and posts every result back through mHandler. The other
        // mode calls model.send on the current thread and runs its callbacks without posting.
        if (Device.communicationMode == com.draradex.solar.baselib.constant.CommunicationMode.AP) {
            val sendCommand = APSendCommand(Device.sn, sendModbus)
            Thread(Runnable {
                model.send(
                    sendCommand = sendCommand,
                    callback = object : ModelCallback<APSendCommand, APReplyCommand> {
                        override fun sendSuccess(command: APSendCommand) {

                        }

                        override fun sendFailed(command: APSendCommand, failedCode: Int) {

                        }

                        override fun replySuccess(bytes: ByteArray) {
                            mHandler.post {
                                showLoading(false)
                                val replyCommand = APReplyCommand(bytes, true)
                                // Re-checks the title when the reply arrives; any title other than
                                // "基础设置" goes to the self-check builder.
                                if (currentClassification.title.zh == "基础设置") {
                                    setBasicInfoParamList(
                                        sendModbus = sendCommand.modbusField,
                                        replyModbus = replyCommand.modbusField
                                    )
                                } else {
                                    setSelfCheckConfigParamList(
                                        sendModbus = sendCommand.modbusField,
                                        replyModbus = replyCommand.modbusField
                                    )
                                }
                            }

                        }

                        override fun replyFailed(failedCode: Int) {
                            mHandler.post {
                                showLoading(false)
                            }
                        }

                        // Replies are checked against the local sendModbus request rather than the
                        // sendCommand argument.
                        override fun isValidReplyCommand(
                            sendCommand: APSendCommand,
                            replyCommand: APReplyCommand
                        ): Boolean {
                            return onIsValidReplyCommand(sendModbus, replyCommand.modbusField)
                        }
                    })
            }).start()
        } else {
            val sendCommand = ATSendCommand(sendModbus)
            model.send(
                sendCommand = sendCommand,
                callback = object : ModelCallback<ATSendCommand, ATReplyCommand> {
                    override fun sendSuccess(command: ATSendCommand) {

                    }

                    override fun sendFailed(command: ATSendCommand, failedCode: Int) {

                    }

                    // The loading indicator is cleared before the list is built, and on failure it
                    // is only cleared, so no list is set.
                    override fun replySuccess(bytes: ByteArray) {
                        showLoading(false)
                        val command = ATReplyCommand(bytes, true)
                        if (currentClassification.title.zh == "基础设置") {
                            setBasicInfoParamList(
                                sendModbus = sendCommand.modbusField,
                                replyModbus = command.modbusField
                            )
                        } else {
                            setSelfCheckConfigParamList(
                                sendModbus = sendCommand.modbusField,
                                replyModbus = command.modbusField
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
    }


    /**
     * Builds the "基础设置" list from the model code. The Parameter objects come from
     * currentClassification and are changed in place, so edits to option ranges carry over to
     * later calls.
     */
    fun setBasicInfoParamList(sendModbus: SendModbus, replyModbus: ReplyModbus) {
        //型号码，无回复数据时默认为7
        var deviceModel = if (replyModbus.valueField.isEmpty()) {
            7
        } else {
            // The model code is taken from the two characters at offsets 2 and 3 of the value
            // field. For a value field of "0050", "50" is handed to hexToDec as one byte; with no
            // reply data the code defaults to 7.
            val valueStr = replyModbus.valueField.substring(2, 4)
            ConversionUtil.hexToDec(valueStr, false, ByteLength.BYTES_1).toInt()
        }

        //型号0-6、78-107不显示部分参数，也不支持更高波特率
        val parameters = ArrayList<Parameter>()
        // For model codes 0..6 and 78..107, indices 6, 11, 12, 13 and 26 are skipped. Model 7, the
        // default, keeps them all.
        for (index in currentClassification.parameters.indices) {
            if (
                (deviceModel in 0..6 || deviceModel in 78..107)
                && (index == 6 || index == 11 || index == 12 || index == 13 || index == 26)
            ) {
                continue
            }
            val parameter = currentClassification.parameters[index]
            // The options at positions 4 and 5 of parameter 23 are removed first, then added back
            // only for models outside both ranges. Because the list is shared, repeated calls do
            // not pile up copies of the 38400 and 115200 entries.
            if (index == 23) {
                val removeList = ArrayList<OptionRange>()
                if (parameter.optionRanges.size > 4) {
                    removeList.add(parameter.optionRanges[4])
                    removeList.add(parameter.optionRanges[5])
                    parameter.optionRanges.removeAll(removeList.toSet())
                }
                if (deviceModel !in 0..6 && deviceModel !in 78..107) {
                    parameter.optionRanges.add(OptionRange(4, Title("38400 bps", "38400 bps")))
                    parameter.optionRanges.add(OptionRange(5, Title("115200 bps", "115200 bps")))
                }
            }
            parameters.add(parameter)
        }
        // resetItemIndex renumbers the filtered list before it is published, since skipped indices
        // leave gaps.
        setParameterList(resetItemIndex(parameters))
    }

    /**
     * Builds the "机器自检设置" list. Indices 2, 3, 7, 9 and 10 are shown only when the reply is valid
     * and PowerInfoResose.RESOURCE_LIST holds an entry whose decCode matches the model and whose
     * ratedPower is above 5. All other indices are always added.
     */
    fun setSelfCheckConfigParamList(sendModbus: SendModbus, replyModbus: ReplyModbus) {
        //型号码，无回复数据时默认为7
        var deviceModel = if (replyModbus.valueField.isEmpty()) {
            7
        } else {
            val valueStr = replyModbus.valueField.substring(2, 4)
            ConversionUtil.hexToDec(valueStr, false, ByteLength.BYTES_1).toInt()
        }

        //2、3、7、9、10：仅在额定功率大于5的型号上显示
        val parameters = ArrayList<Parameter>()
        for (index in currentClassification.parameters.indices) {
            if (index == 2 || index == 3 || index == 7 || index == 9 || index == 10) {
                // When the reply is not valid, the five gated parameters are left out whatever the
                // model code.
                if (onIsValidReplyCommand(sendModbus, replyModbus)) {
                    //获取设备功率，看是否展示
                    val any = PowerInfoResose.RESOURCE_LIST.any {
                        deviceModel == it.decCode && it.ratedPower > 5
                    }
                    if (any) {
                        addSelfParam(index, parameters)
                    }
                }
            } else {
                addSelfParam(index, parameters)
            }
        }
        setParameterList(resetItemIndex(parameters))
    }

    /**
     * Rewrites the first register address of each added parameter to 0C35 in place. Later lookups
     * by that address, in specialParsing and the write helpers, then treat it as 0C35.
     */
    private fun addSelfParam(index: Int, parameters: ArrayList<Parameter>) {
        val parameter = currentClassification.parameters[index]
        if (parameter.registerAddresses[0] != "0C35") {
            parameter.registerAddresses[0] = "0C35"
        }
        parameters.add(parameter)
    }

    /**
     * Uses 03 (read holding registers) only for "基础设置" at command group 4, and 04 (read input
     * registers) for every other group and classification.
     */
    override fun getFunctionCodeInModbusOfRead(parameters: ArrayList<Parameter>): String {
        return if (currentClassification.title.zh == "基础设置" && currentCommandGroupIndex == 4) {
            "03"
        } else {
            "04"
        }
    }

    /**
     * Uses 10 (write multiple registers) for the listed block addresses and 06 (write single
     * register) for all others. It must agree with getEndAddressInSetValue, which gives exactly
     * 0C23 and 0C37 to 0C3C a range longer than one register.
     */
    override fun getFunctionCodeInModbusOfWrite(parameter: Parameter): String {
        return when (parameter.registerAddresses[0]) {
            "0C23", "0C37", "0C38", "0C39", "0C3A", "0C3B", "0C3C", "0CEA" -> {
                "10"
            }else -> {
                "06"
            }
        }
    }

    /**
     * Maps the register a value is read from to the register it is written to, e.g. 0BDB is read
     * there but written at 0FAA. The six addresses 0C37 to 0C3C all start at 0CFE, so writing any
     * one of them targets the same block.
     */
    override fun getStartAddressInSetValue(
        parameter: Parameter,
        hex: String
    ): String {
        return when (parameter.registerAddresses[0]) {
            "0BDB" -> {
                "0FAA"
            }
            "0BDD" -> {
                if (parameter.index == 2) {
                    "0FAC"
                } else {
                    "0FAD"
                }
            }
            "0BE3" -> {
                "0FAE"
            }
            "0BE4" -> {
                "0FAF"
            }
            "0BE5" -> {
                "0FB0"
            }
            "0BE6" -> {
                "0FB1"
            }
            "0BE7" -> {
                "0FB2"
            }
            "0BE8" -> {
                "0FB3"
            }
            "0BE9" -> {
                "0FA3"
            }
            "0BEA" -> {
                "0FA4"
            }
            "0BEB" -> {
                if (parameter.title.zh.contains("无功功率设置")) {
                    "0FA5"
                } else {
                    "0FA6"
                }
            }
            "0BF2" -> {
                "0FA7"
            }
            "0BF3" -> {
                "0FA8"
            }
            "0C23" -> {
                "0CE4"
            }
            "0C2D" -> {
                "0FB7"
            }

            "0C2E" -> {
                "0FB8"
            }

            "0C2F" -> {
                "0FB9"
            }

            "0C30" -> {
                "0FBA"
            }
            "0C31" -> {
                "0FBB"
            }
            "0C32" -> {
                "0FBC"
            }
            "0C33" -> {
                "0FBD"
            }
            "0C34" -> {
                "0FBE"
            }
            "0C37" -> {
                "0CFE"
            }
            "0C38" -> {
                "0CFE"
            }
            "0C39" -> {
                "0CFE"
            }
            "0C3A" -> {
                "0CFE"
            }
            "0C3B" -> {
                "0CFE"
            }
            "0C3C" -> {
                "0CFE"
            }
            "0C4D" -> {
                "0FDC"
            }
            "0C4F" -> {
                "0FDE"
            }
            "0C50" -> {
                "0FDF"
            }
            "0C51" -> {
                "0FE0"
            }
            "0C83" -> {
                "1015"
            }
            "0C84" -> {
                "1016"
            }
            else -> {
                // Addresses not listed, including 0C35 set by addSelfParam, use the base class
                // write address.
                super.getStartAddressInSetValue(parameter, hex)
            }
        }
    }

    /**
     * Gives the last register of a write. 0C23 writes 0CE4 to 0CEA, which is 7 registers. 0C37 to
     * 0C3C write 0CFE to 0D03, which is 6 registers.
     */
    override fun getEndAddressInSetValue(
        parameter: Parameter,
        hex: String
    ): String {
        // Any other address ends where it starts, so its write covers one register, in step with
        // the 06 code from getFunctionCodeInModbusOfWrite.
        return when (parameter.registerAddresses[0]) {
            "0C23" -> {
                "0CEA"
            }
            "0C37" -> {
                "0D03"
            }
            "0C38" -> {
                "0D03"
            }
            "0C39" -> {
                "0D03"
            }
            "0C3A" -> {
                "0D03"
            }
            "0C3B" -> {
                "0D03"
            }
            "0C3C" -> {
                "0D03"
            }
            else -> {
                "${getStartAddressInSetValue(parameter, hex)}"
            }
        }
    }

    /**
     * The base class is given this asset file name as the source of the module's parameter
     * definitions.
     */
    override fun getAssetsConfigFileName(): String {
        return "kstar_1214_params.txt"
    }
}
