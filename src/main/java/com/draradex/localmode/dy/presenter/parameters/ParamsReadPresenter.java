/*
 * Reads a device's parameter registers one directory at a time and turns the raw register hex into
 * display values and a filtered item list for a view. getDirectoryList loads the directory list
 * from a bundled JSON asset. getItemList picks a fixed series of read requests and condition
 * registers for the chosen directory title, clears the directory's items and sends the first
 * request. modelCallback sends the remaining requests one per reply, stores condition values, and
 * parses each item once all its registers have values. After the last reply, or on an error, the
 * screen methods hide or reshape items based on the condition values, and the result goes to the
 * view. The fields sendInstructions, sendInstructionIndex, conditions, directory and DEC_286 hold
 * the state of the current read, so getItemList must run before any reply arrives.
 */
package com.draradex.localmode.dy.presenter.parameters;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.dy.instruction.reply.ReplyDataField;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.dy.instruction.send.SendDataField;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmode.dy.instruction.send.business.SendReadBusinessField;
import com.draradex.localmode.dy.model.ReadModel;
import com.draradex.localmode.dy.presenter.IReadViewCallback;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The request, prepare, complete, success, error, parsing and distributionHexValue calls and the
 * view-value conversions that the overrides fall back to are inherited from BasePresenter, typed
 * here with SendInstruction requests and ReplyInstruction replies.
 */
