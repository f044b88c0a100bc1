/*
 * Reads an item's register from the logger, turns the raw hex value into display text and hands
 * the updated item to the presenter. A request goes out through SocketTask, and a good reply
 * passes to isVersionInfo. That method either starts a second read for the version registers or
 * formats the value by the item's value type and parser rule. Registers 4630 and 4631 need a
 * follow-up read of 4194, and their half waits in a map keyed by item until that reply comes. Each
 * failure becomes a Status with a localized message.
 */
package com.draradex.localmode.invt.model;

import android.content.Context;
import android.util.SparseArray;

import java.util.IdentityHashMap;
import java.util.Map;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.bean.command.ReplyReadCommand;
import com.draradex.localmode.invt.bean.command.SendCommand;
import com.draradex.localmode.invt.constant.StatusConsts;
import com.draradex.localmode.invt.model.socket.SocketTask;
import com.draradex.localmode.invt.model.socket.TaskCallback;
import com.draradex.localmode.invt.presenter.read.ReadItemValueContract;
import com.draradex.localmode.invt.util.HexadecimalUtil;
import com.draradex.localmode.invt.util.StringUtils;
import com.draradex.localmodelibrary.util.TextUtil;

import static com.draradex.localmode.invt.constant.ParserRuleConsts.ACSII;
import static com.draradex.localmode.invt.constant.ParserRuleConsts.INT16;
import static com.draradex.localmode.invt.constant.ParserRuleConsts.INT32;
import static com.draradex.localmode.invt.constant.ParserRuleConsts.UINT16;
import static com.draradex.localmode.invt.constant.ParserRuleConsts.UINT32;
import static com.draradex.localmode.invt.constant.ValueTypeConsts.NORMAL;
import static com.draradex.localmode.invt.constant.ValueTypeConsts.OPTION;
import static com.draradex.localmode.invt.constant.ValueTypeConsts.TIME;

/**
 * Read item value model
 */

public final class ReadItemValueModel {

    private ReadItemValueContract.IReadItemValueModel modelCallback;
    private Context context;
    /**
     * Same value as StatusConsts.REPLY_SUCCESS, the status field of a good reply.
     */
    private static final String SUCCESS = "01";
    /**
     * Holds the first half of a version read across the two chained requests, taken from the
     * per-item store just before the halves are combined.
     */
    private String versionValueHex0;
    /**
     * Second half of a version read, taken from the 4194 reply. Both halves stay set after use and
     * are overwritten by the next combined read.
     */
    private String versionValueHex1;
    /**
     * Keyed by identity, so each Item object waits on its own pending half even if items compare
     * equal. The entry is removed when the 4194 reply arrives.
     */
    private final Map<Item, String> versionValueHex0ByItem = new IdentityHashMap<>();

    public ReadItemValueModel(Context context, ReadItemValueContract.IReadItemValueModel modelCallback) {
        this.context = context;
        this.modelCallback = modelCallback;
    }

    /**
     * Get value
     */
    public void getValue(String loggerSN, final Item item) {
        // Public entry point, which starts from the register stored on the item.
        getValue(loggerSN, item, item.getRegister());
    }

