/*
 * Loads a directory list from a bundled JSON file and, for a chosen directory, reads its items'
 * register values from the device one read command at a time. getItemList resets the items and
 * sends the first command. Each reply fills the matching registers, parses every item whose
 * registers are all filled, then sends the next command; the last reply or any error ends loading
 * for the list. Several view-value hooks from the base presenter are overridden to pick bits or
 * hex slices out of shared registers, chosen by address and item title, before the base conversion
 * runs.
 */
package com.draradex.localmode.aotai.presenter.parameters;

import android.content.Context;

import com.draradex.localmode.aotai.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.aotai.bean.command.SendOfReadCommand;
import com.draradex.localmode.aotai.model.ReadModel;
import com.draradex.localmode.aotai.presenter.IReadViewCallback;
import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;
import com.draradex.localmode.aotai.util.TimeUtils;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面读取presenter层
 * 实现从model层读取结果处理成item对象，并传递给ui层
 */
public final class ParamsReadPresenter extends BasePresenter<SendOfReadCommand, ReplyOfReadCommand> {
    //文件
    private static final String FILE = "local_3202_params.json";
    //功能码
    private static final String FUNCTION_CODE = "03";
    //电池设置使用
    private static final int[] SCREEN_BATTERY_SETTINT = {217, 218, 219, 220, 221, 222, 325, 202, 201, 207, 208, 228, 229, 230, 225, 226, 227, 209};
    //系统工作模式使用
    private static final int[] SCREEN_SYSTEM_WORK_MODE = {247, 250, 251, 252, 253, 254, 255, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273};
    //智能负载使用
    private static final int[] SCREEN_SMART_LOAD = {236, 237, 238, 239, 280, 291, 241};
    //标准设备发送读取指令集合
    private List<SendOfReadCommand> sendInstructions = new ArrayList<>();
    //标准设备所有条件（发送读取指令后，读取的结果）集合
    private List<Register> conditions = new ArrayList<>();
    //指令集合中指令发送索引
    private int sendInstructionIndex;

    private Directory directory;

    private String deviceSN;

