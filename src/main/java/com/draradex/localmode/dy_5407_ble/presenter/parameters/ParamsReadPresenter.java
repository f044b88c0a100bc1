/*
 * Reads one page of device parameters at a time and turns the replies into display values for the
 * view. getDirectoryList loads the page list from a bundled JSON file. getItemList picks a page,
 * builds its chain of register-range read commands and condition registers from the page title,
 * clears the items and sends the first command. Each successful reply in modelCallback records
 * condition values, hands the reply to distributionHexValue, decodes every item whose registers
 * are all filled, then sends the next command, or after the last one filters the items by the
 * condition values and completes. The overridden view-value methods pull register bit fields apart
 * before the base class decodes them, relying on the shared conditions list, the current
 * directory, item indexes and the grid-type value kept in DEC_286.
 */
package com.draradex.localmode.dy_5407_ble.presenter.parameters;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfReadCommand;
import com.draradex.localmode.dy_5407_ble.model.ReadModel;
import com.draradex.localmode.dy_5407_ble.presenter.IReadViewCallback;
import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;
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
 * Sends SendOfReadCommand requests through the model and receives ReplyOfReadCommand replies
 * through modelCallback; one page is read at a time, and the per-page fields below are shared
 * between the request chain, the callback and the decoders.
 */
public final class ParamsReadPresenter extends BasePresenter<SendOfReadCommand, ReplyOfReadCommand> {

    /**
     * Asset name handed to ResourceConsts.getJSONData by getDirectoryList; the parsed list
     * supplies every Directory whose title drives setInstructions and screenItemList.
     */
    private static final String FILE = "local_5407_ble_params.json";

    private static final int[] SCREEN_BATTERY_SETTINT = {217, 218, 219, 220, 221, 222, 325, 202, 201, 207, 208, 228, 229, 230, 225, 226, 227, 209};

    private static final int[] SCREEN_SYSTEM_WORK_MODE = {247, 250, 251, 252, 253, 254, 255, 256, 257, 258, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273};

    private static final int[] SCREEN_SMART_LOAD = {236, 237, 238, 239, 280, 291, 241};

    private static final String FUNCTION_CODE = "03";
    /**
     * Page being read; set only by getItemList and read by the reply callback, every screen method
     * and several decoders, so a reply arriving before the first getItemList would find it null.
     */
    private Directory directory;
    /**
     * Position in sendInstructions of the command whose reply is awaited; reset to 0 for each page
     * and advanced only by a successful reply.
     */
    private int sendInstructionIndex;
    /**
     * Ordered read commands for the current page; the callback walks them strictly in list order,
     * one request per reply.
     */
    private List<SendOfReadCommand> sendInstructions = new ArrayList<>();
    /**
     * Registers whose values decide which items stay visible; the screen methods and getBattType
     * read them by position (get(0), get(1), ...), so the order they are added in setInstructions
     * is part of the contract with those methods.
     */
    private List<Register> conditions = new ArrayList<>();
    private String deviceSN;

