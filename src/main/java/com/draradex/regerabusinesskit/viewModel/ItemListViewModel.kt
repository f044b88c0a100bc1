/*
 * Drives a tabbed screen of device parameters: it reads register ranges over Modbus, turns
 * register values into display strings, writes user-chosen values back, and records each operation
 * as a LogPoint in a local database. A read starts at getItemListValue, which blanks the tab's
 * register map and calls getValues. Each getValues round sends one command group on the IO
 * dispatcher, stores the reply in allRegisters on Main, and ends in onReadComplete, which either
 * starts the next group or parses every item. Writes go from a typed setter through
 * setCommonLogPoint to setValue and sendCommand. UI state is published only through LiveData
 * fields, and mLogPoint is shared state that each read and write replaces or mutates.
 */
package com.draradex.regerabusinesskit.viewModel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.model.BaseModel
import com.draradex.regerabusinesskit.model.ModelCallback
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.constant.InteractionType
import com.draradex.regerakit.constant.ReplyFailedCode
import com.draradex.regerakit.db.LogPointDatabase
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakit.entity.item.ExtensionCommandAction
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.manager.parsingHexValueOfDateTime
import com.draradex.regerakit.manager.parsingHexValueOfInputNum
import com.draradex.regerakit.manager.parsingHexValueOfInputTxt
import com.draradex.regerakit.manager.parsingHexValueOfMultipleChoice
import com.draradex.regerakit.manager.parsingHexValueOfOnOff
import com.draradex.regerakit.manager.parsingHexValueOfSingleChoice
import com.draradex.regerakit.manager.parsingHexValueOfTimeQuantum
import com.draradex.regerakit.manager.parsingViewValueOfDateTime
import com.draradex.regerakit.manager.parsingViewValueOfInputNum
import com.draradex.regerakit.manager.parsingViewValueOfInputTxt
import com.draradex.regerakit.manager.parsingViewValueOfMultipleChoice
import com.draradex.regerakit.manager.parsingViewValueOfOnOff
import com.draradex.regerakit.manager.parsingViewValueOfSingleChoice
import com.draradex.regerakit.util.GPSUtil
import com.draradex.regerakit.util.decToHex
import com.draradex.regerakit.util.hexToDec
import com.draradex.regerakit.util.phoneBrand
import com.draradex.regerakit.util.phoneModel
import com.draradex.regerakit.util.systemVersion
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import com.draradex.regerakit.util.splitStringToArray

/**
 * Abstract because a subclass must supply specialParsingItemsOfRead; the other steps are open, so
 * a subclass can change how commands are built or how results are shown.
 */
