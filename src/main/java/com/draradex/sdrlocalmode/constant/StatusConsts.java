/*
 * Turns an integer status code into a localized message string. The public codes are 0 for success
 * and -1, -2 and -3 for failures. Positive codes 1 to 6 are private and are matched only inside
 * getStatusMessage.
 */
package com.draradex.sdrlocalmode.constant;

import android.content.Context;

import com.draradex.sdrlocalmode.R;

public class StatusConsts {

    public static final int OUT_OF_RANGE = -2;
    public static final int ABNORMAL_INSTRUCTION = -3;
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    /**
     * Callers pass raw ints, so these private values are matched here without being exposed as
     * named constants.
     */
    private static final int CHECK_SUM_ERROR = 1;
    private static final int FORMAT_ERROR = 2;
    private static final int SERIAL_NUMBER_ERROR = 3;
    private static final int DATA_LENGTH_ERROR = 4;
    private static final int NO_DATA_ERROR = 5;
    private static final int OTHER_ERROR = 6;

    /**
     * Each listed code maps to its own string resource. Any other value falls to other_error: for
     * example 7, -4, or OTHER_ERROR itself, which has no case of its own.
     */
    public static String getStatusMessage(Context context, int status) {
        String statusMessage;

        switch (status) {
            case SUCCESS:
                statusMessage = context.getString(R.string.success);
                break;

            case FAIL:
                statusMessage = context.getString(R.string.fail);
                break;

            case CHECK_SUM_ERROR:
                statusMessage = context.getString(R.string.check_sum_error);
                break;

            case FORMAT_ERROR:
                statusMessage = context.getString(R.string.format_error);
                break;

            case SERIAL_NUMBER_ERROR:
                statusMessage = context.getString(R.string.serial_number_error);
                break;

            case DATA_LENGTH_ERROR:
                statusMessage = context.getString(R.string.data_length_error);
                break;

            case NO_DATA_ERROR:
                statusMessage = context.getString(R.string.no_data_error);
                break;

            case OUT_OF_RANGE:
                statusMessage = context.getString(R.string.out_of_range);
                break;

            case ABNORMAL_INSTRUCTION:
                statusMessage = context.getString(R.string.abnormal_instruction);
                break;

            default:
                statusMessage = context.getString(R.string.other_error);
                break;
        }

        return statusMessage;
    }
}
