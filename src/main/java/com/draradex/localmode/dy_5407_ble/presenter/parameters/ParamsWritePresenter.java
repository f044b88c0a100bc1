/*
 * Turns a user's edit of a device parameter into register write commands and moves the matching
 * dialog through its loading, dismiss, success and error states. The view opens a dialog chosen by
 * the item's interaction type. setValue records the affected items, builds a queue of
 * SendOfWriteCommand objects and sends the first one. The model callback sends each queued command
 * only after the previous one succeeds, then dismisses the dialog and reports every updated item;
 * an error stops the queue. The overridden get...HexValue methods build a new register value,
 * mostly by reading the register's current hex as binary, changing chosen bits and converting
 * back, so other bits keep their values.
 */
package com.draradex.localmode.dy_5407_ble.presenter.parameters;

import static com.draradex.localmodelibrary2.util.HexConversionUtil.binaryToHex;
import static com.draradex.localmodelibrary2.util.HexConversionUtil.getBitValue;
import static com.draradex.localmodelibrary2.util.HexConversionUtil.hexToBinary;
import static com.draradex.localmodelibrary2.util.HexConversionUtil.hexToDec_U16;
import static com.draradex.localmodelibrary2.util.HexConversionUtil.highFillZero;
import static com.draradex.localmodelibrary2.util.HexConversionUtil.setBitValue;

import android.content.Context;

