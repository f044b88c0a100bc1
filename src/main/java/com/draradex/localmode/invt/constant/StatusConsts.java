/*
 * Status codes for reading and writing registers, and a lookup from each code to a localized
 * message. Codes 1 to 6 are decoded from the device's reply. The models set 0 and the negative
 * codes themselves, for example for a short reply or a failed request.
 */
package com.draradex.localmode.invt.constant;

import android.content.Context;

import com.draradex.localmode.invt.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Status code constant
 */
public class StatusConsts {
    /**
     * Status field value that marks a good reply; it is compared as a string with what the reply
     * command reports.
     */
    public static final String REPLY_SUCCESS = "01";

    //------------------- Read/Write status code start --------------------------
    public static final int CHECK_SUM_ERROR = 1;
    public static final int FORMAT_ERROR = 2;
    public static final int SERIAL_NUMBER_ERROR = 3;
    public static final int DATA_LENGTH_ERROR = 4;
    public static final int NO_DATA_ERROR = 5;
    public static final int OTHER_ERROR = 6;
    //------------------- Read/Write status code end ---------------------------

    public static final int FAIL = -1;
    public static final int OUT_OF_RANGE = -2;
    public static final int ABNORMAL_INSTRUCTION = -3;
    public static final int SUCCESS = 0;

    /**
     * Kept only in source, so it marks int parameters or returns at compile time and adds nothing
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCodes {

    }

    /**
     * Resolves the message through the context's string resources, so the text follows the app
     * language. A code outside the ten listed ones falls through the switch and returns null.
     */
    public static String getStatusMessage(Context context, int statusCode) {
        String statusMessage = null;
        switch (statusCode) {
            case SUCCESS:
                statusMessage = context.getString(R.string.success);
                break;
            case FAIL:
                statusMessage = context.getString(R.string.fail);
                break;
            case OUT_OF_RANGE:
                statusMessage = context.getString(R.string.out_of_range);
                break;
            case ABNORMAL_INSTRUCTION:
                statusMessage = context.getString(R.string.abnormal_instruction);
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
            case OTHER_ERROR:
                statusMessage = context.getString(R.string.other_error);
                break;
        }
        return statusMessage;
    }

}