public final class ParamsReadPresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    /**
     * Function code placed in every read request built by getInstruction.
     */
    private static final String FUNCTION_CODE = "03";
    /**
     * Asset name passed to ResourceConsts.getJSONData to build the directory list for the view.
     */
    private static final String FILE = "local_5407_DYParams.json";

    /**
     * Ordered read requests for the current directory, rebuilt by getItemList and walked by
     * sendInstructionIndex in modelCallback.
     */
    private List<SendInstruction> sendInstructions = new ArrayList<>();
    /**
     * Registers whose values control filtering and some conversions. setInstructions adds them in
     * a fixed order, and the screen methods and getBattType read them by position, so reordering
     * an add call changes which address each rule tests.
     */
    private List<Register> conditions = new ArrayList<>();
    /**
     * Position in sendInstructions of the request whose reply is expected next; reset to 0 by
     * getItemList.
     */
    private int sendInstructionIndex;
    /**
     * Directory being read, set by getItemList; the callback, the screen methods and several
     * converters read its title and items.
     */
    private Directory directory;

    private String deviceSN;
    /**
     * Decimal value of register 0x011E (286 in decimal) as last parsed from the Grid Type item, or
     * -1 before that; getInverterOutputVoltage picks its voltage table from it.
     */
    private int DEC_286 = -1;

    private static final int[] SCREEN_BATTERY_SETTINT = {217, 218, 219, 220, 221, 222, 325, 202, 201, 207, 208, 228, 229, 230, 225, 226, 227, 209};
    private static final int[] SCREEN_SYSTEM_WORK_MODE = {247, 250, 251, 252, 253, 254, 255, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273};
    private static final int[] SCREEN_SMART_LOAD = {236, 237, 238, 239, 280, 291, 241};

    /**
     * The modelCallback field initializer runs before this constructor body, so the model receives
     * a non-null callback.
     */
    public ParamsReadPresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, modelCallback));
    }

    /**
     * Pushes the parsed directories to the view; nothing happens if no view is attached.
     */
    public void getDirectoryList() {
        List<Directory> directoryList = ResourceConsts.getJSONData(getContext(), FILE);
        setDirectoryList(directoryList);
    }

    /**
     * Starts a full read of one directory. A null directory is ignored. A title with no case in
     * setInstructions leaves the request list empty, so no request is sent and the item list is
     * not pushed.
     */
    public void getItemList(Directory directory) {
        if (directory == null) {
            return;
        }
        this.directory = directory;
        // Clearing the requests, index and conditions first keeps values from a previous directory
        // out of this read.
        this.sendInstructions.clear();
        this.sendInstructionIndex = 0;
        this.conditions.clear();
        setInstructions(directory.getTitle());
        if (!TextUtil.isEmpty(this.sendInstructions)) {
            // prepare runs before the reset items are shown and before the first request, so the
            // remaining requests can then be chained from the reply callback.
            prepare();
            resetItemList(directory.getItemList());
            request(this.sendInstructions.get(this.sendInstructionIndex));
        }
    }

    /**
     * Titles are matched in either of two languages. For example, "Battery Setting-2" adds
     * conditions 0x00C8, 0x00D5 and 0x000F, then reads 0x000F, 0x00C8–0x00D5, 0x00D2–0x00DE and
     * 0x0145, with the requests sent in that order.
     */
    private void setInstructions(String directoryTitle) {
        switch (directoryTitle) {
            case "基础设置":
            case "Basic Setting":
                sendInstructions.add(getInstruction(0x0016, 0x002C));
                sendInstructions.add(getInstruction(0x014A, 0x014A));
                break;
            case "电网设置-1":
            case "Grid Setting-1":
                // Condition 0x011E falls inside the 0x0118–0x0127 read below, so setConditionValue
                // fills it from that reply.
                conditions.add(new Register(0x011E));
                sendInstructions.add(getInstruction(0x0118, 0x0127));
                break;
            case "电网设置-2":
            case "Grid Setting-2":
                conditions.add(new Register(0x014B));
                conditions.add(new Register(0x0156));
                sendInstructions.add(getInstruction(0x014B, 0x015E));
                break;
            case "电网设置-3":
            case "Grid Setting-3":
                conditions.add(new Register(0x015F));
                conditions.add(new Register(0x0168));
                conditions.add(new Register(0x016B));
                sendInstructions.add(getInstruction(0x015F, 0x016F));
                break;
            case "System Work Mode-1":
            case "储能机工作模式-1":
                conditions.add(new Register(0x00F4));
                sendInstructions.add(getInstruction(0x0035, 0x0035));
                sendInstructions.add(getInstruction(0x00CE, 0x00F8));
                break;
            case "Battery Setting-1":
            case "电池设置-1":
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x000F));
                sendInstructions.add(getInstruction(0x000F, 0x000F));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                break;
            case "Battery Setting-2":
            case "电池设置-2":
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x000F));
                sendInstructions.add(getInstruction(0x000F, 0x000F));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                sendInstructions.add(getInstruction(0x00D2, 0x00DE));
                sendInstructions.add(getInstruction(0x0145, 0x0145));
                break;
            case "Battery Setting-3":
            case "电池设置-3":
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00E7));
                conditions.add(new Register(0x00E8));
                conditions.add(new Register(0x000F));
                sendInstructions.add(getInstruction(0x000F, 0x000F));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                sendInstructions.add(getInstruction(0x00E1, 0x00F2));
                sendInstructions.add(getInstruction(0x0146, 0x0146));
                break;
            case "SmartLoad":
            case "负载设置":
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00EB));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                sendInstructions.add(getInstruction(0x00EB, 0x00F1));
                sendInstructions.add(getInstruction(0x0118, 0x0123));
                sendInstructions.add(getInstruction(0x0149, 0x0149));
                break;
            case "Advanced Function":
            case "高级功能":
                conditions.add(new Register(0x0146));
                sendInstructions.add(getInstruction(0x0118, 0x0125));
                sendInstructions.add(getInstruction(0x0137, 0x0147));
                sendInstructions.add(getInstruction(0x01A1, 0x01A1));
                break;
            // No conditions are added here, and screenSysWorkMode_2 reads none.
            case "储能机工作模式-2（时间点充电使能）":
            case "System Work Mode-2(Selling Mode Time charge)":
                sendInstructions.add(getInstruction(0x0112, 0x0117));
                break;
            case "System Work Mode-3System(Selling Mode Time)":
            case "储能机工作模式-3（卖电模式时间点）":
                conditions.add(new Register(0x00F8));
                sendInstructions.add(getInstruction(0x00F8, 0x00FF));
                break;
            case "储能机工作模式-4（卖电模式时间点功率）":
            case "System Work Mode-4(Selling Mode Time Power)":
                conditions.add(new Register(0x00F8));
                sendInstructions.add(getInstruction(0x00F8, 0x00F8));
                sendInstructions.add(getInstruction(0x0100, 0x0105));
                break;
            case "储能机工作模式-5（卖电模式时间点电压）":
            case "System Work Mode-5(Selling Mode Time V)":
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00F8));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                sendInstructions.add(getInstruction(0x00F8, 0x00F8));
                sendInstructions.add(getInstruction(0x0106, 0x010B));
                break;
            case "储能机工作模式-6（卖电模式时间点电量）":
            case "System Work Mode-6(Selling Mode Time %)":
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00F8));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                sendInstructions.add(getInstruction(0x00F8, 0x00F8));
                sendInstructions.add(getInstruction(0x010C, 0x0111));
                break;
        }
    }

    /**
     * Wraps a read of the given address range for this device. getAddressRangeEnd later recovers
     * the last address as start plus size minus one.
     */
    private SendInstruction getInstruction(int startAddress, int endAddress) {
        return new SendInstruction(deviceSN,
            new SendReadBusinessField(FUNCTION_CODE, startAddress, endAddress));
    }

    /**
     * Clearing register values and view values is required because getItemViewValue only parses an
     * item whose view values are empty and whose registers are all filled again. Every item is
     * marked loading and pushed to the view at once.
     */
    private void resetItemList(List<Item> itemList) {
        for (Item item : itemList) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);
            item.setLoading(true);
        }
        resetItemIndex(itemList);
        setItemList(itemList);
    }

    /**
     * Reads the request's start address back from its hex form as an unsigned 16-bit number.
     */
    private int getAddressRangeStart(SendInstruction instruction) {
        SendDataField dataField = (SendDataField) instruction.getDataField();
        SendReadBusinessField businessField = (SendReadBusinessField) dataField.getBusinessField();
        return HexConversionUtil.hexToDec_U16(businessField.getStartAddress());
    }

    /**
     * For a read of 0x00C8–0x00D5, start is 200, size is 14, and the result is 200 + 14 - 1 = 213,
     * which is 0x00D5.
     */
    private int getAddressRangeEnd(SendInstruction instruction) {
        SendDataField dataField = (SendDataField) instruction.getDataField();
        SendReadBusinessField businessField = (SendReadBusinessField) dataField.getBusinessField();
        return HexConversionUtil.hexToDec_U16(businessField.getStartAddress())
            + HexConversionUtil.hexToDec_U16(businessField.getAddressSize()) - 1;
    }

    /**
     * Cuts the reply's hex value into four-digit chunks, one per register. setConditionValue
     * treats chunk i as the value of address start + i.
     */
    private String[] getInstructionValues(ReplyInstruction instruction) {
        ReplyDataField dataField = (ReplyDataField) instruction.getDataField();
        ReplyOfReadBusinessField businessField = (ReplyOfReadBusinessField) dataField.getBusinessField();
        return TextUtil.split(businessField.getValue(), 4);
    }

    /**
     * Fills only conditions that are still empty, so the first reply covering an address sets it.
     * In Battery Setting-2, 0x00D5 is set by the 0x00C8–0x00D5 reply at index 213 - 200 = 13, and
     * the later 0x00D2–0x00DE reply leaves it alone. Addresses outside the range, or beyond a
     * short reply, are skipped and stay empty.
     */
    private void setConditionValue(int startAddress, int endAddress, String[] instructionValues) {
        for (Register register : conditions) {
            if (!TextUtil.isEmpty(register.getValue())) {
                continue;
            }
            if (register.getAddress() < startAddress) {
                continue;
            }
            if (register.getAddress() > endAddress) {
                continue;
            }
            if (instructionValues.length <= register.getAddress() - startAddress) {
                continue;
            }
            register.setValue(instructionValues[register.getAddress() - startAddress]);
        }
    }

    /**
     * Runs after the whole directory has been read. The title is trimmed here, and the matching
     * screen method's list is pushed to the view. Basic Setting is shown unfiltered, and an
     * unmatched title pushes nothing.
     */
    private void screenItemList() {
        switch (directory.getTitle().trim()) {
            case "基础设置":
            case "Basic Setting":
                setItemList(directory.getItemList());
                break;
            case "电网设置-1":
            case "Grid Setting-1":
                setItemList(screenGridSetting1());
                break;
            case "电网设置-2":
            case "Grid Setting-2":
                setItemList(screenGridSetting2());
                break;
            case "电网设置-3":
            case "Grid Setting-3":
                setItemList(screenGridSetting3());
                break;
            case "System Work Mode-1":
            case "储能机工作模式-1":
                setItemList(screenSysWorkMode_1());
                break;
            case "Battery Setting-1":
            case "电池设置-1":
                setItemList(screenBattSetting_1());
                break;
            case "Battery Setting-2":
            case "电池设置-2":
                setItemList(screenBattSetting_2());
                break;
            case "Battery Setting-3":
            case "电池设置-3":
                setItemList(screenBattSetting_3());
                break;
            case "SmartLoad":
            case "负载设置":
                setItemList(screenSmartLoad());
                break;
            case "Advanced Function":
            case "高级功能":
                setItemList(screenHighLevelFunction());
                break;
            case "储能机工作模式-2（时间点充电使能）":
            case "System Work Mode-2(Selling Mode Time charge)":
                setItemList(screenSysWorkMode_2());
                break;
            case "System Work Mode-3System(Selling Mode Time)":
            case "储能机工作模式-3（卖电模式时间点）":
                setItemList(screenSysWorkMode_3());
                break;
            case "储能机工作模式-4（卖电模式时间点功率）":
            case "System Work Mode-4(Selling Mode Time Power)":
                setItemList(screenSysWorkMode_4());
                break;
            case "储能机工作模式-5（卖电模式时间点电压）":
            case "System Work Mode-5(Selling Mode Time V)":
                setItemList(screenSysWorkMode_5());
                break;
            case "储能机工作模式-6（卖电模式时间点电量）":
            case "System Work Mode-6(Selling Mode Time %)":
                setItemList(screenSysWorkMode_6());
                break;
        }
    }

    /**
     * Only the inverter output voltage item is touched. Its option list is swapped according to
     * register 0x011E, and the option texts match the ones getInverterOutputVoltage returns. The
     * item is removed when the value is anything other than 0, 1 or 2, including -1 when the value
     * was never read.
     */
    private List<Item> screenGridSetting1() {
        // This copies only the list. setRanges below changes Item objects shared with
        // directory.getItemList.
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();
        String hex = conditions.get(0).getValue();
        // -1 marks an unread register, so no option table matches it.
        int dec = TextUtil.isEmpty(hex) ? -1 : HexConversionUtil.hexToDec_U16(hex);
        for (Item item : directory.getItemList()) {
            boolean isInverterOutputVoltage =
                item.getTitle().equals("逆变器输出电压") || item.getTitle().equals("Inverter output voltage");
            if (!isInverterOutputVoltage) {
                continue;
            }
            if (item.getValueInfo() == null) {
                continue;
            }
            // 替换可选范围
            SparseArray<String> options = new SparseArray<>();
            List<Range> ranges = new ArrayList<>();

            // 设备011e输出为0
            if (dec == 0) {
                options.put(0, "230V");
                options.put(1, "220V");
                options.put(2, "240V");
                options.put(3, "200V");
                ranges.add(new OptionRange(options));
                item.getValueInfo().setRanges(ranges);
            }
            // 设备输出为1
            else if (dec == 1) {
                options.put(0, "120/240V");
                options.put(1, "110/220V");
                options.put(2, "100/200V");
                ranges.add(new OptionRange(options));
                item.getValueInfo().setRanges(ranges);
            }
            // 设备输出为2
            else if (dec == 2) {
                options.put(0, "120/208V");
                options.put(1, "127/220V");
                ranges.add(new OptionRange(options));
                item.getValueInfo().setRanges(ranges);
            }
            // 该数据未获取到
            else {
                screenItemList.add(item);
            }

        }
        // removeAll relies on Item equality. resetItemIndex then renumbers the remaining items
        // from 0, because converters such as getBasicSettingValue and get0x014AEnable branch on
        // item.getIndex().
        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Condition 0 (0x014B) gates the voltage-trip titles, and condition 1 (0x0156) gates the
     * frequency-trip titles. Each group stays only when its register reads exactly 1, so an unread
     * value (-1) hides it. Titles are compared exactly with List.contains.
     */
    private List<Item> screenGridSetting2() {

        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex = conditions.get(0).getValue();
        String hex2 = conditions.get(1).getValue();
        int LvHvEnable = TextUtil.isEmpty(hex) ? -1 : HexConversionUtil.hexToDec_U16(hex);
        int HfLfEnable = TextUtil.isEmpty(hex2) ? -1 : HexConversionUtil.hexToDec_U16(hex2);
        List<String> Lv = new ArrayList<>();
        Lv.add("HV2");
        Lv.add("HV1");
        Lv.add("LV1");
        Lv.add("LV2");
        Lv.add("LV3");
        Lv.add("HV2 Time");
        Lv.add("HV1 Time");
        Lv.add("LV1 Time");
        Lv.add("LV2 Time");
        Lv.add("LV3 Time");
        List<String> Hf = new ArrayList<>();
        Hf.add("HF2");
        Hf.add("HF1");
        Hf.add("LF1");
        Hf.add("LF2");
        Hf.add("HF2 Time");
        Hf.add("HF1 Time");
        Hf.add("LF1 Time");
        Hf.add("LF2 Time");

        for (Item item : directory.getItemList()) {
            if (LvHvEnable != 1) {
                if (Lv.contains(item.getTitle())) {
                    screenItemList.add(item);
                }
            }
            if (HfLfEnable != 1) {
                if (Hf.contains(item.getTitle())) {
                    screenItemList.add(item);
                }
            }
        }
        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Three gates, each kept only on a value of exactly 1: 0x015F for the V/Q points, 0x0168 for
     * Fstart/Fstop, and 0x016B for Vstart, Vstop and the ramp-rate titles in both languages.
     */
    private List<Item> screenGridSetting3() {
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex = conditions.get(0).getValue();
        String hex2 = conditions.get(1).getValue();
        String hex3 = conditions.get(2).getValue();
        int V_Q = TextUtil.isEmpty(hex) ? -1 : HexConversionUtil.hexToDec_U16(hex);
        int F = TextUtil.isEmpty(hex2) ? -1 : HexConversionUtil.hexToDec_U16(hex2);
        int R = TextUtil.isEmpty(hex3) ? -1 : HexConversionUtil.hexToDec_U16(hex3);
        List<String> Lv = new ArrayList<>();
        Lv.add("V1");
        Lv.add("V2");
        Lv.add("V3");
        Lv.add("V4");
        Lv.add("Q1");
        Lv.add("Q2");
        Lv.add("Q3");
        Lv.add("Q4");
        List<String> Hf = new ArrayList<>();
        Hf.add("Fstart");
        Hf.add("Fstop");
        List<String> LvHvHfRamp = new ArrayList<>();
        LvHvHfRamp.add("Vstart");
        LvHvHfRamp.add("Vstop");
        LvHvHfRamp.add("正常上升斜率");
        LvHvHfRamp.add("Normal Ramp rate");
        LvHvHfRamp.add("软启动上升速率");
        LvHvHfRamp.add("Soft Start Ramp rate");

        for (Item item : directory.getItemList()) {
            if (V_Q != 1) {
                if (Lv.contains(item.getTitle())) {
                    screenItemList.add(item);
                }
            }
            if (F != 1) {
                if (Hf.contains(item.getTitle())) {
                    screenItemList.add(item);
                }
            }
            if (R != 1) {
                if (LvHvHfRamp.contains(item.getTitle())) {
                    screenItemList.add(item);
                }
            }
        }
        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Condition 0x00F4 falls back to 0 when unread, so the item at 0x00F7 is hidden both when the
     * register reads 0 and when it was not read. The item's address comes from its first register.
     */
    private List<Item> screenSysWorkMode_1() {
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex = conditions.get(0).getValue();
        int dec = TextUtil.isEmpty(hex) ? 0 : HexConversionUtil.hexToDec_U16(hex);

        for (Item item : itemList) {
            int address = item.getRegisters().get(0).getAddress();
            boolean isSelfConsumption = address == 0x00F7;

            if (isSelfConsumption && dec == 0) {
                screenItemList.add(item);
            }

        }

        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Needs no conditions; it returns a copy, and the indexes set by resetItemList are unchanged.
     */
    private List<Item> screenSysWorkMode_2() {
        // 时间点充电使能
        return new ArrayList<>(directory.getItemList());
    }

    /**
     * All or nothing: the whole list is hidden when bit 0 of condition 0x00F8 is 0. An unread
     * value becomes "0000", which also hides everything. A value of "0001" keeps all items.
     */
    private List<Item> screenSysWorkMode_3() {
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex = conditions.get(0).getValue();
        String binary = HexConversionUtil.hexToBinary(TextUtil.isEmpty(hex) ? "0000" : hex);
        int selling = HexConversionUtil.getBitValue(binary, 0);
        if (selling == 0) {
            screenItemList.addAll(itemList);
        }
        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Condition 0 here is also 0x00F8, so the same bit-0 rule applies.
     */
    private List<Item> screenSysWorkMode_4() {
        // 功率
        return screenSysWorkMode_3();
    }

    /**
     * Conditions are 0x00C8, 0x00D5 and 0x00F8. Items are shown only when all three were read, bit
     * 0 of 0x00F8 is 1, and both 0x00C8 and 0x00D5 are 0. Otherwise the list is emptied.
     */
    private List<Item> screenSysWorkMode_5() {
        // 电压
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex1 = conditions.get(0).getValue();
        String hex2 = conditions.get(1).getValue();
        String hex3 = conditions.get(2).getValue();

        boolean isErrorData = TextUtil.isEmpty(hex1)
            || TextUtil.isEmpty(hex2)
            || TextUtil.isEmpty(hex3);

        String binary = HexConversionUtil.hexToBinary(TextUtil.isEmpty(hex3) ? "0000" : hex3);

        int dec1 = TextUtil.isEmpty(hex1) ? -1 : HexConversionUtil.hexToDec_U16(hex1);
        int dec2 = TextUtil.isEmpty(hex2) ? -1 : HexConversionUtil.hexToDec_U16(hex2);

        int selling = HexConversionUtil.getBitValue(binary, 0);

        if (isErrorData || selling == 0 || dec1 != 0 || dec2 != 0) {
            screenItemList.addAll(itemList);
        }

        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Same conditions as mode 5, but the list is kept only when bit 0 of 0x00F8 is 1, 0x00C8 is 0
     * or 1, and 0x00D5 is exactly 1. Clearing instead of removing leaves nothing to renumber.
     */
    private List<Item> screenSysWorkMode_6() {
        // 电量
        List<Item> itemList = new ArrayList<>(directory.getItemList());

        String hex1 = conditions.get(0).getValue();
        String hex2 = conditions.get(1).getValue();
        String hex3 = conditions.get(2).getValue();

        boolean isErrorData = TextUtil.isEmpty(hex1)
            || TextUtil.isEmpty(hex2)
            || TextUtil.isEmpty(hex3);

        String binary = HexConversionUtil.hexToBinary(TextUtil.isEmpty(hex3) ? "0000" : hex3);

        int dec1 = TextUtil.isEmpty(hex1) ? -1 : HexConversionUtil.hexToDec_U16(hex1);
        int dec2 = TextUtil.isEmpty(hex2) ? -1 : HexConversionUtil.hexToDec_U16(hex2);

        int selling = HexConversionUtil.getBitValue(binary, 0);

        if (isErrorData || selling != 1 || (dec1 != 0 && dec1 != 1) || dec2 != 1) {
            itemList.clear();
        }
        return itemList;
    }

    /**
     * Conditions are 0x00C8, 0x00D5 and 0x000F in that order. The 0x000F value is not part of
     * isErrorData, so an unread value only affects the range choice as -1.
     */
    private List<Item> screenBattSetting_1() {
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex1 = conditions.get(0).getValue();
        String hex2 = conditions.get(1).getValue();
        String hex3 = conditions.get(2).getValue();

        boolean isErrorData = TextUtil.isEmpty(hex1) || TextUtil.isEmpty(hex2);

        int dec1 = TextUtil.isEmpty(hex1) ? -1 : HexConversionUtil.hexToDec_U16(hex1);
        int dec2 = TextUtil.isEmpty(hex2) ? -1 : HexConversionUtil.hexToDec_U16(hex2);
        int dec3 = TextUtil.isEmpty(hex3) ? -1 : HexConversionUtil.hexToDec_U16(hex3);

        for (Item item : itemList) {
            int address = item.getRegisters().get(0).getAddress();
            boolean isCount = address == 0x00CA || address == 0x00CB || address == 0x00C9;
            boolean isTEMPCO = address == 0x00CF || address == 0x00D0;
            boolean isWorkDay = address == 0x00D1;

            // The three groups share one rule: they stay only when 0x00C8 is 0 and 0x00D5 is 0 or
            // 1. For example, 0x00C8 = 0 with 0x00D5 = 2 hides all of them.
            if (isCount && (isErrorData || dec1 != 0 || (dec2 != 0 && dec2 != 1))) {
                screenItemList.add(item);
            }

            if (isTEMPCO && (isErrorData || dec1 != 0 || (dec2 != 0 && dec2 != 1))) {
                screenItemList.add(item);
            }

            if (isWorkDay && (isErrorData || dec1 != 0 || (dec2 != 0 && dec2 != 1))) {
                screenItemList.add(item);
            }

            // Input limits become 40–60 when 0x000F is below 3, which includes unread -1, and
            // 20–30 otherwise. The limits are replaced even on items removed from the list.
            if ((address == 0x00CB || address == 0x00CA || address == 0x00C9 || address == 0x00CD) &&
                item.getValueInfo() != null) {
                List<Range> ranges = new ArrayList<>();
                ranges.add(dec3 < 3 ? new InputRange(40.0, 60.0) : new InputRange(20.0, 30.0));
                item.getValueInfo().setRanges(ranges);
            }
        }

        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Conditions are 0x00C8, 0x00D5 and 0x000F, with 0x000F only choosing the input limits as in
     * screenBattSetting_1.
     */
    private List<Item> screenBattSetting_2() {
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex1 = conditions.get(0).getValue();
        String hex2 = conditions.get(1).getValue();
        String hex3 = conditions.get(2).getValue();

        boolean isErrorData = TextUtil.isEmpty(hex1) || TextUtil.isEmpty(hex2);

        int dec1 = TextUtil.isEmpty(hex1) ? -1 : HexConversionUtil.hexToDec_U16(hex1);
        int dec2 = TextUtil.isEmpty(hex2) ? -1 : HexConversionUtil.hexToDec_U16(hex2);
        int dec3 = TextUtil.isEmpty(hex3) ? -1 : HexConversionUtil.hexToDec_U16(hex3);

        for (Item item : itemList) {
            int address = item.getRegisters().get(0).getAddress();
            boolean isFirstMatchCondition =
                address == 0x00D9 || address == 0x00DA || address == 0x00DB;
            boolean isSecondMatchCondition =
                address == 0x00DC || address == 0x00DD || address == 0x00DE;
            boolean isThirdMatchCondition = address == 0x0145;

            // 0x00D9–0x00DB stay when 0x00C8 is 0 or 1 and 0x00D5 is 1. 0x00DC–0x00DE stay only
            // when both are 0. 0x0145 stays only when 0x00C8 is 1.
            if (isFirstMatchCondition
                && (isErrorData || (dec1 != 0 && dec1 != 1) || dec2 != 1)) {
                screenItemList.add(item);
            }

            if (isSecondMatchCondition && (isErrorData || dec1 != 0 || dec2 != 0)) {
                screenItemList.add(item);
            }

            if (isThirdMatchCondition && (isErrorData || dec1 != 1)) {
                screenItemList.add(item);
            }

            if ((address == 0x00DC || address == 0x00DD || address == 0x00DE) &&
                item.getValueInfo() != null) {
                List<Range> ranges = new ArrayList<>();
                ranges.add(dec3 < 3 ? new InputRange(40.0, 60.0) : new InputRange(20.0, 30.0));
                item.getValueInfo().setRanges(ranges);
            }
        }

        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Conditions by position are 0x00C8, 0x00D5, 0x00E7, 0x00E8 and 0x000F. The first four must
     * all be read for any gated item to stay, and the fifth only chooses input limits.
     */
    private List<Item> screenBattSetting_3() {
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex1 = conditions.get(0).getValue();
        String hex2 = conditions.get(1).getValue();
        String hex3 = conditions.get(2).getValue();
        String hex4 = conditions.get(3).getValue();
        String hex5 = conditions.get(4).getValue();

        boolean isErrorData = TextUtil.isEmpty(hex1)
            || TextUtil.isEmpty(hex2)
            || TextUtil.isEmpty(hex3)
            || TextUtil.isEmpty(hex4);

        int dec1 = TextUtil.isEmpty(hex1) ? -1 : HexConversionUtil.hexToDec_U16(hex1);
        int dec2 = TextUtil.isEmpty(hex2) ? -1 : HexConversionUtil.hexToDec_U16(hex2);
        int dec3 = TextUtil.isEmpty(hex3) ? -1 : HexConversionUtil.hexToDec_U16(hex3);
        int dec4 = TextUtil.isEmpty(hex4) ? -1 : HexConversionUtil.hexToDec_U16(hex4);
        int dec5 = TextUtil.isEmpty(hex5) ? -1 : HexConversionUtil.hexToDec_U16(hex5);

        for (Item item : itemList) {
            int address = item.getRegisters().get(0).getAddress();
            boolean isCount = address == 0x00E4;
            boolean isTEMPCO = address == 0x00E5;
            boolean isWorkDay = address == 0x00E6;
            boolean isEnableSignalIsland = address == 0x00E1;
            boolean isFilterTime = address == 0x00E2;
            boolean isSOCCorrectHysteresis = address == 0x00E3;

            // For example, 0x00C8 = 0, 0x00D5 = 0 and 0x00E8 = 1 keep 0x00E4. 0x00E5 needs 0x00D5
            // = 1 instead, so it is hidden in that case. 0x00E6 needs only 0x00E8 = 1.
            if (isCount && (isErrorData || dec1 != 0 || dec2 != 0 || dec4 != 1)) {
                screenItemList.add(item);
            }

            if (isTEMPCO && (isErrorData || ((dec1 != 0 && dec1 != 1) || dec2 != 1 || dec4 != 1))) {
                screenItemList.add(item);
            }

            if (isWorkDay && (isErrorData || dec4 != 1)) {
                screenItemList.add(item);
            }

            // These three mirror the rules above but are gated by 0x00E7: 0x00E1 pairs with
            // 0x00E4, 0x00E2 with 0x00E5, and 0x00E3 with 0x00E6.
            if (isEnableSignalIsland && (isErrorData || dec1 != 0 || dec2 != 0 || dec3 != 1)) {
                screenItemList.add(item);
            }

            if (isFilterTime && (isErrorData || ((dec1 != 0 && dec1 != 1) || dec2 != 1 || dec3 != 1))) {
                screenItemList.add(item);
            }

            if (isSOCCorrectHysteresis && (isErrorData || dec3 != 1)) {
                screenItemList.add(item);
            }

            if ((address == 0x00E4 || address == 0x00E1) && item.getValueInfo() != null) {
                List<Range> ranges = new ArrayList<>();
                ranges.add(dec5 < 3 ? new InputRange(40.0, 60.0) : new InputRange(20.0, 30.0));
                item.getValueInfo().setRanges(ranges);
            }
        }

        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Conditions by position are 0x00C8, 0x00D5 and 0x00EB. Each rule ends with continue, so an
     * item is added to the removal list at most once, and only the first matching rule is applied.
     */
    private List<Item> screenSmartLoad() {
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex1 = conditions.get(0).getValue();
        String hex2 = conditions.get(1).getValue();
        String hex3 = conditions.get(2).getValue();

        boolean isErrorData = TextUtil.isEmpty(hex1) || TextUtil.isEmpty(hex2) || TextUtil.isEmpty(hex3);

        int dec1 = TextUtil.isEmpty(hex1) ? -1 : HexConversionUtil.hexToDec_U16(hex1);
        int dec2 = TextUtil.isEmpty(hex2) ? -1 : HexConversionUtil.hexToDec_U16(hex2);
        int dec3 = TextUtil.isEmpty(hex3) ? -1 : HexConversionUtil.hexToDec_U16(hex3);

        for (Item item : directory.getItemList()) {
            int address = item.getRegisters().get(0).getAddress();
            boolean isCount = address == 0x00EC;
            boolean isTEMPCO = address == 0x00ED || address == 0x00EF;
            boolean isSOCSet = address == 0x00EE;
            boolean isEnableLim = address == 0x0149;
            boolean isWorkDay = address == 0x0123;
            boolean isEnable = address == 0x00F1;

            // 规则一
            if (isCount && (isErrorData || dec2 != 0 || (dec3 != 1 && dec3 != 2))) {
                screenItemList.add(item);
                continue;
            }
            // 规则二
            if (isTEMPCO
                && (isErrorData || ((dec1 != 0 && dec1 != 1) || dec2 != 1 || (dec3 != 1 && dec3 != 2)))) {
                screenItemList.add(item);
                continue;
            }

            // 规则三
            if (isSOCSet && (isErrorData || dec2 != 0 || (dec3 != 1 && dec3 != 2))) {
                screenItemList.add(item);
                continue;
            }

            // 规则四
            if (address == 0x0118) {
                if (item.getTitle().startsWith("微逆输出") || item.getTitle().startsWith("Micinv")) {
                    screenItemList.add(item);
                    continue;
                }

                if (item.getTitle().startsWith("电网始终") || item.getTitle().startsWith("On Grid")) {
                    if (isErrorData || dec3 != 1) {
                        screenItemList.add(item);
                    }

                }
                continue;
            }

            // 规则五
            if (isEnableLim && (isErrorData || dec3 != 2)) {
                screenItemList.add(item);
                continue;
            }

            // 规则六
            if (isWorkDay && (isErrorData || dec3 != 0)) {
                screenItemList.add(item);
                continue;
            }

            // 规则七
            if (isEnable && (isErrorData || dec3 != 1)) {
                screenItemList.add(item);
                continue;
            }
        }
        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Bit 0 of condition 0x0146 is the same bit that the external meter item shows in
     * getIndividualChoiceViewValue. When it is not 1, including when unread, the phase and
     * meter-select items are hidden.
     */
    private List<Item> screenHighLevelFunction() {
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> screenItemList = new ArrayList<>();

        String hex = conditions.get(0).getValue();
        int dec = 0;
        if (!TextUtil.isEmpty(hex)) {
            String binary = HexConversionUtil.hexToBinary(hex);
            dec = HexConversionUtil.getBitValue(binary, 0);
        }

        for (Item item : directory.getItemList()) {
            boolean isScreenOut =
                "A相".equals(item.getTitle()) || "A Phase".equals(item.getTitle()) ||
                    "B相".equals(item.getTitle()) || "B Phase".equals(item.getTitle()) ||
                    "C相".equals(item.getTitle()) || "C Phase".equals(item.getTitle()) ||
                    "电表选择".equals(item.getTitle()) || "Meter Select".equals(item.getTitle());

            if (isScreenOut && dec != 1) {
                screenItemList.add(item);
            }
        }

        itemList.removeAll(screenItemList);
        resetItemIndex(itemList);
        return itemList;
    }

    /**
     * Sets each item's index to its list position. The Item objects are shared with the directory,
     * so items left out keep their old index until the next resetItemList.
     */
    private void resetItemIndex(List<Item> itemList) {
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            itemList.get(i).setIndex(i);
        }
    }

    /**
     * Receives the replies to the chained requests. There is one reply per request, and the next
     * request is sent only after the previous reply is handled.
     */
    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback =
        new BaseContract.IBaseModelCallback<ReplyInstruction>() {
        @Override
        public void getReplySuccess(ReplyInstruction replyInstruction) {

            // The address range comes from getSendInstruction(), not from the reply, so the reply
            // chunks are matched to addresses by their position.
            int startAddr = getAddressRangeStart(getSendInstruction());
            int endAddr = getAddressRangeEnd(getSendInstruction());
            String[] instValues = getInstructionValues(replyInstruction);
            // Conditions are filled before items are parsed, so converters that read conditions,
            // such as getBattType with 0x00C8 and 0x00D5, see values from this same reply.
            setConditionValue(startAddr, endAddr, instValues);
            // 将报文接收的数据下发给响应的模块
            List<Item> deliveredItems =
                distributionHexValue(directory.getItemList(), startAddr, endAddr, instValues);
            // Items whose registers are still partly empty are skipped now and are parsed on a
            // later reply.
            for (Item item : deliveredItems) {
                getItemViewValue(item);
            }

            // Every request except the last sends the next one.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                // 拉取完当前配置项所有报文后，调用是否筛除
                screenItemList();
                complete();
            }
        }

        @Override
        public void getReplyError(String errorCode) {
            // On failure, every item is marked loaded and reported, parsed or not. Filtering then
            // runs with whatever conditions were filled; unread ones fall back to each screen
            // method's default.
            List<Item> itemList = directory.getItemList();
            for (Item item : itemList) {
                item.setLoading(false);
                success(item);
            }

            // 拉取失败后，也调用是否筛除
            screenItemList();
            complete();
            error(errorCode);
        }
    };

    /**
     * Parses an item at most once per read: only when its view values are still empty after
     * resetItemList and every one of its registers has a value. An item spanning two requests is
     * therefore parsed after the second reply.
     */
    private void getItemViewValue(Item item) {
        boolean isValueAllReady = true;
        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                isValueAllReady = false;
                break;
            }
        }

        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && isValueAllReady) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }

    @Override
    public String getNormalViewValue(String hex, Item item) {
        // Special cases are picked by the item's first register address; all others use the
        // inherited conversion.
        int address = item.getRegisters().get(0).getAddress();
        if (address == 0x00D0) {
            return getEqualizationOperatingTime(hex, item);
        } else if (address == 0x00D1) {
            return getTEMPCO(hex, item);
        } else if (address == 0x01A1) {
            return getModbusSN(hex, item);
        }

        return super.getNormalViewValue(hex, item);
    }

    @Override
    public String getIndividualChoiceViewValue(String hex, Item item) {

        // Checks run in order and the first match returns, so an address handled earlier never
        // reaches the directory-wide fallbacks for Basic Setting and Advanced Function.
        int address = item.getRegisters().get(0).getAddress();

        if (address == 0x00C8) {
            return getBattType(hex, item);
        }

        // This check only records the value for getInverterOutputVoltage and does not return. The
        // Grid Type item still falls through to the later checks. The voltage item gives "--" if
        // it is parsed before any Grid Type value has been stored.
        if (address == 0x011E
            && (item.getTitle().equals("电网类型") || item.getTitle().equals("Grid Type"))) {
            DEC_286 = HexConversionUtil.hexToDec_U16(hex);
        }

        // 电网信号 / 发电机信号
        if (address == 0x00F2) {
            switch (item.getTitle().trim()) {
                case "电网信号":
                case "Grid Signal":
                    return getGridSignal(hex, item);
                case "发电机信号":
                case "Gen Signal":
                    return getGenSignal(hex, item);
            }
        }

        // 查看高级功能
        if (address == 0x0146) {

            // Gen Force reads bit 13 in any directory. The other 0x0146 titles only get their bits
            // (0 through 3, and the meter-select pattern) inside Advanced Function.
            if (item.getTitle().equals("发电机强制开启") || item.getTitle().equals("Gen Force")) {
                return getChoiceValueBaseTargetBitRange(hex, item, 13, 13);
            } else if (directory.getTitle().equals("高级功能") || directory.getTitle().equals("Advanced Function")) {
                if ("外置电表".equals(item.getTitle()) || "EX_MeterCT".equals(item.getTitle())) {
                    return getChoiceValueBaseTargetBitRange(hex, item, 0, 0);
                }

                if ("A相".equals(item.getTitle()) || "A Phase".equals(item.getTitle())) {
                    return getChoiceValueBaseTargetBitRange(hex, item, 1, 1);
                }

                if ("B相".equals(item.getTitle()) || "B Phase".equals(item.getTitle())) {
                    return getChoiceValueBaseTargetBitRange(hex, item, 2, 2);
                }

                if ("C相".equals(item.getTitle()) || "C Phase".equals(item.getTitle())) {
                    return getChoiceValueBaseTargetBitRange(hex, item, 3, 3);
                }

                if ("电表选择".equals(item.getTitle()) || "Meter Select".equals(item.getTitle())) {
                    return getMeterSelectChoiceValue(hex, item);
                }
            }

        }

        // 0x0118 按目录与标题取对应位段
        if (address == 0x0118) {
            if (directory.getTitle().equals("负载设置") || directory.getTitle().equals("SmartLoad")) {
                if (item.getTitle().startsWith("微逆输出") || item.getTitle().startsWith("Micinv")) {
                    return get0118NewHex(hex, item, 3, 0);
                }

                if (item.getTitle().startsWith("电网始终") || item.getTitle().startsWith("On Grid")) {
                    return get0118NewHex(hex, item, 15, 12);
                }
            }

            if (directory.getTitle().equals("高级功能") || directory.getTitle().equals("Advanced Function")) {
                if (item.getTitle().startsWith("发电机调峰") || item.getTitle().startsWith("Gen peak")) {
                    return get0118NewHex(hex, item, 7, 4);
                }

                if (item.getTitle().startsWith("电网调峰") || item.getTitle().startsWith("Grid peak")) {
                    return get0118NewHex(hex, item, 11, 8);
                }

                if ("DRM".equals(item.getTitle())) {
                    return get0118NewHex(hex, item, 15, 15);
                }

                if ("Signal Island Mode".equals(item.getTitle())) {
                    return get0118NewHex(hex, item, 13, 13);
                }
            }

            if ((directory.getTitle().equals("电网设置-1") || directory.getTitle().equals("Grid Setting-1")) &&
                (item.getTitle().equals("逆变器输出电压") || item.getTitle().equals("Inverter output voltage"))) {
                return getInverterOutputVoltage(hex, item);
            }
        }

        if (address == 0x014A) {
            return get0x014AEnable(hex, item);
        }

        if (address == 0x01A1) {
            // The choice between phase and mode depends on the item's position index as set by
            // resetItemIndex, so reordering the asset's items changes which converter runs.
            if (item.getIndex() == 8) {
                return getPhase(hex, item);
            } else {
                return getParallelOrEquipmentMode(hex, item);
            }
        }

        if (address == 0x0014) {
            return getLock(hex, item);
        }

        if (address == 0x00F8) {
            return getTimeOfUse(hex, item);
        }

        if (address >= 0x0112 && address <= 0x0117) {
            return getSysWorkMode2Value(hex, item);
        }

        if ("基础设置".equals(directory.getTitle()) || "Basic Setting".equals(directory.getTitle())) {
            return getBasicSettingValue(hex, item);
        }

        if ("高级功能".equals(directory.getTitle()) || "Advanced Function".equals(directory.getTitle())) {
            return getAdvancedValue(hex, item);
        }

        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Keeps only bits 0 and 1 and rebuilds them into one of four choice keys. For example, "0006"
     * has bit 0 = 0 and bit 1 = 1, which gives "0002". Higher bits are dropped.
     */
    private String getSysWorkMode2Value(String hex, Item item) {
        String binary = HexConversionUtil.hexToBinary(hex);

        int timeChargeEnable = HexConversionUtil.getBitValue(binary, 0);
        int DmccNewEnergyPowerEnable = HexConversionUtil.getBitValue(binary, 1);

        String saveHex = hex;
        // 如果00 00
        if (timeChargeEnable == 0 && DmccNewEnergyPowerEnable == 0) {
            saveHex = "0000";
        } else if (timeChargeEnable == 1 && DmccNewEnergyPowerEnable == 0) {
            saveHex = "0001";
        } else if (timeChargeEnable == 0 && DmccNewEnergyPowerEnable == 1) {
            saveHex = "0002";
        } else if (timeChargeEnable == 1 && DmccNewEnergyPowerEnable == 1) {
            saveHex = "0003";
        }
        return super.getIndividualChoiceViewValue(saveHex, item);
    }

    /**
     * Each listed index reads an enable bit and a mode bit. The mode bit must be 1 for a choice,
     * and the enable bit then selects "0001" or "0000". Otherwise the fixed text 无动作 is returned.
     * For example, "0030" sets bits 4 and 5, so index 0 gives "0001". Indices other than 0, 1, 4
     * and 5 pass the raw hex through.
     */
    private String getBasicSettingValue(String hex, Item item) {

        String binary = HexConversionUtil.hexToBinary(hex);

        int commBleEnable = HexConversionUtil.getBitValue(binary, 0);
        int commBleMode = HexConversionUtil.getBitValue(binary, 1);
        int commWiFi2GEnable = HexConversionUtil.getBitValue(binary, 2);
        int commWiFi5GEnable = HexConversionUtil.getBitValue(binary, 3);
        int commEthernetEnable = HexConversionUtil.getBitValue(binary, 4);
        int commEthernetMode = HexConversionUtil.getBitValue(binary, 5);

        int commRs485StopMode = HexConversionUtil.getBitValue(binary, 6);
        int commRs485Mode = HexConversionUtil.getBitValue(binary, 7);

        int index = item.getIndex();
        String saveHex = hex;
        if (index == 0) {
            if (commEthernetEnable == 1 && commEthernetMode == 1) {
                saveHex = "0001";
            } else if (commEthernetEnable == 0 && commEthernetMode == 1) {
                saveHex = "0000";
            } else {
                return "无动作";
            }
        } else if (item.getIndex() == 1) {
            if (commRs485StopMode == 1 && commRs485Mode == 1) {
                saveHex = "0001";
            } else if (commRs485StopMode == 0 && commRs485Mode == 1) {
                saveHex = "0000";
            } else {
                return "无动作";
            }
        } else if (item.getIndex() == 4) {
            if (commBleEnable == 0 && commBleMode == 1) {
                saveHex = "0000";
            } else if (commBleEnable == 1 && commBleMode == 1) {
                saveHex = "0001";
            } else {
                return "无动作";
            }
        } else if (item.getIndex() == 5) {
            if (commWiFi2GEnable == 0 && commWiFi5GEnable == 1) {
                saveHex = "0000";
            } else if (commWiFi2GEnable == 1 && commWiFi5GEnable == 1) {
                saveHex = "0001";
            } else {
                return "无动作";
            }
        }

        return super.getIndividualChoiceViewValue(saveHex, item);
    }

    /**
     * For indices 1 and 3, this builds a 4-digit binary string from bits 7 to 4 or 11 to 8, most
     * significant first. That string is converted to hex and passed on.
     */
    private String getAdvancedValue(String hex, Item item) {
        // For example, "0A50" is 0000 1010 0101 0000 in binary, so index 1 takes 0101 and index 3
        // takes 1010. Any other index passes the raw hex through.
        String binary = HexConversionUtil.hexToBinary(hex);
        int index = item.getIndex();

        String saveHex = hex;
        if (index == 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 7; i >= 4; i--) {
                int bitValue = HexConversionUtil.getBitValue(binary, i);
                builder.append(bitValue);
            }
            saveHex = HexConversionUtil.binaryToHex(builder.toString());
        } else if (item.getIndex() == 3) {
            StringBuilder builder = new StringBuilder();
            for (int i = 11; i >= 8; i--) {
                int bitValue = HexConversionUtil.getBitValue(binary, i);
                builder.append(bitValue);
            }
            saveHex = HexConversionUtil.binaryToHex(builder.toString());
        }
        return super.getIndividualChoiceViewValue(saveHex, item);

    }

    @Override
    public String getDateTimeViewValue(String hex, Item item) {
        // Registers 0x00FA–0x00FF are shown as selling-mode times and 0x0016 as the system clock;
        // the item argument is not used for either.
        int address = item.getRegisters().get(0).getAddress();
        if (address >= 0x00FA && address <= 0x00FF) {
            return getSellingModeTime(hex);
        }

        if (address == 0x0016) {
            return getSystemTime(hex);
        }

        return super.getDateTimeViewValue(hex, item);
    }

    /**
     * Ignores its own hex and combines the first two conditions, 0x00C8 and 0x00D5 in the
     * directories that read this item, into one of four choices. For example, 1 and 1 give "0002".
     * Any other pair returns the text "ERROR".
     */
    private String getBattType(String hex, Item item) {
        // batt type
        String hex200 = conditions.get(0).getValue();
        String hex213 = conditions.get(1).getValue();

        int dec200 = HexConversionUtil.hexToDec_U16(hex200);
        int dec213 = HexConversionUtil.hexToDec_U16(hex213);

        String saveHex;
        if (dec200 == 0 && dec213 == 0) {
            saveHex = "0000";
        } else if (dec200 == 0 && dec213 == 1) {
            saveHex = "0001";
        } else if (dec200 == 1 && dec213 == 1) {
            saveHex = "0002";
        } else if (dec200 == 0 && dec213 == 2) {
            saveHex = "0003";
        } else {
            return "ERROR";
        }

        return super.getIndividualChoiceViewValue(saveHex, item);
    }

    /**
     * Re-parsing as an int normalises the inherited text, for example "007" becomes "7". Text that
     * is not a plain integer throws NumberFormatException.
     */
    private String getEqualizationOperatingTime(String hex, Item item) {
        String result = super.getNormalViewValue(hex, item);
        return String.valueOf(Integer.parseInt(result));
    }

    /**
     * For example, "0002" has bit 0 = 0, so this returns the choice for "0000", while
     * getGenSignal, which reads bit 1, returns "0001".
     */
    private String getGridSignal(String hex, Item item) {
        String binary = HexConversionUtil.hexToBinary(hex);
        int dec = HexConversionUtil.getBitValue(binary, 0);
        hex = dec == 0 ? "0000" : "0001";
        return super.getIndividualChoiceViewValue(hex, item);
    }

    private String getGenSignal(String hex, Item item) {
        String binary = HexConversionUtil.hexToBinary(hex);
        int dec = HexConversionUtil.getBitValue(binary, 1);
        hex = dec == 0 ? "0000" : "0001";
        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Collects bits from targetStart down to targetEnd inclusive, most significant first, and
     * looks up the result as a choice key. For Gen Force, "2000" has bit 13 set, which gives "1".
     * targetStart must not be below targetEnd, or the collected string is empty.
     */
    private String getChoiceValueBaseTargetBitRange(
        String hex,
        Item item,
        int targetStart,
        int targetEnd) {
        String binary = HexConversionUtil.hexToBinary(hex);

        StringBuilder builder = new StringBuilder();
        for (int i = targetStart; i >= targetEnd; i--) {
            int bitValue = HexConversionUtil.getBitValue(binary, i);
            builder.append(bitValue);
        }

        String saveHex = HexConversionUtil.binaryToHex(builder.toString());
        return super.getIndividualChoiceViewValue(saveHex, item);
    }

    /**
     * Decodes bits 8–10 of 0x0146 into one of the option texts keyed 0–3 in the item's first
     * range. Bit 10 alone gives key 0, bits 8 and 9 give key 1, bit 9 alone gives key 2, and bit 8
     * alone gives key 3. For example, "0400" gives key 0. Any other pattern, or a missing or short
     * option list, gives "--".
     */
    private String getMeterSelectChoiceValue(String hex, Item item) {
        String binary = HexConversionUtil.hexToBinary(hex);

        int bit8 = HexConversionUtil.getBitValue(binary, 8);
        int bit9 = HexConversionUtil.getBitValue(binary, 9);
        int bit10 = HexConversionUtil.getBitValue(binary, 10);

        if (item != null) {
            ValueInfo info = item.getValueInfo();
            if (info != null) {
                List<Range> ranges = info.getRanges();
                if (ranges != null && ranges.size() >= 1) {
                    OptionRange optionRange = (OptionRange) ranges.get(0);
                    if (optionRange.getOptions() != null && optionRange.getOptions().size() >= 4) {
                        if (bit8 == 0 && bit9 == 0 && bit10 == 1) {
                            return ((OptionRange) (info.getRanges()
                                .get(0))).getOptions().get(0);

                        } else if (bit8 == 1 && bit9 == 1 && bit10 == 0) {
                            return ((OptionRange) (info.getRanges()
                                .get(0))).getOptions().get(1);

                        } else if (bit8 == 0 && bit9 == 1 && bit10 == 0) {
                            return ((OptionRange) (info.getRanges()
                                .get(0))).getOptions().get(2);

                        } else if (bit8 == 1 && bit9 == 0 && bit10 == 0) {
                            return ((OptionRange) (info.getRanges()
                                .get(0))).getOptions().get(3);
                        }
                    }
                }
            }
        }

        return "--";

    }

    /**
     * Bit 0 of 0x00F8 is also the bit that screenSysWorkMode_3 uses to show or hide the
     * selling-time items.
     */
    private String getTimeOfUse(String hex, Item item) {
        return getGridSignal(hex, item);
    }

    /**
     * Adds a minus sign to every value except "0", so "3" becomes "-3".
     */
    private String getTEMPCO(String hex, Item item) {
        String result = super.getNormalViewValue(hex, item);
        if ("0".equals(result)) {
            return result;
        }
        return "-" + result;
    }

    /**
     * The register stores the time as the decimal digits HHMM. For example, "0546" is 1350, which
     * gives "13:50", and 120 is padded to "0120", which gives "01:20".
     */
    private String getSellingModeTime(String hex) {

        StringBuilder builder = new StringBuilder();
        // 16进制转10进制
        int dec = HexConversionUtil.hexToDec_U16(hex);
        String decStr = String.valueOf(dec);
        // 补满4位
        decStr = HexConversionUtil.highFillZero(decStr, 4);
        // 截取左2
        String hourStr = decStr.substring(0, 2);
        // 截取右2
        String minuteStr = decStr.substring(2, 4);
        builder.append(hourStr);
        builder.append(":");
        builder.append(minuteStr);

        return builder.toString();
    }

    /**
     * Same bit extraction as getChoiceValueBaseTargetBitRange. For example, "3005" gives 0011 (3)
     * for bits 15..12 and 0101 (5) for bits 3..0.
     */
    private String get0118NewHex(String hex, Item item, int targetStart, int targetEnd) {
        String binary = HexConversionUtil.hexToBinary(hex);
        StringBuilder builder = new StringBuilder();
        for (int i = targetStart; i >= targetEnd; i--) {
            builder.append(HexConversionUtil.getBitValue(binary, i));
        }

        String saveHex = HexConversionUtil.binaryToHex(builder.toString());
        return super.getIndividualChoiceViewValue(saveHex, item);
    }

    /**
     * Ignores the hex argument and decodes the first register's stored value, returning "--" when
     * there is no value or no match. With DEC_286 as 0 or 1, bits 2 and 3 must both be 0. For
     * example, type 1 with "0001" (bit 0 = 1) gives "110/220V". Type 2 checks only bits 0 and 1.
     */
    private String getInverterOutputVoltage(String hex, Item item) {
        String result = "--";
        if (item != null && item.getRegisters() != null && item.getRegisters()
            .size() < 1) {
            return result;
        }
        String value = item.getRegisters().get(0).getValue();
        if (TextUtil.isEmpty(value)) {
            return result;
        }

        String binary = HexConversionUtil.hexToBinary(value);
        int bit0 = HexConversionUtil.getBitValue(binary, 0);
        int bit1 = HexConversionUtil.getBitValue(binary, 1);
        int bit2 = HexConversionUtil.getBitValue(binary, 2);
        int bit3 = HexConversionUtil.getBitValue(binary, 3);

        int type = DEC_286;
        if (type == 0) {
            if (bit2 == 0 && bit3 == 0) {
                if (bit0 == 0 && bit1 == 0) {
                    result = "230V";
                } else if (bit0 == 1 && bit1 == 0) {
                    result = "220V";
                } else if (bit0 == 0 && bit1 == 1) {
                    result = "240V";
                } else if (bit0 == 1 && bit1 == 1) {
                    result = "200V";
                }
            }
        } else if (type == 1) {
            if (bit2 == 0 && bit3 == 0) {
                if (bit0 == 0 && bit1 == 0) {
                    result = "120/240V";
                } else if (bit0 == 1 && bit1 == 0) {
                    result = "110/220V";
                } else if (bit0 == 0 && bit1 == 1) {
                    result = "100/200V";
                }
            }
        } else if (type == 2) {
            if (bit0 == 0 && bit1 == 0) {
                result = "120/208V";
            } else if (bit0 == 1 && bit1 == 0) {
                result = "127/220V";
            }

        }

        return result;
    }

    /**
     * Index 0 reads bit 4, index 1 bit 6, index 5 bit 2, and any other index bit 0. For example,
     * "0050" sets bits 4 and 6, so indices 0 and 1 both give 1.
     */
    private String get0x014AEnable(String hex, Item item) {
        String binary = HexConversionUtil.hexToBinary(hex);
        int bitValue = 0;
        switch (item.getIndex()) {
            case 0:
                bitValue = 4;
                break;
            case 1:
                bitValue = 6;
                break;
            case 5:
                bitValue = 2;
                break;
        }
        int bit = HexConversionUtil.getBitValue(binary, bitValue);
        hex = HexConversionUtil.decToHex_U16(bit);
        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Needs exactly six two-digit hex pairs, that is 12 hex digits, and otherwise returns null.
     * The pairs are year as an offset from 2000, month, day, hour, minute and second, joined as
     * year-month-day hour:minute:second with each part passed through fillZero.
     */
    private String getSystemTime(String hex) {
        String[] originTimeArray = TextUtil.split(hex, 2);
        if (TextUtil.isEmpty(originTimeArray) || originTimeArray.length != 6) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            int value = HexConversionUtil.hexToDec_U16(originTimeArray[i]);
            if (i == 0) {
                value += 2000;
            }
            builder.append(fillZero(value));
            if (i == 0 || i == 1) {
                builder.append("-");
            } else if (i == 2) {
                builder.append(" ");
            } else if (i == 3 || i == 4) {
                builder.append(":");
            }
        }
        return builder.toString();
    }

    private String getPeakShaving(String hex, Item item) {

        String binary = HexConversionUtil.hexToBinary(hex);

        int bitValue = 8;
        if (item.getIndex() == 1) {
            bitValue = 4;
        }
        hex = HexConversionUtil.decToHex_U16(HexConversionUtil.getBitValue(binary, bitValue));
        return super.getIndividualChoiceViewValue(hex, item);

    }

    /**
     * Index 5 reads bit 0 and every other index reads bit 1. Index 8 never gets here because
     * getIndividualChoiceViewValue sends it to getPhase.
     */
    private String getParallelOrEquipmentMode(String hex, Item item) {

        String binary = HexConversionUtil.hexToBinary(hex);

        int bitValue = 0;
        if (item.getIndex() != 5) {
            bitValue = 1;
        }
        hex = HexConversionUtil.decToHex_U16(HexConversionUtil.getBitValue(binary, bitValue));
        return super.getIndividualChoiceViewValue(hex, item);

    }

    /**
     * Returns bits 15..10 of 0x01A1 as a plain number from 0 to 63. For example, "FC00" gives
     * 111111, which is 63.
     */
    private String getModbusSN(String hex, Item item) {
        String binary = HexConversionUtil.hexToBinary(hex);
        int startIndex = 15;
        int endIndex = 10;
        StringBuilder builder = new StringBuilder();
        for (int i = startIndex; i >= endIndex; i--) {
            builder.append(HexConversionUtil.getBitValue(binary, i));
        }
        return String.valueOf(
            HexConversionUtil.hexToDec_U16(HexConversionUtil.binaryToHex(builder.toString())));
    }

    /**
     * Takes bits 9..8 as a choice key from 0 to 3. For example, "0300" gives 11, which is 3.
     */
    private String getPhase(String hex, Item item) {
        String binary = HexConversionUtil.hexToBinary(hex);
        int startIndex = 9;
        int endIndex = 8;
        StringBuilder builder = new StringBuilder();
        for (int i = startIndex; i >= endIndex; i--) {
            builder.append(HexConversionUtil.getBitValue(binary, i));
        }
        hex = HexConversionUtil.binaryToHex(builder.toString());
        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Only the value 2 passes through unchanged; every other value is shown as the "0000" choice.
     */
    private String getLock(String hex, Item item) {
        int dec = HexConversionUtil.hexToDec_U16(hex);
        if (dec != 2) {
            hex = "0000";
        }

        return super.getIndividualChoiceViewValue(hex, item);
    }

    /**
     * Dropped when no view is attached. The view must implement IReadViewCallback, or the cast
     * throws ClassCastException.
     */
    private void setDirectoryList(List<Directory> directoryList) {
        if (getViewCallback() == null) {
            return;
        }
        IReadViewCallback viewCallback = (IReadViewCallback) getViewCallback();
        viewCallback.setDirectoryList(directoryList);
    }

    /**
     * Same view handling as setDirectoryList. Called with the reset list at the start of a read
     * and with the filtered list at the end.
     */
    private void setItemList(List<Item> itemList) {
        if (getViewCallback() == null) {
            return;
        }
        IReadViewCallback viewCallback = (IReadViewCallback) getViewCallback();
        viewCallback.setItemList(itemList);
    }
}
