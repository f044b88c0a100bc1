/*
 * Integer codes for how a setting is shown and accessed: plain, single-choice, multiple-choice and
 * time inputs, each in read-write, read-only and write-only forms, plus an ignored code and a
 * divider marker.
 */
package com.draradex.localmode.daqin_b50d.constant

import androidx.annotation.IntDef

object InteractionConsts {
    /**
     * 交互方式分类
     */
    const val OTHER = 0 // 未知信息，不处理
    /**
     * Codes come in steps of three per input kind: the base value is read-write, +1 is read-only
     * and +2 is write-only, so TIME is 10, 11 and 12.
     */
    const val NORMAL = 1 //读写
    const val NORMAL_ONLY_READ = 2 //只读
    const val NORMAL_ONLY_WRITE = 3 //只写
    const val SINGLE_CHOICE = 4 //从固定列表中选取，读写
    const val SINGLE_CHOICE_ONLY_READ = 5 //从固定列表中选取，只读
    const val SINGLE_CHOICE_ONLY_WRITE = 6 //从固定列表中选取，只写
    const val MULTIPLE_CHOICE = 7 //从固定列表中选取(多选)，读写
    const val MULTIPLE_CHOICE_ONLY_READ = 8 //从固定列表中选取（多选），只读
    const val MULTIPLE_CHOICE_ONLY_WRITE = 9 //从固定列表中选取（多选），只写
    const val TIME = 10 //时间选择，读写
    const val TIME_ONLY_READ = 11 //时间选择，只读
    const val TIME_ONLY_WRITE = 12 //时间选择，只写

    const val DIVIDER = -999 // 分隔符

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        NORMAL,
        NORMAL_ONLY_READ,
        NORMAL_ONLY_WRITE,
        SINGLE_CHOICE,
        SINGLE_CHOICE_ONLY_READ,
        SINGLE_CHOICE_ONLY_WRITE,
        MULTIPLE_CHOICE,
        MULTIPLE_CHOICE_ONLY_READ,
        MULTIPLE_CHOICE_ONLY_WRITE,
        TIME,
        TIME_ONLY_READ,
        TIME_ONLY_WRITE,
        OTHER
    )
    annotation class Interaction
}
