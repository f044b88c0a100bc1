/*
 * Turns a user's edit of one parameter item (typed text, a chosen option or a picked time) into a
 * register write sent through TCPTask, then reports the outcome to a WriteCallback view. Each
 * setValue converts the input into register values or a hex payload, stores the text to display in
 * newViewValue, resets precondition and calls sendCommand. sendCommand works in two rounds. With
 * precondition false it sends a fixed write first, and only when that reply's status is "01" does
 * it set precondition and call itself again with the real payload. A second "01" stores
 * newViewValue in the item and redraws it. The public checks and getters at the end give the input
 * dialog its hint, keyboard type and validation.
 */
package com.draradex.sdrlocalmode.presenter.write;

import android.content.Context;
import android.text.InputType;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.constant.ParamSettingItemConsts;
import com.draradex.sdrlocalmode.constant.StatusConsts;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.sdrlocalmode.model.Status;
import com.draradex.sdrlocalmode.model.ValueRange;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;
import com.draradex.sdrlocalmode.model.command.reply.ReplyDataFrame;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;
import com.draradex.sdrlocalmode.presenter.base.BasePersenter;
import com.draradex.sdrlocalmode.presenter.base.TaskCallback;
import com.draradex.sdrlocalmode.task.TCPTask;
import com.draradex.sdrlocalmode.util.HexadecimalUtil;
import com.draradex.sdrlocalmode.util.ModbusUtil;
import com.draradex.sdrlocalmode.util.StringUtils;
import com.draradex.sdrlocalmode.util.TextUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WriteImpl extends BasePersenter<WriteCallback> {
    private Context context;
    private String loggerSN;
    /**
     * False until the fixed first-round write of the current edit is acknowledged; sendCommand
     * reads it to choose between that fixed write and the real payload. It is shared by all calls,
     * and every setValue that sends resets it to false.
     */
    private boolean precondition;
    /**
     * Display text for the value being written; it reaches the item only after the second round
     * succeeds, and each sending setValue replaces it.
     */
    private String newViewValue;

    /**
     * Escaped because String.split takes a regular expression, where a bare dot would match every
     * character.
     */
    private static final String DECIMAL_POINT = "\\.";

    public WriteImpl(Context context, String loggerSN, WriteCallback callback) {
        this.context = context;
        this.loggerSN = loggerSN;
        // Registers the callback so isViewAttached and getView work; replies that arrive after
        // detach are ignored below.
        attachView(callback);
    }

    /***********************************以下分三种交互方式***********************************/

    /**
     * 输入框
     */
    public void setValue(final ChildItem item, final String viewValue) {
        // Items not edited through a text input return here without sending anything.
        if (item.getInteraction() != ParamSettingItemConsts.INTERACT_INPUT) {
            return;
        }

        newViewValue = viewValue;

        Register register = item.getRegister();
        int startAddress = register.getStartAddress();

        // IP items (start addresses 33, 37 and 41) send one value per dotted part. The text must
        // already hold four integer parts, as valueIsIP checks; otherwise parseInt or the array
        // index throws.
        if (itemIsIP(item)) {
            String[] array = viewValue.split(DECIMAL_POINT);
            precondition = false;
            sendCommand(item, null,
                    Integer.parseInt(array[0]),
                    Integer.parseInt(array[1]),
                    Integer.parseInt(array[2]),
                    Integer.parseInt(array[3]));
            return;
        }

        String[] array;

        // Addresses 4, 14 and 22 take free text sent as a hex payload; every other address takes a
        // number scaled by the item's rate.
        switch (startAddress) {
            case 4:
            case 14:
            case 22:
                precondition = false;
                // The size is 10 for address 4 and 8 for the other two; polishing doubles it, so
                // the padded hex is 40 or 32 characters.
                int addressCount = startAddress == 4 ? 10 : 8;
                String polishing = polishing(HexadecimalUtil.convertStringToHex(viewValue), addressCount * 2);
                // The padded hex is split with a step of 4. Each group goes through
                // ModbusUtil.sortFromLowToHigh with 2, and the results are joined in their
                // original order into the payload.
                array = TextUtil.split(polishing, 4);
                if (TextUtil.isEmpty(array)) {
                    return;
                }
                StringBuilder hexValueBuilder = new StringBuilder();
                for (String value : array) {
                    String sortLowToHigh = ModbusUtil.sortFromLowToHigh(value, 2);
                    hexValueBuilder.append(sortLowToHigh);
                }
                sendCommand(item, hexValueBuilder.toString());
                break;
            default:
                // Divides the display value by the rate at scale 0 with RoundingMode.DOWN, which
                // truncates toward zero: "12.37" with rate 0.1 gives 123.7 and sends 123, and
                // "-1.25" gives -12. The rate goes through String.valueOf so BigDecimal holds
                // exactly 0.1, not the binary double; "0.3" then gives exactly 3, not 2. A rate of
                // 0 makes divide throw ArithmeticException.
                int value = BigDecimal.valueOf(Double.parseDouble(viewValue))
                        .divide(new BigDecimal(String.valueOf(item.getViewValue().getRate())), 0, RoundingMode.DOWN)
                        .intValue();
                precondition = false;
                sendCommand(item, null, value);
                break;
        }
    }

    /**
     * Left-pads hex to length * 2 characters by prepending the pair "02" on each pass, so a
     * 4-character hex with length 16 gets 14 pairs and reaches 32. Longer input is returned
     * unchanged, not cut.
     */
    private String polishing(String hex, int length) {
        StringBuilder builder = new StringBuilder(hex);
        //当位数小于长度时，在左侧填充0、2
        while (builder.length() < length * 2) {
            builder.insert(0, '0');
            builder.insert(1, '2');
        }
        return builder.toString();
    }

    /**
     * 选项框
     */
    public void setValue(final ChildItem item, final int selectedIndex) {
        if (item.getInteraction() != ParamSettingItemConsts.INTERACT_MARQUEE) {
            return;
        }

        ViewValue viewValue = item.getViewValue();
        SparseArray<String> array = viewValue.getOptionValues();
        // An item with no option values sends nothing.
        if (TextUtil.isEmpty(array)) {
            return;
        }
        // selectedIndex is a position in the SparseArray, which orders entries by key; it is not a
        // key itself. The option text at that position becomes the display value, and its key is
        // the number written.
        newViewValue = array.valueAt(selectedIndex);
        precondition = false;
        sendCommand(item, null, array.keyAt(selectedIndex));
    }

    /**
     * 时间框
     */
    public void setValue(final ChildItem item, final Date value) {
        if (item.getInteraction() != ParamSettingItemConsts.INTERACT_TIME) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);

        Register register = item.getRegister();
        int startAddress = register.getStartAddress();

        // Address 45 holds a full date and time; any other time item writes only hour and minute.
        if (startAddress == 45) {
            int year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so one is added to send 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            // The display text is the year, "-", month, "-", day, a tab, then hour:minute:second,
            // with two-digit fields from zeroFill.
            StringBuilder builder = new StringBuilder();
            builder.append(year)
                    .append('-');
            builder.append(zeroFill(month))
                    .append('-');
            builder.append(zeroFill(day))
                    .append('\t');
            builder.append(zeroFill(hour))
                    .append(':');
            builder.append(zeroFill(minute))
                    .append(':');
            builder.append(zeroFill(second));

            newViewValue = builder.toString();

            precondition = false;
            // Values are written from seconds up to the year, and the year is sent as its offset
            // from 2000.
            sendCommand(item, null, second, minute, hour, day, month, (year - 2000));
            return;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        StringBuilder builder = new StringBuilder();
        builder.append(zeroFill(hour))
                .append(':');
        builder.append(zeroFill(minute));

        newViewValue = builder.toString();

        precondition = false;
        // Only hour then minute are written, and the display text is HH:mm.
        sendCommand(item, null, hour, minute);
    }

    /**
     * Pads 0 to 9 with a leading zero: 7 gives "07" and 12 stays "12".
     */
    private String zeroFill(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * 进行请求
     */
    private void sendCommand(final ChildItem item, final String givenHexValue, final int... values) {
        // Sends the varargs values when givenHexValue is empty, otherwise the hex payload, as a
        // "10" command over the register's start to end address. A null item or register sends
        // nothing.
        if (item == null) {
            return;
        }

        final Register register = item.getRegister();
        if (register == null) {
            return;
        }

        // In the first round the real payload is not sent. A fixed command to address 0..0 with
        // the single value 3639 goes out instead, and this call's parameters keep the payload for
        // the resend.
        SendCommand command = !precondition
                ? new SendCommand(loggerSN, "10", 0, 0, new int[]{3639})
                : TextUtil.isEmpty(givenHexValue)
                ? new SendCommand(loggerSN, "10", register.getStartAddress(), register.getEndAddress(), values)
                : new SendCommand(loggerSN, "10", register.getStartAddress(), register.getEndAddress(), givenHexValue);

        // 如果View被Detach，则不进行请求
        if (!isViewAttached()) {
            return;
        }

        // 展示Loading视图动画
        if (!precondition) {
            // Loading is shown only in the first round, so the resend leaves the same animation
            // running. Interaction 1 shows option loading, 0 shows input loading, and any other
            // value shows time loading.
            int interaction = item.getInteraction();
            switch (interaction) {
                default:
                    getView().onTimeLoading();
                    break;
                case 1:
                    getView().onOptionLoading();
                    break;
                case 0:
                    getView().onInputLoading();
                    break;
            }
        }

        // TCPTask runs the exchange off the main thread and calls back here with the parsed reply
        // or a failure status.
        TCPTask task = new TCPTask(command, new TaskCallback() {
            @Override
            public void onSuccess(ReplyCommand reply) {
                // A reply that arrives after the view detached is dropped, and the item keeps its
                // old value.
                if (!isViewAttached()) {
                    return;
                }
                String statusCode = ((ReplyDataFrame) reply.getDataFrame()).getStatusCode();
                // Only status "01" counts as success; any other code reports StatusConsts.FAIL
                // through error().
                if ("01".equals(statusCode)) {
                    if (!precondition) {
                        // Set before the nested call so it builds the real write instead of
                        // repeating the fixed one. Addresses 4, 14 and 22 resend the hex payload,
                        // and every other address resends the captured values.
                        precondition = true;
                        int startAddress = item.getRegister().getStartAddress();
                        switch (startAddress) {
                            case 4:
                            case 14:
                            case 22:
                                sendCommand(item, givenHexValue);
                                break;
                            default:
                                sendCommand(item, null, values);
                                break;
                        }
                    } else {
                        // Second success: only now does the item take the new display text and get
                        // marked changed. The view then redraws it at its index, and input and
                        // option items get their hidden callback.
                        item.getViewValue().setValue(newViewValue);
                        item.setChanged(true);

                        getView().onRefreshItem(item.getIndex(), item);

                        int interaction = item.getInteraction();
                        switch (interaction) {
                            case ParamSettingItemConsts.INTERACT_INPUT:
                                getView().onInputHidden();
                                break;
                            case ParamSettingItemConsts.INTERACT_MARQUEE:
                                getView().onOptionHidden();
                                break;
                        }
                    }
                } else {
                    String message = StatusConsts.getStatusMessage(context, StatusConsts.FAIL);
                    Status status = new Status(StatusConsts.FAIL, message);
                    error(item.getInteraction(), status);
                }
                // Time items get onTimeHidden after each reply in either round, whatever its
                // status; input and option items get theirs only after round two succeeds.
                if (item.getInteraction() == ParamSettingItemConsts.INTERACT_TIME) {
                    getView().onTimeHidden();
                }
            }

            @Override
            public void onFail(int status) {
                if (!isViewAttached()) {
                    return;
                }
                // The status code from the task, such as StatusConsts.FAIL for an empty reply, is
                // turned into a message, and no retry is made.
                String message = StatusConsts.getStatusMessage(context, status);
                Status error = new Status(status, message);
                error(item.getInteraction(), error);
            }
        });
        task.execute();
    }

    /**
     * Routes a failure by interaction: input and option items get their own error callbacks, and
     * every other kind goes to onTimeError.
     */
    private void error(int interaction, Status status) {
        if (interaction == ParamSettingItemConsts.INTERACT_INPUT) {
            getView().onInputError(status);
        } else if (interaction == ParamSettingItemConsts.INTERACT_MARQUEE) {
            getView().onOptionError(status);
        } else {
            getView().onTimeError(status);
        }
    }

    /***********************************以下用来获取输入框信息***********************************/

    public String getHintText(ChildItem item) {
        // IP items show a dotted placeholder instead of a range.
        if (itemIsIP(item)) {
            return "*.*.*.*";
        }

        ViewValue viewValue = item.getViewValue();
        List<ValueRange> ranges = viewValue.getValueRanges();
        if (TextUtil.isEmpty(ranges)) {
            return "";
        }

        // Only the first range is used, formatted with a decimal format derived from the rate. The
        // hint is min, "~", max, then the unit with no space; items without ranges get an empty
        // hint.
        DecimalFormat format = StringUtils.getNumberDecimalFormat(StringUtils.getNumberDecimalFormat4Keep(viewValue.getRate()));
        StringBuilder builder = new StringBuilder();
        builder.append(format.format(ranges.get(0).getMinValue()))
                .append('~')
                .append(format.format(ranges.get(0).getMaxValue()));

        String unit = viewValue.getUnit();
        if (!TextUtil.isEmpty(unit)) {
            builder.append(unit);
        }
        return builder.toString();
    }

    /**
     * The first matching check wins. allowMinus gives a signed number keyboard, decimal too when 0
     * < rate < 1. IP items get text so dots can be typed. A rate strictly between 0 and 1 gives a
     * decimal keyboard, addresses 4, 14 and 22 get text, and the rest get plain numbers, so rate
     * 0.01 allows a decimal point but rate 1 does not.
     */
    public int getInputType(ChildItem item) {
        ViewValue viewValue = item.getViewValue();
        int startAddress = item.getRegister().getStartAddress();

        if (viewValue.isAllowMinus()) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                    | (viewValue.getRate() > 0 && viewValue.getRate() < 1 ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0);
        }

        if (itemIsIP(item)) {
            return InputType.TYPE_CLASS_TEXT;
        }

        if (viewValue.getRate() > 0 && viewValue.getRate() < 1) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        switch (startAddress) {
            case 4:
            case 14:
            case 22:
                return InputType.TYPE_CLASS_TEXT;
            default:
                return InputType.TYPE_CLASS_NUMBER;
        }
    }

    /***********************************以下用来判断是否符合请求条件***********************************/

    public boolean valueIsEmpty(String value) {
        return TextUtil.isEmpty(value);
    }

    /**
     * IP items are recognised only by start address 33, 37 or 41.
     */
    public boolean itemIsIP(ChildItem item) {
        int startAddress = item.getRegister().getStartAddress();
        return startAddress == 33 || startAddress == 37 || startAddress == 41;
    }

    public boolean valueIsIP(String value) {
        String[] array = value.split(DECIMAL_POINT);
        if (array.length != 4)
            return false;

        int number;
        for (String s : array) {
            if (!TextUtil.isNumber(s)) {
                return false;
            }
            number = Integer.parseInt(s);
            if (number < 0 || number > 0xFF) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the display value, before any rate scaling, against the first range with inclusive
     * bounds: with 0 to 100, "100" is in range and "100.5" is out. With no ranges nothing is out
     * of range; non-numeric text makes parseDouble throw NumberFormatException.
     */
    public boolean valueIsOutOfRange(ChildItem item, String value) {
        ViewValue viewValue = item.getViewValue();
        List<ValueRange> ranges = viewValue.getValueRanges();
        if (TextUtil.isEmpty(ranges)) {
            return false;
        }
        double number = Double.parseDouble(value);
        double min = ranges.get(0).getMinValue();
        double max = ranges.get(0).getMaxValue();
        return number < min || number > max;
    }
}