    /**
     * Reads the given register for the item; the version chain reads a second register this way
     * while the item keeps its own.
     */
    private void getValue(final String loggerSN, final Item item, final Register register) {
        // With no callback or no register the request is dropped without any report.
        if (modelCallback == null)
            return;
        if (register == null)
            return;
        String command = new SendCommand.Builder(loggerSN, "03", register.getStartAddress(),
                register.getEndAddress()).build().toString();
        new SocketTask(new TaskCallback() {
            @Override
            public void requestSuccess(String[] result) {
                // A reply shorter than 34 fields is not parsed as a read reply; it is reported as
                // ABNORMAL_INSTRUCTION.
                if (result.length < 34) {
                    modelCallback.getItemValueError(new Status(StatusConsts.ABNORMAL_INSTRUCTION,
                            StatusConsts.getStatusMessage(context, StatusConsts
                                    .ABNORMAL_INSTRUCTION)));
                    return;
                }
                ReplyReadCommand readCommand = new ReplyReadCommand(result);
                String statusCode = readCommand.getStatusCode();
                if (!SUCCESS.equals(statusCode)) {
                    // On a failed status the value field holds the device's error code, which is
                    // decoded unsigned and mapped to its message. A code outside the known list
                    // gives a null message.
                    int code = HexadecimalUtil.hexadecimalToDecimalismUnsigned(readCommand
                            .getValue());
                    modelCallback.getItemValueError(new Status(code, StatusConsts
                            .getStatusMessage(context, code)));
                    return;
                }
                isVersionInfo(loggerSN, item, register, readCommand);
            }

            @Override
            public void requestFail() {
                // No reply at all, as distinct from a bad one, is reported as FAIL.
                modelCallback.getItemValueError(new Status(StatusConsts.FAIL,
                        StatusConsts.getStatusMessage(context, StatusConsts.FAIL)));
            }
        }).execute(command);
    }

    /**
     * The item is version info
     */
    private void isVersionInfo(String loggerSN, Item item, Register register, ReplyReadCommand readCommand) {
        String viewValue;
        // Branches on the register actually read, not on the item's own one, which is how the 4194
        // follow-up is recognised.
        int startAddress = register.getStartAddress();
        // Reading 4630 or 4631 keeps its value, then reads 4194 for the same item, whose own
        // register stays as it is for the next refresh.
        if (startAddress == 4630 || startAddress == 4631) {
            // Stored per item before the follow-up is sent, so another item's chain cannot
            // overwrite it while this one waits.
            versionValueHex0ByItem.put(item, readCommand.getValue());
            getValue(loggerSN, item, new Register(4194, 4194));
            // No success is reported yet; the item is returned only once the 4194 reply completes
            // the version.
            return;
        }
        if (startAddress == 4194) {
            // remove also clears the pending entry, so a later refresh starts a fresh chain.
            versionValueHex0 = versionValueHex0ByItem.remove(item);
            versionValueHex1 = readCommand.getValue();
            viewValue = getVersionInfoViewValue();
        } else if (startAddress == 4629) {
            viewValue = getMCUVersion(readCommand.getValue());
        } else {
            viewValue = parsing(item, readCommand.getValue());
        }
        item.setViewValue(viewValue);
        modelCallback.getItemValueSuccess(item);
    }

    /**
     * Get version info
     */
    private String getVersionInfoViewValue() {
        // Both stored values are cut into pieces; if either gives none, the version shows as an
        // empty string.
        String[] versionHex0 = TextUtil.split(versionValueHex0,2);
        String[] versionHex1 = TextUtil.split(versionValueHex1,2);
        if (TextUtil.isEmpty(versionHex0) || TextUtil.isEmpty(versionHex1))
            return "";
        String firstPart = versionHex0[0];
        String firstChar = firstPart.substring(0, 1);
        // A leading zero in the first piece is dropped. Pieces "01","05" and "00","03" give
        // "V1.05.03", while a first piece "12" stays "V12".
        if ("0".equals(firstChar)) {
            firstPart = firstPart.substring(1, 2);
        }
        // Only the second piece of the 4194 value is used; its first piece is ignored.
        return "V" + firstPart + "." + versionHex0[1] + "." + versionHex1[1];
    }

    /**
     * Get mcu version
     */
    private String getMCUVersion(String valueHex) {
        // Needs at least two pieces. For example "02","10" gives "V2.10" once the leading zero of
        // the first piece is dropped.
        String[] versions = TextUtil.split(valueHex,2);
        if (TextUtil.isEmpty(versions))
            return "";
        String firstPart = versions[0];
        String firstChar = firstPart.substring(0, 1);
        if ("0".equals(firstChar)) {
            firstPart = firstPart.substring(1, 2);
        }
        return "V" + firstPart + "." + versions[1];
    }

    /**
     * Parsing value
     */
    private String parsing(Item item, String valueHex) {
        switch (item.getValueType()) {
            case NORMAL:
                return parsingNormalValue(item, valueHex);
            case OPTION:
                return parsingOptionValue(item, valueHex);
            case TIME:
                return parsingTimeValue(valueHex);
        }
        // A value type outside the three known codes leaves the view value null.
        return null;
    }

