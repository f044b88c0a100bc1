/*
 * Loads classifications and their parameters from a JSON asset and reads and writes their register
 * values over Modbus, publishing progress and results to the UI through LiveData. getItemList
 * selects a classification and resets the command-group cursor, and getItemListValues then starts
 * a chain in which getValues reads one command group and onReadComplete either advances to the
 * next group or finishes. Each read or write is sent through BaseModel with AP or AT framing,
 * depending on Device.communicationMode. A ModelCallback turns the reply into a resumed or failed
 * coroutine, and the reply is checked by onIsValidReplyCommand. Register values are shared across
 * groups in currentClassification.allRegisters, keyed by hex address, so a parameter can be parsed
 * only once all of its registers are filled.
 */
package com.draradex.solar.baselib.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draradex.solar.baselib.Logger
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.model.BaseModel
import com.draradex.solar.baselib.model.ParsingException
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.ap.APSendCommand
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.at.ATSendCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.ConversionUtil
import com.draradex.solar.baselib.util.FileUitl
import com.draradex.solar.baselib.util.moshiAdapter.CommandGroupArrayListAdapter
import com.draradex.solar.baselib.util.moshiAdapter.InputRangeArrayListAdapter
import com.draradex.solar.baselib.util.moshiAdapter.InteractionAdapter
import com.draradex.solar.baselib.util.moshiAdapter.OptionRangeArrayListAdapter
import com.draradex.solar.baselib.util.moshiAdapter.ParameterArrayListAdapter
import com.draradex.solar.baselib.util.moshiAdapter.ParserRuleAdapter
import com.draradex.solar.baselib.util.moshiAdapter.StringArrayListAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import com.draradex.solar.baselib.model.ModelCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Subclasses supply the asset file name and per-parameter parsing, and may override the Modbus
 * function codes, the write address range, reply validation and the reply handlers.
 */
