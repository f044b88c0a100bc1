/*
 * Reads a list of register-backed items from a logger one at a time over TCP and turns each reply
 * into display text. getValues resets the shared state and starts the chain. sendOrder sends one
 * request for the item at currentIndex, and its callback either parses the reply or records a
 * failure status. The callback then pushes the item to the view through onRefreshItem and calls
 * nextItem, which sends the next request or reports onComplete. Every parse helper looks up
 * childItems at currentIndex, so parsing and refreshing must happen before the index advances.
 */
package com.draradex.sdrlocalmode.presenter.read;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.constant.StatusConsts;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.sdrlocalmode.model.Status;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;
import com.draradex.sdrlocalmode.model.command.reply.ReplyReadModbusFrame;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;
import com.draradex.sdrlocalmode.presenter.base.BasePersenter;
import com.draradex.sdrlocalmode.presenter.base.TaskCallback;
import com.draradex.sdrlocalmode.task.TCPTask;
import com.draradex.sdrlocalmode.util.HexadecimalUtil;
import com.draradex.sdrlocalmode.util.ModbusUtil;
import com.draradex.sdrlocalmode.util.StringUtils;
import com.draradex.sdrlocalmode.util.TextUtil;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.List;

public class ReadImpl extends BasePersenter<ReadCallback> {

    private Context context;
    private String loggerSN;
    /**
     * Items of the current run; every step reads the entry at currentIndex.
     */
    private List<ChildItem> childItems;
    /**
     * Set per run in getValues; selects function code 04 over 03 and the real-time parse variants.
     */
    private boolean realTimeData;
    private int currentIndex;
    /**
     * Last valid index, size - 1, so 3 items give 2; reaching it ends the chain with onComplete.
     */
    private int maxIndex;

    public ReadImpl(Context context, ReadCallback readIView, String loggerSN) {
        this.context = context;
        attachView(readIView);
        this.loggerSN = loggerSN;
    }

    /**
     * Starts a read run and returns at once when the serial or the list is empty per
     * TextUtil.isEmpty, which keeps maxIndex at 0 or more afterwards.
     */
    public void getValues(boolean realTimeData, List<ChildItem> data) {
        if (TextUtil.isEmpty(loggerSN) || TextUtil.isEmpty(data)) {
            return;
        }

        this.realTimeData = realTimeData;

        // Every item is marked loading and unchanged before any request, so the view can show all
        // of them as pending.
        for (ChildItem childItem : data) {
            childItem.setLoading(true);
            childItem.setChanged(false);
        }
        childItems = data;
        currentIndex = 0;
        maxIndex = data.size() - 1;

        // State is already reset here, so a detached view leaves items flagged loading but sends
        // nothing.
        if (!isViewAttached()) {
            return;
        }

        getView().onPrepare();

        sendOrder();
    }

    /**
     * Sends one request for the item at currentIndex, and the next request is sent only from this
     * request's callback, so requests never overlap. A null item or register returns with no
     * request, no refresh and no onComplete, which ends the chain.
     */
    private void sendOrder() {
        final ChildItem childItem = childItems.get(currentIndex);
        if (childItem == null) {
            return;
        }

        Register register = childItem.getRegister();
        if (register == null) {
            return;
        }

        // real-time data uses function code 04, parameters use 03
        SendCommand sendCommand = new SendCommand(loggerSN, realTimeData ? "04" : "03", register.getStartAddress(), register.getEndAddress());
        // Both branches refresh and advance, so a failed item does not stop the remaining reads; a
        // detached view stops the chain instead.
        TCPTask tcpTask = new TCPTask(sendCommand, new TaskCallback() {
            @Override
            public void onSuccess(ReplyCommand replyCommand) {
                if (!isViewAttached()) {
                    return;
                }

                parsing(replyCommand);

                refreshItem();

                nextItem();
            }

            @Override
            public void onFail(int errorCode) {
                if (!isViewAttached()) {
                    return;
                }

                // The failure becomes a Status with a message looked up for the code, and the
                // item's value is left as it was.
                Status status = new Status(errorCode, StatusConsts.getStatusMessage(context, errorCode));

                childItem.setStatus(status);

                refreshItem();

                nextItem();
            }
        });
        tcpTask.execute();
    }