    /**
     * Field initializers run before this body, so modelCallback is already set when it is handed
     * to the ReadModel.
     */
    public ParamsReadPresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, modelCallback));
    }

    public void getDirectoryList() {
        setDirectoryList(ResourceConsts.getJSONData(getContext(), FILE));
    }

    /**
     * Ignores a null directory. Otherwise it discards the commands, index and conditions of any
     * earlier read, so replies are matched only against the new directory's commands.
     */
    public void getItemList(Directory directory) {
        if (directory == null) {
            return;
        }

        this.directory = directory;

        sendInstructions.clear();
        sendInstructionIndex = 0;
        conditions.clear();

        setInstructions(directory.getIndex());

        // A directory index outside 0 to 3 adds no commands, so nothing is requested and the items
        // keep their old values.
        if (!TextUtil.isEmpty(sendInstructions)) {
            prepare();

            List<Item> itemList = directory.getItemList();

            resetItemList(itemList);

            //先发送第一条指令，根据应答，再决定发送下一条指令
            request(sendInstructions.get(sendInstructionIndex));
        }
    }

    /**
     * Maps a directory index to the address ranges read for it. The order in which commands are
     * added is the order in which they are sent, since each reply triggers the next entry.
     */
    private void setInstructions(int id) {
        switch (id) {
            case 0:
                sendInstructions.add(getInstruction(1056, 1056));
                break;

            case 1:
                sendInstructions.add(getInstruction(1081, 1086));
                sendInstructions.add(getInstruction(1057, 1079));

                sendInstructions.add(getInstruction(1092, 1100));
                sendInstructions.add(getInstruction(1123, 1123));

                sendInstructions.add(getInstruction(1101, 1103));
                sendInstructions.add(getInstruction(1138, 1138));

                sendInstructions.add(getInstruction(1167, 1169));
                break;

            case 2:
                sendInstructions.add(getInstruction(1141, 1141));
                sendInstructions.add(getInstruction(1134, 1137));
                break;

            case 3:
                sendInstructions.add(getInstruction(1007, 1011));
                sendInstructions.add(getInstruction(1143, 1147));
                sendInstructions.add(getInstruction(1162, 1181));
                break;

            default:
                break;
        }
    }

    /**
     * 生成前置板3202连续读取的指令
     *
     * @param startAddress 读取指令的起始地址
     * @param endAddress   读取指令的结束地址
     */
    private SendOfReadCommand getInstruction(int startAddress, int endAddress) {
        String start = HexConversionUtils.decToHex_U16(startAddress);
        String end = HexConversionUtils.decToHex_U16(endAddress);
        return new SendOfReadCommand(start, end);
    }

    /**
     * Clears each register value and the parsed view values, so getItemViewValue waits for fresh
     * replies and parses each item only once. Items are marked loading, renumbered by position and
     * pushed to the view.
     */
    private void resetItemList(List<Item> list) {
        for (Item item : list) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);
            item.setLoading(true);
        }

        resetItemIndex(list);

        setItemList(list);
    }

    private int getAddressRangeStart(SendOfReadCommand instruction) {
        return HexConversionUtils.hexToDec_U16(instruction.getStartAddress());
    }

    /**
     * Last address covered by a command is the start plus the register count minus one; a command
     * starting at 1057 with a size of 23 covers 1057 to 1079.
     */
    private int getAddressRangeEnd(SendOfReadCommand instruction) {
        return getAddressRangeStart(instruction) + HexConversionUtil
                .hexToDec_U16(instruction.getRegisterSize()) - 1;
    }

    private String[] getInstructionValues(ReplyOfReadCommand response) {
        return response.getValue();
    }

    /**
     * Fills only conditions that are still empty and whose address lies between start and end. The
     * reply array is indexed by the offset from start, so address 1060 in a reply starting at 1057
     * takes value[3]. An address past the array's end is left empty.
     */
    private void setConditionValue(int start, int end, String[] value) {
        for (Register register : conditions) {
            if (TextUtil.isEmpty(register.getValue()) && (register.getAddress() >= start && register
                    .getAddress() <= end)) {
                if (value.length > (register.getAddress() - start)) {
                    register.setValue(value[register.getAddress() - start]);
                }
            }
        }
    }

    private void screenItemList() {
        List<Item> list = directory.getItemList();
        setItemList(list);
    }

    /**
     * 设置item列表的索引
     */
    private void resetItemIndex(List<Item> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Item item = list.get(i);
            item.setIndex(i);
        }
    }

    /**
     * An item may span registers answered by different commands, so it is parsed only once every
     * register has a value and no view values exist yet. Earlier replies leave it loading.
     */
    private void getItemViewValue(Item item) {
        boolean isReceiveFull = true;

        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                isReceiveFull = false;
                break;
            }
        }

        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && isReceiveFull) {
            //所有读取的内容已经返回并设置到items中则进行解析

            parsing(item);

            item.setLoading(false);

            success(item);
        }
    }

    /**
     * Address 1058 is converted by getPowerFactorRegulation. Items at address 1066 share one
     * multi-register value, so the charge or discharge power is cut out as hex characters 8 to 12
     * or 20 to 24, chosen by the item title in Chinese or English.
     */
    @Override
    public String getNormalViewValue(String hexValue, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        if (address == 1058) {
            return getPowerFactorRegulation(hexValue, item);
        }

        if (address == 1066) {
            if (item.getTitle().startsWith("经济模式充电功率") || item.getTitle().startsWith
                    ("Charging Power")) {
                hexValue = hexValue.substring(8, 12);
            } else if (item.getTitle().startsWith("经济模式放电功率") || item.getTitle().startsWith
                    ("Discharging Power")) {
                hexValue = hexValue.substring(20, 24);
            }
        }

        return super.getNormalViewValue(hexValue, item);
    }

    /**
     * Address 1063 packs several settings into bits, and the item title chooses which one.
     * Detection mode uses a three-bit field, and the other switches use a single bit: 7, 1 or 0. A
     * title matching none of these falls through to the base conversion.
     */
    @Override
    public String getIndividualChoiceViewValue(String hexValue, Item item) {
        int address = item.getRegisters().get(0).getAddress();

        if (address == 1063) {
            if (item.getTitle().startsWith("电网欠压检测模式") || item.getTitle().startsWith
                    ("Detection Mode")) {
                return getDetectionMode(hexValue, item);
            } else if (item.getTitle().startsWith("PV阴影扫描模式") || item.getTitle().startsWith
                    ("Shadow Scan Enable")) {
                return get1063BitMode(hexValue, item, 7);
            } else if (item.getTitle().startsWith("低电压穿越使能") || item.getTitle().startsWith
                    ("LVRT enable")) {
                return get1063BitMode(hexValue, item, 1);
            } else if (item.getTitle().startsWith("孤岛保护使能") || item.getTitle().startsWith
                    ("Island Protection Enable")) {
                return get1063BitMode(hexValue, item, 0);
            }
        }

        if (address == 1138) {
            return getOverloadReset(hexValue, item);
        }

        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Reduces the register to the chosen bit as "1" or "0", so the base choice lookup sees a
     * one-digit value. Any other bit result leaves the hex value unchanged.
     */
    private String get1063BitMode(String hexValue, Item item, int i) {
        String binary = HexConversionUtil.hexToBinary(hexValue);
        int bitValue = HexConversionUtil.getBitValue(binary, i);
        if (bitValue == 1) {
            hexValue = "1";
        } else if (bitValue == 0) {
            hexValue = "0";
        }
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    private String getDetectionMode(String hexValue, Item item) {
        String binary = HexConversionUtil.hexToBinary(hexValue);

        StringBuilder sb = new StringBuilder();
        // Collects bits 14, 13 and 12 from high to low; bits 1, 0 and 1 give the string 101, which
        // is then converted to hex.
        for (int i = 14; i >= 12; i--) {
            int bitValue = HexConversionUtil.getBitValue(binary, i);
            sb.append(bitValue);
        }

        hexValue = HexConversionUtil.binaryToHex(sb.toString());

        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    private String getOverloadReset(String hexValue, Item item) {
        String binary = HexConversionUtil.hexToBinary(hexValue);
        // Only bit 2 matters, and it is written back as a 16-bit hex number.
        int bitValue = HexConversionUtil.getBitValue(binary, 2);
        hexValue = HexConversionUtil.decToHex_U16(bitValue);

        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * The four economy-mode times of address 1066 sit in hex characters 0-4, 4-8, 12-16 and 16-20
     * of the shared value, beside the two power slices, and the item title picks one. Address 1007
     * is turned into a full date and time.
     */
    @Override
    public String getDateTimeViewValue(String hexValue, Item item) {
        int address = item.getRegisters().get(0).getAddress();

        if (address == 1066) {
            if (item.getTitle().startsWith("经济模式充电起始时间") || item.getTitle().startsWith
                    ("Charging Start Time")) {
                return TimeUtils.Companion.getTime(hexValue.substring(0, 4));
            } else if (item.getTitle().startsWith("经济模式充电结束时间") || item.getTitle().startsWith
                    ("Charging End Time")) {
                return TimeUtils.Companion.getTime(hexValue.substring(4, 8));
            } else if (item.getTitle().startsWith("经济模式放电起始时间") || item.getTitle().startsWith
                    ("Discharging Start Time")) {
                return TimeUtils.Companion.getTime(hexValue.substring(12, 16));
            } else if (item.getTitle().startsWith("经济模式放电结束时间") || item.getTitle().startsWith
                    ("Discharging End Time")) {
                return TimeUtils.Companion.getTime(hexValue.substring(16, 20));
            }
        }

        if (address == 1007) {
            return TimeUtils.Companion.getDateTime(hexValue);
        }

        return super.getDateTimeViewValue(hexValue, item);
    }

    /**
     * 功率因数需要转换数据
     */
    private String getPowerFactorRegulation(String value, Item item) {
        // Values up to 20 map to (100 - code) / 100, so 10 gives 0.9. Values of 80 and above map
        // to -code / 100, so 90 gives -0.9. Values in between stay as the raw number, so 50 gives
        // 50.0.
        double code = HexConversionUtil.hexToDec_I16(value);
        String result;
        if (code <= 20) {
            result = String.valueOf((100 - code) / (double) 100f);
        } else if (code >= 80) {
            result = String.valueOf((0 - code) / (double) 100f);
        } else {
            result = String.valueOf(code);
        }
        return result;
    }

    /**
     * Each reply is handled for the current command before the next one is requested, so commands
     * run strictly one after another.
     */
    private BaseContract.IBaseModelCallback<ReplyOfReadCommand> modelCallback
            = new BaseContract.IBaseModelCallback<ReplyOfReadCommand>() {

        @Override
        public void getReplySuccess(ReplyOfReadCommand replyOfReadCommand) {
            int start = getAddressRangeStart(getSendInstruction());
            int end = getAddressRangeEnd(getSendInstruction());
            String[] value = getInstructionValues(replyOfReadCommand);

            setConditionValue(start, end, value);

            // Each item in the list returned for this address range is checked and parsed if all
            // its registers are now filled.
            List<Item> list = distributionHexValue(directory.getItemList(), start, end, value);

            for (Item item : list) {
                getItemViewValue(item);
            }

            // If more commands remain, advance the index and request the next one. After the last
            // reply, the full list is pushed to the view and the read is completed.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                //指令全部发送并且全部数据收到后，所有代有应答的item结束loadding
                screenItemList();

                complete();
            }
        }

        @Override
        public void getReplyError(String errorMessage) {
            // Any failed reply ends the whole read: every item stops loading and is reported, no
            // further commands are sent, and the error is passed on after completion.
            List<Item> itemList = directory.getItemList();
            for (Item item : itemList) {
                item.setLoading(false);
                success(item);
            }

            screenItemList();

            complete();

            error(errorMessage);
        }
    };

    /**
     * Both view pushes do nothing when no view is attached, so replies that arrive with no view
     * are dropped. The cast requires the attached view to implement IReadViewCallback.
     */
    private void setDirectoryList(List<Directory> list) {
        if (getViewCallback() == null) {
            return;
        }

        ((IReadViewCallback) getViewCallback()).setDirectoryList(list);
    }

    private void setItemList(List<Item> list) {
        if (getViewCallback() == null) {
            return;
        }

        ((IReadViewCallback) getViewCallback()).setItemList(list);
    }
}
