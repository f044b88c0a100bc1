/*
 * Reads live register blocks from a device for one directory of items and turns the returned hex
 * into display text. Directory definitions are loaded from a named JSON file; choosing a directory
 * builds an ordered list of read instructions and sends the first. Each successful reply stores
 * condition values, distributes register values, parses every item whose registers are now all
 * filled, then sends the next instruction until the list ends. Conditions read earlier in the
 * chain decide how later items are shown, so instruction order per directory matters. The
 * view-value overrides dispatch on register address and directory index, falling back to the base
 * presenter.
 */
package com.draradex.localmode.dy.presenter.realtime;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.instruction.reply.ReplyDataField;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.dy.instruction.send.SendDataField;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmode.dy.instruction.send.business.SendReadBusinessField;
import com.draradex.localmode.dy.model.ReadModel;
import com.draradex.localmode.dy.presenter.IReadViewCallback;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RealTimePresenter extends BasePresenter<SendInstruction, ReplyInstruction> {

    private static final String FUNCTION_CODE = "03";
    private static final String FILE = "local_5407_DYRealTime.json";

    /**
     * Serial stamped into every instruction built by getInstruction.
     */
    private String deviceSN;
    /**
     * Instructions for the current directory, sent strictly one after another; only one request is
     * outstanding at a time because the next is sent from the reply callback.
     */
    private List<SendInstruction> sendInstructions = new ArrayList<>();
    private int sendInstructionIndex;
    /**
     * Registers whose values steer formatting of other items; their position in this list, not
     * their address, is what get(0) and get(1) refer to.
     */
    private List<Register> conditions = new ArrayList<>();
    /**
     * Filled lazily with one option range per alert register and kept for the presenter's
     * lifetime.
     */
    private List<Range> alertOptionRanges = new ArrayList<>(6);
    private Directory directory;

    public RealTimePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, modelCallback));
    }

    /**
     * Receives replies for the instruction at sendInstructionIndex; the index must not change
     * until this reply is handled, because the address range is recomputed from that instruction.
     */
    private BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback = new BaseContract.IBaseModelCallback<ReplyInstruction>() {
        @Override
        public void getReplySuccess(ReplyInstruction reply) {
            int addressRangeStart = getAddressRangeStart(getSendInstruction());
            int addressRangeEnd = getAddressRangeEnd(getSendInstruction());
            String[] instructionValues = getInstructionValues(reply);
            // Conditions are filled before items are parsed, so an item may depend on a condition
            // read in the same block; in directory 4 both the 0xC3 condition and address 166 come
            // from the 0xA4 block.
            setConditionValue(addressRangeStart, addressRangeEnd, instructionValues);
            // Only items with at least one register in this block get values; parsing below waits
            // until all of an item's registers are filled.
            List<Item> items = distributionHexValue(directory.getItemList(), addressRangeStart, addressRangeEnd, instructionValues);
            for (Item item : items) {
                getItemViewValue(item);
            }
            // With three instructions the index goes 0, 1, 2; after the reply for index 2 no
            // further request is made and complete() ends the cycle.
            if (sendInstructionIndex < sendInstructions.size() - 1) {
                sendInstructionIndex++;
                request(sendInstructions.get(sendInstructionIndex));
            } else {
                complete();
            }
        }

        @Override
        public void getReplyError(String msg) {
            // On any failure the remaining instructions are never sent; every item is published
            // unloaded so the view stops showing progress.
            for (Item item : directory.getItemList()) {
                item.setLoading(false);
                success(item);
            }
            complete();
            error(msg);
        }
    };

    @Override
    public String getNormalViewValue(String hexValue, Item item) {
        // Dispatch keys on the first register's address; the same address can mean different
        // things per directory, which is why 166 is checked with index 0 and index 4 separately.
        int address = item.getRegisters().get(0).getAddress();
        if (directory.getIndex() == 0 && address == 166) {
            return getMicroInverterPower(hexValue, item);
        }
        if (directory.getIndex() == 1 && address == 184) {
            return getBatterySOC(hexValue, item);
        }
        if (address == 182 || address == 90 || address == 91) {
            return getTemperature(hexValue, item);
        }
        if (address == 3) {
            return getInverterID(hexValue, item);
        }
        if (address == 14 || address == 13) {
            return getVersionNo(hexValue);
        }
        if (directory.getIndex() == 4 && address == 166) {
            return getGenPower(hexValue, item);
        }
        // Multi-register items that no earlier branch claimed are concatenated before base
        // formatting.
        if (item.getRegisters().size() > 1) {
            return getTwoAddressItem(item);
        }
        return super.getNormalViewValue(hexValue, item);
    }

    @Override
    public String getIndividualChoiceViewValue(String hexValue, Item item) {
        // Only listed addresses get special mapping; every other address goes straight to the base
        // option lookup with the raw hex.
        int address = item.getRegisters().get(0).getAddress();
        switch (address) {
            case 194:
                return getGridConnectedStatus(hexValue, item);
            case 190:
                return getBatteryStatus(hexValue, item);
            case 59:
                return getRunningStatus(hexValue, item);
            case 195:
                // Ignores the passed hex and reads both condition registers instead.
                return getSmartLoadEnableStatus(item);
            case 169:
                return getGridStatus(hexValue, item);
            case 166:
                return getGenConnectedStatus(item);
            case 244:
                return getWorkMode(hexValue, item);
            case 248:
                return getTimeOfUse(hexValue, item);
            default:
                break;
        }
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    @Override
    public List<String> getMultipleChoiceViewValues(String hexValue, Item item) {
        setAlertOptionRanges();
        List<String> viewValues = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            List<Range> ranges = new ArrayList<>();
            ranges.add(alertOptionRanges.get(i));
            // Overwrites the item's ranges with one range at a time, so after the loop the item
            // keeps only the sixth range.
            item.getValueInfo().setRanges(ranges);
            String defaultValue = item.getRegisters().get(i).getValue();
            viewValues.addAll(super.getMultipleChoiceViewValues(defaultValue, item));
        }
        // When no register matched any option, a single localized "none" entry is returned instead
        // of an empty list.
        if (TextUtil.isEmpty(viewValues)) {
            viewValues.add(getContext().getString(R.string.none));
        }
        return viewValues;
    }

    public void getDirectoryList() {
        List<Directory> directories = ResourceConsts.getJSONData(getContext(), FILE);
        setDirectoryList(directories);
    }

    /**
     * Resets all per-directory state before building instructions so replies from a previous
     * directory cannot leak stale conditions or an old index.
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
        // An index outside 0 to 5 adds no instructions, so nothing is prepared or requested and
        // the item list is not reset.
        if (TextUtil.isEmpty(sendInstructions)) {
            return;
        }
        // prepare() here is balanced by complete() either after the last reply or in the error
        // path.
        prepare();
        resetItemList(directory.getItemList());
        SendInstruction sendInstruction = sendInstructions.get(sendInstructionIndex);
        request(sendInstruction);
    }

    /**
     * Condition registers are read by the earliest instruction that covers them, so the items that
     * depend on them can use their values; for index 0, 0xEB (235) is read alone before the blocks
     * that use it.
     */
    private void setInstructions(int index) {
        switch (index) {
            case 0:
                conditions.add(new Register(0xEB));
                sendInstructions.add(getInstruction(0xEB, 0xEB));
                sendInstructions.add(getInstruction(0x60, 0x70));
                sendInstructions.add(getInstruction(0xA6, 0xBB));
                break;
            case 1:
                // Index 1 keeps two conditions; get(1) is 0xD5, read by the first instruction and
                // used by getBatterySOC at address 184 in the 0xB6 block.
                conditions.add(new Register(0xBE));
                conditions.add(new Register(0xD5));
                sendInstructions.add(getInstruction(0xD5, 0xD5));
                sendInstructions.add(getInstruction(0xB6, 0xBF));
                break;
            case 2:
                sendInstructions.add(getInstruction(0x4C, 0x52));
                sendInstructions.add(getInstruction(0x96, 0xAB));
                break;
            case 3:
                conditions.add(new Register(0xEB));
                conditions.add(new Register(0xC3));
                // Here 0xEB is read second, but the 0x54 block contains no condition-dependent
                // address in this switch, so its items parse without it.
                sendInstructions.add(getInstruction(0x54, 0x56));
                sendInstructions.add(getInstruction(0xEB, 0xEB));
                sendInstructions.add(getInstruction(0x9D, 0xC3));
                break;
            case 4:
                conditions.add(new Register(0xEB));
                conditions.add(new Register(0xC3));
                // Directory 4 reads 0xEB first and gets 0xC3 from the 0xA4 block, which is also
                // where address 166 for getGenPower comes from.
                sendInstructions.add(getInstruction(0xEB, 0xEB));
                sendInstructions.add(getInstruction(0x03, 0x0E));
                sendInstructions.add(getInstruction(0x3B, 0x5B));
                sendInstructions.add(getInstruction(0xA4, 0xC3));
                sendInstructions.add(getInstruction(0xF4, 0xF8));
                break;
            case 5:
                sendInstructions.add(getInstruction(0x65, 0x6A));
                break;
            default:
                break;
        }
    }

    /**
     * Every instruction uses the same function code and covers the inclusive address range given.
     */
    private SendInstruction getInstruction(int startAddress, int endAddress) {
        return new SendInstruction(deviceSN, new SendReadBusinessField(
                FUNCTION_CODE, startAddress, endAddress));
    }

    /**
     * Clears register values and view values so getItemViewValue treats every item as unparsed,
     * and marks them loading before the view is handed the list.
     */
    private void resetItemList(List<Item> items) {
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }
        setItemList(items);
    }

    /**
     * The start address is stored as hex text inside the business field, so it is decoded back to
     * a number.
     */
    private int getAddressRangeStart(SendInstruction sendInstruction) {
        SendDataField sendDataField = (SendDataField) sendInstruction.getDataField();
        SendReadBusinessField sendReadBusinessField = (SendReadBusinessField) sendDataField.getBusinessField();
        return HexConversionUtil.hexToDec_U16(sendReadBusinessField.getStartAddress());
    }

    /**
     * End is start plus the address size minus one: a block starting at 96 with size 17 ends at
     * 112.
     */
    private int getAddressRangeEnd(SendInstruction sendInstruction) {
        SendDataField sendDataField = (SendDataField) sendInstruction.getDataField();
        SendReadBusinessField sendReadBusinessField = (SendReadBusinessField) sendDataField.getBusinessField();
        return HexConversionUtil.hexToDec_U16(sendReadBusinessField.getStartAddress())
                + HexConversionUtil.hexToDec_U16(sendReadBusinessField.getAddressSize()) - 1;
    }

    /**
     * Each register is four hex characters, so element i of the result belongs to address start
     * plus i.
     */
    private String[] getInstructionValues(ReplyInstruction reply) {
        ReplyDataField replyDataField = (ReplyDataField) reply.getDataField();
        ReplyOfReadBusinessField replyOfReadBusinessField = (ReplyOfReadBusinessField) replyDataField.getBusinessField();
        return TextUtil.split(replyOfReadBusinessField.getValue(), 4);
    }

    /**
     * A condition is set only once per directory load; later blocks that also cover it do not
     * overwrite it.
     */
    private void setConditionValue(int addressRangeStart, int addressRangeEnd, String[] hexValues) {
        for (Register register : conditions) {
            if (!TextUtil.isEmpty(register.getValue())) {
                continue;
            }
            // The length check guards against replies shorter than the requested range: for 0xC3
            // (195) in a block starting at 0x9D (157) the offset is 38, so at least 39 values are
            // needed.
            if (register.getAddress() >= addressRangeStart && register.getAddress() <= addressRangeEnd
                    && hexValues.length > register.getAddress() - addressRangeStart) {
                register.setValue(hexValues[register.getAddress() - addressRangeStart]);
            }
        }
    }

    /**
     * Parses an item only once, and only when every register has a value and no view values exist
     * yet, so items spanning several blocks wait for their last block.
     */
    private void getItemViewValue(Item item) {
        boolean valuesDone = true;
        for (Register register : item.getRegisters()) {
            if (TextUtil.isEmpty(register.getValue())) {
                valuesDone = false;
                break;
            }
        }
        if (TextUtil.isEmpty(item.getValueInfo().getViewValues())
                && valuesDone) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }

    /**
     * Returns null, leaving no value to show, unless the first condition equals 2.
     */
    private String getMicroInverterPower(String hexValue, Item item) {
        int type = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        if (type != 2) {
            return null;
        }
        return super.getNormalViewValue(hexValue, item);
    }

    /**
     * Signed reading: below -20 maps to option 0000, -20 to 19 to 0001, 20 and above to 0002; for
     * example FFCE is -50 and gives 0000.
     */
    private String getBatteryStatus(String hexValue, Item item) {
        int currentValue = HexConversionUtil.hexToDec_I16(hexValue);
        String optionHexValue = (currentValue < -20 ? "0000" : currentValue < 20 ? "0001" : "0002");
        return super.getIndividualChoiceViewValue(optionHexValue, item);
    }

    /**
     * Shown only when the second condition equals exactly 1; any other value yields null.
     */
    private String getBatterySOC(String hexValue, Item item) {
        int batCapacityTemperature = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue());
        if (batCapacityTemperature != 1) {
            return null;
        }
        return super.getNormalViewValue(hexValue, item);
    }

    /**
     * Signed reading: below -10 gives 0000, above 10 gives 0001, and -10 through 10 gives 0002.
     */
    private String getGridStatus(String hexValue, Item item) {
        int currentValue = HexConversionUtil.hexToDec_I16(hexValue);
        String optionHexValue = currentValue < -10 ? "0000" : currentValue > 10 ? "0001" : "0002";
        return super.getIndividualChoiceViewValue(optionHexValue, item);
    }

    /**
     * When the first condition is not 1, the base lookup is called with null; otherwise only the
     * low byte of the second condition decides, 1 giving 0001 and anything else 0000.
     */
    private String getSmartLoadEnableStatus(Item item) {
        int type = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        if (type != 1) {
            return super.getIndividualChoiceViewValue(null, item);
        }
        // Masking with 0xFF keeps the low byte, so 0x0101 and 0x0001 both give 1.
        int hexLo = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue()) & 0xFF;
        String optionHexValue = hexLo == 1 ? "0001" : "0000";
        return super.getIndividualChoiceViewValue(optionHexValue, item);
    }

    /**
     * Treats each two hex characters as one character code; for example 4142 becomes "AB". An
     * empty split yields an empty string.
     */
    private String getInverterID(String hexValue, Item item) {
        String[] inverterIDValues = TextUtil.split(hexValue, 2);
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtil.isEmpty(inverterIDValues)) {
            for (String inverterIDValue : inverterIDValues) {
                char c = (char) HexConversionUtil.hexToDec_U16(inverterIDValue);
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Value 4 is remapped to option 0003; all other values are looked up as read.
     */
    private String getRunningStatus(String hexValue, Item item) {
        int status = HexConversionUtil.hexToDec_U16(hexValue);
        if (status == 4) {
            hexValue = "0003";
        }
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * The offset is removed before scaling, so raw 0x044C (1100) with ratio 0.1 gives 10,
     * formatted with the pattern derived from the ratio.
     */
    private String getTemperature(String hexValue, Item item) {
        // raw value carries an offset of 1000
        int currentValue = HexConversionUtil.hexToDec_U16(hexValue) - 1000;
        double ratio = item.getValueInfo().getRatio();
        String pattern = getPattern(ratio);
        DecimalFormat df = StringUtils.getNumberDecimalFormat(pattern);
        return df.format(StringUtils.multiply(currentValue, ratio));
    }

    /**
     * Only exactly 1 maps to 0001; every other value, including 2, maps to 0000.
     */
    private String getGridConnectedStatus(String hexValue, Item item) {
        hexValue = HexConversionUtil.hexToDec_U16(hexValue) != 1 ? "0000" : "0001";
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * True only when the first condition is 0 and the low byte of the second is 3; both conditions
     * must already be filled.
     */
    private boolean isGenEnable() {
        int type = HexConversionUtil.hexToDec_U16(conditions.get(0).getValue());
        int hexLo = HexConversionUtil.hexToDec_U16(conditions.get(1).getValue()) & 0xFF;
        return type == 0 && hexLo == 3;
    }

    /**
     * Reads the item's own register as signed, so the hex argument is not used; values from -5 to
     * 5 select the option at position 0, anything else position 1.
     */
    private String getGenConnectedStatus(Item item) {
        int currentValue = HexConversionUtil.hexToDec_I16(item.getRegisters().get(0).getValue());
        int index = currentValue <= 5 && currentValue >= -5 ? 0 : 1;
        OptionRange optionRange = (OptionRange) item.getValueInfo().getRanges().get(0);
        return optionRange.getOptions().get(index);
    }

    /**
     * Returns null, so no value is shown, unless isGenEnable holds.
     */
    private String getGenPower(String hexValue, Item item) {
        if (!isGenEnable()) {
            return null;
        }
        return super.getNormalViewValue(hexValue, item);
    }

    /**
     * Any nonzero value maps to 0001, zero to 0000.
     */
    private String getTimeOfUse(String hexValue, Item item) {
        hexValue = HexConversionUtil.hexToDec_U16(hexValue) != 0 ? "0001" : "0000";
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Combines both registers into one option code: 0 for the first register gives 0000 regardless
     * of the second, and pairs 1/1, 2/1, 1/0, 2/0 give 0001 to 0004.
     */
    private String getWorkMode(String hexValue, Item item) {
        int value0 = HexConversionUtil.hexToDec_U16(item.getRegisters().get(0).getValue());
        int value1 = HexConversionUtil.hexToDec_U16(item.getRegisters().get(1).getValue());

        if (value0 == 0) {
            hexValue = "0000";
        } else if (value0 == 1 && value1 == 1) {
            hexValue = "0001";
        } else if (value0 == 2 && value1 == 1) {
            hexValue = "0002";
        } else if (value0 == 1 && value1 == 0) {
            hexValue = "0003";
        } else if (value0 == 2 && value1 == 0) {
            hexValue = "0004";
        } else {
            // Any other pair returns the raw hex without option lookup.
            return hexValue;
        }
        return super.getIndividualChoiceViewValue(hexValue, item);
    }

    /**
     * Version registers are shown as their raw hex text with no conversion.
     */
    private String getVersionNo(String hexValue) {
        return hexValue;
    }

    /**
     * The second register's value is placed before the first, so registers holding 86A0 and 0001
     * produce 000186A0; a missing value contributes nothing instead of the text null.
     */
    private String getTwoAddressItem(Item item) {
        List<Register> registers = item.getRegisters();
        String currentValue = registers.get(1).getValue();
        currentValue = currentValue == null ? "" : currentValue;
        String value0 = registers.get(0).getValue();
        currentValue += value0 == null ? "" : value0;
        return super.getNormalViewValue(currentValue, item);
    }

    /**
     * Loads the six ranges only when the list is empty; later calls reuse them.
     */
    private void setAlertOptionRanges() {
        if (!TextUtil.isEmpty(this.alertOptionRanges)) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            // Each file holds a JSON array of objects with a numeric key and a text value, one
            // file per alert register 0 to 5.
            String file = "local_5407_AlertOptionRanges" + i + ".txt";
            String text = FileUtil.readTxtFromAssets(getContext(), file);
            JSONArray jsonArray = JSONUtil.getJSONArray(text);
            SparseArray<String> options = new SparseArray<>();
            int jsonArraySize = jsonArray.length();
            for (int j = 0; j < jsonArraySize; j++) {
                JSONObject jsonObject = JSONUtil.getJSONObject(jsonArray, j);
                // Entries that are not objects are skipped rather than aborting the range.
                if (jsonObject == null) {
                    continue;
                }
                String value = JSONUtil.getString(jsonObject, "value");
                int key = JSONUtil.getInt(jsonObject, "key");
                options.put(key, value);
            }
            Range range = new OptionRange(options);
            alertOptionRanges.add(range);
        }
    }

    /**
     * Does nothing when no view is attached.
     */
    private void setDirectoryList(List<Directory> directoryList) {
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setDirectoryList(directoryList);
    }

    /**
     * Does nothing when no view is attached, so items reset without a view are never shown.
     */
    private void setItemList(List<Item> itemList) {
        if (getViewCallback() == null) {
            return;
        }
        ((IReadViewCallback) getViewCallback()).setItemList(itemList);
    }
}