    /**
     * modelCallback is a field initializer, so it has already run when this body passes it to
     * ReadModel; replies from the model therefore land in this presenter's callback.
     */
    public ParamsReadPresenter(Context mContext, String deviceSN) {
        super(mContext);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(mContext, modelCallback));
    }

    /**
     * Only loads and shows the page list; no command is sent to the device here.
     */
    public void getDirectoryList() {
        List<Directory> directoryList = ResourceConsts.getJSONData(getContext(), FILE);
        setDirectoryList(directoryList);
    }

    /**
     * A null page is ignored and leaves the previous page's state untouched.
     */
    public void getItemList(Directory directory) {
        if (directory == null) {
            return;
        }
        // The command list, index and conditions are fields reused across pages, so all three are
        // cleared before the new page's commands are built; otherwise the previous page's commands
        // and condition values would be replayed and matched.
        this.directory = directory;
        sendInstructions.clear();
        sendInstructionIndex = 0;
        conditions.clear();
        setInstructions(directory.getTitle());

        // A title with no case in setInstructions leaves the command list empty, so nothing is
        // requested and the item list is neither reset nor shown.
        if (!TextUtil.isEmpty(sendInstructions)) {
            // prepare runs before the items are reset and shown and before the first request goes
            // out.
            prepare();
            resetItemList(directory.getItemList());
            // Only the first command is sent here; each later one is sent from getReplySuccess
            // after the previous reply is handled.
            request(sendInstructions.get(sendInstructionIndex));
        }
    }

    /**
     * Maps a page title, in Chinese or English, to its condition registers and read commands. Each
     * getInstruction call gives the first and last register address of one read; several pages
     * read overlapping ranges, for example Battery Setting-2 reads 0x00C8..0x00D5 and
     * 0x00d2..0x00de, which share 0x00D2..0x00D5.
     */
    private void setInstructions(String directoryName) {

        // The title is matched exactly as stored, whereas screenItemList trims it first, so a
        // title with surrounding spaces gets no commands here.
        switch (directoryName) {
            case "基础设置":
            case "Basic Setting":
                // Basic Setting has no conditions; screenItemList shows its items unfiltered.
                sendInstructions.add(getInstruction(0x0016, 0x001F));
                sendInstructions.add(getInstruction(0x0020, 0x002C));
                sendInstructions.add(getInstruction(0x014A, 0x014A));
                break;
            case "电网设置-1":
            case "Grid Setting-1":
                // The single condition is read by screenGridSetting1 as the grid type that picks
                // the inverter voltage options.
                conditions.add(new Register(0x011E));
                sendInstructions.add(getInstruction(0x0118, 0x0127));
                break;
            case "电网设置-2":
            case "Grid Setting-2":
                // screenGridSetting2 reads these two in this order: the first gates the V items,
                // the second the F items.
                conditions.add(new Register(0x014B));
                conditions.add(new Register(0x0156));
                sendInstructions.add(getInstruction(0x014B, 0x014F));
                sendInstructions.add(getInstruction(0x0150, 0x015E));
                break;
            case "电网设置-3":
            case "Grid Setting-3":
                // screenGridSetting3 reads these three in order as the safety value, the frequency
                // gradient enable and the voltage gradient enable.
                conditions.add(new Register(0x015F));
                conditions.add(new Register(0x0168));
                conditions.add(new Register(0x016B));
                sendInstructions.add(getInstruction(0x015F, 0x015F));
                sendInstructions.add(getInstruction(0x0160, 0x016F));
                break;
            case "高级功能":
            case "Advanced Function":
                // screenAdvancedFunction tests bit 0 of this register to show or hide the phase
                // and meter-select items.
                conditions.add(new Register(0x0146));
                sendInstructions.add(getInstruction(0x0118, 0x0125));
                sendInstructions.add(getInstruction(0x0137, 0x0147));
                sendInstructions.add(getInstruction(0x01A1, 0x01A1));
                break;
            case "电池设置-1":
            case "Battery Setting-1":
                // Read by screenBattSetting_1 in this order as battery selection, battery type and
                // battery brand; 0x000f is fetched by its own one-register command first.
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x000f));
                sendInstructions.add(getInstruction(0x000f, 0x000f));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                break;
            case "电池设置-2":
            case "Battery Setting-2":
                // Same three conditions in the same order as Battery Setting-1, as
                // screenBattSetting_2 expects.
                conditions.add(new Register(0x00C8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x000f));
                sendInstructions.add(getInstruction(0x000f, 0x000f));
                sendInstructions.add(getInstruction(0x00C8, 0x00D5));
                sendInstructions.add(getInstruction(0x00d2, 0x00de));
                sendInstructions.add(getInstruction(0x0145, 0x0145));
                break;
            case "电池设置-3":
            case "Battery Setting-3":
                // screenBattSetting_3 reads five conditions in this order; the fourth and fifth,
                // 0x00e8 and 0x000f, are the meter type and the custom BMS flag by its comments.
                conditions.add(new Register(0x00c8));
                conditions.add(new Register(0x00d5));
                conditions.add(new Register(0x00e7));
                conditions.add(new Register(0x00e8));
                conditions.add(new Register(0x000f));
                sendInstructions.add(getInstruction(0x000f, 0x000f));
                sendInstructions.add(getInstruction(0x00c8, 0x00d5));
                sendInstructions.add(getInstruction(0x00e1, 0x00ef));
                sendInstructions.add(getInstruction(0x00f0, 0x00f2));
                sendInstructions.add(getInstruction(0x0146, 0x0146));
                break;
            case "储能机工作模式-1":
            case "System Work Mode-1":
                // The single condition is read by screenSysWorkMode_1 as battery selection; its
                // address lies inside the 0x00F0..0x00F8 command.
                conditions.add(new Register(0x00f4));
                sendInstructions.add(getInstruction(0x0035, 0x0035));
                sendInstructions.add(getInstruction(0x00CE, 0x00CF));
                sendInstructions.add(getInstruction(0x00D0, 0x00DF));
                sendInstructions.add(getInstruction(0x00E0, 0x00EF));
                sendInstructions.add(getInstruction(0x00F0, 0x00F8));
                break;
            case "储能机工作模式-2（时间点充电使能）":
            case "System Work Mode-2(Selling Mode Time charge)":
                // No conditions: screenSysWorkMode_2 never reads the conditions list.
                sendInstructions.add(getInstruction(0x0112, 0x0117));
                break;
            case "储能机工作模式-3（卖电模式时间点）":
            case "System Work Mode-3System(Selling Mode Time)":
                // Bit 0 of this register gates the whole page in screenSysWorkMode_3.
                conditions.add(new Register(0x00f8));
                sendInstructions.add(getInstruction(0x00f8, 0x00ff));
                break;
            case "储能机工作模式-4（卖电模式时间点功率）":
            case "System Work Mode-4(Selling Mode Time Power)":
                // screenSysWorkMode_4 delegates to screenSysWorkMode_3, which reads
                // conditions.get(0), so this page keeps the same single condition at position 0.
                conditions.add(new Register(0x00f8));
                sendInstructions.add(getInstruction(0x00f8, 0x00f8));
                sendInstructions.add(getInstruction(0x0100, 0x0105));
                break;
            case "储能机工作模式-5（卖电模式时间点电压）":
            case "System Work Mode-5(Selling Mode Time V)":
                // screenSysWorkMode_5 reads these as battery selection, battery type and time of
                // use, in this order.
                conditions.add(new Register(0x00c8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00f8));
                sendInstructions.add(getInstruction(0x00c8, 0x00d5));
                sendInstructions.add(getInstruction(0x00f8, 0x00f8));
                sendInstructions.add(getInstruction(0x0106, 0x010b));
                break;
            case "储能机工作模式-6（卖电模式时间点电量）":
            case "System Work Mode-6(Selling Mode Time %)":
                // Same three conditions and order as Mode-5, read by screenSysWorkMode_6.
                conditions.add(new Register(0x00c8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00f8));
                sendInstructions.add(getInstruction(0x00c8, 0x00d5));
                sendInstructions.add(getInstruction(0x00f8, 0x00f8));
                sendInstructions.add(getInstruction(0x010c, 0x0111));
                break;
            case "负载设置":
            case "SmartLoad":
                // screenSmartLoad reads these as battery selection, battery type and smart load
                // mode, in this order.
                conditions.add(new Register(0x00c8));
                conditions.add(new Register(0x00D5));
                conditions.add(new Register(0x00eb));
                sendInstructions.add(getInstruction(0x00c8, 0x00D5));
                sendInstructions.add(getInstruction(0x00EB, 0x00F1));
                sendInstructions.add(getInstruction(0x0118, 0x0123));
                sendInstructions.add(getInstruction(0x0149, 0x0149));
                break;
            default:
                break;
        }
    }

    /**
     * Converts both decimal addresses to 16-bit hex strings with HexConversionUtils.decToHex_U16
     * before building the command; for example 0x014A is the decimal 330 passed in as an int.
     */
    private SendOfReadCommand getInstruction(int startAddressOfDec, int endAddressOfDec) {
        String startAddressOfHex = HexConversionUtils.decToHex_U16(startAddressOfDec);
        String endAddressOfHex = HexConversionUtils.decToHex_U16(endAddressOfDec);
        return new SendOfReadCommand(startAddressOfHex, endAddressOfHex);
    }

    /**
     * Clears each item's register values and view values, marks it unchanged and loading, then
     * numbers and shows the full list. Clearing the view values matters because getItemViewValue
     * parses an item only when its view values are empty, so without this step items would keep
     * the last page's decoded values.
     */
    private void resetItemList(List<Item> temList) {
        for (Item item : temList) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);
            item.setLoading(true);
        }
        // Indexes are set on the full page list here, before any reply is parsed, so decoders that
        // branch on item.getIndex() see positions in the unfiltered list.
        resetItemIndex(temList);
        setItemList(temList);
    }

    /**
     * Reply handler passed to ReadModel; it drives the whole read chain and ends it with complete
     * on both success and error.
     */
    private BaseContract.IBaseModelCallback<ReplyOfReadCommand> modelCallback = new BaseContract.IBaseModelCallback<ReplyOfReadCommand>() {
        @Override
        public void getReplySuccess(ReplyOfReadCommand receiveInstruction) {
            // The reply array is indexed from the start of the command currently pointed to, so
            // index 0 corresponds to addressRangeStart.
            int addressRangeStart = getAddressRangeStart(getSendInstruction());
            int addressRangeEnd = getAddressRangeEnd(getSendInstruction());
            String[] instructionValues = getInstructionValues(receiveInstruction);
            // Conditions are filled before any item is parsed because getBattType reads conditions
            // while decoding, and the screen methods read them after the last reply.
            setConditionValue(addressRangeStart, addressRangeEnd, instructionValues);
            // distributionHexValue receives the page's full item list with the address range and
            // values; only the items it returns are considered for decoding on this reply.
            List<Item> itemList = distributionHexValue(directory.getItemList(), addressRangeStart, addressRangeEnd, instructionValues);
            for (Item item : itemList) {
                // An item whose registers span two commands is left undecoded until the reply that
                // fills its last register.
                getItemViewValue(item);
            }
            // Example: Basic Setting has three commands, so replies at index 0 and 1 send the next
            // command and the reply at index 2 triggers screening and complete.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                SendOfReadCommand sendOfReadCommand = sendInstructions.get(sendInstructionIndex);
                request(sendOfReadCommand);
            } else {
                // Screening runs only after the last reply, when every condition that any command
                // covers has had its chance to be filled.
                screenItemList();
                complete();
            }
        }

        // On a failed request, any commands not yet sent are never sent.
        @Override
        public void getReplyError(String errorMsg) {
            // Every item on the page stops loading and is reported through success, including
            // items that were never decoded.
            for (Item item : directory.getItemList()) {
                item.setLoading(false);
                success(item);
            }
            // Screening still runs with whatever conditions were filled; a missing condition
            // usually becomes -1 or sets hasValue, which hides the items it gates.
            screenItemList();
            complete();
            error(errorMsg);
        }
    };

    /**
     * Turns the command's hex start address back into an int through
     * HexConversionUtils.hexToDec_U16.
     */
    private int getAddressRangeStart(SendOfReadCommand sendInstruction) {
        // 读取指令起始地址,10进制
        String startAddressOfHex = sendInstruction.getStartAddress();
        return HexConversionUtils.hexToDec_U16(startAddressOfHex);
    }

    /**
     * End address is start plus register count minus one, inclusive; for a start of 0x00C8 (200)
     * and a register size that converts to 14, the end is 213, which is 0x00D5.
     */
    private int getAddressRangeEnd(SendOfReadCommand sendInstruction) {
        // 读取指令结束地址,10进制
        int start = getAddressRangeStart(sendInstruction);
        return start + HexConversionUtil.hexToDec_U16(sendInstruction.getRegisterSize()) - 1;
    }

    private String[] getInstructionValues(ReplyOfReadCommand replyOfReadCommand) {
        return replyOfReadCommand.getValue();
    }

    /**
     * Fills only conditions that are still empty, so the first reply covering an address supplies
     * the value and later overlapping commands never overwrite it. The slot is address minus range
     * start: condition 0x00D5 in the range 0x00C8..0x00D5 uses index 13. The length check skips a
     * condition whose slot lies beyond a short reply.
     */
    private void setConditionValue(int addressRangeStart, int addressRangeEnd, String[] instructionValues) {
        for (Register condition : conditions) {
            if (TextUtil.isEmpty(condition.getValue())) {
                if (condition.getAddress() >= addressRangeStart && condition.getAddress() <= addressRangeEnd) {
                    if (instructionValues.length > condition.getAddress() - addressRangeStart) {
                        condition.setValue(instructionValues[condition.getAddress() - addressRangeStart]);
                    }
                }
            }
        }
    }

    /**
     * Applies the page's visibility rules to the decoded items and shows the result; Basic Setting
     * shows the directory's own list without re-indexing, and an unmatched title shows nothing
     * new.
     */
    private void screenItemList() {
        String directoryTitle = directory.getTitle().trim();
        switch (directoryTitle) {
            case "高级功能":
            case "Advanced Function":
                setItemList(screenAdvancedFunction());
                break;
            case "电池设置-1":
            case "Battery Setting-1":
                setItemList(screenBattSetting_1());
                break;
            case "电池设置-2":
            case "Battery Setting-2":
                setItemList(screenBattSetting_2());
                break;
            case "电池设置-3":
            case "Battery Setting-3":
                setItemList(screenBattSetting_3());
                break;
            case "负载设置":
            case "SmartLoad":
                setItemList(screenSmartLoad());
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
            case "储能机工作模式-1":
            case "System Work Mode-1":
                setItemList(screenSysWorkMode_1());
                break;
            case "储能机工作模式-2（时间点充电使能）":
            case "System Work Mode-2(Selling Mode Time charge)":
                setItemList(screenSysWorkMode_2());
                break;
            case "储能机工作模式-3（卖电模式时间点）":
            case "System Work Mode-3System(Selling Mode Time)":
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
            case "基础设置":
            case "Basic Setting":
                setItemList(directory.getItemList());
                break;
            default:
                break;
        }
    }

    /**
     * Works on a copy of the page list and removes hidden items in one removeAll after the loop,
     * so the directory's own list keeps every item. The six gated addresses stay only when
     * selection and type are both known, selection is 0 and type is 0 or 1; for example selection
     * 0 with type 2 hides them.
     */
    private List<Item> screenBattSetting_1() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        //battery selection
        String conditionHexValue1 = conditions.get(0).getValue();
        //battery-type
        String conditionHexValue2 = conditions.get(1).getValue();
        //battery-brand
        String conditionHexValue3 = conditions.get(2).getValue();

        // 是否有值
        int hasValue = 0;
        // Only the first two conditions count toward hasValue; a missing brand becomes -1 and
        // still allows the items.
        if (TextUtil.isEmpty(conditionHexValue1) || TextUtil.isEmpty(conditionHexValue2)) {
            hasValue = 1;
        }
        int batterySelectionValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);
        int batteryTypeValue = TextUtil.isEmpty(conditionHexValue2) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue2);
        int batteryBrandValue = TextUtil.isEmpty(conditionHexValue3) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue3);

        // Each item is identified by the address of its first register.
        for (Item item : screenItemList) {
            Register register = item.getRegisters().get(0);
            int address = register.getAddress();
            if (address == 0x00CA || address == 0x00CB || address == 0x00C9 || address == 0x00CF || address == 0x00D0 || address == 0x00d1) {
                if (hasValue != 0 || batterySelectionValue != 0 || (batteryTypeValue != 0 && batteryTypeValue != 1)) {
                    removeItemList.add(item);
                }
            }

            // The new ranges are set on the ValueInfo objects the copy shares with the directory's
            // items, so they outlast this list. A brand below 3, including a missing brand (-1),
            // gets InputRange(40.0, 60.0); 3 or more gets InputRange(20.0, 30.0).
            if (address == 0x00CB || address == 0x00CA || address == 0x00c9 || address == 0x00cd) {
                if (item.getValueInfo() != null) {
                    List<Range> ranges = new ArrayList<>();
                    if (batteryBrandValue < 3) {
                        InputRange inputRange = new InputRange(40.0, 60.0);
                        ranges.add(inputRange);
                    } else {
                        InputRange inputRange = new InputRange(20.0, 30.0);
                        ranges.add(inputRange);
                    }
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }
        // Removal happens after the loop because removing from screenItemList while iterating it
        // would throw ConcurrentModificationException.
        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * With both first conditions known: 0x00D9..0x00DB stay for selection 0 or 1 with type 1,
     * 0x00DC..0x00DE stay for selection 0 with type 0, and 0x0145 stays for selection 1. For
     * example selection 1, type 1 keeps 0x00D9..0x00DB and 0x0145 and hides 0x00DC..0x00DE.
     */
    private List<Item> screenBattSetting_2() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        //battery selection
        String conditionHexValue1 = conditions.get(0).getValue();
        //battery-type
        String conditionHexValue2 = conditions.get(1).getValue();
        //battery-brand
        String conditionHexValue3 = conditions.get(2).getValue();

        // 是否有值
        int hasValue = 0;
        if (TextUtil.isEmpty(conditionHexValue1) || TextUtil.isEmpty(conditionHexValue2)) {
            hasValue = 1;
        }
        int batterySelectionValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);
        int batteryTypeValue = TextUtil.isEmpty(conditionHexValue2) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue2);
        int batteryBrandValue = TextUtil.isEmpty(conditionHexValue3) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue3);

        for (Item item : screenItemList) {
            Register register = item.getRegisters().get(0);
            int address = register.getAddress();

            if (address == 0x00D9 || address == 0x00DA || address == 0x00DB) {
                if (hasValue != 0 || (batterySelectionValue != 0 && batterySelectionValue != 1) || batteryTypeValue != 1) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00DC || address == 0x00DD || address == 0x00DE) {
                if (hasValue != 0 || batterySelectionValue != 0 || batteryTypeValue != 0) {
                    removeItemList.add(item);
                }
            } else if (address == 0x0145) {
                if (hasValue != 0 || (batterySelectionValue != 1)) {
                    removeItemList.add(item);
                }
            }

            // Same brand-based range choice as Battery Setting-1, applied to 0x00DC..0x00DE.
            if (address == 0x00DC || address == 0x00DD || address == 0x00DE) {
                if (item.getValueInfo() != null) {
                    List<Range> ranges = new ArrayList<>();
                    if (batteryBrandValue < 3) {
                        InputRange inputRange = new InputRange(40.0, 60.0);
                        ranges.add(inputRange);
                    } else {
                        InputRange inputRange = new InputRange(20.0, 30.0);
                        ranges.add(inputRange);
                    }
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }
        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * hasValue is set when any of the first four conditions is missing; the fifth only picks the
     * input range. With all known: 0x00E4 needs selection 0, type 0, meter 1; 0x00E5 needs
     * selection 0 or 1, type 1, meter 1; 0x00E6 needs meter 1; 0x00E1, 0x00E2 and 0x00E3 follow
     * the same pattern with brand 1 in place of meter 1.
     */
    private List<Item> screenBattSetting_3() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        //battery selection
        String conditionHexValue1 = conditions.get(0).getValue();
        //battery-type
        String conditionHexValue2 = conditions.get(1).getValue();
        //battery-brand
        String conditionHexValue3 = conditions.get(2).getValue();
        // meter-type
        String conditionHexValue4 = conditions.get(3).getValue();
        // 是否设置自定义BMS
        String conditionHexValue5 = conditions.get(4).getValue();

        // 是否有值
        int hasValue = 0;
        if (TextUtil.isEmpty(conditionHexValue1) || TextUtil.isEmpty(conditionHexValue2) || TextUtil.isEmpty(conditionHexValue3) || TextUtil.isEmpty(conditionHexValue4)) {
            hasValue = 1;
        }
        int batterySelectionValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);
        int batteryTypeValue = TextUtil.isEmpty(conditionHexValue2) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue2);
        int batteryBrandValue = TextUtil.isEmpty(conditionHexValue3) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue3);
        int meterTypeValue = TextUtil.isEmpty(conditionHexValue4) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue4);
        int setCustomBMSValue = TextUtil.isEmpty(conditionHexValue5) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue5);

        for (Item item : screenItemList) {
            Register register = item.getRegisters().get(0);
            int address = register.getAddress();

            if (address == 0x00E4) {
                if (hasValue != 0 || batterySelectionValue != 0 || batteryTypeValue != 0 || meterTypeValue != 1) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00E5) {
                if (hasValue != 0 || ((batterySelectionValue != 0 && batterySelectionValue != 1) || batteryTypeValue != 1 || meterTypeValue != 1)) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00E6) {
                if (hasValue != 0 || meterTypeValue != 1) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00E1) {
                if (hasValue != 0 || batterySelectionValue != 0 || batteryTypeValue != 0 || batteryBrandValue != 1) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00E2) {
                if (hasValue != 0 || ((batterySelectionValue != 0 && batterySelectionValue != 1) || batteryTypeValue != 1 || batteryBrandValue != 1)) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00E3) {
                if (hasValue != 0 || batteryBrandValue != 1) {
                    removeItemList.add(item);
                }
            }

            // Here the range follows the fifth condition rather than the brand: below 3, including
            // missing (-1), gives 40..60, otherwise 20..30.
            if (address == 0x00E4 || address == 0x00E1) {
                if (item.getValueInfo() != null) {
                    List<Range> ranges = new ArrayList<>();
                    if (setCustomBMSValue < 3) {
                        InputRange inputRange = new InputRange(40.0, 60.0);
                        ranges.add(inputRange);
                    } else {
                        InputRange inputRange = new InputRange(20.0, 30.0);
                        ranges.add(inputRange);
                    }
                    item.getValueInfo().setRanges(ranges);
                }
            }
        }
        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * Unlike the other screens, a missing condition counts as 0 here, so 0x00F7 is hidden both
     * when selection is 0 and when it was never read.
     */
    private List<Item> screenSysWorkMode_1() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        //battery selection
        String conditionHexValue1 = conditions.get(0).getValue();
        int batterySelectionValue = TextUtil.isEmpty(conditionHexValue1) ? 0 : HexConversionUtil.hexToDec_U16(conditionHexValue1);

        for (Item item : screenItemList) {
            Register register = item.getRegisters().get(0);
            int address = register.getAddress();

            if (address == 0x00F7) {
                if (batterySelectionValue == 0) {
                    removeItemList.add(item);
                }
            }
        }
        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * Returns an unfiltered copy without re-indexing; the indexes from resetItemList already match
     * this order.
     */
    private List<Item> screenSysWorkMode_2() {
        return new ArrayList<>(directory.getItemList());
    }

    /**
     * A missing condition is replaced by "0000", so the whole page is hidden unless bit 0 of the
     * condition, as read by HexConversionUtil.getBitValue, is 1.
     */
    private List<Item> screenSysWorkMode_3() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        //Time of use
        String conditionHexValue1 = conditions.get(0).getValue();
        String binaryValue1 = HexConversionUtil.hexToBinary(TextUtil.isEmpty(conditionHexValue1) ? "0000" : conditionHexValue1);
        int timeOfUseValueBit0 = HexConversionUtil.getBitValue(binaryValue1, 0);
        if (timeOfUseValueBit0 == 0) {
            removeItemList.addAll(screenItemList);
        }
        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * The condition at position 0 for Mode-4 is the same register as for Mode-3, so the same
     * all-or-nothing rule applies.
     */
    private List<Item> screenSysWorkMode_4() {
        return screenSysWorkMode_3();
    }

    /**
     * All-or-nothing: the page shows only when all three conditions are known, bit 0 of the
     * time-of-use value is 1, selection is 0 and type is 0.
     */
    private List<Item> screenSysWorkMode_5() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        //battery selection
        String conditionHexValue1 = conditions.get(0).getValue();
        //battery-type
        String conditionHexValue2 = conditions.get(1).getValue();
        //Time of use
        String conditionHexValue3 = conditions.get(2).getValue();

        // 是否有值
        int hasValue = 0;
        if (TextUtil.isEmpty(conditionHexValue1) || TextUtil.isEmpty(conditionHexValue2) || TextUtil.isEmpty(conditionHexValue3)) {
            hasValue = 1;
        }
        String binaryValue3 = HexConversionUtil.hexToBinary(TextUtil.isEmpty(conditionHexValue3) ? "0000" : conditionHexValue3);
        int batterySelectionValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);
        int batteryTypeValue = TextUtil.isEmpty(conditionHexValue2) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue2);
        int timeOfUseValueBit0 = HexConversionUtil.getBitValue(binaryValue3, 0);

        // 是否显示卖电模式时间点电压
        if (hasValue != 0 || timeOfUseValueBit0 == 0 || batterySelectionValue != 0 || batteryTypeValue != 0) {
            removeItemList.addAll(screenItemList);
        }

        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * All-or-nothing: the page shows only when all three conditions are known, bit 0 of the
     * time-of-use value is 1, selection is 0 or 1 and type is 1; otherwise the copy is cleared
     * directly.
     */
    private List<Item> screenSysWorkMode_6() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        //battery selection
        String conditionHexValue1 = conditions.get(0).getValue();
        //battery-type
        String conditionHexValue2 = conditions.get(1).getValue();
        //Time of use
        String conditionHexValue3 = conditions.get(2).getValue();

        // 是否有值
        int hasValue = 0;
        if (TextUtil.isEmpty(conditionHexValue1) || TextUtil.isEmpty(conditionHexValue2) || TextUtil.isEmpty(conditionHexValue3)) {
            hasValue = 1;
        }
        String binaryValue3 = HexConversionUtil.hexToBinary(TextUtil.isEmpty(conditionHexValue3) ? "0000" : conditionHexValue3);
        int batterySelectionValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);
        int batteryTypeValue = TextUtil.isEmpty(conditionHexValue2) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue2);
        int timeOfUseValueBit0 = HexConversionUtil.getBitValue(binaryValue3, 0);

        // 是否显示卖电模式时间点电量
        if (hasValue != 0 || timeOfUseValueBit0 != 1 || (batterySelectionValue != 0 && batterySelectionValue != 1) || batteryTypeValue != 1) {
            screenItemList.clear();
        }
        return screenItemList;
    }


    /**
     * Iterates the directory's list and removes from the copy. With all conditions known: 0x00EC
     * and 0x00EE need type 0 and smart load 1 or 2; 0x00ED and 0x00EF need selection 0 or 1, type
     * 1 and smart load 1 or 2; 0x0149 needs smart load 2, 0x0123 needs 0 and 0x00F1 needs 1.
     */
    private List<Item> screenSmartLoad() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        //battery selection
        String conditionHexValue1 = conditions.get(0).getValue();
        //battery-type
        String conditionHexValue2 = conditions.get(1).getValue();
        //SmartLoad
        String conditionHexValue3 = conditions.get(2).getValue();

        // 是否有值
        int hasValue = 0;
        if (TextUtil.isEmpty(conditionHexValue1) || TextUtil.isEmpty(conditionHexValue2) || TextUtil.isEmpty(conditionHexValue3)) {
            hasValue = 1;
        }
        int batterySelectionValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);
        int batteryTypeValue = TextUtil.isEmpty(conditionHexValue2) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue2);
        int smartLoadValue = TextUtil.isEmpty(conditionHexValue3) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue3);

        for (Item item : directory.getItemList()) {
            Register register = item.getRegisters().get(0);
            int address = register.getAddress();

            if (address == 0x00EC) {
                if (hasValue != 0 || batteryTypeValue != 0 || (smartLoadValue != 1 && smartLoadValue != 2)) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00ED || address == 0x00EF) {
                if (hasValue != 0 || ((batterySelectionValue != 0 && batterySelectionValue != 1) || batteryTypeValue != 1
                        || (smartLoadValue != 1 && smartLoadValue != 2))) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00EE) {
                if (hasValue != 0 || batteryTypeValue != 0 || (smartLoadValue != 1 && smartLoadValue != 2)) {
                    removeItemList.add(item);
                }
            } else if (address == 0x0118) {
                if (item.getTitle().startsWith("微逆输出") || item.getTitle().startsWith("Micinv")) {
                    removeItemList.add(item);
                } else if (item.getTitle().startsWith("电网始终") || item.getTitle().startsWith("On Grid")) {
                    if (hasValue != 0 || smartLoadValue != 1) {
                        removeItemList.add(item);
                    }
                }
            } else if (address == 0x0149) {
                if (hasValue != 0 || smartLoadValue != 2) {
                    removeItemList.add(item);
                }
            } else if (address == 0x0123) {
                if (hasValue != 0 || smartLoadValue != 0) {
                    removeItemList.add(item);
                }
            } else if (address == 0x00F1) {
                if (hasValue != 0 || smartLoadValue != 1) {
                    removeItemList.add(item);
                }
            }
        }
        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * A missing condition leaves bit 0 at 0, which hides the items.
     */
    private List<Item> screenAdvancedFunction() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        // Parallel
        String conditionHexValue1 = conditions.get(0).getValue();
        int binaryValuBit0 = 0;
        if (!TextUtil.isEmpty(conditionHexValue1)) {
            String binaryValue1 = HexConversionUtil.hexToBinary(conditionHexValue1);
            binaryValuBit0 = HexConversionUtil.getBitValue(binaryValue1, 0);
        }
        for (Item item : directory.getItemList()) {
            // Items are matched by exact Chinese or English title; the phase and meter-select
            // items stay only when bit 0 of the 0x0146 condition is 1.
            if ("A相".equals(item.getTitle()) || "A Phase".equals(item.getTitle())
                    || "B相".equals(item.getTitle()) || "B Phase".equals(item.getTitle())
                    || "C相".equals(item.getTitle()) || "C Phase".equals(item.getTitle())
                    || "电表选择".equals(item.getTitle()) || "Meter Select".equals(item.getTitle())) {
                if (binaryValuBit0 != 1) {
                    removeItemList.add(item);
                }
            }
        }
        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * Touches only the inverter output voltage item: grid type 0, 1 or 2 replaces its ranges with
     * one OptionRange of labels keyed from 0, and any other value, including a missing condition
     * (-1), hides it. The keys follow the order in which getInverterOutputVoltage maps bits 0..1
     * to the same labels.
     */
    private List<Item> screenGridSetting1() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        String conditionHexValue1 = conditions.get(0).getValue();
        int gridTypeValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);


        for (Item item : directory.getItemList()) {
            if (!item.getTitle().equals("逆变器输出电压") && !item.getTitle().equals("Inverter output voltage")) {
                continue;
            }
            // An item with no ValueInfo is left in the list with its ranges untouched.
            if (item.getValueInfo() == null) {
                continue;
            }

            SparseArray<String> options = new SparseArray<>();
            List<Range> ranges = new ArrayList<>();
            if (gridTypeValue == 0) { //Single Phase
                options.put(0, "230V");
                options.put(1, "220V");
                options.put(2, "240V");
                options.put(3, "200V");

                Range range = new OptionRange(options);
                ranges.add(range);
                item.getValueInfo().setRanges(ranges);
            } else if (gridTypeValue == 1) {//CT
                options.put(0, "120/240V");
                options.put(1, "110/220V");
                options.put(2, "100/200V");

                Range range = new OptionRange(options);
                ranges.add(range);
                item.getValueInfo().setRanges(ranges);
            } else if (gridTypeValue == 2) { // Three Phase
                options.put(0, "120/208V");
                options.put(1, "127/220V");

                Range range = new OptionRange(options);
                ranges.add(range);
                item.getValueInfo().setRanges(ranges);
            } else {
                removeItemList.add(item);
            }
        }

        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * The V items, matched by exact title, stay only when the first condition is 1; the F items
     * stay only when the second is 1. A missing condition is -1 and hides its group.
     */
    private List<Item> screenGridSetting2() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        String conditionHexValue1 = conditions.get(0).getValue();
        String conditionHexValue2 = conditions.get(1).getValue();
        int restoreTypeValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);
        int gridTypeValue = TextUtil.isEmpty(conditionHexValue2) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue2);

        // 显示V
        List<String> vItemList = new ArrayList<>();
        vItemList.add("HV2");
        vItemList.add("HV1");
        vItemList.add("LV1");
        vItemList.add("LV2");
        vItemList.add("LV3");
        vItemList.add("HV2 Time");
        vItemList.add("HV1 Time");
        vItemList.add("LV1 Time");
        vItemList.add("LV2 Time");
        vItemList.add("LV3 Time");

        // 显示F
        List<String> fItemList = new ArrayList<>();
        fItemList.add("HF2");
        fItemList.add("HF1");
        fItemList.add("LF1");
        fItemList.add("LF2");
        fItemList.add("HF2 Time");
        fItemList.add("HF1 Time");
        fItemList.add("LF1 Time");
        fItemList.add("LF2 Time");

        for (Item item : directory.getItemList()) {
            if (restoreTypeValue != 1) {
                if (vItemList.contains(item.getTitle())) {
                    removeItemList.add(item);
                }
            }
            if (gridTypeValue != 1) {
                if (fItemList.contains(item.getTitle())) {
                    removeItemList.add(item);
                }
            }
        }

        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * Each title group stays only when its own condition equals 1: V/Q items by the safety value,
     * Fstart/Fstop by the frequency gradient enable, and the voltage gradient items by the voltage
     * gradient enable.
     */
    private List<Item> screenGridSetting3() {
        List<Item> screenItemList = new ArrayList<>(directory.getItemList());
        List<Item> removeItemList = new ArrayList<>();
        String conditionHexValue1 = conditions.get(0).getValue();
        String conditionHexValue2 = conditions.get(1).getValue();
        String conditionHexValue3 = conditions.get(2).getValue();

        int safetyValue = TextUtil.isEmpty(conditionHexValue1) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue1);
        int frequencyGradientEnableValue = TextUtil.isEmpty(conditionHexValue2) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue2);
        int voltageGradientEnableValue = TextUtil.isEmpty(conditionHexValue3) ? -1 : HexConversionUtil.hexToDec_U16(conditionHexValue3);

        // 显示V
        List<String> vItemList = new ArrayList<>();
        vItemList.add("V1");
        vItemList.add("V2");
        vItemList.add("V3");
        vItemList.add("V4");
        vItemList.add("Q1");
        vItemList.add("Q2");
        vItemList.add("Q3");
        vItemList.add("Q4");

        // 显示F
        List<String> fItemList = new ArrayList<>();
        fItemList.add("Fstart");
        fItemList.add("Fstop");

        // 显示电压梯度
        List<String> gradientVItemList = new ArrayList<>();
        gradientVItemList.add("Vstart");
        gradientVItemList.add("Vstop");
        gradientVItemList.add("正常上升斜率");
        gradientVItemList.add("Normal Ramp rate");
        gradientVItemList.add("软启动上升速率");
        gradientVItemList.add("Soft Start Ramp rate");

        for (Item item : directory.getItemList()) {
            if (safetyValue != 1) {
                if (vItemList.contains(item.getTitle())) {
                    removeItemList.add(item);
                }
            }

            if (frequencyGradientEnableValue != 1) {
                if (fItemList.contains(item.getTitle())) {
                    removeItemList.add(item);
                }
            }

            if (voltageGradientEnableValue != 1) {
                if (gradientVItemList.contains(item.getTitle())) {
                    removeItemList.add(item);
                }
            }
        }

        screenItemList.removeAll(removeItemList);
        resetItemIndex(screenItemList);
        return screenItemList;
    }

    /**
     * Renumbers items by list position; after a screen removes items, the shown list is indexed
     * 0..n-1 again.
     */
    private void resetItemIndex(List<Item> screenItemList) {
        int size = screenItemList.size();
        for (int i = 0; i < size; i++) {
            Item item = screenItemList.get(i);
            item.setIndex(i);
        }
    }

    /**
     * An item is decoded only when every register has a value and it has no view values yet, so
     * each item is parsed at most once per read and only on the reply that completes it. After
     * parsing it stops loading and is pushed to the view through success.
     */
    private void getItemViewValue(Item item) {
        boolean flag = true;
        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                flag = false;
                break;
            }
        }
        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && flag) {
            super.parsing(item);
            item.setLoading(false);
            success(item);
        }
    }

    /**
     * Routes by the first register's address to special formatters; every other address uses the
     * base decoding.
     */
    @Override
    public String getNormalViewValue(String hexValue, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        switch (address) {
            case 0x00D0://均衡运行时间
                return getEqualizationOperatingTime(hexValue, item);
            case 0x00D1://TEMPCO
                return getTEMPCO(hexValue, item);
            case 0x01A1://MODBUS ID
                return getModbusSN(hexValue, item);
        }
        return super.getNormalViewValue(hexValue, item);
    }

    /**
     * Checks run in order and the first that returns wins. The grid-type item at 0x011E does not
     * return: it stores its decimal value in DEC_286 and falls through to the later checks,
     * usually reaching the base decoder at the end.
     */
    @Override
    public String getIndividualChoiceViewValue(String hexValue, Item item) {
        int address = item.getRegisters().get(0).getAddress();

        // getBattType reads conditions.get(0) and get(1), which must already be filled;
        // setConditionValue runs before decoding in the callback.
        if (address == 0x00C8) {//电池选择
            return getBattType(hexValue, item);
        }
        if (address == 0x011E) {//电网类型
            if (item.getTitle().equals("电网类型") || item.getTitle().equals("Grid Type")) {
                DEC_286 = HexConversionUtil.hexToDec_U16(hexValue);
            }
        }
        if (address == 0x00F2) {//电网信号、发电机信号
            switch (item.getTitle().trim()) {
                case "电网信号":
                case "Grid Signal":
                    return getGridSignal(hexValue, item);
                case "发电机信号":
                case "Gen Signal":
                    return getGenSignal(hexValue, item);
                default:
                    break;
            }
        }
        // Gen Force takes bit 13 regardless of page; the other 0x0146 items are decoded only on
        // the Advanced Function page.
        if (address == 0x0146) {//高级功能
            if (item.getTitle().equals("发电机强制开启") || item.getTitle().equals("Gen Force")) {
                return getChoiceValueBaseTargetBitRange(hexValue, item, 13, 13);
            }
            if (directory.getTitle().equals("高级功能") || directory.getTitle().equals("Advanced Function")) {
                if ("外置电表".equals(item.getTitle()) || "EX_MeterCT".equals(item.getTitle())) {
                    return getChoiceValueBaseTargetBitRange(hexValue, item, 0, 0);
                } else if ("A相".equals(item.getTitle()) || "A Phase".equals(item.getTitle())) {
                    return getChoiceValueBaseTargetBitRange(hexValue, item, 1, 1);
                } else if ("B相".equals(item.getTitle()) || "B Phase".equals(item.getTitle())) {
                    return getChoiceValueBaseTargetBitRange(hexValue, item, 2, 2);
                } else if ("C相".equals(item.getTitle()) || "C Phase".equals(item.getTitle())) {
                    return getChoiceValueBaseTargetBitRange(hexValue, item, 3, 3);
                } else if ("电表选择".equals(item.getTitle()) || "Meter Select".equals(item.getTitle())) {
                    return getMeterSelectChoiceValue(hexValue, item);
                }
            }
        }
        // Register 0x0118 packs several fields: bits 3..0 and 15..12 for the SmartLoad items, 7..4
        // and 11..8 for the peak items, bit 15 for DRM and bit 13 for Signal Island Mode.
        if (address == 0x0118) {
            //负载设置-微逆输出、电网始终
            if (directory.getTitle().equals("负载设置") || directory.getTitle().equals("SmartLoad")) {
                if (item.getTitle().startsWith("微逆输出") || item.getTitle().startsWith("Micinv")) {
                    return get0118NewHex(hexValue, item, 3, 0);
                }
                if (item.getTitle().startsWith("电网始终") || item.getTitle().startsWith("On Grid")) {
                    return get0118NewHex(hexValue, item, 15, 12);
                }
            }
            //高级功能-发电机调峰、电网调峰、DRM、Signal Island Mode
            if (directory.getTitle().equals("高级功能") || directory.getTitle().equals("Advanced Function")) {
                if (item.getTitle().startsWith("发电机调峰") || item.getTitle().startsWith("Gen peak")) {
                    return get0118NewHex(hexValue, item, 7, 4);
                }
                if (item.getTitle().startsWith("电网调峰") || item.getTitle().startsWith("Grid peak")) {
                    return get0118NewHex(hexValue, item, 11, 8);
                }
                if ("DRM".equals(item.getTitle())) {
                    return get0118NewHex(hexValue, item, 15, 15);
                }
                if ("Signal Island Mode".equals(item.getTitle())) {
                    return get0118NewHex(hexValue, item, 13, 13);
                }
            }
            //Grid Setting-1 逆变器输出电压
            if ((directory.getTitle().equals("电网设置-1") || directory.getTitle().equals("Grid Setting-1"))
                    && (item.getTitle().equals("逆变器输出电压") || item.getTitle().equals("Inverter output voltage"))) {
                return getInverterOutputVoltage(hexValue, item);
            }
        }
        if (address == 0x014A) {//基础设置-功率曲线
            return get0x014AEnable(hexValue, item);
        }
        // At index 8, which is a position in the full page list set by resetItemList, bits 9..8
        // give the phase; other indexes read bit 0 or 1.
        if (address == 0x01A1) {//并机
            if (item.getIndex() == 8) { // 1相2相3相
                return getPhase(hexValue, item);
            }
            return getParallelOrEquipmentMode(hexValue, item);
        }
        if (address == 0x0014) {//锁
            return getLock(hexValue, item);
        }
        if (address == 0x00F8) {//卖电模式时间点充电使能
            return getTimeOfUse(hexValue, item);
        }
        if (address >= 0x0112 && address <= 0x0117) {//储能机工作模式-2
            return getSysWorkMode2Value(hexValue, item);
        }

        // Page-wide fallbacks run only after every address-specific check has declined.
        if ("基础设置".equals(directory.getTitle()) || "Basic Setting".equals(directory.getTitle())) {
            return getBasicSettingValue(hexValue, item);
        }
        if ("高级功能".equals(directory.getTitle()) || "Advanced Function".equals(directory.getTitle())) {
            return getAdvancedValue(hexValue, item);
        }
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Keeps only bits 0 and 1 and rebuilds them as a four-digit hex number 0..3; for example bit0
     * = 1, bit1 = 1 gives "0003".
     */
    private String getSysWorkMode2Value(String hexValue, Item item) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bit0 = HexConversionUtil.getBitValue(binaryValue, 0);
        int bit1 = HexConversionUtil.getBitValue(binaryValue, 1);
        if (bit0 == 0 && bit1 == 0) {
            hexValue = "0000";
        } else if (bit0 == 1 && bit1 == 0) {
            hexValue = "0001";
        } else if (bit0 == 0 && bit1 == 1) {
            hexValue = "0002";
        } else if (bit0 == 1 && bit1 == 1) {
            hexValue = "0003";
        }
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Each index has its own bit pair: index 0 uses bits 4/5, index 1 bits 6/7, index 4 bits 0/1
     * and index 5 bits 2/3; other indexes pass the raw value through. For index 0 with bit4 = 1
     * and bit5 = 1 the base decoder gets "0001".
     */
    private String getBasicSettingValue(String hexValue, Item item) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bit0 = HexConversionUtil.getBitValue(binaryValue, 0);
        int bit1 = HexConversionUtil.getBitValue(binaryValue, 1);
        int bit2 = HexConversionUtil.getBitValue(binaryValue, 2);
        int bit3 = HexConversionUtil.getBitValue(binaryValue, 3);
        int bit4 = HexConversionUtil.getBitValue(binaryValue, 4);
        int bit5 = HexConversionUtil.getBitValue(binaryValue, 5);
        int bit6 = HexConversionUtil.getBitValue(binaryValue, 6);
        int bit7 = HexConversionUtil.getBitValue(binaryValue, 7);

        // 每个选项占两位：高位为1时表示有动作，低位表示使能状态
        String enableHex;
        int index = item.getIndex();
        if (index == 0) {
            if (bit4 == 1 && bit5 == 1) {
                enableHex = "0001";
            } else if (bit4 == 0 && bit5 == 1) {
                enableHex = "0000";
            } else {
                return "无动作";
            }
        } else if (index == 1) {
            if (bit6 == 1 && bit7 == 1) {
                enableHex = "0001";
            } else if (bit6 == 0 && bit7 == 1) {
                enableHex = "0000";
            } else {
                return "无动作";
            }
        } else if (index == 4) {
            if (bit0 == 0 && bit1 == 1) {
                enableHex = "0000";
            } else if (bit0 == 1 && bit1 == 1) {
                enableHex = "0001";
            } else {
                return "无动作";
            }
        } else if (index == 5) {
            if (bit2 == 0 && bit3 == 1) {
                enableHex = "0000";
            } else if (bit2 == 1 && bit3 == 1) {
                enableHex = "0001";
            } else {
                return "无动作";
            }
        } else {
            enableHex = hexValue;
        }
        return super.getIndividualChoiceViewValue(enableHex, item);
    }

    /**
     * Index 1 takes bits 4..7 and index 3 takes bits 8..11, appended from high bit to low, and
     * converts the four-digit binary string to hex before passing it on as hexValue.
     */
    private String getAdvancedValue(String hexValue, Item item) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        if (item.getIndex() == 1) {
            StringBuilder builder = new StringBuilder();
            // Example: if bits 7, 6, 5, 4 are 1, 0, 1, 0, the builder holds "1010", which becomes
            // the hex digit A.
            for (int i = 7; i >= 4; i--) {
                builder.append(HexConversionUtil.getBitValue(binaryValue, i));
            }
            hexValue = HexConversionUtil.binaryToHex(builder.toString());
        } else if (item.getIndex() == 3) {
            StringBuilder builder = new StringBuilder();
            for (int i = 11; i >= 8; i--) {
                builder.append(HexConversionUtil.getBitValue(binaryValue, i));
            }
            hexValue = HexConversionUtil.binaryToHex(builder.toString());
        }
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Selling-mode time registers 0x00fa..0x00ff are shown as hour:minute and 0x0016 as a full
     * system time; every other date-time item uses the base decoding.
     */
    @Override
    public String getDateTimeViewValue(String hexValue, Item item) {
        int address = item.getRegisters().get(0).getAddress();
        if (address >= 0x00fa && address <= 0x00ff) {
            return getSellingModeTime(hexValue);
        } else if (address == 0x0016) {
            return getSystemTime(hexValue);
        }
        return super.getDateTimeViewValue(hexValue, item);
    }

    /**
     * Ignores the passed hex and combines the first two conditions: (0,0) gives "0000", (0,1)
     * "0001", (1,1) "0002" and (0,2) "0003". Any other pair returns the literal "ERROR" without
     * reaching the base decoder.
     */
    private String getBattType(String hexValue, Item item) {
        String value1 = conditions.get(0).getValue();
        String value2 = conditions.get(1).getValue();

        int batterySelectionValue = HexConversionUtil.hexToDec_U16(value1);
        int batteryBrandValue = HexConversionUtil.hexToDec_U16(value2);

        String bit1708 = "";
        if (batterySelectionValue == 0 && batteryBrandValue == 0) {
            bit1708 = "0000";
        } else if (batterySelectionValue == 0 && batteryBrandValue == 1) {
            bit1708 = "0001";
        } else if (batterySelectionValue == 1 && batteryBrandValue == 1) {
            bit1708 = "0002";
        } else if (batterySelectionValue == 0 && batteryBrandValue == 2) {
            bit1708 = "0003";
        } else {
            return "ERROR";
        }

        return super.getIndividualChoiceViewValue(bit1708, item);
    }

    /**
     * Reformats the base decoded value as a plain int, so "05" becomes "5"; a value that
     * Integer.parseInt cannot read throws NumberFormatException.
     */
    private String getEqualizationOperatingTime(String hexValue, Item item) {
        String viewValue = super.getNormalViewValue(hexValue, item);
        return String.valueOf(Integer.parseInt(viewValue));
    }

    /**
     * Reduces the register to its bit 0 as "0000" or "0001" before the base decoder maps it to an
     * option.
     */
    private String getGridSignal(String hexValue, Item item) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bit0 = HexConversionUtil.getBitValue(binaryValue, 0);
        String bit00 = "0000";
        if (bit0 == 0) {
            bit00 = "0000";
        } else {
            bit00 = "0001";
        }
        return super.getIndividualChoiceViewValue(bit00, item);
    }


    /**
     * Same as getGridSignal but reads bit 1.
     */
    private String getGenSignal(String hexValue, Item item) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bit1 = HexConversionUtil.getBitValue(binaryValue, 1);
        String bit00 = "0000";
        if (bit1 == 0) {
            bit00 = "0000";
        } else {
            bit00 = "0001";
        }
        return super.getIndividualChoiceViewValue(bit00, item);
    }

    /**
     * Collects bits from the high index down to the low one, so from must be at least to; (13, 13)
     * yields a single bit, and (7, 4) with bits 0101 yields the hex digit 5.
     */
    private String getChoiceValueBaseTargetBitRange(String hexValue, Item item, int from, int to) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        StringBuilder binaryString = new StringBuilder();
        for (int i = from; i >= to; i--) {
            int bitValue = HexConversionUtil.getBitValue(binaryValue, i);
            binaryString.append(bitValue);
        }
        hexValue = HexConversionUtil.binaryToHex(binaryString.toString());
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Returns an option label directly, not through the base decoder. The item's first range is
     * cast to OptionRange and needs at least four options. Bits 8, 9, 10 of 0,0,1 pick option 0,
     * 1,1,0 pick option 1, 0,1,0 option 2 and 1,0,0 option 3; any other pattern gives "--".
     */
    private String getMeterSelectChoiceValue(String hexValue, Item item) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bit8 = HexConversionUtil.getBitValue(binaryValue, 8);
        int bit9 = HexConversionUtil.getBitValue(binaryValue, 9);
        int bit10 = HexConversionUtil.getBitValue(binaryValue, 10);

        String result = "--";
        if (item == null) {
            return result;
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo == null) {
            return result;
        }
        if (valueInfo.getRanges() == null || valueInfo.getRanges().size() < 1) {
            return result;
        }

        OptionRange optionRange = (OptionRange) valueInfo.getRanges().get(0);
        if (optionRange.getOptions() == null || optionRange.getOptions().size() < 4) {
            return result;
        }

        if (bit8 == 0 && bit9 == 0 && bit10 == 1) {
            result = optionRange.getOptions().get(0);
        } else if (bit8 == 1 && bit9 == 1 && bit10 == 0) {
            result = optionRange.getOptions().get(1);
        } else if (bit8 == 0 && bit9 == 1 && bit10 == 0) {
            result = optionRange.getOptions().get(2);
        } else if (bit8 == 1 && bit9 == 0 && bit10 == 0) {
            result = optionRange.getOptions().get(3);
        }

        return result;
    }

    /**
     * Time-of-use uses the same bit 0 decoding as the grid signal.
     */
    private String getTimeOfUse(String hexValue, Item item) {
        hexValue = getGridSignal(hexValue, item);
        return hexValue;
    }

    /**
     * Prefixes a minus sign to any non-zero base value, so "3" becomes "-3" while "0" stays "0".
     */
    private String getTEMPCO(String hexValue, Item item) {
        String viewValue = super.getNormalViewValue(hexValue, item);
        if (!"0".equals(viewValue)) {
            viewValue = "-" + viewValue;
        }
        return viewValue;
    }

    /**
     * Reads the register as a decimal HHMM number padded to four digits; for example 930 becomes
     * "0930" and then "09:30".
     */
    private String getSellingModeTime(String hexValue) {
        int dec = HexConversionUtil.hexToDec_U16(hexValue);
        String valueViaFillZero = HexConversionUtil.highFillZero(String.valueOf(dec), 4);
        String hour = valueViaFillZero.substring(0, 2);
        String minute = valueViaFillZero.substring(2, 4);
        return hour + ":" + minute;
    }

    /**
     * Same bit slicing as getChoiceValueBaseTargetBitRange, used for the fields packed into
     * register 0x0118.
     */
    private String get0118NewHex(String hexValue, Item item, int from, int to) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        StringBuilder binaryString = new StringBuilder();
        for (int i = from; i >= to; i--) {
            int bitValue = HexConversionUtil.getBitValue(binaryValue, i);
            binaryString.append(bitValue);
        }
        hexValue = HexConversionUtil.binaryToHex(binaryString.toString());

        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    private String getInverterOutputVoltage(String hexValue, Item item) {
        String result = "--";
        if (item != null && item.getRegisters() != null && item.getRegisters().size() < 1) {
            return result;
        }

        // The passed hex is replaced by the stored value of the item's first register, so the
        // result depends on that register having been filled.
        hexValue = item.getRegisters().get(0).getValue();
        if (TextUtil.isEmpty(hexValue)) {
            return result;
        }

        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bit0 = HexConversionUtil.getBitValue(binaryValue, 0);
        int bit1 = HexConversionUtil.getBitValue(binaryValue, 1);
        int bit2 = HexConversionUtil.getBitValue(binaryValue, 2);
        int bit3 = HexConversionUtil.getBitValue(binaryValue, 3);

        // Bits 0..1 pick the voltage label; for single phase and CT, bits 2..3 must both be 0 or
        // the result stays "--". For example a register value of 0x0001 with grid type 0 gives
        // bit0=1, bit1=0, so "220V". CT has no label for bit0=1, bit1=1, and three phase ignores
        // bits 2..3.
        if (DEC_286 == 0) { // Single Phase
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
        } else if (DEC_286 == 1) { // CT
            if (bit2 == 0 && bit3 == 0) {
                if (bit0 == 0 && bit1 == 0) {
                    result = "120/240V";
                } else if (bit0 == 1 && bit1 == 0) {
                    result = "110/220V";
                } else if (bit0 == 0 && bit1 == 1) {
                    result = "100/200V";
                }
            }
        } else if (DEC_286 == 2) { // Three Phase
            if (bit0 == 0 && bit1 == 0) {
                result = "120/208V";
            } else if (bit0 == 1 && bit1 == 0){
                result = "127/220V";
            }
        }

        return result;
    }


    /**
     * Index 0 reads bit 4, index 1 bit 6 and index 5 bit 2; any other index reads bit 0. The
     * single bit is converted with decToHex_U16 before the base decoder maps it.
     */
    private String get0x014AEnable(String hexValue, Item item) {
        int viewValue = 0;
        switch (item.getIndex()) {
            case 0: // Auto Charge/Discharge
                viewValue = 4;
                break;
            case 1: // Communication Lost Charge/Discharge
                viewValue = 6;
                break;
            case 5: // Selling mode V
                viewValue = 2;
                break;
        }
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bitValue = HexConversionUtil.getBitValue(binaryValue, viewValue);
        hexValue = HexConversionUtil.decToHex_U16(bitValue);
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Expects the value to split into exactly six two-character pieces and returns null otherwise.
     * Each piece is converted from hex, the first gets 2000 added, and the pieces are joined with
     * "-" after the first two, a space after the third and ":" after the fourth and fifth.
     */
    private String getSystemTime(String hexValue) {
        String[] hexs = TextUtil.split(hexValue, 2);
        if (TextUtil.isEmpty(hexs) || hexs.length != 6) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            hexValue = hexs[i];
            int value = HexConversionUtil.hexToDec_U16(hexValue);
            value = i == 0 ? 2000 + value : value;
            String hex = fillZero(value);
            builder.append(hex);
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

    /**
     * Index 1 reads bit 4 and any other index bit 8, then passes that single bit on as a hex
     * value.
     */
    private String getPeakShaving(String hexValue, Item item) {
        int viewValue = item.getIndex() == 1 ? 4 : 8;
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bitValue = HexConversionUtil.getBitValue(binaryValue, viewValue);
        hexValue = HexConversionUtil.decToHex_U16(bitValue);
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Index 5 reads bit 0 and any other index bit 1, then passes that bit on as a hex value.
     */
    private String getParallelOrEquipmentMode(String hexValue, Item item) {
        int viewValue = item.getIndex() == 5 ? 0 : 1;
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        int bitValue = HexConversionUtil.getBitValue(binaryValue, viewValue);
        hexValue = HexConversionUtil.decToHex_U16(bitValue);
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Takes the six bits 15..10 as a number from 0 to 63 and returns it as plain decimal text; for
     * example bits 000011 give "3".
     */
    private String getModbusSN(String hexValue, Item item) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        StringBuilder builder = new StringBuilder();
        for (int i = 15; i >= 10; i--) {
            int bitValue = HexConversionUtil.getBitValue(binaryValue, i);
            builder.append(bitValue);
        }
        hexValue = HexConversionUtil.binaryToHex(builder.toString());
        int dec = HexConversionUtil.hexToDec_U16(hexValue);
        return String.valueOf(dec);
    }

    /**
     * Bits 9..8 become a value from 0 to 3 for the base decoder; for example 1,0 gives 2.
     */
    private String getPhase(String hexValue, Item item) {
        String binaryValue = HexConversionUtil.hexToBinary(hexValue);
        StringBuilder builder = new StringBuilder();
        for (int i = 9; i >= 8; i--) {
            int bitValue = HexConversionUtil.getBitValue(binaryValue, i);
            builder.append(bitValue);
        }
        hexValue = HexConversionUtil.binaryToHex(builder.toString());
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Only the value 2 reaches the base decoder unchanged; any other value, such as 1, is shown as
     * if the register held "0000".
     */
    private String getLock(String hexValue, Item item) {
        int deviceLocked = 2;
        int value = HexConversionUtil.hexToDec_U16(hexValue);
        if (value != deviceLocked) {
            hexValue = "0000";
            return super.getIndividualChoiceViewValue(hexValue, item);
        } else {
            return super.getIndividualChoiceViewValue(hexValue, item);
        }
    }

    /**
     * Grid type taken from the 0x011E grid-type item while decoding and read by
     * getInverterOutputVoltage. It starts at -1 and getItemList does not reset it, so it keeps the
     * last decoded grid type across pages.
     */
    private int DEC_286 = -1;


    /**
     * Does nothing when no view is attached; otherwise the attached view must implement
     * IReadViewCallback, since it is cast to that type.
     */
    private void setDirectoryList(List<Directory> directoryList) {
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    /**
     * Used both by resetItemList to show the full loading list and by screenItemList to show the
     * filtered result; with no view attached, the call is dropped.
     */
    private void setItemList(List<Item> itemList) {
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }


}