abstract class AbsItemListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every read and write in this class is sent through this one model instance.
     */
    val model = BaseModel()
    /**
     * Filled by parsingResourceData and replaced, not appended to, on each parse.
     */
    val resource: ArrayList<Classification> = arrayListOf()
    val classificationListLiveData = MutableLiveData<ArrayList<Classification>>()
    /**
     * Set only by getItemList, so getItemListValues, setValue and the read callbacks throw
     * UninitializedPropertyAccessException if they run before any classification is selected.
     */
    lateinit var currentClassification: Classification
    /**
     * Cursor into currentClassification.commandGroups for the read chain; getItemList resets it to
     * 0 and onReadComplete advances it.
     */
    var currentCommandGroupIndex = 0
    val refreshEnableLiveData = MutableLiveData<Boolean>()
    val parameterListLiveData = MutableLiveData<ArrayList<Parameter>>()
    protected fun setRefreshEnable(enable: Boolean) {
        refreshEnableLiveData.value = enable
    }

    protected fun setParameterList(parameters: ArrayList<Parameter>) {
        parameterListLiveData.value = parameters
    }
    val parameterLiveData = MutableLiveData<Parameter>()
    protected fun setParameter(parameter: Parameter) {
        parameterLiveData.value = parameter
    }
    val toastLiveData = MutableLiveData<String>()
    protected fun showToast(msg: String) {
        toastLiveData.value = msg
    }
    val loadingLiveData = MutableLiveData<Boolean>()
    fun showLoading(show: Boolean) {
        loadingLiveData.value = show
    }

    /**
     * Placeholder shown for a parameter that received no value.
     */
    private val mNoValue = "-"

    /**
     * Runs synchronously on the calling thread, so large assets block the caller.
     */
    fun parsingResourceData(context: Context) {
        val data = FileUitl.readAssetsTxtFile(context, getAssetsConfigFileName())
        val type = Types.newParameterizedType(List::class.java, Classification::class.java)
        // KotlinJsonAdapterFactory is added last, so the custom adapters registered with add take
        // precedence for the types they handle.
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory())
            .add(InteractionAdapter())
            .add(ParserRuleAdapter())
            .add(CommandGroupArrayListAdapter())
            .add(ParameterArrayListAdapter())
            .add(StringArrayListAdapter())
            .add(OptionRangeArrayListAdapter())
            .add(InputRangeArrayListAdapter())
            .build()
        val jsonAdapter = moshi.adapter<List<Classification>>(type)
        val list = jsonAdapter.fromJson(data)
        // If the JSON decodes to null, the previously loaded resource is kept unchanged.
        if(list == null) return
        list.forEach {
            // The id is 1-based and stable for the parse, while index is 0-based and rewritten
            // later by resetItemIndex. For example, the third parameter gets id 3 and index 2.
            for ((index, item) in it.parameters.withIndex()) {
                item.id = index + 1
                item.index = index
                // Label parameters carry no value, so they skip subclass parsing here and value
                // parsing in onReadReplySuccess.
                if (!item.isLable()) specialParsing(item)
            }
        }
        // Clearing first means a second call replaces the list instead of duplicating
        // classifications.
        resource.clear()
        resource.addAll(list)
    }

    abstract fun getAssetsConfigFileName(): String

    abstract fun specialParsing(parameter: Parameter)

    /**
     * Publishes the same list object that resource holds, so later changes to resource are visible
     * through the LiveData value.
     */
    open fun getClassificationList() {
        classificationListLiveData.value = resource
    }

    /**
     * Resetting the group index here matters because onReadComplete decides the end of the chain
     * from it.
     */
    open fun getItemList(classification: Classification) {
        currentClassification = classification
        currentCommandGroupIndex = 0
        setParameterList(resetItemIndex(currentClassification.parameters))
    }

    /**
     * Rewrites index to the current list position. For example, a list holding parameters whose
     * original indexes were 4 and 7 comes back with indexes 0 and 1.
     */
    protected fun resetItemIndex(parameters: ArrayList<Parameter>): ArrayList<Parameter> {
        for ((i, item) in parameters.withIndex()) {
            item.index = i
        }
        return parameters
    }

    /**
     * With nothing to read, every parameter is shown as the placeholder at once; with an empty
     * parameter list this does nothing at all.
     */
    open fun getItemListValues(parameters: ArrayList<Parameter>) {
        if (parameters.size == 0 || currentClassification.commandGroups.size == 0) {
            parameters.forEach {
                it.values.clear()
                it.values.add(mNoValue)
                setParameter(it)
            }
            return
        }
        // LiveData.value may only be set on the main thread, so the whole read sequence starts on
        // Dispatchers.Main.
        viewModelScope.launch(Dispatchers.Main) {
            setRefreshEnable(false)
            // Blanking every register first keeps values from an earlier refresh from counting as
            // already read in onReadReplySuccess.
            currentClassification.allRegisters.entries.forEach {
                it.setValue("")
            }
            parameters.forEach {
                it.values.clear()
                it.loading = true
                setParameter(it)
            }
            // Refresh stays disabled until onReadComplete reaches the last command group.
            getValues(parameters)
        }
    }

    // Reads the registers of the current command group; onReadComplete moves on to the next group
    private suspend fun getValues(parameters: ArrayList<Parameter>) {
        // Throws IndexOutOfBoundsException if the cursor is beyond the group list, so the index
        // must stay within commandGroups.
        val commandGroup = currentClassification.commandGroups[currentCommandGroupIndex]
        val sendModbus = SendModbus(
            startAddress = commandGroup.startAddress,
            endAddress = commandGroup.endAddress,
            functionCode = getFunctionCodeInModbusOfRead(parameters)
        )
        // Every outgoing frame is recorded, including those that later fail.
        DebugLogger.sends.add(sendModbus)
        // Any other mode sends nothing and never calls onReadComplete, so refresh stays disabled
        // and the parameters stay marked as loading.
        when (Device.communicationMode) {
            CommunicationMode.AP -> {
                try {
                    val replyCommand = AtomicReference<APReplyCommand?>()
                    // The reply is passed from the IO step to the main-thread step through this
                    // reference. If the IO step throws, the main-thread step is skipped.
                    withContext(
                        Dispatchers.IO,
                        AbsItemListViewModelGetValuesClosure2(replyCommand, this, sendModbus, parameters)
                    )
                    withContext(
                        Dispatchers.Main,
                        AbsItemListViewModelGetValuesClosure3(replyCommand, this, parameters, sendModbus)
                    )
                } catch (e: ParsingException) {
                    // NoReplyException is caught and ignored here, so a silent device just leaves
                    // that group's parameters unfilled.
                    if (e is ParsingException.AbnormalReplyException) {
                        Logger.e("Abnormal reply: ${e.errorMessage}")
                    }
                } finally {
                    // Runs after both success and failure, so one failed group does not stop the
                    // chain from reading the remaining groups.
                    withContext(Dispatchers.Main, AbsItemListViewModelGetValuesClosure4(this, parameters))
                }
            }
            CommunicationMode.BLE -> {
                try {
                    val replyCommand = AtomicReference<ATReplyCommand?>()
                    // Same two-step flow as the AP branch, using AT framing.
                    withContext(
                        Dispatchers.IO,
                        AbsItemListViewModelGetValuesClosure5(replyCommand, this, sendModbus, parameters)
                    )
                    withContext(
                        Dispatchers.Main,
                        AbsItemListViewModelGetValuesClosure6(replyCommand, this, parameters, sendModbus)
                    )
                } catch (e: ParsingException) {
                    if (e is ParsingException.AbnormalReplyException) {
                        Logger.e("Abnormal reply: ${e.errorMessage}")
                    }
                } finally {
                    // As in the AP branch, the chain advances whether or not this group's read
                    // succeeded.
                    withContext(Dispatchers.Main, AbsItemListViewModelGetValuesClosure7(this, parameters))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Default function code for reads; subclasses may choose another from the parameters.
     */
    open fun getFunctionCodeInModbusOfRead(parameters: ArrayList<Parameter>): String = "03"

    /**
     * Suspends until the callback resumes it with a validated reply or with a ParsingException.
     */
    open suspend fun readByAP(sendModbus: SendModbus, parameters: ArrayList<Parameter>) =
        suspendCoroutine<APReplyCommand> { sc ->
            val command = APSendCommand(Device.sn, sendModbus)
            model.send(command, AbsItemListViewModelReadByAPClosure2x1(command, sc, this, sendModbus))
        }

    /**
     * AT counterpart of readByAP, sent without the device serial number.
     */
    open suspend fun readByAT(sendModbus: SendModbus, parameters: ArrayList<Parameter>) =
        suspendCoroutine<ATReplyCommand> { sc ->
            val command = ATSendCommand(sendModbus)
            model.send(command, AbsItemListViewModelReadByATClosure2x1(command, sc, this, sendModbus))
        }

    /**
     * Stores this group's registers and then parses only the parameters that are ready; the rest
     * keep loading until a later group fills their registers.
     */
    open fun onReadReplySuccess(parameters: ArrayList<Parameter>, sendModbus: SendModbus, values: ArrayList<String>) {
        matchingRegisterValuesInRead(sendModbus.startAddress, sendModbus.endAddress, values)
        parameters.forEach {
            val fullRegisterValue = it.getFullRegisterValue(currentClassification.allRegisters)
            // A parameter is skipped if it is a label, or if it has register addresses but its
            // combined value is still empty. A parameter with no register addresses is always
            // parsed.
            if (!(it.isLable() || (it.registerAddresses.size != 0 && fullRegisterValue.length <= 0))) {
                it.parsingValuesFun(currentClassification, it)
                it.loading = false
                setParameter(it)
            }
        }
    }

    /**
     * A reply is accepted only if its slave address and function code match the request and, for
     * reads, its byte count fits the number of registers requested.
     */
    open fun onIsValidReplyCommand(sendModbus: SendModbus, replyModbus: ReplyModbus): Boolean {
        val sendCommandIndex = sendModbus.slaveAddress + sendModbus.functionCode
        val replyCommandIndex = replyModbus.slaveAddress + replyModbus.functionCode
        if (sendCommandIndex != replyCommandIndex) return false
        if (replyModbus.isRead) {
            // Each register is two bytes. For example, an addressSize that converts to 4 requires
            // a valueLength that converts to 8.
            return ConversionUtil.hexToDec(sendModbus.addressSize, false, ByteLength.BYTES_2) * 2 == ConversionUtil.hexToDec(replyModbus.valueLength, false, ByteLength.BYTES_1)
        }
        return true
    }

    /**
     * Reached from getValues' finally block once per group, either finishing the chain or reading
     * the next group.
     */
    internal suspend fun onReadComplete(parameters: ArrayList<Parameter>) {
        // With 3 groups, calls with index 0 and 1 advance to 1 and 2, and the call with index 2
        // finishes.
        if (currentCommandGroupIndex == currentClassification.commandGroups.size - 1) {
            parameters.forEach {
                // Parameters that got no value in any group show the placeholder instead of
                // staying blank.
                if (it.values.isEmpty()) it.values.add(mNoValue)
                it.loading = false
                setParameter(it)
            }
            setRefreshEnable(true)
        } else {
            // Recursing through getValues keeps the reads strictly one after another, on the same
            // coroutine.
            currentCommandGroupIndex ++
            getValues(parameters)
        }
    }

    /**
     * Maps each value in the reply to its register address by position within the requested range.
     */
    open fun matchingRegisterValuesInRead(startAddress: String, endAddress: String, values: ArrayList<String>) {
        val startAddressDec = ConversionUtil.hexToDec(startAddress, false, ByteLength.BYTES_2)
        val endAddressDec = ConversionUtil.hexToDec(endAddress, false, ByteLength.BYTES_2)
        // The range is inclusive. For example, if the addresses convert to 16 and 18, registerSize
        // is 3.
        val registerSize = (endAddressDec - startAddressDec + 1).toInt()
        // A count mismatch stores nothing, so those registers keep the empty string set before the
        // read.
        if (registerSize != values.size) return
        for (i in 0 until registerSize) {
            val registerAddress = startAddressDec + i
            // Keys are formatted at two-byte width and must match the key format used by
            // allRegisters and getFullRegisterValue.
            val registerAddressHex = ConversionUtil.decToHex(registerAddress, false, ByteLength.BYTES_2)
            currentClassification.allRegisters[registerAddressHex] = values[i]
        }
    }

    /**
     * Writes hex to the parameter's registers and shows the loading indicator for the duration of
     * the call.
     */
    open fun setValue(parameter: Parameter, hex: String) {
        viewModelScope.launch(Dispatchers.Main) {
            showLoading(true)
            val sendModbus = SendModbus(
                startAddress = getStartAddressInSetValue(parameter, hex),
                endAddress = getEndAddressInSetValue(parameter, hex),
                valueField = hex,
                functionCode = getFunctionCodeInModbusOfWrite(parameter)
            )
            DebugLogger.sends.add(sendModbus)
            when (Device.communicationMode) {
                CommunicationMode.AP -> {
                    val replyCommand = AtomicReference<APReplyCommand?>()
                    // A reply stored by the IO step is consumed on the main thread to show the
                    // result and reload the list.
                    try {
                        withContext(
                            Dispatchers.IO,
                            AbsItemListViewModelSetValueClosure1x1(replyCommand, this@AbsItemListViewModel, sendModbus)
                        )
                        withContext(
                            Dispatchers.Main,
                            AbsItemListViewModelSetValueClosure1x2(replyCommand, this@AbsItemListViewModel, sendModbus)
                        )
                    } catch (e: ParsingException) {
                        if (e is ParsingException.NoReplyException) { // no reply
                            // Unlike reads, write failures are reported to the user with a toast.
                            showToast(getApplication<Application>().getString(R.string.local_control_reply_none))
                        } else if (e is ParsingException.AbnormalReplyException) {
                            Logger.e("Abnormal reply: ${e.errorMessage}")
                            showToast(e.errorMessage)
                        }
                    } finally {
                        // Runs on every outcome, including ones other than ParsingException, so
                        // the loading indicator is always hidden.
                        showLoading(false)
                    }
                }
                CommunicationMode.BLE -> {
                    // Same flow as the AP branch, using AT framing.
                    val replyCommand = AtomicReference<ATReplyCommand?>()
                    try {
                        withContext(
                            Dispatchers.IO,
                            AbsItemListViewModelSetValueClosure1x3(replyCommand, this@AbsItemListViewModel, sendModbus)
                        )
                        withContext(
                            Dispatchers.Main,
                            AbsItemListViewModelSetValueClosure1x4(replyCommand, this@AbsItemListViewModel, sendModbus)
                        )
                    } catch (e: ParsingException) {
                        if (e is ParsingException.NoReplyException) { // no reply
                            showToast(getApplication<Application>().getString(R.string.local_control_reply_none))
                        } else if (e is ParsingException.AbnormalReplyException) {
                            Logger.e("Abnormal reply: ${e.errorMessage}")
                            showToast(e.errorMessage)
                        }
                    } finally {
                        showLoading(false)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Default write range runs from the parameter's first register to its last, and throws if the
     * parameter has no registers.
     */
    open fun getStartAddressInSetValue(parameter: Parameter, hex: String): String = parameter.registerAddresses[0]
    open fun getEndAddressInSetValue(parameter: Parameter, hex: String): String = parameter.registerAddresses[parameter.registerAddresses.size - 1]
    /**
     * Default function code for writes; subclasses may return another per parameter.
     */
    open fun getFunctionCodeInModbusOfWrite(parameter: Parameter): String = "10"
    /**
     * Suspends until the write callback resumes it with a validated reply or with a
     * ParsingException.
     */
    open suspend fun writeByAP(sendModbus: SendModbus) =
        suspendCoroutine<APReplyCommand> { sc ->
            val command = APSendCommand(Device.sn, sendModbus)
            model.send(command, AbsItemListViewModelWriteByAPClosure2x1(sc, command, this, sendModbus))
        }
    /**
     * Declared with a nullable result, though its callback only resumes with a non-null reply or
     * an exception.
     */
    open suspend fun writeByAT(sendModbus: SendModbus) =
        suspendCoroutine<ATReplyCommand?> { sc ->
            val command = ATSendCommand(sendModbus)
            model.send(command, AbsItemListViewModelWriteByATClosure2x1(sc, command, this, sendModbus))
        }
    /**
     * Calling getItemList resets the group index and republishes the list; it does not read the
     * new values by itself.
     */
    open fun onWriteReplySuccessCallback(sendModbus: SendModbus, replyModbus: ReplyModbus) {
        val successStr = getApplication<Application>().getString(R.string.local_control_write_success)
        showToast(successStr)
        getItemList(currentClassification)
    }

    /**
     * Body of the IO step in the AP read path; it stores the reply for the following main-thread
     * step.
     */
    internal class AbsItemListViewModelGetValuesClosure2 (
        private val replyCommand: AtomicReference<APReplyCommand?>,
        private val model: AbsItemListViewModel,
        private val modbus: SendModbus,
        private val list: ArrayList<Parameter>
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            replyCommand.set(model.readByAP(modbus, list))
        }
    }

    /**
     * Main-thread step of the AP read path, which logs the reply and hands the decoded register
     * values to onReadReplySuccess.
     */
    internal class AbsItemListViewModelGetValuesClosure3 (
        private val replyCommand: AtomicReference<APReplyCommand?>,
        private val model: AbsItemListViewModel, private val list: ArrayList<Parameter>,
                              private val modbus: SendModbus
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // Non-null because this step runs only when the IO step returned normally, and
            // readByAP never resumes with null.
            val apReplyCommand = replyCommand.get()!!
            DebugLogger.replys.add(apReplyCommand.modbusField)
            val detailSignalList = apReplyCommand.getValueArray(apReplyCommand.modbusField.valueField)
            model.onReadReplySuccess(list, modbus, detailSignalList)
        }
    }

    /**
     * The finally step of the AP read path, which moves the group chain forward.
     */
    internal class AbsItemListViewModelGetValuesClosure4 (
        private val model: AbsItemListViewModel,
        private val list: ArrayList<Parameter>
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            model.onReadComplete(list)
        }
    }

    /**
     * IO step of the BLE read path.
     */
    internal class AbsItemListViewModelGetValuesClosure5 (
        private val replyCommand: AtomicReference<ATReplyCommand?>,
        private val model: AbsItemListViewModel,
        private val modbus: SendModbus,
        private val list: ArrayList<Parameter>
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            replyCommand.set(model.readByAT(modbus, list))
        }
    }

    /**
     * Main-thread step of the BLE read path.
     */
    internal class AbsItemListViewModelGetValuesClosure6(
        private val replyCommand: AtomicReference<ATReplyCommand?>,
        private val model: AbsItemListViewModel,
        private val list: ArrayList<Parameter>,
        private val modbus: SendModbus
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            val atReplyCommand = replyCommand.get()!!
            DebugLogger.replys.add(atReplyCommand.modbusField)
            val detailSignalList = atReplyCommand.getValueArray(atReplyCommand.modbusField.valueField)
            model.onReadReplySuccess(list, modbus, detailSignalList)
        }
    }

    /**
     * The finally step of the BLE read path.
     */
    internal class AbsItemListViewModelGetValuesClosure7 (
        private val model: AbsItemListViewModel,
        private val list: ArrayList<Parameter>
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            model.onReadComplete(list)
        }
    }

    /**
     * Bridges the model's reply callbacks for an AP read into the suspended coroutine; only the
     * reply outcome resumes it.
     */
    class AbsItemListViewModelReadByAPClosure2x1(
        private val sendCommand: APSendCommand,
        private val continuation: Continuation<APReplyCommand>,
        private val model: AbsItemListViewModel,
        private val sendModbus: SendModbus
    ) : ModelCallback<APSendCommand, APReplyCommand> {

        /**
         * Send callbacks do nothing, so the coroutine is resumed only by replyFailed or
         * replySuccess.
         */
        override fun sendFailed(command: APSendCommand, failedCode: Int) {}
        override fun sendSuccess(command: APSendCommand) {}

        override fun replyFailed(failedCode: Int) {
            // A failed reply becomes a NoReplyException, which the read path catches and ignores.
            continuation.resumeWithException(ParsingException.NoReplyException(0))
        }

        override fun replySuccess(bytes: ByteArray) {
            val replyCommand = APReplyCommand(bytes, true)
            // Validation goes through the view model, so a subclass override of
            // onIsValidReplyCommand applies to this callback too.
            if (!isValidReplyCommand(sendCommand, replyCommand)) {
                continuation.resumeWithException(
                    ParsingException.AbnormalReplyException(
                        replyCommand.modbusField.toString()
                    )
                )
            } else {
                continuation.resume(replyCommand)
            }
        }

        override fun isValidReplyCommand(sendCommand: APSendCommand, replyCommand: APReplyCommand): Boolean {
            return model.onIsValidReplyCommand(sendModbus, replyCommand.modbusField)
        }

    }

    /**
     * AT counterpart of the AP read callback, with the same resume rules.
     */
    class AbsItemListViewModelReadByATClosure2x1(
        private val sendCommand: ATSendCommand,
        private val continuation: Continuation<ATReplyCommand>,
        private val model: AbsItemListViewModel,
        private val sendModbus: SendModbus
    ) : ModelCallback<ATSendCommand, ATReplyCommand> {

        override fun sendFailed(command: ATSendCommand, failedCode: Int) {}
        override fun sendSuccess(command: ATSendCommand) {}

        override fun replyFailed(failedCode: Int) {
            continuation.resumeWithException(ParsingException.NoReplyException(0))
        }

        override fun replySuccess(bytes: ByteArray) {
            val replyCommand = ATReplyCommand(bytes, true)
            if (!isValidReplyCommand(sendCommand, replyCommand)) {
                continuation.resumeWithException(
                    ParsingException.AbnormalReplyException(
                        replyCommand.modbusField.toString()
                    )
                )
            } else {
                continuation.resume(replyCommand)
            }
        }

        override fun isValidReplyCommand(sendCommand: ATSendCommand, replyCommand: ATReplyCommand): Boolean {
            return model.onIsValidReplyCommand(sendModbus, replyCommand.modbusField)
        }

    }

    /**
     * IO step of the AP write path.
     */
    internal class AbsItemListViewModelSetValueClosure1x1(
        private val replyCommand: AtomicReference<APReplyCommand?>,
        private val model: AbsItemListViewModel,
        private val modbus: SendModbus,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(scope: CoroutineScope){
            replyCommand.set(model.writeByAP(modbus))
        }
    }

    /**
     * Main-thread step of the AP write path, which logs the reply and reports success.
     */
    internal class AbsItemListViewModelSetValueClosure1x2(
        private val replyCommand: AtomicReference<APReplyCommand?>,
        private val model: AbsItemListViewModel,
        private val modbus: SendModbus,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(scope: CoroutineScope){
            DebugLogger.replys.add(replyCommand.get()!!.modbusField)
            model.onWriteReplySuccessCallback(modbus, replyCommand.get()!!.modbusField)
        }

    }

    /**
     * IO step of the BLE write path.
     */
    internal class AbsItemListViewModelSetValueClosure1x3(
        private val replyCommand: AtomicReference<ATReplyCommand?>,
        private val model: AbsItemListViewModel,
        private val modbus: SendModbus,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(scope: CoroutineScope){
            replyCommand.set(model.writeByAT(modbus))
        }
    }

    /**
     * Main-thread step of the BLE write path.
     */
    internal class AbsItemListViewModelSetValueClosure1x4(
        private val replyCommand: AtomicReference<ATReplyCommand?>,
        private val model: AbsItemListViewModel,
        private val modbus: SendModbus,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend operator fun invoke(scope: CoroutineScope){
            DebugLogger.replys.add(replyCommand.get()!!.modbusField)
            model.onWriteReplySuccessCallback(modbus, replyCommand.get()!!.modbusField)
        }

    }

    /**
     * Write callback for AP. Unlike the read callbacks, it treats an empty reply as no reply
     * before it parses anything.
     */
    class AbsItemListViewModelWriteByAPClosure2x1 internal constructor(
        private val continuation: Continuation<APReplyCommand>,
        private val sendCommand: APSendCommand,
        private val model: AbsItemListViewModel,
        private val modbus: SendModbus,
    ) : ModelCallback<APSendCommand, APReplyCommand> {

        override fun sendSuccess(command: APSendCommand) {
        }

        override fun sendFailed(command: APSendCommand, failedCode: Int) {

        }

        override fun replySuccess(bytes: ByteArray) {
            // An empty byte array resumes with NoReplyException, which setValue shows as the
            // no-reply toast.
            if (bytes.size == 0) {
                continuation.resumeWithException(ParsingException.NoReplyException(0))
            } else {
                // The reply is built with false here, while the read callbacks pass true.
                val replyCmd = APReplyCommand(bytes, false)
                if (isValidReplyCommand(sendCommand, replyCmd)) {
                    continuation.resume(replyCmd)
                } else {
                    continuation.resumeWithException(ParsingException.AbnormalReplyException(replyCmd.modbusField.toString()))
                }
            }
        }

        override fun replyFailed(failedCode: Int) {
            continuation.resumeWithException(ParsingException.NoReplyException(0))
        }

        override fun isValidReplyCommand(
            sendCommand: APSendCommand,
            replyCommand: APReplyCommand
        ): Boolean {
            return model.onIsValidReplyCommand(modbus, replyCommand.modbusField)
        }
    }

    /**
     * AT counterpart of the AP write callback, with the same empty-reply and validation rules.
     */
    class AbsItemListViewModelWriteByATClosure2x1 internal constructor(
        private val continuation: Continuation<ATReplyCommand>,
        private val sendCommand: ATSendCommand,
        private val model: AbsItemListViewModel,
        private val modbus:SendModbus
    ) : ModelCallback<ATSendCommand, ATReplyCommand> {

        override fun sendSuccess(command: ATSendCommand) {
        }
        override fun sendFailed(command: ATSendCommand, failedCode: Int) {

        }
        /**
         * Empty replies fail as NoReplyException; non-empty ones resume only if they pass
         * onIsValidReplyCommand.
         */
        override fun replySuccess(bytes: ByteArray) {
            if (bytes.size == 0) {
                continuation.resumeWithException(ParsingException.NoReplyException(0))
            } else {
                val replyCmd = ATReplyCommand(bytes, false)
                if(isValidReplyCommand(sendCommand,replyCmd)){
                    continuation.resume(replyCmd)
                }else{
                    continuation.resumeWithException(ParsingException.AbnormalReplyException(replyCmd.modbusField.toString()))
                }
            }
        }

        override fun replyFailed(failedCode: Int) {
            continuation.resumeWithException(ParsingException.NoReplyException(0))
        }

        override fun isValidReplyCommand(
            sendCommand: ATSendCommand,
            replyCommand: ATReplyCommand
        ): Boolean {
            return model.onIsValidReplyCommand(modbus,replyCommand.modbusField)
        }
    }
}
