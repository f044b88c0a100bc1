/*
 * Status codes for operations and a lookup from each code to a localized message. The IntDef
 * limits annotated ints to these values for lint checks, and getMessage maps each code to a string
 * resource through the given Context.
 */
package com.draradex.localmodelibrary.constant;

import android.content.Context;

import androidx.annotation.IntDef;

import com.draradex.localmodelibrary.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusConsts {

    public static final int FAIL = 0;  // 失败

    /**
     * The specific error codes 1 to 5 and OTHER_ERROR 6 are private, so outside code can only pass
     * them as raw ints. SUCCESS, FAIL, OUT_OF_RANGE and ABNORMAL_INSTRUCTION are public.
     */
    private static final int CHECK_SUM_ERROR = 1;
    private static final int FORMAT_ERROR = 2;
    private static final int SERIAL_NUMBER_ERROR = 3;
    private static final int DATA_LENGTH_ERROR = 4;
    private static final int NO_DATA_ERROR = 5;

    // 成功
    public static final int SUCCESS = 100;

    // 异常指令
    public static final int ABNORMAL_INSTRUCTION = -3;

    // 值超过范围
    public static final int OUT_OF_RANGE = -2;

    // 其他错误
    private static final int OTHER_ERROR = 6;

    /**
     * Source retention means the check exists only for lint and is gone at run time.
     */
    @IntDef({SUCCESS, FAIL, SERIAL_NUMBER_ERROR, DATA_LENGTH_ERROR, NO_DATA_ERROR, OUT_OF_RANGE, CHECK_SUM_ERROR, ABNORMAL_INSTRUCTION, FORMAT_ERROR, OTHER_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Codes {
    }

    /**
     * 根据不同的 code 返回不同的提示信息
     *
     * @param context 上下文
     * @param code    code
     * @return message
     */
    public static String getMessage(Context context, @Codes int code) {
        switch (code) {
            case SUCCESS:
                return context.getString(R.string.success);
            case FAIL:
                return context.getString(R.string.fail);
            case CHECK_SUM_ERROR:
                return context.getString(R.string.check_sum_error);
            case FORMAT_ERROR:
                return context.getString(R.string.format_error);
            case SERIAL_NUMBER_ERROR:
                return context.getString(R.string.serial_number_error);
            case DATA_LENGTH_ERROR:
                return context.getString(R.string.data_length_error);
            case NO_DATA_ERROR:
                return context.getString(R.string.no_data_error);
            case OTHER_ERROR:
                return context.getString(R.string.other_error);
            case ABNORMAL_INSTRUCTION:
                return context.getString(R.string.abnormal_instruction);
            case OUT_OF_RANGE:
                return context.getString(R.string.out_of_range);
            // Any other int, e.g. 7 or -1, yields null, so callers that show the message must
            // handle null.
            default:
                return null;
        }
    }
}