    /**
     * Dispatches on the item's interaction: 0 reads a number or text, 1 reads an option label or
     * flag bits, and any other value reads a time; realTimeData picks the variant.
     */
    private void parsing(ReplyCommand command) {
        final ChildItem childItem = childItems.get(currentIndex);
        final ViewValue viewValue = childItem.getViewValue();

        ReplyReadModbusFrame replyReadModbusFrame = (ReplyReadModbusFrame) command.getDataFrame().getModbusFrame();

        int interaction = childItem.getInteraction();
        if (interaction == 0) {
            viewValue.setValue(realTimeData ? parsingRealTimeDataNormalValue(replyReadModbusFrame) : parsingNormalValue(replyReadModbusFrame));
        } else if (interaction == 1) {
            viewValue.setValue(realTimeData ? parsingRealTimeDataOptionValue(replyReadModbusFrame) : parsingOptionValue(replyReadModbusFrame));
        } else {
            viewValue.setValue(realTimeData ? parsingRealTimeDataTimeValue(replyReadModbusFrame) : parsingTimeValue(replyReadModbusFrame));
        }
    }

    /**
     * Decodes parameter (03) values, choosing the rule by the register's start address; rate
     * scales the numeric results.
     */
    private String parsingNormalValue(ReplyReadModbusFrame replyReadModbusFrame) {
        final ChildItem childItem = childItems.get(currentIndex);

        int startAddress = childItem.getRegister().getStartAddress();
        double rate = childItem.getViewValue().getRate();

        if (startAddress == 4 || startAddress == 14 || startAddress == 22) {
            // text registers: byte-swapped words decoded as UTF-8
            String[] ascii = TextUtil.split(replyReadModbusFrame.getValue(), 4);
            if (TextUtil.isEmpty(ascii)) {
                return null;
            }

            StringBuilder builder = new StringBuilder();
            for (String item : ascii) {
                item = ModbusUtil.sortFromLowToHigh(item, 2);
                builder.append(item);
            }

            byte[] bytes = HexadecimalUtil.hexadecimalToBytes(builder.toString());
            String ascii_value = new String(bytes, Charset.forName("UTF-8"));
            if (TextUtil.isEmpty(ascii_value)) {
                return null;
            }

            // String.trim removes every leading and trailing character at or below U+0020, so NUL
            // padding in the decoded bytes is stripped as well.
            return ascii_value.trim();
        } else if (startAddress == 33 || startAddress == 37 || startAddress == 41) {
            // four words joined as a dotted address
            String[] ascii = TextUtil.split(replyReadModbusFrame.getValue(), 4);
            // Anything other than exactly four pieces gives null; unsigned values a, b, c, d
            // become "a.b.c.d".
            if (TextUtil.isEmpty(ascii) || ascii.length != 4) {
                return null;
            }

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ascii.length; i++) {
                String item = ascii[i];
                builder.append(HexadecimalUtil.hexadecimalToDecimalismUnsigned(item));
                if (i < ascii.length - 1) {
                    builder.append(".");
                }
            }

            return builder.toString();
        } else if (startAddress == 264) {
            // The whole value is read as one signed number, scaled by rate and passed to
            // TextUtil.subZeroAndDot for display.
            return TextUtil.subZeroAndDot(HexadecimalUtil.hexadecimalToDecimalismSigned(replyReadModbusFrame.getValue()) * rate);
        } else {

            // Default: each 4-character piece is read unsigned, scaled by rate and formatted with
            // a pattern derived from rate, and the pieces are concatenated with no separator. For
            // example, with rate 0.1 a piece worth 235 gives 235 × 0.1 = 23.5 before formatting.
            String format = StringUtils.getNumberDecimalFormat4Keep(rate);

            String[] ascii = TextUtil.split(replyReadModbusFrame.getValue(), 4);
            if (TextUtil.isEmpty(ascii)) {
                return null;
            }

            final StringBuilder builder = new StringBuilder();
            for (String item : ascii) {

                int int_value = HexadecimalUtil.hexadecimalToDecimalismUnsigned(item);

                builder.append(StringUtils.getNumberDecimalFormat(format).format(StringUtils.multiply(int_value, rate)));
            }
            return builder.toString();
        }
    }

    /**
     * Decodes real-time (04) values by start address; every numeric branch multiplies by rate and
     * formats with the pattern derived from rate.
     */
    private String parsingRealTimeDataNormalValue(ReplyReadModbusFrame replyReadModbusFrame) {
        final ChildItem childItem = childItems.get(currentIndex);

        int startAddress = childItem.getRegister().getStartAddress();
        double rate = childItem.getViewValue().getRate();

        String format = StringUtils.getNumberDecimalFormat4Keep(rate);

        String ascii = replyReadModbusFrame.getValue();
        int int_value;
        double double_value;
        // The whole reply is read as a signed number, so negative readings keep their sign.
        if (startAddress == 3 || startAddress == 4) {
            int_value = HexadecimalUtil.hexadecimalToDecimalismSigned(ascii);
            double_value = int_value;
            return StringUtils.getNumberDecimalFormat(format).format(double_value * rate);
        } else if (startAddress == 5) {
            // Words are reordered low first, then intValue keeps the low 32 bits as signed, so
            // FFFFFFFF reads as -1.
            ascii = ModbusUtil.sortFromLowToHigh(ascii, 4);
            int_value = new BigInteger(ascii, 16).intValue();
            double_value = int_value;
            return StringUtils.getNumberDecimalFormat(format).format(double_value * rate);
        } else if (startAddress == 7
                || startAddress == 58 || startAddress == 60
                || startAddress == 62 || startAddress == 64
                || startAddress == 66 || startAddress == 68
                || startAddress == 84) {
            // two-word values with the low word first
            ascii = ModbusUtil.sortFromLowToHigh(ascii, 4);
            // longValue keeps the 32-bit value unsigned, so FFFFFFFF reads as 4294967295, unlike
            // address 5.
            double_value = new BigInteger(ascii, 16).longValue();
            return StringUtils.getNumberDecimalFormat(format).format(double_value * rate);
        } else if (startAddress == 28 || startAddress == 29
                || startAddress == 35 || startAddress == 43 || startAddress == 45
                || startAddress == 88 || startAddress == 89
                || startAddress == 90 || startAddress == 91) {
            int_value = HexadecimalUtil.hexadecimalToDecimalismSigned(ascii);
            double_value = int_value;
            return StringUtils.getNumberDecimalFormat(format).format(double_value * rate);
        } else if (startAddress == 98 || startAddress == 99
                || startAddress == 100 || startAddress == 101) {
            // Two-character pieces form a version label, so pieces 01 and 02 give "V1.2"; only the
            // first two pieces are used.
            String[] item = TextUtil.split(ascii, 2);
            if (TextUtil.isEmpty(item)) {
                return null;
            }
            return "V" + HexadecimalUtil.hexadecimalToDecimalismUnsigned(item[0]) + "." + HexadecimalUtil.hexadecimalToDecimalismUnsigned(item[1]);
        } else {
            // Other addresses are read as one unsigned number before scaling.
            int_value = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii);
            double_value = int_value;
            return StringUtils.getNumberDecimalFormat(format).format(double_value * rate);
        }
    }

    /**
     * Maps the unsigned register value to a label. An unmapped key falls back to its decimal text,
     * so 7 gives "7", and a missing table gives null.
     */
    private String parsingOptionValue(ReplyReadModbusFrame replyReadModbusFrame) {
        final ChildItem childItem = childItems.get(currentIndex);
        final SparseArray<String> optionValues = childItem.getViewValue().getOptionValues();
        if (TextUtil.isEmpty(optionValues)) {
            return null;
        }

        int key = HexadecimalUtil.hexadecimalToDecimalismUnsigned(replyReadModbusFrame.getValue());

        String value = optionValues.get(key);
        if (TextUtil.isEmpty(value)) {
            return String.valueOf(key);
        } else {
            return value;
        }
    }

    private String parsingRealTimeDataOptionValue(ReplyReadModbusFrame replyReadModbusFrame) {
        final ChildItem childItem = childItems.get(currentIndex);

        int startAddress = childItem.getRegister().getStartAddress();

        if (startAddress == 50 || startAddress == 52 || startAddress == 54) {
            // 32-bit flag words shown as a bit string, lowest bit first
            String ascii = ModbusUtil.sortFromLowToHigh(replyReadModbusFrame.getValue(), 4);
            if (TextUtil.isEmpty(ascii)) {
                return null;
            }

            // BigInteger parses the hex as non-negative, so a set top flag bit does not make the
            // value negative.
            long value = new BigInteger(ascii, 16).longValue();

            ascii = Long.toBinaryString(value);
            // Long.toBinaryString drops leading zeros, so the string is padded to 32 before
            // reversing.
            ascii = ModbusUtil.polishing(ascii, 32);
            if (TextUtil.isEmpty(ascii)) {
                return null;
            }

            ascii = TextUtils.getReverse(ascii, 0, ascii.length()).toString();
            if (TextUtil.isEmpty(ascii)) {
                return null;
            }

            return ascii;
        } else {
            // Other option addresses use the plain label lookup.
            return parsingOptionValue(replyReadModbusFrame);
        }
    }

    /**
     * Parameter time: six words are stored seconds first and year last, two words are hour then
     * minute, and any other count gives null. For example, pieces worth 9 and 5 give "09:05".
     */
    private String parsingTimeValue(ReplyReadModbusFrame replyReadModbusFrame) {
        String ascii = replyReadModbusFrame.getValue();

        String[] ascii_array = TextUtil.split(ascii, 4);
        if (TextUtil.isEmpty(ascii_array)) {
            return null;
        }

        if (ascii_array.length == 6) {

            // The year word holds an offset added to 2000, and a tab separates the date from the
            // time in the result.
            int year = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[5]) + 2000;
            int month = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[4]);
            int day = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[3]);
            int hour = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[2]);
            int minute = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[1]);
            int second = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[0]);

            return year + "-" + zeroFill(month) + "-" + zeroFill(day) + "\t" + zeroFill(hour) + ":" + zeroFill(minute) + ":" + zeroFill(second);
        } else if (ascii_array.length == 2) {
            int hour = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[0]);
            int minute = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[1]);
            return zeroFill(hour) + ":" + zeroFill(minute);
        } else {
            return null;
        }
    }

    /**
     * Real-time time uses the opposite order from parsingTimeValue, year word first and seconds
     * last, and accepts only six words.
     */
    private String parsingRealTimeDataTimeValue(ReplyReadModbusFrame replyReadModbusFrame) {
        String ascii = replyReadModbusFrame.getValue();

        String[] ascii_array = TextUtil.split(ascii, 4);
        if (TextUtil.isEmpty(ascii_array)) {
            return null;
        }

        if (ascii_array.length == 6) {
            int year = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[0]) + 2000;
            int month = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[1]);
            int day = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[2]);
            int hour = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[3]);
            int minute = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[4]);
            int second = HexadecimalUtil.hexadecimalToDecimalismUnsigned(ascii_array[5]);

            return year + "-" + zeroFill(month) + "-" + zeroFill(day) + "\t" + zeroFill(hour) + ":" + zeroFill(minute) + ":" + zeroFill(second);
        } else {
            return null;
        }
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 stays "12".
     */
    private String zeroFill(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    /**
     * Clears loading only for the current item, so the view can update that row by its index.
     */
    private void refreshItem() {
        final ChildItem childItem = childItems.get(currentIndex);
        childItem.setLoading(false);
        getView().onRefreshItem(currentIndex, childItem);
    }

    /**
     * Called only from the request callbacks. It ends the run with onComplete once the last index
     * is handled; otherwise it advances and sends the next request.
     */
    private void nextItem() {
        if (currentIndex == maxIndex) {
            getView().onComplete();
            return;
        }
        currentIndex++;
        sendOrder();
    }
}
