/*
 * Reads one directory of items from a device by sending a fixed series of read commands one at a
 * time, then turns the returned hex register values into display strings. getItemList resets
 * state, builds the commands and condition registers for the directory's index, clears every item
 * and sends the first command. Each reply in modelCallback fills condition registers and item
 * registers for the address window it covers, publishes items whose registers are all filled, and
 * sends the next command until the last one, then calls complete. The condition registers are
 * shared state read by the display helpers, so their commands are placed before the items that
 * depend on them. The overridden view-value methods choose special formatting by directory index
 * and first register address before falling back to the base presenter.
 */
package com.draradex.localmode.dy_5407_ble.presenter.realtime;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfReadCommand;
import com.draradex.localmode.dy_5407_ble.model.ReadModel;
import com.draradex.localmode.dy_5407_ble.presenter.IReadViewCallback;
import com.draradex.localmode.dy_5407_ble.util.HexConversionUtils;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.FileUtil;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.JSONUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RealTimePresenter extends BasePresenter<SendOfReadCommand, ReplyOfReadCommand> {
    private static final String FUNCTION_CODE = "03";
    private static final String FILE = "local_5407_ble_realTime.json";

    /**
     * Commands for the current directory in send order; sendInstructionIndex points at the one
     * whose reply is awaited.
     */
    private List<SendOfReadCommand> sendInstructions = new ArrayList<>();
    private int sendInstructionIndex;
    /**
     * Registers whose values gate or feed the display of other items. Helpers read them by
     * position, get(0) and get(1), so the order setInstructions adds them in defines their
     * meaning.
     */
    private List<Register> conditions = new ArrayList<>();
    /**
     * Filled lazily, once, from six asset files; each position matches the register at the same
     * position in a multiple-choice item.
     */
    private List<Range> alertOptionRanges = new ArrayList<>(6);
    /**
     * Directory being loaded; both reply callbacks dereference it, so replies are expected only
     * after getItemList has set it.
     */
    private Directory directory;

    private String deviceSN;

    public RealTimePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        // Instance field initialisers run after super(context) returns, so modelCallback is
        // already set when it is handed to the model here.
        setModel(new ReadModel(context, modelCallback));
    }

    /**
     * Loads the directory list from the JSON asset and passes it to the view; nothing is shown if
     * no view is attached.
     */
    public void getDirectoryList() {
        setDirectoryList(ResourceConsts.getJSONData(getContext(), FILE));
    }

    public void getItemList(Directory directory) {
        // A null directory is ignored and the previous load's state is kept.
        if (directory == null) {
            return;
        }

        this.directory = directory;

        // State is rebuilt for every load so the sequence starts again at the first command with
        // fresh, empty condition registers.
        sendInstructions.clear();
        sendInstructionIndex = 0;
        conditions.clear();

        setInstructions(directory.getIndex());

        // An index with no case in setInstructions (for example 6) yields no commands, so nothing
        // is sent and the items are left untouched.
        if (TextUtil.isEmpty(sendInstructions)) {
            return;
        }

        prepare();

        // Clearing register and view values makes every item look pending to getItemViewValue's
        // emptiness checks.
        resetItemList(directory.getItemList());

        // Only the first command is sent here; each later one is sent from getReplySuccess.
        request(sendInstructions.get(sendInstructionIndex));
    }

    private BaseContract.IBaseModelCallback<ReplyOfReadCommand> modelCallback = new BaseContract.IBaseModelCallback<ReplyOfReadCommand>() {
        @Override
        public void getReplySuccess(ReplyOfReadCommand replyInstruction) {
            // The address window is recomputed from the sent command: start 108 with a register
            // count of 5 gives the window 108..112.
            int addressRangeStart = getAddressRangeStart(getSendInstruction());
            int addressRangeEnd = getAddressRangeEnd(getSendInstruction());
            String[] hexValues = getInstructionValues(replyInstruction);

            // Conditions are filled before items are parsed, so a helper can use a condition that
            // arrives in the same reply, such as 190 inside 182..191.
            setConditionValue(addressRangeStart, addressRangeEnd, hexValues);

            List<Item> valuedItemList = distributionHexValue(directory.getItemList(), addressRangeStart, addressRangeEnd, hexValues);
            for (Item item : valuedItemList) {
                getItemViewValue(item);
            }

            // After the last command's reply the load completes; otherwise the next command goes
            // out, so the commands are strictly serial.
            if (sendInstructionIndex >= sendInstructions.size() - 1) {
                complete();
            } else {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            }
        }

        @Override
        public void getReplyError(String error) {
            // On failure the remaining commands are not sent. Every item in the directory is
            // unmarked as loading and pushed to the view, including items already published, and
            // only then is the error reported.
            for (Item item : directory.getItemList()) {
                item.setLoading(false);
                success(item);
            }

            complete();
            RealTimePresenter.this.error(error);
        }
    };

    private void setInstructions(int directoryIndex) {
        // Each case lists the condition registers first, then the read windows. An index without a
        // case leaves both lists empty.
        switch (directoryIndex) {
            case 0:
                conditions.add(new Register(235));
                // Condition 235 (0xEB) is requested before 166 so getMicroInverterPower has its
                // data source when the 166 item is parsed.
                sendInstructions.add(getInstruction(186, 187));
                sendInstructions.add(getInstruction(108, 112));
                sendInstructions.add(getInstruction(96, 97));
                sendInstructions.add(getInstruction(235, 235));
                sendInstructions.add(getInstruction(166, 166));
                break;
            case 1:
                // 213 must stay second because getBatterySOC reads conditions.get(1). It is
                // requested before 182..191 so the SOC item at 184 can be shown when that window
                // arrives.
                conditions.add(new Register(190));
                conditions.add(new Register(213));
                sendInstructions.add(getInstruction(213, 213));
                sendInstructions.add(getInstruction(182, 191));
                break;
            case 2:
                sendInstructions.add(getInstruction(167, 171));
                sendInstructions.add(getInstruction(150, 151));
                sendInstructions.add(getInstruction(76, 82));
                break;
            case 3:
                // Order matters: 235 is get(0) and 195 is get(1) for getSmartLoadEnableStatus and
                // isGenEnable.
                conditions.add(new Register(235));
                conditions.add(new Register(195));
                sendInstructions.add(getInstruction(176, 178));
                sendInstructions.add(getInstruction(157, 158));
                sendInstructions.add(getInstruction(84, 86));
                sendInstructions.add(getInstruction(235, 235));
                sendInstructions.add(getInstruction(195, 195));
                break;
            case 4:
                conditions.add(new Register(235));
                conditions.add(new Register(195));
                sendInstructions.add(getInstruction(59, 59));
                // 235 and 195 are read before 166, whose GEN power isGenEnable gates.
                sendInstructions.add(getInstruction(235, 235));
                sendInstructions.add(getInstruction(194, 195));
                sendInstructions.add(getInstruction(164, 175));
                sendInstructions.add(getInstruction(90, 91));
                sendInstructions.add(getInstruction(3, 14));
                sendInstructions.add(getInstruction(244, 248));
                break;
            case 5:
                sendInstructions.add(getInstruction(101, 106));
                break;
        }
    }

    /**
     * Addresses are given in decimal and sent as 16-bit hex, so 235 goes out as 0xEB.
     */
    private SendOfReadCommand getInstruction(int startAddress, int endAddress) {
        return new SendOfReadCommand(HexConversionUtils.decToHex_U16(startAddress), HexConversionUtils.decToHex_U16(endAddress));
    }

    /**
     * Resets items in place and hands the same list to the view, so later value changes land on
     * the objects the view holds.
     */
    private void resetItemList(List<Item> itemList) {
        for (Item item : itemList) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }

            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }

        setItemList(itemList);
    }

    private int getAddressRangeStart(SendOfReadCommand sendInstruction) {
        return HexConversionUtils.hexToDec_U16(sendInstruction.getStartAddress());
    }

    /**
     * The end is inclusive: start 182 with size 10 gives 182 + 10 - 1 = 191.
     */
    private int getAddressRangeEnd(SendOfReadCommand sendInstruction) {
        int start = getAddressRangeStart(sendInstruction);
        int size = HexConversionUtil.hexToDec_U16(sendInstruction.getRegisterSize());
        return start + size - 1;
    }

    private String[] getInstructionValues(ReplyOfReadCommand replyInstruction) {
        return replyInstruction.getValue();
    }

    private void setConditionValue(int addressRangeStart, int addressRangeEnd, String[] hexValues) {
        for (Register condition : conditions) {
            // A condition keeps the first value it receives during a load; later windows covering
            // the same address do not overwrite it.
            if (!TextUtil.isEmpty(condition.getValue())) {
                continue;
            }

            if (condition.getAddress() < addressRangeStart) {
                continue;
            }

            if (condition.getAddress() > addressRangeEnd) {
                continue;
            }

            // The offset into the reply: condition 190 in window 182..191 takes hexValues[8]. A
            // reply shorter than the window leaves the condition empty.
            int index = condition.getAddress() - addressRangeStart;
            if (hexValues.length > index) {
                condition.setValue(hexValues[index]);
            }
        }
    }

    /**
     * Publishes an item only once every register holds a value and it has no view values yet, so
     * each item is parsed once per load even if later replies touch it. An item with no registers
     * counts as full.
     */
    private void getItemViewValue(Item item) {
        boolean conditionsIsFull = true;

        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                conditionsIsFull = false;
                break;
            }
        }

        if (TextUtil.isEmpty(item.getValueInfo().getViewValues()) && conditionsIsFull) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }

    @Override
    public String getNormalViewValue(String value, Item item) {
        // Assumes every item has at least one register.
        int firstRegisterAddress = item.getRegisters().get(0).getAddress();
        // Order matters: 166 means microinverter power in directory 0 and GEN power in directory
        // 4, and in other directories it falls through to the register-count check.
        if (directory.getIndex() == 0 && firstRegisterAddress == 166) {// 光伏部分  光伏W
            return getMicroInverterPower(value, item);
        } else if (directory.getIndex() == 1 && firstRegisterAddress == 184) {// Battery Information部分  电池SOC
            return getBatterySOC(value, item);
        } else if (firstRegisterAddress == 182 || firstRegisterAddress == 90 || firstRegisterAddress == 91) {// Temperature供多个Item使用
            return getTemperature(value, item);
        } else if (firstRegisterAddress == 3) {// Controller Information-Inverter ID
            return getInverterID(value, item);
        } else if (firstRegisterAddress == 14 || firstRegisterAddress == 13) {// Controller Information-Version No.
            return getVersionNo(value);
        } else if (directory.getIndex() == 4 && firstRegisterAddress == 166) {// GEN Port Information/GEN Port Setting-GEN Input Power(kW)
            return getGenPower(value, item);
        } else if (item.getRegisters().size() > 1) {
            return getTwoAddressItem(item);
        } else {
            return super.getNormalViewValue(value, item);
        }
    }

    @Override
    public String getIndividualChoiceViewValue(String value, Item item) {
        int firstRegisterAddress = item.getRegisters().get(0).getAddress();
        // Dispatch here uses only the first address, whatever the directory.
        switch (firstRegisterAddress) {
            case 166://GEN Port Information/GEN Port Setting-GEN Connected Status
                return getGenConnectedStatus(item);
            case 169://GEN Port Information-GEN Input Status
                return getGridStatus(value, item);
            case 190://Battery Information-Battery Running Status
                return getBatteryStatus(value, item);
            case 244://Work Mode Setting-Work Mode
                return getWorkMode(value, item);
            case 248://Work Mode Setting-Time of Use
                return getTimeOfUse(value, item);
            case 194://Work Mode Setting-Grid Connected Status
                return getGridConnectedStatus(value, item);
            case 195://Work Mode Setting-Smart Load Enable Status
                return getSmartLoadEnableStatus(item);
            case 59://Advanced Information-Running Status
                return getRunningStatus(value, item);
            default:
                return super.getIndividualChoiceViewValue(value, item);
        }
    }

    @Override
    public List<String> getMultipleChoiceViewValues(String value, Item item) {
        // The passed value is ignored; the item must have at least six registers, and each one is
        // decoded against its own range by temporarily replacing the item's ranges. Afterwards the
        // item keeps the sixth range.
        setAlertOptionRanges();

        List<String> options = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            List<Range> ranges = new ArrayList<>();
            ranges.add(alertOptionRanges.get(i));
            item.getValueInfo().setRanges(ranges);
            options.addAll(super.getMultipleChoiceViewValues(item.getRegisters().get(i).getValue(), item));
        }

        // When no register matches any option, a single localized "none" entry is returned instead
        // of an empty list.
        if (TextUtil.isEmpty(options)) {
            options.add(getContext().getString(R.string.none));
        }

        return options;
    }

    /**
     * 根据地址0xEB的值，获取光伏部分Item的值
     * 若值不为2，则返回null
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item 当前的Item
     * @return 返回当前Item要在View显示的数值
     */
    private String getMicroInverterPower(String value, Item item) {
        // get(0) is register 235 in directory 0, the only directory routed here.
        String dataSourceValue = conditions.get(0).getValue();
        int dataSource = HexConversionUtil.hexToDec_U16(dataSourceValue);
        return dataSource == 2 ? super.getNormalViewValue(value, item) : null;
    }

    /**
     * 将有符号数值映射到电池状态选项: 小于-20为0000, 小于20为0001, 其余为0002
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item  当前的Item
     * @return 返回当前Item要在View显示的数值
     */
    private String getBatteryStatus(String value, Item item) {
        // Signed decoding: 0xFFEC is -20, which is not below -20, so it maps to option 1 ("0001"),
        // while -21 maps to "0000".
        int batteryStatus = HexConversionUtil.hexToDec_I16(value);

        int option;
        if (batteryStatus < -20) {
            option = 0;
        } else if (batteryStatus < 20) {
            option = 1;
        } else {
            option = 2;
        }

        // Zero-padded to four hex digits, so option 2 becomes "0002" for the base option lookup.
        String hexValue = String.format("%04X", option);
        return super.getIndividualChoiceViewValue(hexValue, item);

    }

    /**
     * 根据地址0xD5的值，获取电池SOC(地址0xB8)的值
     * 若值不为1，则返回null
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item 当前的Item
     * @return 返回当前Item要在View显示的数值
     */
    private String getBatterySOC(String value, Item item) {
        // get(1) is register 213 in directory 1, the only directory routed here.
        String dataSourceValue = conditions.get(1).getValue();
        int dataSource = HexConversionUtil.hexToDec_U16(dataSourceValue);
        return dataSource == 1 ? super.getNormalViewValue(value, item) : null;
    }

    /**
     * 将有符号数值映射到状态选项: 小于-10为0000, 大于10为0001, 其余为0002
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item  当前的Item
     * @return 返回当前Item要在View显示的数值
     */
    private String getGridStatus(String value, Item item) {
        // Example: 0x000B is 11, above 10, so it maps to "0001"; exactly 10 or -10 maps to "0002".
        int gridStatus = HexConversionUtil.hexToDec_I16(value);

        int option;
        if (gridStatus < -10) {
            option = 0;
        } else if (gridStatus > 10) {
            option = 1;
        } else {
            option = 2;
        }

        String hexValue = String.format("%04X", option);
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * 地址0xEB的值不为1时不显示状态；
     * 否则根据地址0xC3的低字节映射: 1为0001, 其余为0000
     *
     * @param item  当前的Item
     * @return 返回当前Item要在View显示的数值
     */
    private String getSmartLoadEnableStatus(Item item) {
        String dataSourceValue = conditions.get(0).getValue();
        int dataSource = HexConversionUtil.hexToDec_U16(dataSourceValue);
        if (dataSource != 1) {
            // With the data source not equal to 1, null is passed so the base presenter decides
            // what an absent value shows.
            return super.getIndividualChoiceViewValue(null, item);
        }

        String hexValue = conditions.get(1).getValue();
        // Only the low byte counts: 0x0301 gives 1, so the status is "0001".
        int value = HexConversionUtil.hexToDec_U16(hexValue) & 0xFF;
        String finalValue = value == 1 ? "0001" : "0000";
        return super.getIndividualChoiceViewValue(finalValue, item);
    }

    /**
     * 分开16进制的每个字节，转换成Ascii码并拼接成字符串
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item 当前的Item
     * @return 返回当前Item要在View显示的值
     */
    private String getInverterID(String value, Item item) {
        // Two hex characters per byte, each turned into a character: "4142" becomes "AB".
        String[] hexArray = TextUtil.split(value, 2);

        StringBuilder asc = new StringBuilder();
        for (String hex : hexArray) {
            asc.append((char) HexConversionUtil.hexToDec_U16(hex));
        }

        return asc.toString();
    }

    /**
     * 值为4时映射为选项0003，其余按原值获取状态
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item  当前的Item
     * @return 返回当前Item要在View显示的数值
     */
    private String getRunningStatus(String value, Item item) {
        int ressult = HexConversionUtil.hexToDec_U16(value);
        // Any other value is passed through unchanged as the raw hex string.
        String finalValue = ressult == 4 ? "0003" : value;
        return super.getIndividualChoiceViewValue(finalValue, item);
    }

    private String getTemperature(String value, Item item) {
        // 温度值有1000的偏移量
        int dec = HexConversionUtil.hexToDec_U16(value) - 1000;
        double ratio = item.getValueInfo().getRatio();

        return StringUtils.getNumberDecimalFormat(getPattern(ratio)).format(StringUtils.multiply(dec, ratio));
    }

    /**
     * 值为1时映射为0001，其余为0000
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item  当前的Item
     * @return 返回当前Item要在View显示的数值
     */
    private String getGridConnectedStatus(String value, Item item) {
        int result = HexConversionUtil.hexToDec_U16(value);
        return super.getIndividualChoiceViewValue(result == 1 ? "0001" : "0000", item);
    }

    /**
     * 第一个条件值为0且第二个条件值的低字节为3时，GEN为启用
     *
     * @return true启用, false未启用
     */
    private boolean isGenEnable() {
        String hexValue1 = conditions.get(0).getValue();
        int condition1 = HexConversionUtil.hexToDec_U16(hexValue1);

        String hexValue2 = conditions.get(1).getValue();
        // Example: 235 reading 0x0000 and 195 reading 0x0103 (low byte 3) means GEN is enabled.
        int condition2 = HexConversionUtil.hexToDec_U16(hexValue2) & 0xFF;

        return condition1 == 0 && condition2 == 3;
    }

    /**
     * -5<=数值<=5对应第一个选项, 其余对应第二个选项
     *
     * @param item 当前的Item
     * @return 返回当前Item要在View显示的数值
     */
    private String getGenConnectedStatus(Item item) {
        Register register = item.getRegisters().get(0);

        // Reads the register directly as signed, so 0xFFFB (-5) still selects the first option and
        // -6 the second.
        int value = HexConversionUtil.hexToDec_I16(register.getValue());
        int option = value <= 5 && value >= -5 ? 0 : 1;

        // Expects the item's first range to be an OptionRange with at least two options.
        OptionRange optionRange = (OptionRange) item.getValueInfo().getRanges().get(0);
        return optionRange.getOptions().get(option);
    }

    /**
     * 获取GEN Input Power的值
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item 当前的Item
     * @return 返回当前Item要在View显示的值
     */
    private String getGenPower(String value, Item item) {
        // Returning null leaves the GEN power unset when GEN is not enabled.
        if (!isGenEnable()) {
            return null;
        }
        return super.getNormalViewValue(value, item);
    }

    /**
     * 值为0时映射为0000，其余为0001
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item 当前的Item
     * @return 返回当前Item要在View显示的值
     */
    private String getTimeOfUse(String value, Item item) {
        int result = HexConversionUtil.hexToDec_U16(value);
        String finalValue = result == 0 ? "0000" : "0001";
        return super.getIndividualChoiceViewValue(finalValue, item);
    }

    /**
     * Work Mode Setting-Work Mode
     *
     * @param value 当前通过ModbusRTU解析出来的十六进制值
     * @param item 当前的Item
     * @return 返回当前Item要在View显示的值
     */
    private String getWorkMode(String value, Item item) {
        String workModeValue0 = item.getRegisters().get(0).getValue();
        int workMode0 = HexConversionUtil.hexToDec_U16(workModeValue0);

        String workModeValue1 = item.getRegisters().get(1).getValue();
        int workMode1 = HexConversionUtil.hexToDec_U16(workModeValue1);

        String finalValue;
        // Mapping from (first, second) register values: first 0 gives 0000 whatever the second;
        // (1,1) gives 0001, (2,1) 0002, (1,0) 0003 and (2,0) 0004.
        if (workMode0 == 0) {
            finalValue = "0000";
        } else if (workMode0 == 1 && workMode1 == 1) {
            finalValue = "0001";
        } else if (workMode0 == 2 && workMode1 == 1) {
            finalValue = "0002";
        } else if (workMode0 == 1 && workMode1 == 0) {
            finalValue = "0003";
        } else if (workMode0 == 2 && workMode1 == 0) {
            finalValue = "0004";
        } else {
            // Any other pair returns the raw value without the option lookup.
            return value;
        }

        return super.getIndividualChoiceViewValue(finalValue, item);
    }

    /**
     * 将第二个寄存器的值拼接在第一个寄存器的值之前，再获取View显示的值
     *
     * @param item 当前的Item
     * @return 返回当前Item要在View显示的值
     */
    private String getTwoAddressItem(Item item) {
        List<Register> registerList = item.getRegisters();
        // The second register becomes the high word: first 0x1234 and second 0x0001 give
        // "00011234".
        String hexValue = registerList.get(1).getValue() + registerList.get(0).getValue();
        return super.getNormalViewValue(hexValue, item);
    }

    private void setAlertOptionRanges() {
        // Loaded only once; later calls reuse the six ranges already built.
        if (!TextUtil.isEmpty(alertOptionRanges)) {
            return;
        }

        for (int i = 0; i < 6; i++) {
            String fileName = "local_5407_ble_AlertOptionRanges" + i + ".txt";
            String json = FileUtil.readTxtFromAssets(getContext(), fileName);
            JSONArray jsonArray = JSONUtil.getJSONArray(json);

            SparseArray<String> options = new SparseArray<>();
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject jsonObject = JSONUtil.getJSONObject(jsonArray, index);
                // Array entries that are not JSON objects are skipped; a repeated key keeps the
                // last value put.
                if (jsonObject != null) {
                    String value = JSONUtil.getString(jsonObject, "value");
                    int key = JSONUtil.getInt(jsonObject, "key");
                    options.put(key, value);
                }
            }

            alertOptionRanges.add(new OptionRange(options));
        }
    }

    private void setDirectoryList(List<Directory> directoryList) {
        // Without an attached view the list is dropped rather than cached.
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    private void setItemList(List<Item> itemList) {
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }

    private String getVersionNo(String hexValue) {
        // The version number is shown as the raw hex string.
        return hexValue;
    }
}
