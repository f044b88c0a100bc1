package com.draradex.regerakit.constant

import com.google.gson.annotations.SerializedName

/**
 * 交互类型
 */
enum class InteractionType(val value: Int) {
    /**
     * 输入数值
     */
    @SerializedName("0")
    InputNum(0),

    /**
     * 输入文本
     */
    @SerializedName("1")
    InputTxt(1),

    /**
     * 单选
     */
    @SerializedName("2")
    SingleChoice(2),

    /**
     * 多选
     */
    @SerializedName("3")
    MultipleChoice(3),

    /**
     * 日期时间选择
     */
    @SerializedName("4")
    DateTime(4),

    /**
     * 开关
     */
    @SerializedName("5")
    OnOff(5),

    /**
     * 设置(其他数值型设置)
     */
    @SerializedName("6")
    Setting(6)
}