abstract class ItemListViewModel constructor(app: Application) :
    AndroidViewModel(app) {
    val app = app

    /**
     * Transport behind sendCommand; each request reports back through a ModelCallback.
     */
    val model = BaseModel()

    /**
     * True means the batch-setting entry is shown grey; only refreshBatchSettingView sets it.
     */
    val batchSettingLiveDate = MutableLiveData<Boolean>() // 是否展示批量设置

    /**
     * Posted when a tab is chosen, before any value has been read from the device.
     */
    val itemListLiveData = MutableLiveData<ArrayList<TabCategory>>()   // 展示item数据

    /**
     * Posted by onReadComplete after each item's viewValues has been filled from the registers.
     */
    val itemListValueLiveData = MutableLiveData<ArrayList<TabCategory>>()   // 展示item数据

    val inputNumDialog = MutableLiveData<ExtensionItem>()     // 输入框弹窗

    val inputTxtDialog = MutableLiveData<ExtensionItem>()     // 输入框弹窗

    val singleChoiceDialog = MutableLiveData<ExtensionItem>() // 单选弹窗

    val multipleChoiceDialog = MutableLiveData<ExtensionItem>() // 多选弹窗

    val dateTimeDialog = MutableLiveData<ExtensionItem>()     // 日期时间弹窗

    /**
     * Used instead of dateTimeDialog for DateTime items whose dateTimeType is TimeQuantum.
     */
    val timeQuantumPicker = MutableLiveData<ExtensionItem>()  // 时间段选择

    /**
     * Carries a string resource id for the loading text, or -1 when the caller gives none.
     */
    val showLoading = MutableLiveData<Int>()

    /**
     * Its value is always -1; observers react to the change itself, not to the number.
     */
    val hideLoading = MutableLiveData<Int>()

    val writeSuccessLiveData = MutableLiveData<Boolean>()  // 写入成功

    /**
     * Index into category.commands of the group being read; getItemListValue resets it to 0 and
     * onReadComplete increments it.
     */
    var commandGroupIndex = 0

    lateinit var selectCategory: TabCategory

    lateinit var categoryListResData: ArrayList<TabCategory>

    var selectCategoryPosition = 0

    private var getValueEnable = true

    /**
     * Replaced by a new object on every setCommonLogPoint call; reading it before the first call
     * throws UninitializedPropertyAccessException, so the read path and each typed setter call
     * setCommonLogPoint first.
     */
    lateinit var mLogPoint: LogPoint


    /**
     * Assigns LiveData.value directly, so it must run on the main thread; setValue calls it inside
     * viewModelScope.launch, which starts on the main dispatcher.
     */
    protected fun showLoadingDialog(resId: Int = -1) {
        showLoading.value = resId
    }

    internal fun hideLoadingDialog() {
        hideLoading.value = -1
    }

    internal fun showWriteSuccessDialog(success: Boolean) {
        writeSuccessLiveData.value = success
    }

    /**
     * 点击选项卡, 刷新数据
     */
    open fun getItemList(category: TabCategory) {
        refreshBatchSettingView(category)
        refreshItemList(category.secondaryMenuList)
    }

    /**
     * 判断是否将"批量设置"置灰, 起始地址和结束地址不相等置灰
     */
    protected open fun refreshBatchSettingView(category: TabCategory) {
        var isGreyBatchSetting = false // 是否置灰"批量设置"
        // Only the first secondary menu's items are inspected, so secondaryMenuList must not be
        // empty; the scan stops at the first item without commands, and items after it are not
        // checked.
        secondLoop@ for (itemBean in category.secondaryMenuList[0].items) {
            if (itemBean.commands.isEmpty()) break@secondLoop// 无命令, 结束循环
            // Only each item's first command is checked, and it must be an ExtensionCommandAction
            // or the cast throws.
            val action = itemBean.commands[0] as ExtensionCommandAction
            // Example: startAddress "0010" and endAddress "0011" span more than one register, so
            // the entry goes grey; when every checked item has equal addresses the value stays
            // false.
            if (action.startAddress != action.endAddress) {
                isGreyBatchSetting = true
                break@secondLoop
            }
        }
        batchSettingLiveDate.value = isGreyBatchSetting
    }

    protected open fun refreshItemList(menuList: ArrayList<TabCategory>) {
        itemListLiveData.value = menuList
    }

    protected open fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        itemListValueLiveData.value = menuList
    }

    /**
     * 获取item数据
     */
    open fun getItemListValue(category: TabCategory) {
        // Acts as a re-entry guard: while a multi-group read is in progress, further taps are
        // ignored. The flag is set back to true in onReadComplete after the last group, or in
        // getValues when the category has no command groups to read.
        if (!getValueEnable) return
        getValueEnable = false
        showLoadingDialog(R.string.regerakit_loading0)
        // Starting at 0 makes the first getValues round read category.commands[0].
        commandGroupIndex = 0
        // Every known register is blanked first, so a register that no accepted reply covers is
        // parsed from "" rather than from a value left by an earlier read.
        for (key in category.allRegisters.keys) {
            category.allRegisters[key] = ""
        }
        getValues(category)
    }

    /**
     * Builds a new LogPoint with device and phone details and stamps operateTime, from which
     * costMillis is later measured when the reply or failure arrives.
     */
    protected fun setCommonLogPoint() {
        //设备SN
        mLogPoint = LogPoint(
            gatewaySn = DeviceManager.deviceSN,
        )
        //接入点名称
        mLogPoint.connectionName = "AP_${DeviceManager.deviceSN}"
        //通信方式
        mLogPoint.communicationMode =
            if (DeviceManager.communicationType == CommunicationType.Wifi) "AP" else "蓝牙"
        //子设备逆变器型号
        mLogPoint.childDeviceSensor = DeviceManager.sensor
        //采集器型号
        mLogPoint.collectorModel = DeviceManager.collectorModel
        //APP名称
        mLogPoint.appName = DeviceManager.appName
        //APP版本号
        mLogPoint.appVersion = "2.0.0"
        //手机码牌
        mLogPoint.phoneBrand = phoneBrand()
        //手机机型
        mLogPoint.phoneModel = phoneModel()
        //手机系统版本
        mLogPoint.phoneSystemVersion = systemVersion()
        //用户ID
        mLogPoint.uid = DeviceManager.userId

        // The country field receives the province returned by GPSUtil for this app context.
        val province = GPSUtil.getInstance().getProvince(app)
        mLogPoint.country = province
        mLogPoint.operateTime = System.currentTimeMillis()
    }


    /**
     * 获取item数据, 从设备获取最新参数
     */
    open fun getValues(category: TabCategory) {
        // Runs once per command group, so each group round starts with a new LogPoint and its own
        // operateTime.
        setCommonLogPoint()
        // With no commands nothing is sent and onReadComplete never runs, so the guard and the
        // loading dialog are released here.
        if (category.commands.size == 0) {// 无命令
            getValueEnable = true
            hideLoadingDialog()
            return
        }
        // One coroutine per group; the next group is started by onReadComplete calling getValues
        // again, not by a loop here.
        viewModelScope.launch {
            // Built before the try block, so an exception from the cast or index in
            // encapsulateReadModbus skips the finally step too.
            val modbus = encapsulateReadModbus(category)
            try {
                // 后台读取的回复, 交给主线程解析
                val reply = AtomicReference<ReplyModbus?>()
                // The device call runs on IO; if it throws ParsingException, the Main parsing step
                // below is skipped.
                withContext(
                    Dispatchers.IO,
                    ItemListViewModelGetValuesClosure1x1(reply, this@ItemListViewModel, modbus)
                )
                // Reached only after the IO step stored a reply, which is why the closure can read
                // the reference as non-null.
                withContext(
                    Dispatchers.Main,
                    ItemListViewModelGetValuesClosure1x2(reply, this@ItemListViewModel, modbus, category)
                )
            } catch (e: ParsingException) {
                // Only records the failure in the log; the read still moves on through the finally
                // step.
                withContext(
                    Dispatchers.Main,
                    ItemListViewModelGetValuesClosure1x3(this@ItemListViewModel, e)
                )
            } finally {
                // Runs after success or ParsingException, so a failed group still advances to the
                // next group or to final parsing, with its registers left at "".
                withContext(
                    Dispatchers.Main,
                    ItemListViewModelGetValuesClosure1x4(this@ItemListViewModel, category)
                )
            }
        }
    }


    /**
     * 封装读取的指令
     */
    protected open fun encapsulateReadModbus(category: TabCategory): SendModbus {
        // commandGroupIndex picks the range for this round, and the action's readCode value
        // becomes the function code.
        val action = category.commands[commandGroupIndex] as ExtensionCommandAction
        return SendModbus(
            functionCode = action.readCode.value,
            startAddress = action.startAddress,
            endAddress = action.endAddress
        )
    }

    /**
     * 匹配读取的寄存器值
     */
    open fun matchingRegisterValuesInRead(
        startAddress: String,
        endAddress: String,
        values: Array<String>,
        category: TabCategory
    ) {
        // Example: if startAddress decodes to 16 and endAddress to 18, registersCount is 3; values
        // must hold exactly 3 entries, stored in order under the keys decToHex gives for 16, 17
        // and 18.
        val startAddressInt = hexToDec(startAddress, false, ByteLengthType.Length2)
        val endAddressInt = hexToDec(endAddress, false, ByteLengthType.Length2)
        val registersCount = (endAddressInt - startAddressInt + 1).toInt()
        // On a mismatch nothing is stored, so allRegisters keeps its earlier values, "" after
        // getItemListValue.
        if (registersCount != values.size) {
            // 返回值个数和需要获取的值不一样, 判定数据错误
            return
        }
        for (i in 0 until registersCount) {
            val address =
                decToHex(i + startAddressInt, false, ByteLengthType.Length2)
            category.allRegisters[address] = values[i]
        }
    }


    /**
     * Called only from the finally step of getValues. Example with three groups: indexes 0 and 1
     * each start another read, and parsing runs only when the index reaches 2, which is size - 1.
     */
    suspend fun onReadComplete(category: TabCategory) {
        if (commandGroupIndex != category.commands.size - 1) {
            //当规格书有多组数据要查询的情况
            commandGroupIndex++
            getValues(category)
            return
        }
        getValueEnable = true
        var viewValue: String
        val allRegisters = category.allRegisters
        for (menuBean in category.secondaryMenuList) {
            for (itemBean in menuBean.items) {
                // The same mLogPoint is reused for each item: name, type and content are
                // overwritten before each save, while status, error reason and timing stay as the
                // last group's read left them.
                mLogPoint.orderName = itemBean.title.zh
                mLogPoint.orderType = "读取"
                // Cleared so a repeated read replaces the display values instead of appending to
                // them.
                itemBean.viewValues.clear()
                var isEnd = false
                val itemCode = itemBean.itemCode
                // An item whose itemCode is a key in specialParsingItemsOfRead is parsed by that
                // function, and the interaction-type parsing below is skipped; since map keys are
                // unique, at most one entry matches.
                loop@ for ((code, function) in specialParsingItemsOfRead()) {
                    if (itemCode != code) continue@loop
                    viewValue = function(allRegisters, itemBean)
                    // For InputNum items the unit is appended to the log content only; the
                    // displayed value has no unit.
                    mLogPoint.orderContent =
                        if (itemBean.interactionType == InteractionType.InputNum) viewValue+itemBean.unit else viewValue
                    itemBean.viewValues.add(viewValue)
                    isEnd = true
                    break@loop
                }
                if (!isEnd) {
                    // Items of any other interaction type end up with empty viewValues and keep
                    // the previous item's log content.
                    when (itemBean.interactionType) {
                        InteractionType.InputNum -> {
                            viewValue = parsingViewValueOfInputNum(allRegisters, itemBean)
                            mLogPoint.orderContent = viewValue+itemBean.unit
                            itemBean.viewValues.add(viewValue)
                        }
                        InteractionType.InputTxt -> {
                            viewValue = parsingViewValueOfInputTxt(allRegisters, itemBean)
                            mLogPoint.orderContent =viewValue
                            itemBean.viewValues.add(viewValue)
                        }
                        InteractionType.SingleChoice -> {
                            viewValue = parsingViewValueOfSingleChoice(allRegisters, itemBean)
                            mLogPoint.orderContent =viewValue
                            itemBean.viewValues.add(viewValue)
                        }
                        InteractionType.MultipleChoice -> {
                            val viewValues =
                                parsingViewValueOfMultipleChoice(allRegisters, itemBean)
                            val builder = StringBuilder()
                            // With no selected options the item shows "--" and the log content is
                            // empty.
                            if (viewValues.isEmpty()) {
                                builder.append("")
                                itemBean.viewValues.add("--")
                            } else {
                                // 逗号分隔添加选项描述
                                for (str in viewValues) {
                                    builder.append(str).append(",")
                                }
                                itemBean.viewValues.addAll(viewValues)
                            }
                            // 去掉最后一个逗号
                            mLogPoint.orderContent =  if (builder.isNotEmpty()) builder.substring(
                                0,
                                builder.length - 1
                            ) else ""
                        }
                        InteractionType.DateTime -> {
                            viewValue = parsingViewValueOfDateTime(allRegisters, itemBean)
                            mLogPoint.orderContent =viewValue
                            itemBean.viewValues.add(viewValue)
                        }
                        InteractionType.OnOff -> {
                            viewValue = parsingViewValueOfOnOff(allRegisters, itemBean)
                            mLogPoint.orderContent =viewValue
                            itemBean.viewValues.add(viewValue)
                        }
                        else -> {}
                    }
                }
                // Saves once per item, on IO so the database insert stays off the main thread, and
                // waits for it before moving to the next item.
                withContext(
                    Dispatchers.IO,
                    ItemListViewModelOnReadCompleteClosure2(this@ItemListViewModel)
                )
            }
        }
        // Published only after every item has been parsed and saved.
        refreshItemListValue(category.secondaryMenuList)
        hideLoadingDialog()
    }

    /**
     * 特殊解析项
     */
    abstract fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>

    /**
     * 设置参数
     */
    open fun setValue(item: ExtensionItem, hex: String) {
        //操作类型
        mLogPoint.orderName =item.title.zh
        // Callers fill mLogPoint through setCommonLogPoint and orderContent first; here only name
        // and type are set, and operateTime is stamped again so costMillis measures the write
        // itself.
        mLogPoint.orderType = "设置"
        mLogPoint.operateTime = System.currentTimeMillis()
        viewModelScope.launch {
            showLoadingDialog(R.string.regerakit_loading1)
            val modbus = encapsulateWriteModbus(item, hex)
            try {
                // The reply is not examined; completing without an exception counts as success.
                withContext(
                    Dispatchers.IO,
                    ItemListViewModelSetValueClosure1x1(this@ItemListViewModel, modbus)
                )
                withContext(
                    Dispatchers.Main,
                    ItemListViewModelSetValueClosure1x2(this@ItemListViewModel)
                )

            } catch (e: ParsingException) {
                // A ParsingException records the failure and shows the failure dialog instead of
                // the success one.
                withContext(
                    Dispatchers.Main,
                    ItemListViewModelSetValueClosure1x3(this@ItemListViewModel, e)
                )
            } finally {
                // Runs after success or ParsingException, so the loading dialog is hidden either
                // way before the log is saved.
                withContext(
                    Dispatchers.Main,
                    ItemListViewModelSetValueClosure1x4(this@ItemListViewModel)
                )
                // The log record is saved once per write, whatever the outcome.
                withContext(
                    Dispatchers.IO,
                    ItemListViewModelSetValueClosure1x5(this@ItemListViewModel)
                )

            }
        }
    }
    /**
     * 封装写入的指令
     * */
    protected open fun encapsulateWriteModbus(item: ExtensionItem, hex: String): SendModbus {
        // The function code comes from the item's first command; the range is the first and last
        // entries of currentAddresses, which must not be empty, and a single address gives equal
        // start and end.
        val action1  = item.commands[0] as ExtensionCommandAction
        val writeCode = action1.writeCode
        val startAddress = item.currentAddresses[0]
        val endAddress = item.currentAddresses[item.currentAddresses.size - 1]
        return SendModbus(
            functionCode = writeCode.value,
            startAddress = startAddress,
            endAddress = endAddress,
            valueField = hex
        )
    }

    /**
     * Turns the callback into a suspension; the callback must call exactly one of its methods
     * once, because a second resume throws IllegalStateException and no call leaves the coroutine
     * suspended.
     */
    open suspend fun sendCommand(
        modbus: SendModbus
    ) = suspendCoroutine<ReplyModbus> { continuation ->
        model.sendCommand(
            modbus,
            object :ModelCallback{
                override fun replySuccess(modbus: ReplyModbus) {
                    continuation.resume(modbus)
                }

                override fun replyFailed(modbus: ReplyModbus?, failedCode: ReplyFailedCode) {
                    // Only Abnormal becomes AbnormalReplyException carrying the reply's text;
                    // every other failure code becomes NoReplyException reported as Timeout.
                    when (failedCode) {
                        ReplyFailedCode.Abnormal ->
                            continuation.resumeWithException(
                                ParsingException.AbnormalReplyException(ReplyFailedCode.Abnormal, modbus.toString())
                            )
                        else ->
                            continuation.resumeWithException(ParsingException.NoReplyException(ReplyFailedCode.Timeout))
                    }
                }
            }
        )
    }

    /**
     * Inserts the current mLogPoint synchronously; both callers run it on Dispatchers.IO.
     */
    internal fun savedb() {
        val context: Context = app.applicationContext
        LogPointDatabase.getInstance(context).logPointDao().insertLogPoint(mLogPoint)
        Log.i("日志","存储记录"+mLogPoint)
    }



    /**
     * Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7. Example: Sunday gives
     * DAY_OF_WEEK 1, w 0, result 7; Wednesday gives 4, w 3, result 3.
     */
    protected fun getWeekOfDate(date: Date): Int {
        val weekDays = arrayOf(7, 1, 2, 3, 4, 5, 6)
        val calendar = Calendar.getInstance()
        calendar.time = date
        var w = calendar[Calendar.DAY_OF_WEEK] - 1
        if (w < 0) {
            w = 0
        }
        return weekDays[w]
    }

    open fun setInputNumValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
       // Must come before the orderContent assignment, because it replaces mLogPoint with a new
       // object.
       setCommonLogPoint()
        mLogPoint.orderContent = inputValue+item.unit

        val hex = parsingHexValueOfInputNum(
            category.allRegisters,
            item, inputValue.toDouble()
        )
        setValue(item, hex)
    }

    open fun setInputTextValue(category: TabCategory, item: ExtensionItem, inputValue: String) {
        setCommonLogPoint()
        mLogPoint.orderContent = inputValue
        val hex = parsingHexValueOfInputTxt(
            category.allRegisters,
            item, inputValue
        )
        setValue(item, hex)
    }

    open fun setSingleChoiceValue(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption
    ) {
        setCommonLogPoint()
        // The log records the option's zh label, not the value written to the device.
        mLogPoint.orderContent = selectOption.value.zh
        val hex = parsingHexValueOfSingleChoice(
            category.allRegisters,
            item, selectOption
        )
        setValue(item, hex)
    }

    open fun setMultipleChoiceValue(
        category: TabCategory,
        item: ExtensionItem,
        selectOptions: ArrayList<ExtensionItemOption>
    ) {
        // Example: options labelled "A" and "B" give "A,B," here and "A,B" in the log; no options
        // give "".
        val builder = StringBuilder()
        for (option in selectOptions) {
            builder.append(option.value.zh).append(",")
        }
        setCommonLogPoint()
        mLogPoint.orderContent =
            if (builder.isNotEmpty()) builder.substring(0, builder.length - 1) else ""
        val hex = parsingHexValueOfMultipleChoice(
            category.allRegisters,
            item, selectOptions
        )
        setValue(item, hex)
    }

    open fun setDateTimeValue(category: TabCategory, item: ExtensionItem, date: Date) {
        setCommonLogPoint()
        // Logs the chosen moment in a form such as "2000-01-31 08:05:00", using the device's
        // default locale.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        mLogPoint.orderContent = format.format(date)
        val hex = parsingHexValueOfDateTime(
            category.allRegisters,
            item, date
        )
        setValue(item, hex)
    }

    open fun setTimeQuantumValue(
        category: TabCategory,
        item: ExtensionItem,
        startTime: Date,
        endTime: Date
    ) {
        setCommonLogPoint()
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Example: 08:30 to 17:00 is logged as "08:30-17:00".
        mLogPoint.orderContent = format.format(startTime)+"-"+format.format(endTime)
        val hex = parsingHexValueOfTimeQuantum(
            category.allRegisters,
            item, startTime, endTime
        )
        setValue(item, hex)
    }

    open fun setOnOffValue(category: TabCategory, item: ExtensionItem, on: Boolean) {
        setCommonLogPoint()
        // options[1] labels the on state and options[0] the off state, so options needs at least
        // two entries, each an ExtensionItemOption.
        mLogPoint.orderContent = if (on) {
            (item.options[1] as ExtensionItemOption).value.zh
        } else {
            (item.options[0] as ExtensionItemOption).value.zh
        }
        val hex = parsingHexValueOfOnOff(
            category.allRegisters,
            item, on
        )
        setValue(item, hex)
    }

    /**
     * Sends the first option's key as a fixed value, encoded with the signedness and byte length
     * that parserRuleType gives; no user input is involved.
     */
    open fun setExecuteValue(category: TabCategory, item: ExtensionItem) {
        setCommonLogPoint()
        mLogPoint.orderContent = (item.options[0] as ExtensionItemOption).value.zh
        setValue(item,
            decToHex(
                (item.options[0] as ExtensionItemOption).key,
                com.draradex.regerakit.manager.isUnsigned(item.parserRuleType),
                com.draradex.regerakit.manager.getByteLength(item.parserRuleType)
            )
        )
    }

    /**
     * 显示交互弹窗
     */
    fun showInteractionDialog(item: ExtensionItem) {
        // Each type feeds its own LiveData so the observing screen opens the matching dialog;
        // other interaction types produce nothing.
        when (item.interactionType) {
            InteractionType.InputNum -> inputNumDialog.value = item
            InteractionType.InputTxt -> inputTxtDialog.value = item
            InteractionType.SingleChoice -> singleChoiceDialog.value = item
            InteractionType.MultipleChoice -> multipleChoiceDialog.value = item
            InteractionType.DateTime -> {
                if (item.dateTimeType == DateTimeType.TimeQuantum)  /* 时间段专用的交互类型*/ {
                    timeQuantumPicker.value = item
                } else {
                    dateTimeDialog.value =item
                }
            }
            else -> {}
        }
    }


    /**
     * Runs sendCommand on the IO dispatcher and parks the reply in the shared AtomicReference for
     * the Main-dispatcher step.
     */
    internal class ItemListViewModelGetValuesClosure1x1(
        private val modbusR: AtomicReference<ReplyModbus?>,
        private val viewModel: ItemListViewModel,
        private val modbusS: SendModbus
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            modbusR.set(viewModel.sendCommand(modbusS))
        }
    }

    internal class ItemListViewModelGetValuesClosure1x2(
        private val modbusR: AtomicReference<ReplyModbus?>,
        private val viewModel: ItemListViewModel,
        private val modbusS: SendModbus,
        private val category: TabCategory
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            //根据读取指令返回结果进行匹配
            //读取指令返回值globalData
            val globalData = splitStringToArray(modbusR.get()!!.valueField, 4)
            // Set before matching, so the status stays success even when the count check then
            // drops the data.
            viewModel.mLogPoint.orderStatus = "成功"
            val startAddress = modbusS.startAddress
            val endAddress = modbusS.endAddress
            viewModel.matchingRegisterValuesInRead(startAddress, endAddress, globalData, category)
        }
    }

    internal class ItemListViewModelGetValuesClosure1x3(
        private val viewModel: ItemListViewModel,
        private val e: ParsingException
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * Marks this group's log as failed; only the two exception kinds below set an error
         * reason.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            viewModel.mLogPoint.orderStatus = "失败"
            when (e) {
                is ParsingException.NoReplyException -> {
                    viewModel.mLogPoint.errorReason = "连接断开"
                }
                is ParsingException.AbnormalReplyException -> {
                    viewModel.mLogPoint.errorReason = "异常返回"
                }
            }
        }
    }

    internal class ItemListViewModelGetValuesClosure1x4(
        private val viewModel: ItemListViewModel,
        private val category: TabCategory
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // 写入日志
            viewModel.mLogPoint.responseTime = System.currentTimeMillis()
            // operateTime comes from the setCommonLogPoint call at the start of the same getValues
            // round.
            viewModel.mLogPoint.costMillis = viewModel.mLogPoint.responseTime - viewModel.mLogPoint.operateTime
            // The only place onReadComplete is called from, so it runs after every group, whether
            // that group succeeded or failed.
            viewModel.onReadComplete(category)
        }
    }

    internal class ItemListViewModelOnReadCompleteClosure2(
        private val viewModel: ItemListViewModel
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * Runs once per parsed item inside onReadComplete's loop.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            //存入本地数据库
            viewModel.savedb()
        }
    }

    internal class ItemListViewModelSetValueClosure1x1(
        private val viewModel: ItemListViewModel,
        private val modbusS: SendModbus
    ) : suspend (CoroutineScope) -> ReplyModbus {
        /**
         * The reply is returned to setValue, which does not use it.
         */
        override suspend fun invoke(scope: CoroutineScope): ReplyModbus {
            //发送写入指令
            return viewModel.sendCommand(modbusS)
        }
    }

    internal class ItemListViewModelSetValueClosure1x2(
        private val viewModel: ItemListViewModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Reached only when sendCommand returned without throwing.
            viewModel.mLogPoint.orderStatus = "成功"
            viewModel.showWriteSuccessDialog(true)
        }
    }

    internal class ItemListViewModelSetValueClosure1x3(
        private val viewModel: ItemListViewModel,
        private val e: ParsingException
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            viewModel.mLogPoint.orderStatus = "失败"
            when (e) {
                is ParsingException.NoReplyException -> {
                    viewModel.mLogPoint.errorReason = "连接断开"
                    // Both failure kinds show the failure dialog; only the logged reason differs.
                    viewModel.showWriteSuccessDialog(false)
                }
                is ParsingException.AbnormalReplyException -> {
                    viewModel.mLogPoint.errorReason = "异常返回"
                    viewModel.showWriteSuccessDialog(false)
                }
            }
        }
    }

    internal class ItemListViewModelSetValueClosure1x4(
        private val viewModel: ItemListViewModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // 写入日志
            viewModel.mLogPoint.responseTime = System.currentTimeMillis()
            // Measures from the operateTime stamped in setValue to now.
            viewModel.mLogPoint.costMillis = viewModel.mLogPoint.responseTime - viewModel.mLogPoint.operateTime

            viewModel.hideLoadingDialog()
        }
    }

    internal class ItemListViewModelSetValueClosure1x5(
        private val viewModel: ItemListViewModel
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * Runs last in setValue's finally step, after status and timing are set, so the saved
         * record is complete.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            //存入本地数据库
            viewModel.savedb()
        }
    }

}
