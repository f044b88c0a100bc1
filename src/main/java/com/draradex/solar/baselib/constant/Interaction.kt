package com.draradex.solar.baselib.constant

import com.google.gson.annotations.SerializedName

/*
ag	交互类型	枚举        类型
       0   	其他    	other
1	普通设定项	普通         normal
2	只读显示项	普通         normal_read
3	可编辑项	普通         normal_write
4	普通单选项	多选      single_choice
5	普通单选只读项	多选      single_choice_read
6	普通单选可编辑项	多选      single_choice_write
7	普通多选	多选        multiple_choice
8	只读多选	多选        multiple_choice_read
9	可编辑多选	多选        multiple_choice_write
10	时间设置	时间           time
11	只读时间显示	时间           time_read
12	时间可编辑	时间           time_write
 */
enum class Interaction(val value: Int) {
    /**
     * Gson maps the JSON string form of the number to each constant; the value and the name must
     * match.
     */
    @SerializedName("0")
    OTHER(0),
    /**
     * 普通
     */
    @SerializedName("1")
    NORMAL(1),
    /**
     * Within each group, plain, read-only and editable forms follow in that order.
     */
    @SerializedName("2")
    NORMAL_READ(2),
    @SerializedName("3")
    NORMAL_WRITE(3),
    /**
     * 多选
     */
    @SerializedName("4")
    SINGLE_CHOICE(4),
    @SerializedName("5")
    SINGLE_CHOICE_READ(5),
    @SerializedName("6")
    SINGLE_CHOICE_WRITE(6),
    @SerializedName("7")
    MULTIPLE_CHOICE(7),
    @SerializedName("8")
    MULTIPLE_CHOICE_READ(8),
    @SerializedName("9")
    MULTIPLE_CHOICE_WRITE(9),
    /**
     * 时间
     */
    @SerializedName("10")
    TIME(10),
    @SerializedName("11")
    TIME_READ(11),
    @SerializedName("12")
    TIME_WRITE(12)
}
