/*
 * Drives a manual debug console: it checks a typed command, shows it on screen through LiveData,
 * sends it to the connected device on an IO dispatcher, and then posts the reply as a second
 * entry. The check depends on goalTypeLiveData: mode 0 needs text of even length, and any other
 * mode needs the AT+YZAPN prefix. Each send builds a new LogPoint, fills in its timing and failure
 * fields around the request, and then saves it to the log database on IO. A continuation wrapper
 * turns the callback-based BaseModel request into a suspend call, and the reply text comes back
 * through an AtomicReference.
 */
package com.draradex.regerabusinesskit.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.model.BaseModel
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ReplyModbus
import com.draradex.regerabusinesskit.model.command.modbus.SendModbus
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.db.LogPointDatabase
import com.draradex.regerakit.entity.DebugCommand
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.DeviceManager
import com.draradex.regerakit.util.GPSUtil
import com.draradex.regerakit.util.calculationCRC16
import com.draradex.regerakit.util.phoneBrand
import com.draradex.regerakit.util.phoneModel
import com.draradex.regerakit.util.systemVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import com.draradex.regerabusinesskit.model.ModelCallback
import com.draradex.regerakit.constant.ReplyFailedCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DebugViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Chooses which check send applies, and is passed unchanged into SendModbus; it starts at 0.
     */
    val goalTypeLiveData = MutableLiveData<Int>(0)

    /**
     * Carries string resource ids for the screen to show; send also posts -1 once a command passes
     * its check.
     */
    val toastLiveData = MutableLiveData<Int>()

    /**
     * Holds only the latest entry, and send sets the outgoing command and then its reply one after
     * the other, so the screen must observe it to keep a history.
     */
    val commandLiveData = MutableLiveData<DebugCommand>()

    lateinit var debugCategory: TabCategory

    /**
     * Returns the CRC16 text for a command; an empty or odd-length command posts a toast and
     * returns an empty string instead, for example "0103" passes the check and "010" does not.
     */
    fun calcCRC(command: String): String {
        return if (command.isEmpty()) {
            showToast(R.string.regerakit_debug_toast0)
            ""
        } else if (isFormatError(command)) {
            showToast(R.string.regerakit_debug_toast1)
            ""
        } else {
            command.calculationCRC16()
        }
    }

    private lateinit var mLogPoint: LogPoint

    private fun addCommand(command: DebugCommand) {
        commandLiveData.value = command
    }

    private fun showToast(message: Int) {
        toastLiveData.value = message
    }

    /**
     * Checks only the length: an odd count fails, so "ABC" is rejected while "ZZ" passes even
     * though it is not hex.
     */
    private fun isFormatError(command: String): Boolean {
        return (command.length % 2 != 0)
    }

    /**
     * Replaces mLogPoint with a new record for the current device, so it must run before send
     * writes any field; send sets operateTime again right after.
     */
    private fun setLogPoint() {
        mLogPoint = LogPoint(DeviceManager.deviceSN)
        mLogPoint.functionName = "自定义调试工具"
        mLogPoint.connectionName = "AP_${DeviceManager.deviceSN}"
        mLogPoint.communicationMode =
            if (DeviceManager.communicationType == CommunicationType.Wifi) "AP" else "蓝牙"
        mLogPoint.childDeviceSensor = DeviceManager.sensor
        mLogPoint.collectorModel = DeviceManager.collectorModel
        mLogPoint.appName = DeviceManager.appName
        mLogPoint.appVersion = "2.0.0"
        mLogPoint.phoneBrand = phoneBrand()
        mLogPoint.phoneModel = phoneModel()
        mLogPoint.phoneSystemVersion = systemVersion()
        mLogPoint.uid = DeviceManager.userId
        // The value from getProvince is stored in the country field.
        GPSUtil.getInstance().getProvince(app).apply {
            mLogPoint.country = this
        }
        mLogPoint.operateTime = System.currentTimeMillis()
    }

    fun send(command: String) {
        if (command.isEmpty()) {
            showToast(R.string.regerakit_debug_toast0)
            return
        }
        if (goalTypeLiveData.value == 0) {
            if (isFormatError(command)) {
                showToast(R.string.regerakit_debug_toast1)
                return
            }
        } else {
            if (!command.startsWith("AT+YZAPN")) {
                showToast(R.string.regerakit_debug_toast2)
                return
            }
        }
        showToast(-1)
        setLogPoint()
        mLogPoint.orderType = "自定义"
        mLogPoint.operateTime = System.currentTimeMillis()
        mLogPoint.orderContent = command

        // true marks an outgoing entry; every reply entry below uses false.
        val debugCommand = DebugCommand(true, currentTime(), command)
        addCommand(debugCommand)
        val sendModbus = SendModbus(
            "", "", "", "", "",
            debugCommand.command, goalTypeLiveData.value!!
        )
        // Runs on Main so LiveData values can be set directly; only the request and the database
        // insert move to IO.
        viewModelScope.launch(Dispatchers.Main) {
            // reply text filled in by the IO-side request
            val replyModbus = AtomicReference<String?>("")
            try {
                withContext(
                    Dispatchers.IO,
                    DebugViewModelSendClosure1x1(replyModbus, this@DebugViewModel, sendModbus)
                )
            } catch (e: ParsingException) {
                replyModbus.set("")
                mLogPoint.orderStatus = "失败"
                if (e is ParsingException.NoReplyException) {
                    mLogPoint.errorReason = "连接断开"
                } else if (e is ParsingException.AbnormalReplyException) {
                    mLogPoint.errorReason = "异常返回"
                }
            } finally {
                // Runs after both success and a caught failure. A non-empty reply is shown as is;
                // an empty reply to an AT+YZAPN command is shown as "ok"; any other empty reply
                // adds an empty entry.
                if (replyModbus.get()!!.isNotEmpty()) {
                    addCommand(DebugCommand(false, currentTime(), replyModbus.get()!!))
                } else if (command.startsWith("AT+YZAPN")) {
                    addCommand(DebugCommand(false, currentTime(), "ok"))
                } else {
                    addCommand(DebugCommand(false, currentTime(), replyModbus.get()!!))
                }
                mLogPoint.responseTime = System.currentTimeMillis()
                // For example, an operateTime of 1000 and a responseTime of 1350 give a costMillis
                // of 350.
                mLogPoint.costMillis = mLogPoint.responseTime - mLogPoint.operateTime
                // The insert runs on IO only after the response time and cost are filled in.
                withContext(Dispatchers.IO, DebugViewModelSendClosure1x2(this@DebugViewModel))
            }
        }
    }

    /**
     * Suspends until the callback resumes the continuation; a failure callback that carries a
     * frame returns that frame just as a success does.
     */
    internal suspend fun sendCommand(modbus: SendModbus): ReplyModbus =
        suspendCoroutine {
            mModel.sendCommand(modbus, DebugViewModelSendCommandClosure2x1(it))
        }

    private fun currentTime(): String {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return format.format(Date())
    }

    /**
     * Inserts the current mLogPoint with a blocking call; send reaches it only through the
     * IO-dispatched closure.
     */
    internal fun savedb() {
        LogPointDatabase.getInstance(app.applicationContext).logPointDao()
            .insertLogPoint(mLogPoint)
    }

    private val mModel: BaseModel = BaseModel()

    internal class DebugViewModelSendClosure1x1(
        private val reply: AtomicReference<String?>,
        private val viewModel: DebugViewModel,
        private val modbusS: SendModbus,
    ) : suspend (CoroutineScope) -> Unit {
        // Stores the reply's toString so that the finally block in send can read it on Main.
        override suspend fun invoke(scope: CoroutineScope) {
            val modbus: ReplyModbus = viewModel.sendCommand(modbusS)
            reply.set(modbus.toString())
        }
    }

    internal class DebugViewModelSendClosure1x2(
        private val viewModel: DebugViewModel,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            viewModel.savedb()
        }
    }

    class DebugViewModelSendCommandClosure2x1 internal constructor(
        private val continuation: Continuation<ReplyModbus>,
    ) : ModelCallback {
        override fun replySuccess(modbus: ReplyModbus) {
            continuation.resume(modbus)
        }

        /**
         * A failure with a frame shows that frame; a failure without one (a timeout) resumes with
         * NoReplyException.
         */
        override fun replyFailed(modbus: ReplyModbus?, failedCode: ReplyFailedCode) {
            if (modbus != null) {
                continuation.resume(modbus)
            } else {
                continuation.resumeWithException(ParsingException.NoReplyException(failedCode))
            }
        }
    }
}