    /**
     * Parsing normal value
     */
    private String parsingNormalValue(Item item, String valueHex) {
        // The 16- and 32-bit variants of each sign share one decoding call. The decoded number is
        // multiplied by the ratio and formatted with a pattern from getPattern.
        switch (item.getParserRule()) {
            case ACSII:
                // ACSII items ignore the ratio and show the text decoded from the hex.
                return HexadecimalUtil.convertHexToString(valueHex);
            case INT16:
                return StringUtils.getNumberDecimalFormat(getPattern(item.getRatio())).
                        format(StringUtils.multiply(HexadecimalUtil.
                                hexadecimalToDecimalismSigned(valueHex), item.getRatio()));
            case INT32:
                return StringUtils.getNumberDecimalFormat(getPattern(item.getRatio())).
                        format(StringUtils.multiply(HexadecimalUtil.
                                hexadecimalToDecimalismSigned(valueHex), item.getRatio()));
            case UINT16:
            case UINT32:
                return StringUtils.getNumberDecimalFormat(getPattern(item.getRatio())).
                        format(StringUtils.multiply(HexadecimalUtil.
                                hexadecimalToDecimalismUnsigned(valueHex), item.getRatio()));
        }
        return null;
    }

    /**
     * Get pattern
     */
    private String getPattern(double ratio) {
        String pattern;
        // Whole ratios such as 1.0 or 10.0 equal their rint, so the result shows no decimal
        // places.
        if (ratio == Math.rint(ratio)) {
            pattern = "0";
        } else {
            // Non-integer ratio: the pattern is derived from the ratio
            pattern = StringUtils.getNumberDecimalFormat4Keep(ratio);
        }
        return pattern;
    }

    /**
     * Parsing option value
     */
    private String parsingOptionValue(Item item, String valueHex) {
        SparseArray<String> options = item.getOptions();
        if (TextUtil.isEmpty(options))
            return null;
        Register register = item.getRegister();
        if (register == null)
            return null;
        // For registers 5121 and 5122, a value with no label shows the no_action text instead of
        // null.
        if (register.getStartAddress() == 5121 || register.getStartAddress() == 5122) {
            String optionValue = options.get(HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueHex));
            if (TextUtil.isEmpty(optionValue))
                return context.getString(R.string.no_action);
            else
                return optionValue;
        }
        // Other option items give null for a value without a label, as SparseArray.get does for a
        // missing key.
        return options.get(HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueHex));
    }

    /**
     * Parsing time value
     */
    private String parsingTimeValue(String valueHex) {
        String[] timeValues = TextUtil.split(valueHex,2);
        if (TextUtil.isEmpty(timeValues))
            return null;
        // Exactly eight pieces are required; any other count yields null.
        if (timeValues.length != 8)
            return null;
        // The first piece is added to 2000 to make a full year. Piece 3 is skipped and piece 7 is
        // unused.
        int year = HexadecimalUtil.hexadecimalToDecimalismUnsigned(timeValues[0]) + 2000;
        int month = HexadecimalUtil.hexadecimalToDecimalismUnsigned(timeValues[1]);
        int day = HexadecimalUtil.hexadecimalToDecimalismUnsigned(timeValues[2]);
        int hour = HexadecimalUtil.hexadecimalToDecimalismUnsigned(timeValues[4]);
        int minute = HexadecimalUtil.hexadecimalToDecimalismUnsigned(timeValues[5]);
        int second = HexadecimalUtil.hexadecimalToDecimalismUnsigned(timeValues[6]);
        return year + "-" + zeroFill(month) + "-" + zeroFill(day) + "\t" + zeroFill(hour) + ":"
                + zeroFill(minute) + ":" + zeroFill(second);
    }

    private String zeroFill(int value) {
        // Pads single digits to two places: 7 gives "07", and 12 stays "12".
        if (value < 10)
            return "0" + value;
        return String.valueOf(value);
    }

}
