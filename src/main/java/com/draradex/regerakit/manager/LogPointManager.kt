package com.draradex.regerakit.manager

/**
 * 日志上报信息，保存上报日志时使用的用户token
 */
object LogPointManager {
    /**
     * 用户token
     */
    var token: String = ""
}
