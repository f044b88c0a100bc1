package com.draradex.regerakit.communication

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Holds one shared socket for the whole process; connect, send, receive and release all act on it,
 * so calls are expected in that order.
 */
object WiFiTask {

    /**
     * 主机地址
     */
    var host = System.getProperty("logger.host", "10.10.100.254")

    /**
     * 主机端口号
     */
    var port = 8899

    /**
     * 连接超时时间
     */
    var connectTimeout = 5000

    private var mSocket: Socket? = null

    private var mInputStream: InputStream? = null

    private var mOutputStream: OutputStream? = null

    interface IAPConnect {
        /**
         * 连接成功
         */
        fun connected()

        /**
         * 连接失败
         */
        fun connectFailed()
    }

    interface IAPSend {
        /**
         * 发送成功
         * @param  bytes 发送的报文
         */
        fun sendSuccess(bytes: ByteArray)

        /**
         * 发送失败
         * @param bytes 发送的报文
         */
        fun sendFailed(bytes: ByteArray)
    }

    interface IAPReceiver {
        /**
         * 接收成功
         * @param bytes 接收到的报文
         */
        fun replySuccess(bytes: ByteArray)

        /**
         * 接收失败
         */
        fun replyFailed()
    }

    fun connect(listener: IAPConnect?) {
        try {
            if (mSocket == null || mSocket!!.isClosed) {
                mSocket = Socket()
                mSocket!!.soTimeout = connectTimeout
            }

            // A socket that is already connected is left alone and no callback fires at all.
            if (mSocket != null && !mSocket!!.isConnected) {
                val socketAddress = InetSocketAddress(host, port)
                mSocket!!.connect(socketAddress, connectTimeout)

                listener?.connected()
            }
        } catch (e: Exception) {
            // Any exception, including a timeout after connectTimeout milliseconds, ends here. The
            // failed socket is closed, so the next connect makes a new one.
            runCatching { mSocket?.close() }
            listener?.connectFailed()
        }
    }

    fun send(bytes: ByteArray, listener: IAPSend?) {
        try {
            // With no socket the safe calls skip the write, yet sendSuccess is still reported.
            mOutputStream = mSocket?.getOutputStream()
            mOutputStream?.write(bytes)
            mOutputStream?.flush()

            listener?.sendSuccess(bytes)
        } catch (e: IOException) {
            listener?.sendFailed(bytes)
        }
    }

    /**
     * 读取一次回复后释放连接
     */
    fun receive(listener: IAPReceiver?) {
        try {
            mInputStream = mSocket?.getInputStream()
            val list = mutableListOf<Byte>()

            val data = ByteArray(1)
            var receivedLength: Int

            do {
                // Waits up to connectTimeout for each byte; the read goes on while available()
                // says more bytes are buffered or the V5 frame is not yet whole, so the rest of a
                // reply split across packets is waited for; any other reply ends at the first gap.
                if (mInputStream?.read(data) == -1) break
                list.add(data[0])
                receivedLength = mInputStream?.available()!!
            } while (receivedLength > 0 || !isWhole(list))

            // An empty list (stream closed at once) gives an empty array, still reported as
            // success.
            val buffer = ByteArray(list.size) { i -> list[i] }
            listener?.replySuccess(buffer)
        } catch (e: IOException) {
            listener?.replyFailed()
        }  finally {
            // Every receive closes the socket, so the next exchange needs a new connect.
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

    fun release() {
        mOutputStream?.close()
        mOutputStream = null

        mInputStream?.close()
        mInputStream = null

        mSocket?.close()
        mSocket = null
    }
}