import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfWriteCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfWriteCommand;
import com.draradex.localmode.dy_5407_ble.model.WriteModel;
import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParamsWritePresenter extends BasePresenter<SendOfWriteCommand, ReplyOfWriteCommand> {

    /**
     * Items changed by the write in progress. A size of one means a single-item dialog is open,
     * and a larger size means the tied-item list dialog. Both reply handlers branch on this size,
     * so it must be set before the first request.
     */
    private List<Item> upDateItems;

    /**
     * Commands for the current write, rebuilt by setSendInstructions on every setValue.
     * sendInstructionIndex is the position of the command awaiting its reply, and it only moves
     * forward in getReplySuccess.
     */
    private List<SendOfWriteCommand> sendInstructions;
    private int sendInstructionIndex;

    private String deviceSN;

    private static final String FUNCTION_CODE = "10";

    public ParamsWritePresenter(Context context, String deviceSN) {
        super(context);

        this.upDateItems = new ArrayList<>();
        this.sendInstructions = new ArrayList<>();

        this.deviceSN = deviceSN;

        // modelCallback is an instance field initializer, which has already run once
        // super(context) returns, so the model receives a non-null callback here.
        setModel(new WriteModel(context, modelCallback));
    }

    public List<Item> getUpDateItems() {
        return upDateItems;
    }

    public boolean isTied(Item slectItem) {
        return false;
    }

    /**
     * Collects every item whose first register address equals that of slectItem, including the
     * selected item itself when it is in the list. Empty or null input gives an empty list. Each
     * compared item needs at least one register, or get(0) throws.
     */
    public List<Item> getTiedItemList(List<Item> items, Item slectItem) {
        List<Item> tiedItems = new ArrayList<>();

        if (TextUtil.isEmpty(items) || slectItem == null) {
            return tiedItems;
        }

        for (Item item : items) {
            if (item.getRegisters().get(0).getAddress() == slectItem.getRegisters().get(0).getAddress()) {
                tiedItems.add(item);
            }
        }
        return tiedItems;
    }

    /************************************************ 显示弹框 ********************************************************/

    public void showDialog(Item slectItem) {
        // Interaction types map to dialogs as 1 input, 2 showUnitermingDialog, 3 multiple choice
        // and 4 time; any other type opens nothing. setValue and both reply handlers use the same
        // mapping, so a new type must be added to all four switches.
        int viewType = slectItem.getValueInfo().getInteractionType();
        switch (viewType) {
            case 4:
                ((IParamsViewCallback) getViewCallback()).showTimeDialog(slectItem);
                break;
            case 1:
                ((IParamsViewCallback) getViewCallback()).showInputDialog(slectItem);
                break;
            case 2:
                ((IParamsViewCallback) getViewCallback()).showUnitermingDialog(slectItem);
                break;
            case 3:
                ((IParamsViewCallback) getViewCallback()).showMultipleChoiceDialog(slectItem);
                break;
        }
    }

    /**
     * A group of items sharing a register uses the tied-item-list methods for its loading, dismiss
     * and error calls.
     */
    public void showDialog(List<Item> items) {
        ((IParamsViewCallback) getViewCallback()).showTiedItemListDialog(items);
    }

    /************************************************ 发送指令 ********************************************************/
    /**
     * @param value  字符化之后的值
     * @param upItem 修改那个item
     */
    public void setValue(String value, Item upItem) {
        // Without a view the write is skipped entirely, and the queue and item list are left as
        // they were.
        if (getViewCallback() == null) {
            return;
        }

        int viewType = upItem.getValueInfo().getInteractionType();
        switch (viewType) {
            case 4:
                ((IParamsViewCallback) getViewCallback()).timeDialogLoading();
                break;
            case 1:
                ((IParamsViewCallback) getViewCallback()).inputDialogLoading();
                break;
            case 2:
                ((IParamsViewCallback) getViewCallback()).unitermingDialogLoading();
                break;
            case 3:
                ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogLoading();
                break;
        }

        // upDateItems must be replaced before the request, because the reply handlers read it to
        // choose which dialog to dismiss and which items to report.
        upDateItems.clear();
        upDateItems.add(upItem);
        setSendInstructions(value, upItem);

        // setSendInstructions reset the index to 0, so this sends the first command. The queue
        // must hold at least one command, or get throws IndexOutOfBoundsException.
        request(sendInstructions.get(sendInstructionIndex));
    }

    public void setValue(String value, List<Item> slectItems) {
        if (getViewCallback() == null) {
            return;
        }

        ((IParamsViewCallback) getViewCallback()).tiedItemListDialogLoading();

        upDateItems.clear();
        upDateItems.addAll(slectItems);
        // Commands are built from the first selected item alone, so the other items must share its
        // registers for one value to fit them all.
        setSendInstructions(value, slectItems.get(0));

        request(sendInstructions.get(sendInstructionIndex));
    }

    private void setSendInstructions(String value, Item item) {
        sendInstructions.clear();

        // Restarting at 0 stops a previous write's position from skipping commands of this one.
        sendInstructionIndex = 0;

        List<Register> registers = item.getRegisters();
        // Address 0xC8 (200) is written as a pair of commands to registers 200 and 213, chosen by
        // the value. Every other address becomes a single command.
        if (registers.get(0).getAddress() == 0xC8) {
            setBattTypeSendInstructions(value);
        } else {
            // One command spans the first to the last register address, and value carries the data
            // for all of them. For example, registers 250 to 255 give start 250 and end 255, each
            // converted with decToHex_U16.
            int startAddress = registers.get(0).getAddress();
            int endAddress = registers.get(registers.size() - 1).getAddress();

            sendInstructions.add(new SendOfWriteCommand(
                    HexConversionUtils.decToHex_U16(startAddress),
                    HexConversionUtils.decToHex_U16(endAddress),
                    value
            ));
        }
    }

    /**
     * Each listed value gives two commands, in the order 200 then 213. For example, "0003" writes
     * "0000" to 200 and "0002" to 213. Any other value adds nothing and leaves the queue empty.
     */
    private void setBattTypeSendInstructions(String value) {
        switch (value) {
            case "0000":
                sendInstructions.add(getInstruction(200, 200, "0000"));
                sendInstructions.add(getInstruction(213, 213, "0000"));
                break;
            case "0001":
                sendInstructions.add(getInstruction(200, 200, "0000"));
                sendInstructions.add(getInstruction(213, 213, "0001"));
                break;
            case "0002":
                sendInstructions.add(getInstruction(200, 200, "0001"));
                sendInstructions.add(getInstruction(213, 213, "0001"));
                break;
            case "0003":
                sendInstructions.add(getInstruction(200, 200, "0000"));
                sendInstructions.add(getInstruction(213, 213, "0002"));
                break;
        }
    }

    /**
     * Builds one command with both addresses converted by decToHex_U16, the same way as the
     * general case in setSendInstructions.
     */
    private SendOfWriteCommand getInstruction(int startAddress, int endAddress, String value) {
        return new SendOfWriteCommand(
                HexConversionUtils.decToHex_U16(startAddress),
                HexConversionUtils.decToHex_U16(endAddress),
                value);
    }

    /**
     * One reply arrives per request. On success the next queued command is sent, so the commands
     * go strictly one after another, and after the last one the dialog closes.
     */
    private BaseContract.IBaseModelCallback<ReplyOfWriteCommand> modelCallback = new BaseContract.IBaseModelCallback<ReplyOfWriteCommand>() {
        @Override
        public void getReplySuccess(ReplyOfWriteCommand replyInstruction) {
            if (getViewCallback() == null) {
                return;
            }

            // The index is compared with the last position, so a one-command queue finishes on its
            // first reply. Otherwise the index advances and the next command is sent from inside
            // this callback.
            if (sendInstructionIndex == sendInstructions.size() - 1) {
                if (upDateItems.size() == 1) {
                    int viewType = upDateItems.get(0).getValueInfo().getInteractionType();
                    switch (viewType) {
                        case 4:
                            ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                            break;
                        case 1:
                            ((IParamsViewCallback) getViewCallback()).inputDialogDismiss();
                            break;
                        case 2:
                            ((IParamsViewCallback) getViewCallback()).unitermingDialogDismiss();
                            break;
                        case 3:
                            ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogDismiss();
                            break;
                    }
                } else {
                    ((IParamsViewCallback) getViewCallback()).tiedItemListDialogDismiss();
                }

                // success is reported for each item in upDateItems only after the whole queue has
                // succeeded, never once per command.
                for (Item upDateItem : upDateItems) {
                    getViewCallback().success(upDateItem);
                }
            } else {
                ++sendInstructionIndex;
                request(sendInstructions.get(sendInstructionIndex));
            }
        }

        @Override
        public void getReplyError(String code) {
            if (getViewCallback() == null) {
                return;
            }
            // An error leaves sendInstructionIndex where it is and sends nothing more, so the
            // remaining commands are dropped until the next setValue rebuilds the queue. Only the
            // time dialog is dismissed here before its error is shown; the other types only
            // receive the code.
            if (upDateItems.size() == 1) {
                int viewType = upDateItems.get(0).getValueInfo().getInteractionType();
                switch (viewType) {
                    case 4:
                        ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                        ((IParamsViewCallback) getViewCallback()).onTimeDialogError(code);
                        break;
                    case 1:
                        ((IParamsViewCallback) getViewCallback()).onInputDialogError(code);
                        break;
                    case 2:
                        ((IParamsViewCallback) getViewCallback()).onUnitermingDialogError(code);
                        break;
                    case 3:
                        ((IParamsViewCallback) getViewCallback()).onMultipleChoiceDialogError(code);
                        break;
                }
            } else {
                ((IParamsViewCallback) getViewCallback()).onTiedItemListDialogError(code);
            }
        }
    };

    /************************************************ 获取HexValue ********************************************************/
    @Override
    public String getNormalHexValue(Item item, String valueAsInput) {
        // Only the first register's address selects a special case. Address 208 normalises the
        // number, 417 packs it into high bits, and every other address goes to the base class.
        Register register = item.getRegisters().get(0);

        int address = register.getAddress();
        if (address == 208) {
            return getEqualizationOperatingTime(item, valueAsInput);
        }

        if (address == 417) {
            return getModbusSN(item, valueAsInput);
        }

        return super.getNormalHexValue(item, valueAsInput);
    }

    @Override
    public String getIndividualChoiceHexValue(Item item, int indexAsSelect) {
        // oldHexValue joins every register's value in order, using "0000" for an empty one, so bit
        // edits act on the full width even for registers never read. For example, values "0012"
        // and "" give "00120000".
        StringBuilder oldHexValueBuilder = new StringBuilder();
        for (Register register : item.getRegisters()) {
            String registerValue = register.getValue();
            oldHexValueBuilder.append(TextUtil.isEmpty(registerValue) ? "0000" : registerValue);
        }
        String oldHexValue = oldHexValueBuilder.toString();

        Register register = item.getRegisters().get(0);
        int address = register.getAddress();

        // At address 280 the title, in Chinese or English, picks which bits change. A title
        // matching none of these falls through to the later checks and, since 280 meets none of
        // them, on to the base class. title must be non-null here.
        if (address == 280) {
            String title = item.getTitle();
            if (title.startsWith("微逆输出") || title.startsWith("Micinv")) {
                return getMicroinverter(item, indexAsSelect);
            } else if (title.startsWith("电网始终") || title.startsWith("On Grid")) {
                return getGrid(item, indexAsSelect);
            } else if (item.getTitle().startsWith("发电机调峰") || item.getTitle().startsWith("Gen peak")) {
                return getGenPeakShaving(item, indexAsSelect);
            } else if (item.getTitle().startsWith("电网调峰") || item.getTitle().startsWith("Grid peak")) {
                return getGridPeakShaving(item, indexAsSelect);
            } else if ("DRM".equals(item.getTitle())) {
                // DRM and Signal Island Mode read the first register's raw value, not oldHexValue,
                // so an empty value is not replaced by "0000" for these two.
                return getSingleBitChangeNewHexValue(register.getValue(), 15, indexAsSelect == 1);
            } else if ("Signal Island Mode".equals(item.getTitle())) {
                return getSingleBitChangeNewHexValue(register.getValue(), 13, indexAsSelect == 1);
            }
        }

        // At address 417, item index 8 sets the phase bits, index 5 changes bit 0, and every other
        // index changes bit 1.
        if (address == 417) {
            if (item.getIndex() != 8) {
                return getParallelOrEquipmentMode(item, indexAsSelect, item.getIndex() == 5);
            } else {
                return getPhase(item, indexAsSelect);
            }
        }

        // At address 242, item index 2 changes bit 0 and any other index changes bit 1. A
        // selection of 0 clears the bit and any other selection sets it.
        if (address == 242) {
            if (item.getIndex() == 2) {
                return getGridSignalNewHexValue(oldHexValue, indexAsSelect);
            } else {
                return getGenSignalNewHexValue(oldHexValue, indexAsSelect);
            }
        }

        // Address 326 holds several flags, each chosen by title: external meter on bit 0, phases A
        // to C on bits 1 to 3, meter selection on bits 8 to 10, and Gen Force on bit 13.
        if (address == 326) {
            if (item.getTitle().equals("发电机强制开启") || item.getTitle().equals("Gen Force")) {
                return getGenForceNewHexValue(oldHexValue, indexAsSelect);
            } else if ("外置电表".equals(item.getTitle()) || "EX_MeterCT".equals(item.getTitle())) {
                return getSingleBitChangeNewHexValue(oldHexValue, 0, indexAsSelect == 0 ? false : true);
            } else if ("A相".equals(item.getTitle()) || "A Phase".equals(item.getTitle())) {
                return getSingleBitChangeNewHexValue(oldHexValue, 1, indexAsSelect == 0 ? false : true);
            } else if ("B相".equals(item.getTitle()) || "B Phase".equals(item.getTitle())) {
                return getSingleBitChangeNewHexValue(oldHexValue, 2, indexAsSelect == 0 ? false : true);
            } else if ("C相".equals(item.getTitle()) || "C Phase".equals(item.getTitle())) {
                return getSingleBitChangeNewHexValue(oldHexValue, 3, indexAsSelect == 0 ? false : true);
            } else if ("电表选择".equals(item.getTitle()) || "Meter Select".equals(item.getTitle())) {
                return getMeterSelectNewHexValue(oldHexValue, indexAsSelect);
            }

        } else if (address == 248) {
            return getTimeOfUseNewHexValue(oldHexValue, indexAsSelect);

        } else if (address >= 274 && address <= 279) {
            return getSysWorkMode2NewHexValue(oldHexValue, indexAsSelect);
        } else if (address == 330) {
            // At address 330, item indices 0, 1, 4 and 5 each own a pair of bits. Other indices go
            // to the base class.
            if (item.getIndex() == 0) {
                return getAMPMNewHexValue(oldHexValue, indexAsSelect);
            } else if (item.getIndex() == 1) {
                return getAutoDimNewHexValue(oldHexValue, indexAsSelect);
            } else if (item.getIndex() == 4) {
                return getTimeSyncsHexValue(oldHexValue, indexAsSelect);
            } else if (item.getIndex() == 5) {
                return getBEEPSyncsHexValue(oldHexValue, indexAsSelect);
            }
        }

        return super.getIndividualChoiceHexValue(item, indexAsSelect);
    }

    /**
     * Bit numbers here and below are counted the way setBitValue and getBitValue count them on the
     * string returned by hexToBinary.
     */
    private String getGridSignalNewHexValue(String oldHexValue, int indexAsSelect) {
        String binary = hexToBinary(oldHexValue);
        return binaryToHex(setBitValue(binary, 0, indexAsSelect != 0));
    }

    private String getGenSignalNewHexValue(String oldHexValue, int indexAsSelect) {
        String binary = hexToBinary(oldHexValue);
        return binaryToHex(setBitValue(binary, 1, indexAsSelect != 0));
    }

    private String getGenForceNewHexValue(String oldHexValue, int indexAsSelect) {
        String binary = hexToBinary(oldHexValue);
        return binaryToHex(setBitValue(binary, 13, indexAsSelect != 0));
    }

    /**
     * @param oldHexValue   修改之前的HexValue
     * @param bitIndex      修改的是第几位
     * @param indexAsSelect 该位设置的值
     */
    private String getSingleBitChangeNewHexValue(String oldHexValue, int bitIndex, boolean indexAsSelect) {
        String binary = hexToBinary(oldHexValue);
        return binaryToHex(setBitValue(binary, bitIndex, indexAsSelect));
    }

    /**
     * Bits 8, 9 and 10 are set together. Selection 0 gives false, false, true; 1 gives true, true,
     * false; 2 gives false, true, false; 3 gives true, false, false. Other selections add no bits.
     */
    private String getMeterSelectNewHexValue(String oldHexValue, int indexAsSelect) {
        String binary = hexToBinary(oldHexValue);
        List<Integer> index = new ArrayList<>();
        List<Boolean> bits = new ArrayList<>();
        index.add(8);
        index.add(9);
        index.add(10);

        switch (indexAsSelect) {
            case 0:
                bits.add(false);
                bits.add(false);
                bits.add(true);
                break;
            case 1:
                bits.add(true);
                bits.add(true);
                bits.add(false);
                break;
            case 2:
                bits.add(false);
                bits.add(true);
                bits.add(false);
                break;
            case 3:
                bits.add(true);
                bits.add(false);
                bits.add(false);
                break;
        }
        return binaryToHex(setBitValue(binary, index, bits));
    }

    /**
     * Uses the same bit-0 rule as the grid signal: selection 0 clears bit 0 and any other
     * selection sets it.
     */
    private String getTimeOfUseNewHexValue(String oldHexValue, int indexAsSelect) {
        return getGridSignalNewHexValue(oldHexValue, indexAsSelect);
    }

    /**
     * Bits 0 and 1 take the selection as a two-bit number, with bit 0 as the low one. Selection 2
     * gives bit 0 false and bit 1 true, and selection 3 sets both.
     */
    private String getSysWorkMode2NewHexValue(String oldHexValue, int indexAsSelect) {
        String binary = hexToBinary(oldHexValue);
        List<Integer> index = new ArrayList<>();
        index.add(0);
        index.add(1);
        List<Boolean> bits = new ArrayList<>();
        switch (indexAsSelect) {
            case 0:
                bits.add(false);
                bits.add(false);
                break;
            case 1:
                bits.add(true);
                bits.add(false);
                break;
            case 2:
                bits.add(false);
                bits.add(true);
                break;
            case 3:
                bits.add(true);
                bits.add(true);
                break;
        }
        return binaryToHex(setBitValue(binary, index, bits));
    }

    // 开机AM/PM
    private String getAMPMNewHexValue(String oldHexValue, int indexAsSelect) {
        // The higher bit of the pair, bit 5, is always set, while bit 4 is false for selection 0
        // and true otherwise. The auto-dim, time-sync and beep-sync methods below follow the same
        // pattern on bits 7/6, 1/0 and 3/2.
        String binary = hexToBinary(oldHexValue);

        List<Integer> index = new ArrayList<>();
        index.add(5);
        index.add(4);

        List<Boolean> bits = new ArrayList<>();
        if (indexAsSelect == 0) {
            bits.add(true);
            bits.add(false);
        } else {
            bits.add(true);
            bits.add(true);
        }

        return binaryToHex(setBitValue(binary, index, bits));
    }

    // LCD自动变暗
    private String getAutoDimNewHexValue(String oldHexValue, int indexAsSelect) {
        String binary = hexToBinary(oldHexValue);

        List<Integer> index = new ArrayList<>();
        index.add(7);
        index.add(6);

        List<Boolean> bits = new ArrayList<>();
        if (indexAsSelect == 0) {
            bits.add(true);
            bits.add(false);
        } else {
            bits.add(true);
            bits.add(true);
        }

        return binaryToHex(setBitValue(binary, index, bits));
    }

    // 时间同步
    private String getTimeSyncsHexValue(String oldHexValue, int indexAsSelect) {
        String binary = hexToBinary(oldHexValue);

        List<Integer> index = new ArrayList<>();
        index.add(1);
        index.add(0);

        List<Boolean> bits = new ArrayList<>();
        if (indexAsSelect == 0) {
            bits.add(true);
            bits.add(false);
        } else {
            bits.add(true);
            bits.add(true);
        }

        return binaryToHex(setBitValue(binary, index, bits));
    }

    // 蜂鸣器同步
    private String getBEEPSyncsHexValue(String oldHexValue, int indexAsSelect) {
        String binary = hexToBinary(oldHexValue);

        List<Integer> index = new ArrayList<>();
        index.add(3);
        index.add(2);


        List<Boolean> bits = new ArrayList<>();
        if (indexAsSelect == 0) {
            bits.add(true);
            bits.add(false);
        } else {
            bits.add(true);
            bits.add(true);
        }

        return binaryToHex(setBitValue(binary, index, bits));
    }

    private String get0x014AEnable1(Item item, int indexAsSelect) {
        int index = item.getIndex();

        int bitIndex = 0;
        if (index == 0) {
            bitIndex = 4;
        } else if (index == 1) {
            bitIndex = 6;
        } else if (index == 5) {
            bitIndex = 2;
        }

        String binary = hexToBinary(item.getRegisters().get(0).getValue());
        return binaryToHex(setBitValue(binary, bitIndex, indexAsSelect == 1));
    }

    /*
     * 日期选择和时间选择
     */
    @Override
    public String getDateTimeHexValue(Item item, Date date) {
        // Addresses 250 to 255 take an hour-and-minute value and address 22 a full date and time.
        // Other addresses go to the base class.
        Register register = item.getRegisters().get(0);
        int address = register.getAddress();

        if (address >= 250 && address <= 255) {
            return getSellingModeTime(date);
        } else if (address == 22) {
            return getSystemTime(date);
        }

        return super.getDateTimeHexValue(item, date);
    }

    /**
     * Parsing to int and back normalises the text, so "007" becomes "7". Non-integer text such as
     * "1.5" throws NumberFormatException here.
     */
    private String getEqualizationOperatingTime(Item item, String valueAsInput) {
        int min = Integer.parseInt(valueAsInput);
        valueAsInput = String.valueOf(min);
        return super.getNormalHexValue(item, valueAsInput);
    }

    //Grid and Gen
    public String getGridAndGen(List<Item> items) {
        // Needs at least two items. Their first register values are compared by their hexToDec_U16
        // results. On a match the first item's raw string is returned, otherwise "0000".
        int value1 = hexToDec_U16(items.get(0).getRegisters().get(0).getValue());
        int value2 = hexToDec_U16(items.get(1).getRegisters().get(0).getValue());

        if (value1 != value2) { // 2个不相等，返回0000
            return "0000";
        } else {
            Register register = items.get(0).getRegisters().get(0);
            return register.getValue();
        }
    }

    /**
     * Hour and minute are each passed through highFillZero to width 2, joined, and read as decimal
     * digits, then written as 16-bit hex. For example, 13:45 gives 1345, which is 0x0541. The
     * result is not a count of minutes.
     */
    private String getSellingModeTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        return HexConversionUtil.decToHex_U16(Integer.parseInt(
                highFillZero(String.valueOf(c.get(Calendar.HOUR_OF_DAY)), 2)
                        + highFillZero(String.valueOf(c.get(Calendar.MINUTE)), 2)));
    }


    /*
     * 如果选中的Bit为1就把这个Bit设置为true,
     *
     * 如果选中的Bit为0就把Bit设置为false
     */
    private String getMicroinverter(Item item, int indexAsSelect) {
        // The selection's bits 0 to 3 are copied onto the register's bits 0 to 3, and the rest of
        // the current value is kept. Higher selection bits are ignored, and the register value is
        // used as stored, without the "0000" fallback.
        String binary = hexToBinary(HexConversionUtil.decToHex_U16(indexAsSelect));

        List<Integer> index = new ArrayList<>();
        List<Boolean> bits = new ArrayList<>();

        for (int i = 0; i <= 3; i++) {
            index.add(i);
            bits.add(getBitValue(binary, i) == 1 ? true : false);
        }

        String oldValue = item.getRegisters().get(0).getValue();
        return binaryToHex(setBitValue(hexToBinary(oldValue), index, bits));
    }

    /*
     * 如果选中的Bit为1就把这个Bit设置为true,
     *
     * 如果选中的Bit为0就把Bit设置为false
     */
    private String getGrid(Item item, int indexAsSelect) {
        // Works like getMicroinverter, but selection bits 0 to 3 land on register bits 12 to 15,
        // with bit i of the selection going to bit 12 + i.
        String binary = hexToBinary(HexConversionUtil.decToHex_U16(indexAsSelect));

        List<Integer> index = new ArrayList<>();
        List<Boolean> bits = new ArrayList<>();

        for (int i = 12; i <= 15; i++) {
            index.add(i);
            bits.add(getBitValue(binary, i - 12) == 1 ? true : false);
        }

        String oldValue = item.getRegisters().get(0).getValue();
        return binaryToHex(setBitValue(hexToBinary(oldValue), index, bits));
    }

    /**
     * 发电机
     */
    private String getGenPeakShaving(Item item, int indexAsSelect) {
        // Bit 4 is set only for selection 1, and bits 5 to 7 are always cleared, so at most the
        // lowest bit of this four-bit group ends up set.
        String oldValue = item.getRegisters().get(0).getValue();
        String binary = hexToBinary(oldValue);

        String newBinary = setBitValue(binary, 4, indexAsSelect == 1);
        for (int i = 5; i <= 7; i++) {
            newBinary = setBitValue(newBinary, i, false);
        }

        return binaryToHex(newBinary);
    }

    /**
     * 电网
     */
    private String getGridPeakShaving(Item item, int indexAsSelect) {
        // Same as the generator case one nibble higher: bit 8 follows selection 1, and bits 9 to
        // 11 are cleared.
        String oldValue = item.getRegisters().get(0).getValue();
        String binary = hexToBinary(oldValue);

        String newBinary = setBitValue(binary, 8, indexAsSelect == 1);
        for (int i = 9; i <= 11; i++) {
            newBinary = setBitValue(newBinary, i, false);
        }

        return binaryToHex(newBinary);
    }

    /*
     * 年份减2000后转为十六进制
     */
    private String getSystemTime(Date date) {
        // Six one-byte fields are concatenated: year minus 2000, month plus 1 because
        // Calendar.MONTH counts January as 0, then day, hour, minute and second. For example, an
        // hour of 14 adds the byte 0x0E.
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        String value = "";
        value += HexConversionUtil.decToHex_U8(c.get(Calendar.YEAR) - 2000);
        value += HexConversionUtil.decToHex_U8(c.get(Calendar.MONTH) + 1);
        value += HexConversionUtil.decToHex_U8(c.get(Calendar.DAY_OF_MONTH));
        value += HexConversionUtil.decToHex_U8(c.get(Calendar.HOUR_OF_DAY));
        value += HexConversionUtil.decToHex_U8(c.get(Calendar.MINUTE));
        value += HexConversionUtil.decToHex_U8(c.get(Calendar.SECOND));

        return value;
    }

    /**
     * 模式
     */
    private String getParallelOrEquipmentMode(Item item, int indexAsSelect, boolean isParallelMode) {
        // Only one bit changes: bit 0 when isParallelMode is true, otherwise bit 1. It is set for
        // selection 1 and cleared for any other selection.
        String oldValue = item.getRegisters().get(0).getValue();
        String binary = hexToBinary(oldValue);

        String newBinary = setBitValue(binary, isParallelMode ? 0 : 1, indexAsSelect == 1);

        return binaryToHex(newBinary);
    }

    /**
     * 将输入值的低位写入寄存器的bit10~15
     */
    private String getModbusSN(Item item, String value) {
        // The input is parsed as a decimal int, so non-numeric text throws NumberFormatException.
        // Its bits 0 to 5 move onto register bits 10 to 15, and any higher input bits are dropped.
        String binary = hexToBinary(HexConversionUtil.decToHex_U16(Integer.parseInt(value)));

        List<Integer> index = new ArrayList<>();
        List<Boolean> bits = new ArrayList<>();

        for (int i = 10; i <= 15; i++) {
            index.add(i);
            bits.add(getBitValue(binary, i - 10) == 1 ? true : false);
        }

        String oldValue = item.getRegisters().get(0).getValue();
        return binaryToHex(setBitValue(hexToBinary(oldValue), index, bits));
    }

    private String getPhase(Item item, int indexAsSelect) {
        // Selection bits 0 and 1 go onto register bits 8 and 9, and all other bits of the current
        // value are kept.
        String binary = hexToBinary(HexConversionUtil.decToHex_U16(indexAsSelect));

        List<Integer> index = new ArrayList<>();
        List<Boolean> bits = new ArrayList<>();

        for (int i = 8; i <= 9; i++) {
            index.add(i);
            bits.add(getBitValue(binary, i - 8) == 1 ? true : false);
        }

        String oldValue = item.getRegisters().get(0).getValue();
        return binaryToHex(setBitValue(hexToBinary(oldValue), index, bits));
    }

    /**
     * Updates the stored value of every item whose first register has this address, so items
     * sharing a register show the same value. Only the first register of each item is checked.
     */
    public void setSameRegisterValue(List<Item> allItems, int address, String value) {
        for (Item allItem : allItems) {
            Register register = allItem.getRegisters().get(0);
            if (register.getAddress() == address) {
                register.setValue(value);
            }
        }
    }

    @Override
    public boolean isOutOfRange(Item item, String input) {
        Register register = item.getRegisters().get(0);
        // For address 0x0127 the input is valid when it lies inside any one of the item's ranges,
        // with both ends included. Every range is cast to InputRange, and input that is not a
        // number, such as a lone minus sign or decimal point, is out of range.
        if (register.getAddress() == 0x0127) {
            double valueDouble;
            try {
                valueDouble = Double.parseDouble(input);
            } catch (NumberFormatException e) {
                return true;
            }
            for (Range range : item.getValueInfo().getRanges()) {
                InputRange inputRange = (InputRange) range;
                if (valueDouble >= inputRange.getMin() && valueDouble <= inputRange.getMax()) {
                    return false;
                }
            }
            return true;
        }

        return super.isOutOfRange(item, input);
    }
}
