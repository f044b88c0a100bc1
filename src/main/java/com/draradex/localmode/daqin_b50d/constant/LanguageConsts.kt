/*
 * Language code strings for Simplified Chinese and English.
 */
package com.draradex.localmode.daqin_b50d.constant

object LanguageConsts {// 简体中文

    const val CHINESE = "zh"

    // 英语

    const val ENGLISH = "en"

    @Retention(AnnotationRetention.SOURCE)
    annotation class Language
}
