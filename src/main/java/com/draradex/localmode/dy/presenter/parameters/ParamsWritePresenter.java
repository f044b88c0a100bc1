/*
 * Lets the user edit device parameter items, turns each choice or typed value into a hex string
 * for the item's registers, and writes it to the device named by deviceSN. Setting a value builds
 * a list of SendInstruction objects and sends only the first one. modelCallback sends each later
 * one only after the previous reply succeeds, sharing sendInstructions and sendInstructionIndex
 * with the setters. After the last reply it closes the dialog that matches the item's interaction
 * type and reports every item in upDateItems as updated. The get...HexValue overrides pick a
 * bit-level encoder by register address, item title or item index, and otherwise hand off to
 * BasePresenter.
 */
package com.draradex.localmode.dy.presenter.parameters;

import android.content.Context;

import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmode.dy.instruction.send.business.SendWriteBusinessField;
import com.draradex.localmode.dy.model.WriteModel;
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

public class ParamsWritePresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    private static final String FUNCTION_CODE = "10";

    /**
     *手动刷新当前选中的对象
     */
    private List<Item> upDateItems = new ArrayList<>();

    /**
     * 发送的指令集合
     */
    private List<SendInstruction> sendInstructions = new ArrayList<>();

    /**
     * Position in sendInstructions of the instruction whose reply is awaited. setSendInstructions
     * resets it to 0, and only getReplySuccess moves it forward, one step per successful reply.
     */
    private int sendInstructionIndex;

    /**
     * Serial number placed in every SendInstruction this presenter builds, so all writes go to the
     * same device.
     */
    private String deviceSN;

    public ParamsWritePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        // Instance field initializers run after super(context) returns and before this body, so
        // modelCallback, declared further down, is already assigned when it is handed to the model
        // here.
        setModel(new WriteModel(context, modelCallback));
    }

    public List<Item> getUpDateItems() {
        return upDateItems;
    }

    /**
     * Collects every item whose first register has the same address as the given item's first
     * register, so the item itself is included when it is in allItems. If TextUtil.isEmpty reports
     * allItems empty, or item is null, the result is an empty list.
     */
    public List<Item> getTiedItemList(List<Item> allItems, Item item) {
        List<Item> tiedItemList = new ArrayList<>();
        if (!TextUtil.isEmpty(allItems) && item != null) {
            for (Item allItem : allItems) {
                if (allItem.getRegisters().get(0).getAddress() == item.getRegisters().get(0).getAddress()) {
                    tiedItemList.add(allItem);
                }
            }
        }

        return tiedItemList;
    }

    /**
     * 根据itme判断弹框类型
     * @param item
     */
    public void showDialog(Item item) {
        // Interaction types 1 to 4 each open their own dialog; any other type opens nothing.
        switch (item.getValueInfo().getInteractionType()) {
            case 1://输入弹框
                ((IParamsViewCallback) getViewCallback()).showInputDialog(item);
                break;
            case 2://单选
                ((IParamsViewCallback) getViewCallback()).showUnitermingDialog(item);
                break;
            case 3://多选
                ((IParamsViewCallback) getViewCallback()).showMultipleChoiceDialog(item);
                break;
            case 4://时间选择
                ((IParamsViewCallback) getViewCallback()).showTimeDialog(item);
                break;
        }
    }

    /**
     * 显示弹框
     * @param items
     */
    public void showDialog(List<Item> items) {
        ((IParamsViewCallback) getViewCallback()).showTiedItemListDialog(items);
    }

    /**
     * Shows the loading state on the dialog that matches the item's interaction type, then starts
     * the write chain with the first instruction. When no view is attached it returns before
     * sending anything, so the device is not written.
     */
    public void setValue(String value, Item item) {
        if (getViewCallback() == null) {
            return;
        }

        switch (item.getValueInfo().getInteractionType()){
            case 1:
                ((IParamsViewCallback) getViewCallback()).inputDialogLoading();
                break;
            case 2:
                ((IParamsViewCallback) getViewCallback()).unitermingDialogLoading();
                break;
            case 3:
                ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogLoading();
                break;
            case 4:
                ((IParamsViewCallback) getViewCallback()).timeDialogLoading();
                break;
        }
        // Clearing first makes sure the success and error handlers act on this item alone and not
        // on items left over from an earlier write.
        upDateItems.clear();
        upDateItems.add(item);
        setSendInstructions(value, item);
        // Only the first instruction is sent here; getReplySuccess sends the rest one at a time.
        request(sendInstructions.get(sendInstructionIndex));
    }

    /**
     * Writes one value for a group of tied items that share a register. The list must not be
     * empty, because the first item's registers decide the target addresses. On success every item
     * in the list is reported as updated.
     */
    public void setValue(String value, List<Item> item) {
        if (getViewCallback() == null) {
            return ;
        }

        ((IParamsViewCallback) getViewCallback()).tiedItemListDialogLoading();

        upDateItems.clear();
        upDateItems.addAll(item);
        setSendInstructions(value, item.get(0));
        request(sendInstructions.get(sendInstructionIndex));
    }

    /**
     * Rebuilds the instruction list for a new write and sets the index back to 0, so state from an
     * earlier chain is never reused.
     */
    private void setSendInstructions(String value, Item item) {
        sendInstructions.clear();
        sendInstructionIndex = 0;
        List<Register> registers = item.getRegisters();
        if (registers.get(0).getAddress() == 200) {//通过address判断是否是电池类型，如果是则value值要加到两个address中
            setBattTypeSendInstructions(value);

        } else {
            int startAddress = registers.get(0).getAddress();
            // All registers of the item are written in one instruction that spans the first
            // through the last address. For example, registers 250 to 255 give one write covering
            // 250..255 that carries the whole value string.
            int endAddress = registers.get(registers.size() - 1).getAddress();
            SendWriteBusinessField businessField = new SendWriteBusinessField(FUNCTION_CODE, startAddress, endAddress, value);
            sendInstructions.add(new SendInstruction(deviceSN, businessField));
        }
    }

    /**
     * Maps one selected code onto two single-register writes, at 200 and then at 213. For example,
     * "0002" queues "0001" for 200 and "0001" for 213. Only these four codes queue any
     * instruction.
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
     * Builds a write for a single register when startAddress equals endAddress. The third argument
     * is the hex value to write.
     */
    private SendInstruction getInstruction(int startAddress, int endAddress, String getInstruction) {
        SendWriteBusinessField businessField = new SendWriteBusinessField(FUNCTION_CODE, startAddress, endAddress, getInstruction);
        return new SendInstruction(deviceSN, businessField);
    }

    /**
     * Handles every reply from WriteModel. A success either moves the chain forward or, after the
     * last instruction, closes it. An error ends the chain, because no further request is made.
     */
    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {

        @Override
        public void getReplySuccess(ReplyInstruction replyInstruction) {
            // A reply that arrives after the view has gone is dropped, and later instructions in
            // the chain are not sent.
            if (getViewCallback() == null) {
                return;
            }

            //最后一个发送指令才会判断是否成功
            if (sendInstructionIndex == sendInstructions.size() - 1) {

                // One item means the dialog for its interaction type is open. More than one means
                // the tied-item list dialog is open. A tied list that holds only one item takes
                // the single-item branch.
                if (upDateItems.size() == 1) {
                    switch (upDateItems.get(0).getValueInfo().getInteractionType()){
                        case 1:
                            ((IParamsViewCallback) getViewCallback()).inputDialogDismiss();
                            break;
                        case 2:
                            ((IParamsViewCallback) getViewCallback()).unitermingDialogDismiss();
                            break;
                        case 3:
                            ((IParamsViewCallback) getViewCallback()).multipleChoiceDialogDismiss();
                            break;
                        case 4:
                            ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                            break;
                    }
                } else {
                    ((IParamsViewCallback) getViewCallback()).tiedItemListDialogDismiss();
                }

                // Each item written in this chain is passed to the view's success callback,
                // including every member of a tied group.
                for (Item upDateItem : upDateItems) {
                    getViewCallback().success(upDateItem);
                }
            } else {
                //上一个成功后下发下一个指令，直到指令集结束
                sendInstructionIndex += 1;
                // Moves to the next queued instruction. With two queued writes, the reply to index
                // 0 sends index 1, and the reply to index 1 takes the final branch above.
                request(sendInstructions.get(sendInstructionIndex));
            }
        }

        // Routes the error to the dialog that started the write. No instruction after the failed
        // one is sent.
        @Override
        public void getReplyError(String errorMessage) {
            if (getViewCallback() == null) {
                return;
            }

            if (upDateItems.size() == 1) {
                switch (upDateItems.get(0).getValueInfo().getInteractionType()){
                    case 1:
                        ((IParamsViewCallback) getViewCallback()).onInputDialogError(errorMessage);
                        break;
                    case 2:
                        ((IParamsViewCallback) getViewCallback()).onUnitermingDialogError(errorMessage);
                        break;
                    case 3:
                        ((IParamsViewCallback) getViewCallback()).onMultipleChoiceDialogError(errorMessage);
                        break;
                    // Only the time dialog is closed before its error is shown; the other dialogs
                    // stay open with the error.
                    case 4:
                        ((IParamsViewCallback) getViewCallback()).timeDialogDismiss();
                        ((IParamsViewCallback) getViewCallback()).onTimeDialogError(errorMessage);
                        break;
                }
            } else {
                ((IParamsViewCallback) getViewCallback()).onTiedItemListDialogError(errorMessage);
            }
        }
    };

    /**
     * Address 208 and address 417 need their typed value converted before the base encoding; every
     * other address uses BasePresenter's encoding unchanged.
     */
    @Override
    public String getNormalHexValue(Item item, String oldInivalue) {
        switch (item.getRegisters().get(0).getAddress()) {
            case 208:
                return getEqualizationOperatingTime(item, oldInivalue);
            case 417:
                return getModbusSN(item, oldInivalue);
            default:
                return super.getNormalHexValue(item, oldInivalue);
        }
    }

    /**
     * Works out the new hex value for a single-choice item by setting bits in the register's
     * current value, so bits that belong to other settings are kept. The encoder is picked by
     * first register address, then by title or item index.
     */
    @Override
    public String getIndividualChoiceHexValue(Item item, int index) {
        StringBuilder stringBuilder = new StringBuilder();
        String hexValue;
        // Joins all register values into one hex string, treating an empty value as "0000". For
        // example, "00A1" followed by an empty value gives "00A10000".
        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                hexValue = "0000";
            } else {
                hexValue = register.getValue();
            }
            stringBuilder.append(hexValue);
        }
        String oldStringHexValue = stringBuilder.toString();

        switch (item.getRegisters().get(0).getAddress()) {
            case 280:
                // Address 280 packs several settings into one register, so the title, in either
                // language, decides which bit field changes. These branches read the first
                // register's value rather than the joined string.
                if (item.getTitle().startsWith("微逆输出") || item.getTitle().startsWith("Micinv")) {
                    return getMicroinverter(item, index);
                } else if (item.getTitle().startsWith("电网始终") || item.getTitle().startsWith("On Grid")) {
                    return getGrid(item, index);
                } else if (item.getTitle().startsWith("发电机调峰") || item.getTitle().startsWith("Gen peak")) {
                    return getGenPeakShaving(item, index);
                } else if (item.getTitle().startsWith("电网调峰") || item.getTitle().startsWith("Grid peak")) {
                    return getGridPeakShaving(item, index);
                } else if ("DRM".equals(item.getTitle())) {
                    // DRM uses bit 15 and Signal Island Mode uses bit 13. The bit is set only when
                    // index is 1.
                    return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue()), 15, index == 1));
                } else if ("Signal Island Mode".equals(item.getTitle())) {
                    return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue()), 13, index == 1));
                } else {
                    return super.getIndividualChoiceHexValue(item, index);
                }
            case 417:
                // Item index 8 at address 417 is a two-bit phase field. Any other index picks bit
                // 0 (index 5) or bit 1 through getParallelOrEquipmentMode.
                if (item.getIndex() == 8) {
                    return getPhase(item, index);
                } else {
                    return getParallelOrEquipmentMode(item, index, item.getIndex() == 5);
                }
            case 242:
                // At address 242, item index 2 changes bit 0 and every other index changes bit 1.
                // In both cases the bit is set when index is not 0.
                if (item.getIndex() == 2) {
                    return getGridSignalNewHexValue(oldStringHexValue, index);
                } else {
                    return getGenSignalNewHexValue(oldStringHexValue, index);
                }
            case 326:
                // Address 326 titles map to separate bits: Gen Force to bit 13, the external meter
                // to bit 0, phases A, B and C to bits 1 to 3, and Meter Select to bits 8 to 10. An
                // unmatched title uses the base encoding.
                if (item.getTitle().equals("发电机强制开启") || item.getTitle().equals("Gen Force")) {
                    return getGenForceNewHexValue(oldStringHexValue, index);
                } else if ("外置电表".equals(item.getTitle()) || "EX_MeterCT".equals(item.getTitle())) {
                    return getSingleBitChangeNewHexValue(oldStringHexValue, 0, index != 0);
                } else if ("A相".equals(item.getTitle()) || "A Phase".equals(item.getTitle())) {
                    return getSingleBitChangeNewHexValue(oldStringHexValue, 1, index != 0);
                } else if ("B相".equals(item.getTitle()) || "B Phase".equals(item.getTitle())) {
                    return getSingleBitChangeNewHexValue(oldStringHexValue, 2, index != 0);
                } else if ("C相".equals(item.getTitle()) || "C Phase".equals(item.getTitle())) {
                    return getSingleBitChangeNewHexValue(oldStringHexValue, 3, index != 0);
                } else if ("电表选择".equals(item.getTitle()) || "Meter Select".equals(item.getTitle())) {
                    return getMeterSelectNewHexValue(oldStringHexValue, index);
                }
                return super.getIndividualChoiceHexValue(item, index);
            case 248:
                return getTimeOfUseNewHexValue(oldStringHexValue, index);
            case 274:
            case 275:
            case 276:
            case 277:
            case 278:
            case 279:
                // Addresses 274 to 279 share one two-bit mode field in bits 0 and 1.
                return getSysWorkMode2NewHexValue(oldStringHexValue, index);

            case 330://由于此地址中的bit无序排序，需要单独处理
                switch (item.getIndex()) {
                    case 0:
                        return getAMPMNewHexValue(oldStringHexValue, index);
                    case 1:
                        return getAutoDimNewHexValue(oldStringHexValue, index);
                    case 4:
                        return getTimeSyncsHexValue(oldStringHexValue, index);
                    case 5:
                        return getBEEPSyncsHexValue(oldStringHexValue, index);
                }
            // This is also reached by fall-through when an item at address 330 has an index other
            // than 0, 1, 4 or 5.
            default:
                return super.getIndividualChoiceHexValue(item, index);
        }
    }

    /**
     * 修改多选后的16进制数据
     *
     * @param stringHexValue
     * @param index
     * @param bitValue
     * @return
     */
    private String getSingleBitChangeNewHexValue(String stringHexValue, int index, boolean bitValue) {
        // The string may cover several registers when the item has more than one. The bit position
        // given is the one passed to setBitValue, applied to the binary form of the whole string.
        stringHexValue = HexConversionUtil.hexToBinary(stringHexValue);
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, index, bitValue));
    }

    private String getMeterSelectNewHexValue(String stringHexValue, int index) {
        stringHexValue = HexConversionUtil.hexToBinary(stringHexValue);
        List<Integer> integers = new ArrayList<>();
        List<Boolean> booleans = new ArrayList<>();
        integers.add(8);
        integers.add(9);
        integers.add(10);

        // Each choice writes bits 8, 9 and 10 together. For example, index 1 sets bits 8 and 9 and
        // clears bit 10, and index 0 sets only bit 10.
        switch (index) {
            case 0:
                booleans.add(false);
                booleans.add(false);
                booleans.add(true);
                break;
            case 1:
                booleans.add(true);
                booleans.add(true);
                booleans.add(false);
                break;
            case 2:
                booleans.add(false);
                booleans.add(true);
                booleans.add(false);
                break;
            case 3:
                booleans.add(true);
                booleans.add(false);
                booleans.add(false);
                break;
        }

        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    private String getGridSignalNewHexValue(String stringHexValue, int index) {
        return getSingleBitChangeNewHexValue(stringHexValue, 0, index != 0);
    }

    private String getGenSignalNewHexValue(String stringHexValue, int index) {
        return getSingleBitChangeNewHexValue(stringHexValue, 1, index != 0);
    }

    private String getGenForceNewHexValue(String stringHexValue, int selectIndex) {
        return getSingleBitChangeNewHexValue(stringHexValue, 13, selectIndex != 0);
    }

    private String getTimeOfUseNewHexValue(String stringHexValue, int selectIndex) {
        return getSingleBitChangeNewHexValue(stringHexValue, 0, selectIndex != 0);
    }

    /**
     * Encodes index 0 to 3 in bits 0 and 1, with bit 0 holding the low bit of index. For example,
     * index 2 clears bit 0 and sets bit 1, and index 3 sets both.
     */
    private String getSysWorkMode2NewHexValue(String stringHexValue, int index) {
        stringHexValue = HexConversionUtil.hexToBinary(stringHexValue);
        List<Integer> integers = new ArrayList<>();
        integers.add(0);
        integers.add(1);
        List<Boolean> booleans = new ArrayList<>();
        switch (index) {
            case 0:
                booleans.add(false);
                booleans.add(false);
                break;
            case 1:
                booleans.add(true);
                booleans.add(false);
                break;
            case 2:
                booleans.add(false);
                booleans.add(true);
                break;
            case 3:
                booleans.add(true);
                booleans.add(true);
                break;
        }
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }


    /**
     * Writes the bit pair 5 and 4. Bit 5 is always set, and bit 4 is set for every index other
     * than 0. For example, index 0 gives bit 5 = 1 and bit 4 = 0.
     */
    private String getAMPMNewHexValue(String stringHexValue, int index) {
        stringHexValue = HexConversionUtil.hexToBinary(stringHexValue);
        List<Integer> integers = new ArrayList<>();
        integers.add(5);
        integers.add(4);
        List<Boolean> booleans = new ArrayList<>();
        switch (index) {
            case 0:
                booleans.add(true);
                booleans.add(false);
                break;
            default:
                booleans.add(true);
                booleans.add(true);
                break;
        }

        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    /**
     * Same pattern on bits 7 and 6: bit 7 is always set, and bit 6 is set unless index is 0.
     */
    private String getAutoDimNewHexValue(String stringHexValue, int index) {
        stringHexValue = HexConversionUtil.hexToBinary(stringHexValue);
        List<Integer> integers = new ArrayList<>();
        integers.add(7);
        integers.add(6);
        List<Boolean> booleans = new ArrayList<>();
        switch (index) {
            case 0:
                booleans.add(true);
                booleans.add(false);
                break;
            default:
                booleans.add(true);
                booleans.add(true);
                break;
        }

        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    /**
     * Same pattern on bits 1 and 0: bit 1 is always set, and bit 0 is set unless index is 0.
     */
    private String getTimeSyncsHexValue(String stringHexValue, int index) {
        stringHexValue = HexConversionUtil.hexToBinary(stringHexValue);
        List<Integer> integers = new ArrayList<>();
        integers.add(1);
        integers.add(0);
        List<Boolean> booleans = new ArrayList<>();
        switch (index) {
            case 0:
                booleans.add(true);
                booleans.add(false);
                break;
            default:
                booleans.add(true);
                booleans.add(true);
                break;
        }

        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    /**
     * Same pattern on bits 3 and 2: bit 3 is always set, and bit 2 is set unless index is 0.
     */
    private String getBEEPSyncsHexValue(String stringHexValue, int index) {
        stringHexValue = HexConversionUtil.hexToBinary(stringHexValue);
        List<Integer> integers = new ArrayList<>();
        integers.add(3);
        integers.add(2);
        List<Boolean> booleans = new ArrayList<>();
        switch (index) {
            case 0:
                booleans.add(true);
                booleans.add(false);
                break;
            default:
                booleans.add(true);
                booleans.add(true);
                break;
        }

        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    private String get0x014AEnable1(Item item, int index) {
        int bit;
        switch (item.getIndex()) {
            case 0:
                bit = 4;
                break;
            case 1:
                bit = 6;
                break;
            case 5:
                bit = 2;
                break;
            default:
                bit = 0;
        }
        String stringHexValue = HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue());
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, bit, index == 1));
    }

    /**
     * Addresses 250 to 255 store a time of day, and address 22 stores the full system date and
     * time. Any other address uses the base encoding.
     */
    @Override
    public String getDateTimeHexValue(Item item, Date date) {
        switch (item.getRegisters().get(0).getAddress()) {
            case 250:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
                return getSellingModeTime(date);
            case 22:
                return getSystemTime(date);
            default:
                return super.getDateTimeHexValue(item, date);
        }
    }


    /**
     * 均充运行时长按整数解析后再转换为16进制
     *
     * @param item
     * @param oldInivalue
     * @return
     */
    private String getEqualizationOperatingTime(Item item, String oldInivalue) {
        // Parsing as int and printing again strips leading zeros, so "007" becomes "7" before
        // encoding. A non-integer such as "1.5" throws NumberFormatException.
        return super.getNormalHexValue(item, String.valueOf(Integer.parseInt(oldInivalue)));
    }

    /**
     * 得到始终调峰值
     * @param items
     * @return
     */
    public String getGridAndGen(List<Item> items) {
        // Needs at least two items. If their first register values differ as unsigned 16-bit
        // numbers it returns "0000"; otherwise it returns the first item's value.
        int address1 = HexConversionUtil.hexToDec_U16(items.get(0).getRegisters().get(0).getValue());
        int address2 = HexConversionUtil.hexToDec_U16(items.get(1).getRegisters().get(0).getValue());
        if (address1 != address2) {
            return "0000";
        }
        return items.get(0).getRegisters().get(0).getValue();
    }

    private String getSellingModeTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Hour and minute are written as decimal digits and read back as one decimal number. For
        // example, 14:05 becomes "1405", which is parsed as 1405, so the register holds decimal
        // 1405 and not the hex value 0x1405.
        String stringHexValue = HexConversionUtil.highFillZero(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)),2)
                        +  HexConversionUtil.highFillZero(String.valueOf(calendar.get(Calendar.MINUTE)),2);
        return HexConversionUtil.decToHex_U16(Integer.parseInt(stringHexValue));
    }

    private String getMicroinverter(Item item, int index) {
        // The selected index becomes a 16-bit value whose low four bits are then copied.
        String shexValue = HexConversionUtil.decToHex_U16(index);
        shexValue = HexConversionUtil.hexToBinary(shexValue);
        List<Integer> integers = new ArrayList<>();
        List<Boolean> booleans = new ArrayList<>();
        // Bits 0 to 3 of the register take bits 0 to 3 of index; other register bits are kept. An
        // index above 15 loses its higher bits.
        for (int i = 0; i <= 3; i++) {
            integers.add(i);
            booleans.add(HexConversionUtil.getBitValue(shexValue, i) == 1 ? true : false);
        }

        String stringHexValue = HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue());
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    //电网始终
    private String getGrid(Item item, int index) {
        // Same copy as getMicroinverter, but into register bits 12 to 15.
        String shexValue = HexConversionUtil.decToHex_U16(index);
        shexValue = HexConversionUtil.hexToBinary(shexValue);
        List<Integer> integers = new ArrayList<>();
        List<Boolean> booleans = new ArrayList<>();

        // Register bit i takes bit i - 12 of index. For example, index 3 sets bits 12 and 13 and
        // clears bits 14 and 15.
        for (int i = 12; i <= 15; i++) {
            integers.add(i);
            booleans.add(HexConversionUtil.getBitValue(shexValue, i - 12) == 1 ? true : false);
        }

        String stringHexValue = HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue());
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    //发电机调峰
    private String getGenPeakShaving(Item item, int index) {
        // Sets bit 4 only when index is 1, and always clears bits 5 to 7.
        String stringHexValue = HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue());
        stringHexValue = HexConversionUtil.setBitValue(stringHexValue, 4, index == 1);

        for (int i = 5; i <= 7; i++) {
            stringHexValue = HexConversionUtil.setBitValue(stringHexValue, i, false);
        }

        return HexConversionUtil.binaryToHex(stringHexValue);
    }

    //电网调峰
    private String getGridPeakShaving(Item item, int index) {
        // Sets bit 8 only when index is 1, and always clears bits 9 to 11.
        String stringHexValue = HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue());
        stringHexValue = HexConversionUtil.setBitValue(stringHexValue, 8, index == 1);

        for (int i = 9; i <= 11; i++) {
            stringHexValue = HexConversionUtil.setBitValue(stringHexValue, i, false);
        }

        return HexConversionUtil.binaryToHex(stringHexValue);
    }

    private String getSystemTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String systemTime = "";
        // The year is stored as an offset from 2000 and the month as 1 to 12, because
        // Calendar.MONTH counts from 0. Six single-byte values are joined in the order year,
        // month, day, hour, minute, second.
        systemTime += HexConversionUtil.decToHex_U8(calendar.get(Calendar.YEAR) - 2000);
        systemTime += HexConversionUtil.decToHex_U8(calendar.get(Calendar.MONTH) + 1);
        systemTime += HexConversionUtil.decToHex_U8(calendar.get(Calendar.DAY_OF_MONTH));
        systemTime += HexConversionUtil.decToHex_U8(calendar.get(Calendar.HOUR_OF_DAY));
        systemTime += HexConversionUtil.decToHex_U8(calendar.get(Calendar.MINUTE));
        systemTime += HexConversionUtil.decToHex_U8(calendar.get(Calendar.SECOND));

        return systemTime;
    }

    private String getParallelOrEquipmentMode(Item item, int index, boolean parallel) {
        String stringHexValue = item.getRegisters().get(0).getValue();
        stringHexValue = HexConversionUtil.hexToBinary(stringHexValue);
        // Bit 0 is used for the parallel setting and bit 1 otherwise. The bit is set only when
        // index is 1.
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, parallel ? 0 : 1, index == 1));
    }

    private String getModbusSN(Item item, String oldStringHexValue) {
        // oldStringHexValue holds a decimal number here. A non-integer throws
        // NumberFormatException.
        String shexValue = HexConversionUtil.decToHex_U16(Integer.parseInt(oldStringHexValue));
        shexValue = HexConversionUtil.hexToBinary(shexValue);
        List<Integer> integers = new ArrayList<>();
        List<Boolean> booleans = new ArrayList<>();

        // Register bits 10 to 15 take bits 0 to 5 of the number, so only values 0 to 63 fit. For
        // example, 5 sets bits 10 and 12.
        for (int i = 10; i <= 15; i++) {
            integers.add(i);
            booleans.add(HexConversionUtil.getBitValue(shexValue, i - 10) == 1 ? true : false);
        }

        String stringHexValue = HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue());
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    private String getPhase(Item item, int index) {
        // Bits 8 and 9 of the register take bits 0 and 1 of index, so index 2 clears bit 8 and
        // sets bit 9.
        String shexValue = HexConversionUtil.decToHex_U16(index);
        shexValue = HexConversionUtil.hexToBinary(shexValue);
        List<Integer> integers = new ArrayList<>();
        List<Boolean> booleans = new ArrayList<>();

        for (int i = 8; i <= 9; i++) {
            integers.add(i);
            booleans.add(HexConversionUtil.getBitValue(shexValue, i - 8) == 1);
        }

        String stringHexValue = HexConversionUtil.hexToBinary(item.getRegisters().get(0).getValue());
        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(stringHexValue, integers, booleans));
    }

    /**
     * Gives every item that reads the same register the new value, so items sharing one address
     * show the same state. Only each item's first register is checked and changed.
     */
    public void setSameRegisterValue(List<Item> allItems, int address, String newStringHexValue) {
        for (Item item : allItems) {
            Register register = item.getRegisters().get(0);
            if (register.getAddress() == address) {
                register.setValue(newStringHexValue);
            }
        }
    }

    public boolean isTied(Item item) {
        return false;
    }

    @Override
    public boolean isOutOfRange(Item item, String value) {
        // Address 295 accepts a value that lies inside any one of its ranges, with both ends
        // included. Each range must be an InputRange, or the cast fails. A non-numeric value,
        // such as a lone minus sign or decimal point, is out of range.
        if (item.getRegisters().get(0).getAddress() == 295) {
            //输入值落在任一范围内即未越界
            double inputValue;
            try {
                inputValue = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return true;
            }
            for (Range range : item.getValueInfo().getRanges()) {
                InputRange inputRangeItem = (InputRange) range;
                // For example, with ranges 0 to 10 and 20 to 30, "25" matches the second range and
                // returns false, while "15" matches neither and returns true.
                if (inputValue >= inputRangeItem.getMin() && inputValue <= inputRangeItem.getMax()) {
                    return false;
                }
            }
            return true;
        } else {
            return super.isOutOfRange(item, value);
        }
    }
}
