/*
 * Reasons a reply failed, codes 0 and 1, with no Gson names.
 */
package com.draradex.regerakit.constant

/**
 * 异常类型
 */
enum class ReplyFailedCode(val value: Int){
    Timeout(0), Abnormal(1)
}
