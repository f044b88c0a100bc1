/*
 * Turns a user's edit of a device parameter item into a write command, sends it through a
 * WriteModel and drives the matching dialog through its loading, dismiss and error states.
 * setValue records the target items in upDateItems and builds the command queue before the first
 * request, and modelCallback reads that shared state when the reply arrives, so each write must
 * start with setValue. The overridden hex builders handle particular register addresses by merging
 * the new value into the registers' current values. Examples are bit flags at 1063 and 1138, six
 * packed slots at 1066, a full date-time at 1007 and a power factor at 1058.
 */
package com.draradex.localmode.aotai.presenter.parameters;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.localmode.aotai.bean.command.ReplyOfWriteCommand;
import com.draradex.localmode.aotai.bean.command.SendOfWriteCommand;
import com.draradex.localmode.aotai.model.WriteModel;
import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.StringUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParamsWritePresenter extends BasePresenter<SendOfWriteCommand, ReplyOfWriteCommand> {

    /**
     * Among these start addresses, 1066 and 1007 are the multi-register blocks built by
     * replace1066 and getDateTime below.
     */
    private static final List<Integer> FUNCTION_10_ADDRESSED = new ArrayList<>(Arrays.asList(
            1066, 1067, 1068, 1069, 1070, 1071, 1007));
    private String deviceSN;
    /**
     * Items the current write updates; the reply handler picks the single-item dialog or the
     * tied-item list dialog only by whether this list holds exactly one item.
     */
    private List<Item> upDateItems = new ArrayList<>();
    /**
     * Commands are sent one at a time and the index points at the one in flight;
     * setSendInstructions always builds exactly one, so the first reply ends the chain.
     */
    private List<SendOfWriteCommand> sendInstructions = new ArrayList<>();
    private int sendInstructionIndex;

    /**
     * modelCallback is a field initializer, which runs right after super(context), so it is
     * already set when handed to the WriteModel here.
     */
    public ParamsWritePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;

        setModel(new WriteModel(context, modelCallback));

    }

    /**
     * Returns the live list, which the next setValue call clears and refills.
     */
    public List<Item> getUpDateItems() {
        return upDateItems;
    }

    /**
     * Collects every item whose first register address equals modbusItem's, including modbusItem
     * itself if it is in the list; empty or null input gives an empty list. Each item needs at
     * least one register, or get(0) throws.
     */
    public List<Item> getTiedItemList(List<Item> modbusItems, Item modbusItem) {
        List<Item> itemList = new ArrayList<>();
        if (TextUtil.isEmpty(modbusItems) || modbusItem == null) {
            return itemList;
        }
        for (Item item : modbusItems) {
            if (item.getRegisters().get(0).getAddress() == modbusItem.getRegisters().get(0).getAddress()) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * Interaction types 1 to 4 open the input, single-choice, multiple-choice and time dialogs;
     * any other type does nothing. The view callback is cast without a null check, so a view must
     * be attached.
     */
    public void showDialog(Item item) {
        int interactionType = item.getValueInfo().getInteractionType();
        switch (interactionType) {
            case 1: {
                ((IParamsViewCallback) getViewCallback()).showInputDialog(item);
                break;
            }

            case 2: {
                ((IParamsViewCallback) getViewCallback()).showUnitermingDialog(item);
                break;
            }

            case 3: {
                ((IParamsViewCallback) getViewCallback()).showMultipleChoiceDialog(item);
                break;
            }

            case 4: {
                ((IParamsViewCallback) getViewCallback()).showTimeDialog(item);
                break;
            }
        }
    }

    public void showDialog(List<Item> modbusItems) {
        ((IParamsViewCallback) getViewCallback()).showTiedItemListDialog(modbusItems);
    }

    /**
     * Puts the dialog for the item's interaction type into loading, makes this item the only
     * update target, builds the command from its registers and sends it. A view-less presenter
     * returns before any state changes.
     */
    public void setValue(String value, Item item) {
        if (getViewCallback() == null) {
            return;
        }

        int interactionType = item.getValueInfo().getInteractionType();
        switch (interactionType) {
            case 1: {
                ((IParamsViewCallback) getViewCallback()).inputDialogLoading();
                break;
            }

            case 2: {
                ((IParamsViewCallback) getViewCallback()).unitermingDialogLoading();
                break;
            }

            case 3: {
                ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogLoading();
                break;
            }

            case 4: {
                ((IParamsViewCallback) getViewCallback()).timeDialogLoading();
                break;
            }
        }

        // Clearing first keeps items from an earlier write out of the success reports for this
        // one.
        upDateItems.clear();
        upDateItems.add(item);
        setSendInstructions(value, item);
        request(sendInstructions.get(sendInstructionIndex));
    }

    /**
     * All tied items share the first item's registers, so the command is built from items.get(0)
     * alone, and an empty list throws there. Every item in the list is still reported as a success
     * on reply.
     */
    public void setValue(String value, List<Item> items) {
        if (getViewCallback() == null) {
            return;
        }

        ((IParamsViewCallback) getViewCallback()).tiedItemListDialogLoading();
        upDateItems.clear();
        upDateItems.addAll(items);
        setSendInstructions(value, items.get(0));
        request(sendInstructions.get(sendInstructionIndex));
    }

    /**
     * Resets the queue and index, then adds one command spanning the first to the last register
     * address. For example, a single register at 1063 gives equal start and end addresses and
     * function code "06", while a block starting at 1066 gets "10".
     */
    private void setSendInstructions(String value, Item item) {
        sendInstructions.clear();
        sendInstructionIndex = 0;
        List<Register> registers = item.getRegisters();
        int decStartAddress = registers.get(0).getAddress();
        int decEndAddress = registers.get(registers.size() - 1).getAddress();

        // Function code 0x10 (write multiple) for listed start addresses, otherwise 0x06
        String functionCode = FUNCTION_10_ADDRESSED.contains(decStartAddress) ? "10" : "06";

        String hexStartAddress = HexConversionUtils.decToHex_U16(decStartAddress);
        String hexEndAddress = HexConversionUtils.decToHex_U16(decEndAddress);
        SendOfWriteCommand command = new SendOfWriteCommand(hexStartAddress, hexEndAddress, value, functionCode);
        sendInstructions.add(command);
    }

    /**
     * On success the last queued command ends the write: the dialog closes and each updated item
     * is reported; otherwise the next command is sent.
     */
    private BaseContract.IBaseModelCallback<ReplyOfWriteCommand> modelCallback = new BaseContract.IBaseModelCallback<ReplyOfWriteCommand>() {
        @Override
        public void getReplySuccess(ReplyOfWriteCommand replyOfSet) {
            if (getViewCallback() == null) {
                return;
            }

            // With one queued command, the index is 0 and size minus one is 0, so the first reply
            // always takes this branch.
            if (sendInstructionIndex == sendInstructions.size() - 1) {
                if (upDateItems.size() == 1) {
                    int interactionType = upDateItems.get(0).getValueInfo().getInteractionType();
                    switch (interactionType) {
                        case 1: {
                            ((IParamsViewCallback) getViewCallback()).inputDialogDismiss();
                            break;
                        }

                        case 2: {
                            ((IParamsViewCallback) getViewCallback()).unitermingDialogDismiss();
                            break;
                        }

                        case 3: {
                            ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogDismiss();
                            break;
                        }

                        case 4: {
                            ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                            break;
                        }
                    }
                } else {
                    ((IParamsViewCallback) getViewCallback()).tiedItemListDialogDismiss();
                }
                // Reporting each item lets every tied item sharing the register refresh, not just
                // the one tapped.
                for (Item item : upDateItems) {
                    getViewCallback().success(item);
                }
            } else {
                // The index moves before the request so the next reply is matched against the
                // command that produced it.
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            }
        }

        // An error leaves the queue and index as they are; nothing is retried, and the next
        // setValue resets them.
        @Override
        public void getReplyError(String message) {
            // Like the success path, nothing is reported once the view callback is gone.
            if (getViewCallback() == null) {
                return;
            }
            if (upDateItems.size() == 1) {
                int interactionType = upDateItems.get(0).getValueInfo().getInteractionType();
                switch (interactionType) {
                    case 1: {
                        ((IParamsViewCallback) getViewCallback()).onInputDialogError(message);
                        break;
                    }

                    case 2: {
                        ((IParamsViewCallback) getViewCallback()).onUnitermingDialogError(message);
                        break;
                    }

                    case 3: {
                        ((IParamsViewCallback) getViewCallback()).onMultipleChoiceDialogError(message);
                        break;
                    }

                    // Only the time dialog is closed before the error is shown; the other dialogs
                    // stay open with the error.
                    case 4: {
                        ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                        ((IParamsViewCallback) getViewCallback()).onTimeDialogError(message);
                        break;
                    }
                }
            } else {
                ((IParamsViewCallback) getViewCallback()).onTiedItemListDialogError(message);
            }
        }
    };

    public boolean isTied(Item item) {
        return false;
    }

    /**
     * Address 1058 is converted as a power factor. At 1066 the title, in Chinese or English, picks
     * the charging power slot (2) or the discharging power slot (5); other titles and addresses
     * fall through to the base conversion.
     */
    @Override
    public String getNormalHexValue(Item item, String value) {
        int decAddress = item.getRegisters().get(0).getAddress();
        switch (decAddress) {
            case 1058: {
                return getPowerFactorRegulationHexValue(item, value);
            }

            case 1066: {
                if (item.getTitle().startsWith("经济模式充电功率")
                        || item.getTitle().startsWith("Charging Power")) {
                    // The base class converts the value first, and the result then replaces only
                    // its slot in the six-register block.
                    String hexValue = super.getNormalHexValue(item, value);
                    return replace1066(item.getRegisters(), 2, hexValue);
                } else if (item.getTitle().startsWith("经济模式放电功率")
                        || item.getTitle().startsWith("Discharging Power")) {
                    String hexValue = super.getNormalHexValue(item, value);
                    return replace1066(item.getRegisters(), 5, hexValue);
                }
                break;
            }
        }
        return super.getNormalHexValue(item, value);
    }

    /**
     * Concatenates the current register values in order, using "0000" for any register without
     * one. For example, values "0081" and empty give "00810000". Bit edits then keep every bit
     * they do not touch.
     */
    private String getOldHexString(Item item) {
        StringBuilder stringBuilder = new StringBuilder();
        String oldValue;
        List<Register> registers = item.getRegisters();
        for (Register register : registers) {
            oldValue = register.getValue();
            if (TextUtil.isEmpty(oldValue)) {
                oldValue = "0000";
            }
            stringBuilder.append(oldValue);
        }
        return stringBuilder.toString();
    }

    /**
     * Register 1063 packs several settings into bits, so the title picks which bit field a choice
     * changes; 1138 always changes bit 2. Unmatched titles and other addresses use the base
     * conversion.
     */
    @Override
    public String getIndividualChoiceHexValue(Item item, int value) {
        int decAddress = item.getRegisters().get(0).getAddress();
        switch (decAddress) {
            case 1063: {
                if (item.getTitle().startsWith("电网欠压检测模式") || item.getTitle().startsWith("Detection Mode")) {
                    return getDetectionModeHexValue(item, value);
                } else if (item.getTitle().startsWith("PV阴影扫描模式") || item.getTitle().startsWith("Shadow Scan Enable")) {
                    return get1063BitModeHexValue(item, 7, value);
                } else if (item.getTitle().startsWith("低电压穿越使能") || item.getTitle().startsWith("LVRT enable")) {
                    return get1063BitModeHexValue(item, 1, value);
                } else if (item.getTitle().startsWith("孤岛保护使能") || item.getTitle().startsWith("Island Protection Enable")) {
                    return get1063BitModeHexValue(item, 0, value);
                }
                break;
            }
            case 1138: {
                return getOverloadResetHexValue(item, value);
            }
        }
        return super.getIndividualChoiceHexValue(item, value);
    }

    /**
     * Sets bit i of the current value when userValue is 1 and clears it for any other value, then
     * converts back to hex. The bit order follows HexConversionUtil.setBitValue.
     */
    private String get1063BitModeHexValue(Item item, int i, int userValue) {
        String oldHexString = getOldHexString(item);
        String binString = HexConversionUtil.hexToBinary(oldHexString);
        binString = HexConversionUtil.setBitValue(binString, i, (userValue == 1 ? true : false));
        return HexConversionUtil.binaryToHex(binString);
    }

    /**
     * Writes the mode as a three-bit number into bits 14, 13 and 12, bit 14 highest. For example,
     * 3 gives false, true, true and 5 gives true, false, true. Only values 0 to 5 fill the bit
     * list.
     */
    private String getDetectionModeHexValue(Item item, int value) {
        String oldHexString = getOldHexString(item);
        String binString = HexConversionUtil.hexToBinary(oldHexString);

        List<Integer> iList = new ArrayList<Integer>();
        iList.add(14);
        iList.add(13);
        iList.add(12);

        List<Boolean> bList = new ArrayList<Boolean>();
        switch (value) {
            case 0: {
                bList.add(false);
                bList.add(false);
                bList.add(false);
                break;
            }

            case 1: {
                bList.add(false);
                bList.add(false);
                bList.add(true);
                break;
            }

            case 2: {
                bList.add(false);
                bList.add(true);
                bList.add(false);
                break;
            }

            case 3: {
                bList.add(false);
                bList.add(true);
                bList.add(true);
                break;
            }

            case 4: {
                bList.add(true);
                bList.add(false);
                bList.add(false);
                break;
            }

            case 5: {
                bList.add(true);
                bList.add(false);
                bList.add(true);
                break;
            }
        }

        binString = HexConversionUtil.setBitValue(binString, iList, bList);
        return HexConversionUtil.binaryToHex(binString);
    }

    /**
     * Bit 2 is set for value 1 and cleared otherwise; all other bits keep their current state.
     */
    private String getOverloadResetHexValue(Item item, int value) {
        String oldHexString = getOldHexString(item);
        String binString = HexConversionUtil.hexToBinary(oldHexString);
        binString = HexConversionUtil.setBitValue(binString, 2, value == 1);
        return HexConversionUtil.binaryToHex(binString);
    }


    /**
     * Positive factors map to (1 - v) * 100 and negative ones to (-1 - v) * 100 + 100, with zero
     * staying 0. For example, 0.95 becomes 5, -0.95 becomes -5 + 100 = 95, and 1 and -1 become 0
     * and 100. The rounded result is encoded as a signed 16-bit hex value.
     */
    private String getPowerFactorRegulationHexValue(Item item, String value) {
        double doubleValue = StringUtil.getDoubleValue(value);
        double newValue = 0;
        if (doubleValue > 0) {
            newValue = (1 - doubleValue) * 100;
        } else if (doubleValue < 0) {
            newValue = (-1 - doubleValue) * 100 + 100;
        }
        // Rounding absorbs floating-point error such as 5.000000000000004; Math.round returns a
        // long, hence the cast.
        int roundint = (int) Math.round(newValue);
        return HexConversionUtil.decToHex_I16(roundint);
    }

    /**
     * From its callers, the slots are 0 charge start, 1 charge end, 2 charge power, 3 discharge
     * start, 4 discharge end and 5 discharge power. The fixed array allows at most six registers.
     */
    private String replace1066(List<Register> registers, int index, String str) {
        String[] oldValues = new String[6];
        for (int i = 0; i < registers.size(); i++) {
            Register register = registers.get(i);
            oldValues[i] = TextUtil.isEmpty(register.getValue()) ? "0000" : register.getValue();
        }
        // Only the chosen slot is replaced, and the other registers are resent with their current
        // values. A register that has no value yet joins as "0000", as in getOldHexString.
        oldValues[index] = str;
        return TextUtils.join("", oldValues);
    }

    /**
     * At 1066 the title picks the start or end time slot (0, 1, 3 or 4) for an hour-and-minute
     * value, while 1007 takes a full date and time. Anything else uses the base conversion.
     */
    @Override
    public String getDateTimeHexValue(Item item, Date date) {
        int decAddress = item.getRegisters().get(0).getAddress();
        switch (decAddress) {
            case 1066: {
                String timeString = getTime(date);
                List<Register> registers = item.getRegisters();
                if (item.getTitle().startsWith("经济模式充电起始时间")
                        || item.getTitle().startsWith("Charging Start Time")) {
                    return replace1066(registers, 0, timeString);
                } else if (item.getTitle().startsWith("经济模式充电结束时间")
                        || item.getTitle().startsWith("Charging End Time")) {
                    return replace1066(registers, 1, timeString);
                } else if (item.getTitle().startsWith("经济模式放电起始时间")
                        || item.getTitle().startsWith("Discharging Start Time")) {
                    return replace1066(registers, 3, timeString);
                } else if (item.getTitle().startsWith("经济模式放电结束时间")
                        || item.getTitle().startsWith("Discharging End Time")) {
                    return replace1066(registers, 4, timeString);
                }
                break;
            }
            case 1007: {
                return getDateTime(date);
            }
        }
        return super.getDateTimeHexValue(item, date);
    }

    /**
     * Uses the default time zone through Calendar.getInstance() and emits the hour then the
     * minute, each through decToHex_U8. For example, 14:05 encodes 14 followed by 5.
     */
    private String getTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourHex = HexConversionUtil.decToHex_U8(hour);

        int mintue = calendar.get(Calendar.MINUTE);
        String mintueHex = HexConversionUtil.decToHex_U8(mintue);
        return hourHex + mintueHex;
    }

    /**
     * Emits year, month, day, hour, minute and second in that order, each through decToHex_U8. The
     * year is sent as its offset from 2000, so it must stay in that encoder's range.
     */
    private String getDateTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int year0000 = year - 2000;
        String hexValue_year = HexConversionUtil.decToHex_U8(year0000);
        String hexValue_value = hexValue_year;

        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so the first month is sent as 1.
        int realMonth = month + 1;
        String hexValue_month = HexConversionUtil.decToHex_U8(realMonth);
        hexValue_value += hexValue_month;

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String hexValue_day = HexConversionUtil.decToHex_U8(day);
        hexValue_value += hexValue_day;

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hexValue_hour = HexConversionUtil.decToHex_U8(hour);
        hexValue_value += hexValue_hour;

        int mintue = calendar.get(Calendar.MINUTE);
        String hexValue_mintue = HexConversionUtil.decToHex_U8(mintue);
        hexValue_value += hexValue_mintue;

        int second = calendar.get(Calendar.SECOND);
        String hexValue_second = HexConversionUtil.decToHex_U8(second);
        hexValue_value += hexValue_second;

        return hexValue_value;
    }

    /**
     * Writes value into the first register of every item at decAddress, so tied items sharing that
     * register see the new value. Later merges in getOldHexString and replace1066 then start from
     * it.
     */
    public void setSameRegisterValue(List<Item> data, int decAddress, String value) {
        for (Item datum : data) {
            Register register = datum.getRegisters().get(0);
            int address = register.getAddress();
            if (address == decAddress) {
                register.setValue(value);
            }
        }
    }

    /**
     * Address 295 accepts a value that lies inside any of its ranges, bounds included. For
     * example, ranges 0–10 and 20–30 reject 15, and an empty range list rejects everything. Each
     * range must be an InputRange, and a non-numeric value makes Double.parseDouble throw.
     */
    @Override
    public boolean isOutOfRange(Item item, String value) {
        int decAddress = item.getRegisters().get(0).getAddress();
        switch (decAddress) {
            case 295: {
                boolean outOfRange = true;
                double strDouble = Double.parseDouble(value);
                List<Range> ranges = item.getValueInfo().getRanges();
                for (Range range : ranges) {
                    InputRange inputRange = (InputRange) range;
                    double min = inputRange.getMin();
                    double max = inputRange.getMax();
                    if (strDouble >= min && strDouble <= max) {
                        outOfRange = false;
                        break;
                    }
                }
                return outOfRange;
            }
        }
        return super.isOutOfRange(item, value);
    }
}
