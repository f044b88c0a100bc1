package com.draradex.solar.baselib.communication

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Holds a single socket for the whole process, so only one connection can be open at a time.
 */
object WiFiTask {

    var host = System.getProperty("logger.host", "10.10.100.254")
    var port = 8899
    var connectTimeout = 5 * 1000

    private var mSocket: Socket? = null
    private var mInputStream: InputStream? = null
    private var mOutputStream: OutputStream? = null

    /**
     * 连接WiFi热点（WiFi类）
     *
     * @param listener WiFi热点连接状态回调
     */
    fun connect(listener: IAPConnect?) {
        try {
            if (mSocket == null) {
                mSocket = Socket()
                mSocket!!.soTimeout = connectTimeout
            }
            // A socket that is already connected is left alone and neither callback fires.
            if (mSocket != null && !mSocket!!.isConnected) {
                val socketAddress = InetSocketAddress(host, port)
                mSocket!!.connect(socketAddress, connectTimeout)
                listener?.connected()
            }
        } catch (e: Exception) {
            runCatching { mSocket?.close() }
            mSocket = null
            listener?.connectFailed()
        }
    }

    /*
    同步阻塞式发送 */
    fun send(bytes: ByteArray, listener: IAPSend?) {
        try {
            // With no socket the write is skipped, yet sendSuccess is still reported.
            mOutputStream = if (mSocket != null) {
                mSocket!!.getOutputStream()
            } else {
                null
            }
            mOutputStream?.write(bytes)
            mOutputStream?.flush()
            listener?.sendSuccess(bytes)
        } catch (e: IOException) {
            listener?.sendFailed(bytes)
        }
    }

    /**
     * @param listener WiFi热点发送并接收状态回调
     */
    fun receive( listener: IAPReceiver?) {
        try {
            mInputStream = if (mSocket != null) {
                mSocket!!.getInputStream()
            } else {
                null
            }
            // Bytes are read one at a time until the stream reports none available and the V5
            // frame is whole, so the rest of a reply split across packets is waited for (up to
            // connectTimeout); any other reply ends at the first gap.
            val readBytes: MutableList<Byte> = ArrayList()
            var buf = ByteArray(1)
            do {
                // 阻塞读取
                if (mInputStream != null && mInputStream!!.read(buf) == -1) {
                    break
                }
                readBytes.add(buf[0])
            } while ((mInputStream ?: throw IOException("Socket not connected")).available() > 0 || !isWhole(readBytes))
            buf = ByteArray(readBytes.size)
            for (i in buf!!.indices) {
                buf[i] = readBytes[i]
            }
            // If the stream ends at once, the reply still holds the initial zero byte.
            listener?.replySuccess(buf)
        } catch (e: IOException) {
            listener?.replyFailed()
        } finally {
            //断开处理
            release()
        }
    }

    /**
     * Whether the bytes read so far are a whole reply: a V5 frame (A5, then its length low byte
     * first; length + 13 bytes in all) once all its bytes are in, any other reply at once.
     */
    private fun isWhole(bytes: List<Byte>): Boolean {
        if (bytes[0] != 0xA5.toByte()) return true
        return bytes.size >= 3 &&
                bytes.size >= 13 + ((bytes[1].toInt() and 0xFF) or ((bytes[2].toInt() and 0xFF) shl 8))
    }

    /**
     * Closing is done in order output, input, socket, and each field is cleared so connect builds
     * a new socket.
     */
    fun release() {
        if (mOutputStream != null) {
            mOutputStream!!.close()
            mOutputStream = null
        }
        if (mInputStream != null) {
            mInputStream!!.close()
            mInputStream = null
        }
        if (mSocket != null) {
            mSocket!!.close()
            mSocket = null
        }
    }

    interface IAPConnect {
        fun connected()

        fun connectFailed()
    }

    interface IAPSend {
        fun sendSuccess(bytes: ByteArray)

        fun sendFailed(bytes: ByteArray)
    }

    interface IAPReceiver {
        fun replySuccess(bytes: ByteArray)

        fun replyFailed()
    }
}
