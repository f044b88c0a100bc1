/*
 * Converts between the hex register data of device replies and the text shown or typed for each
 * Item, and relays request progress to an attached view. A subclass supplies the model through
 * setModel; request stores the outgoing instruction and forwards it only while a model is set, and
 * detachView clears both view and model. Received data goes first through distributionHexValue,
 * which writes per-address hex chunks into each Item's registers, then through parsing, which
 * joins those chunks and, by interaction type, fills the item's view values. The get...HexValue
 * methods run the other way, turning user input back into hex.
 */
package com.draradex.localmodelibrary2.presenter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.constant.InteractionConsts;
import com.draradex.localmodelibrary2.constant.ParserRuleConsts;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.StringUtil;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * SendInstruction is the type handed to the model's request and ReplyInstruction the raw reply
 * type of the model; neither type is inspected by this class.
 */
public abstract class BasePresenter<SendInstruction, ReplyInstruction> {

    private Context context;
    private BaseContract.IBaseViewCallback viewCallback;
    private BaseModel<SendInstruction, ReplyInstruction> model;
    /**
     * Last instruction given to request, stored even when no model is set so subclasses can read
     * it back through getSendInstruction.
     */
    private SendInstruction sendInstruction;

    public BasePresenter(Context context) {
        this.context = context;
    }

    protected final Context getContext() {
        return context;
    }

    /**
     * 注册V层回调
     * @param viewCallback V层回调
     */
    public final void attachView(BaseContract.IBaseViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    protected final BaseContract.IBaseViewCallback getViewCallback() {
        return viewCallback;
    }

    /**
     * 释放资源，注销V层回调并释放M层
     */
    public final void detachView() {
        // With both references cleared, request skips the model and the four view forwarders below
        // do nothing.
        this.viewCallback = null;
        this.model = null;
    }

    protected final void setModel(BaseModel<SendInstruction, ReplyInstruction> model) {
        this.model = model;
    }

    public final void request(SendInstruction sendInstruction) {
        this.sendInstruction = sendInstruction;
        if (model != null) {
            this.model.request(sendInstruction);
        }
    }

    protected SendInstruction getSendInstruction(){
        return sendInstruction;
    }

    /**
     * Each forwarder checks for a null view, so events arriving after detachView are dropped
     * instead of throwing.
     */
    protected void prepare() {
        if(viewCallback != null){
            viewCallback.prepare();
        }
    }

    protected void success(Item item) {
        if (viewCallback != null) {
            viewCallback.success(item);
        }
    }

    protected void error(String message) {
        if (viewCallback != null) {
            viewCallback.error(message);
        }
    }

    protected void complete() {
        if (viewCallback != null) {
            viewCallback.complete();
        }
    }

    /**
     * 把每个寄存器地址中的数据分别一一赋值。
     * @param items       后台要解析的所有参数。
     * @param baseAddress 基地址
     * @param endAddress  结束地址
     * @param valueArray  收到的命令中的数据
     */
    protected List<Item> distributionHexValue(List<Item> items, int baseAddress, int endAddress, String[] valueArray) {
        // Nothing is assigned unless items and valueArray are non-empty and both addresses are
        // non-negative; the same list is returned either way.
        if( !TextUtil.isEmpty(items) && baseAddress >= 0 && endAddress >= 0 && !TextUtil.isEmpty(valueArray) ){
            for(Item item : items){
                for(Register register : item.getRegisters()){
                    int address = register.getAddress();
                    // A register at address A takes valueArray[A - baseAddress], e.g. base 100 and
                    // a register at 102 take index 2; a register outside the range or past the
                    // array's end keeps its old value and is only logged.
                    if( address >= baseAddress && address <= endAddress && valueArray.length > address - baseAddress ){
                        register.setValue(valueArray[address - baseAddress]);
                        Log.i("数据", "参数：" + item.getTitle() + "，地址：" + register.getAddress() + "，数据：" + valueArray[address - baseAddress]);
                    } else {
                        Log.i("数据", "参数：" + item.getTitle() + "，地址：" + register.getAddress() + "，数据为空");
                    }

                }
            }
        }
        return items;
    }

    protected void parsing(Item item) {
        List<String> strings = new ArrayList<>();
        ValueInfo valueInfo = item.getValueInfo();
        String hexValue = getFullHexValue(item);
        // Every branch sets a freshly built list, so an item whose conversion gives nothing ends
        // with an empty list rather than its previous values.
        switch (valueInfo.getInteractionType()) {
            // 输入
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_READ:
                if (!TextUtil.isEmpty(getNormalViewValue(hexValue, item))) {
                    strings.add(getNormalViewValue(hexValue, item));
                }
                valueInfo.setViewValues(strings);
                break;
            // 单选
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ:
                if (!TextUtil.isEmpty(getIndividualChoiceViewValue(hexValue, item))) {
                    strings.add(getIndividualChoiceViewValue(hexValue, item));
                }
                valueInfo.setViewValues(strings);
                break;
            // 多选
            case InteractionConsts.MULTIPLE_CHOICE:
                if (!TextUtil.isEmpty(getMultipleChoiceViewValues(hexValue, item))) {
                    strings.addAll(getMultipleChoiceViewValues(hexValue, item));
                }
                valueInfo.setViewValues(strings);
                break;
            // 日期时间
            case InteractionConsts.DATE_TIME:
                if (!TextUtil.isEmpty(getDateTimeViewValue(hexValue, item))) {
                    strings.add(getDateTimeViewValue(hexValue, item));
                }
                valueInfo.setViewValues(strings);
                break;
            // Interaction types not handled here also get an empty list.
            default:
                valueInfo.setViewValues(strings);
                break;
        }
    }

    /**
     * Joins register values in list order, e.g. "0001" then "0002" give "00010002"; if any
     * register has no value the whole result is empty, so a partly filled item counts as having no
     * data.
     */
    protected String getFullHexValue(Item item) {
        if (item == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (Register register : item.getRegisters()) {
            if (!TextUtil.isEmpty(register.getValue())) {
                stringBuilder.append(register.getValue());
            } else {
                return "";
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Decodes the hex by parser rule, multiplies by the item's ratio and formats with the pattern
     * from getPattern; e.g. a raw value of 250 with ratio 0.1 becomes 25 before formatting.
     */
    public String getNormalViewValue(String hexValue, Item item) {
        if (TextUtil.isEmpty(hexValue) || item == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.NORMAL
                && valueInfo.getInteractionType() != InteractionConsts.NORMAL_ONLY_READ) {
            return "";
        }

        // A parser rule not listed below leaves decValue at 0, so the result is a formatted zero.
        double decValue = 0;
        switch (valueInfo.getParserRule()) {
            // U16
            case ParserRuleConsts.UINT16:
                decValue = HexConversionUtil.hexToDec_U16(hexValue);
                break;
            // U32
            case ParserRuleConsts.UINT32:
                decValue = HexConversionUtil.hexToDec_U32(hexValue);
                break;
            // I16
            case ParserRuleConsts.INT16:
                decValue = HexConversionUtil.hexToDec_I16(hexValue);
                break;
            // I32
            case ParserRuleConsts.INT32:
                decValue = HexConversionUtil.hexToDec_I32(hexValue);
                break;
            // 文本
            case ParserRuleConsts.ACSII:
                // Text is returned as decoded, with no ratio or number format applied.
                return HexConversionUtil.hexToText(hexValue);
        }

        double ratio = valueInfo.getRatio();

        decValue = StringUtil.multiply(decValue, ratio);
        return StringUtil.getNumberDecimalFormat(getPattern(ratio))
                .format(decValue);
    }

    /**
     * A whole-number ratio such as 1 or 10 gives the integer pattern "0"; a fractional ratio such
     * as 0.1 gets a pattern that StringUtil derives from the ratio itself.
     */
    protected String getPattern(double ratio) {
        if (ratio == Math.rint(ratio)) {
            return "0";
        }
        return StringUtil.getNumberDecimalFormat4Keep(ratio);
    }

    public String getIndividualChoiceViewValue(String hexValue, Item item) {
        if (TextUtil.isEmpty(hexValue) || item == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.INDIVIDUAL_CHOICE
                && valueInfo.getInteractionType() != InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ) {
            return "";
        }

        // The hex is read as an unsigned 16-bit key into the options of the first range, which
        // must be an OptionRange or the cast throws; a key without a label is shown as its number.
        int keys = HexConversionUtil.hexToDec_U16(hexValue);
        SparseArray<String> options = ((OptionRange) valueInfo.getRanges().get(0)).getOptions();
        String string = options.get(keys);
        if (TextUtil.isEmpty(string)) {
            string = String.valueOf(keys);
        }

        return string;
    }

    public List<String> getMultipleChoiceViewValues(String hexValue, Item item) {
        List<String> strings = new ArrayList<>();

        if (TextUtil.isEmpty(hexValue) || item == null) {
            return strings;
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.MULTIPLE_CHOICE) {
            return strings;
        }

        // Two hex characters make one byte, so "0005" yields 4 / 2 * 8 = 16 bits to test.
        int length = hexValue.length() / 2 * 8;
        String binary = HexConversionUtil.hexToBinary(hexValue);
        if (TextUtil.isEmpty(binary)) {
            return strings;
        }

        SparseArray<String> options = ((OptionRange) valueInfo.getRanges().get(0)).getOptions();
        // Bit i set to 1 selects the option with key i; set bits whose key has no label are
        // skipped, and getBitValue decides which end of the string bit 0 is.
        for (int i = 0; i < length; i++) {
            if (HexConversionUtil.getBitValue(binary, i) == 1) {
                if (!TextUtil.isEmpty(options.get(i))) {
                    strings.add(options.get(i));
                }
            }
        }

        return strings;
    }

    public String getDateTimeViewValue(String hexValue, Item item) {
        // The value must be six 16-bit fields of four hex characters each, hence exactly 24
        // characters.
        if (TextUtil.isEmpty(hexValue) || hexValue.length() != 24 || item == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.DATE_TIME) {
            return "";
        }

        String[] split = TextUtil.split(hexValue, 4);
        if(TextUtil.isEmpty(split)){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int decValue;
        // Fields are year offset from 2000, month, day, hour, minute and second, joined into the
        // shape yyyy-MM-dd HH:mm:ss with no separator after the last field.
        for (int i = 0; i < 6; i++) {
            decValue = HexConversionUtil.hexToDec_U16(split[i]);
            if (i == 0) {
                decValue += 2000;
            }
            stringBuilder.append(fillZero(decValue));
            if (i == 0 || i == 1) {
                stringBuilder.append("-");
            } else if (i == 2) {
                stringBuilder.append(" ");
            } else if(i == 3 || i == 4){
                stringBuilder.append(":");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Pads values below 10 to two characters, e.g. 7 becomes "07"; larger values such as the
     * four-digit year pass through unchanged.
     */
    protected String fillZero(int decValue) {
        return decValue < 10 ? "0" + decValue : String.valueOf(decValue);
    }

    /**
     * Reverses getNormalViewValue: divides the typed number by the ratio and encodes it by parser
     * rule, e.g. 25 with ratio 0.1 becomes 250; the integer casts drop any fraction left after
     * division, and text or unlisted rules yield an empty string.
     */
    public String getNormalHexValue(Item item, String decValue) {
        if (item == null || TextUtil.isEmpty(decValue)) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.NORMAL
                && valueInfo.getInteractionType() != InteractionConsts.NORMAL_ONLY_READ) {
            return "";
        }

        double value = StringUtil.getDoubleValue(decValue);
        double ratio = valueInfo.getRatio();

        value = StringUtil.divide(value, ratio);

        switch (valueInfo.getParserRule()) {
            // U16
            case ParserRuleConsts.UINT16:
                return HexConversionUtil.decToHex_U16((int) value);
            // U32
            case ParserRuleConsts.UINT32:
                return HexConversionUtil.decToHex_U32((long) value);
            // I16
            case ParserRuleConsts.INT16:
                return HexConversionUtil.decToHex_I16((int) value);
            // I32
            case ParserRuleConsts.INT32:
                return HexConversionUtil.decToHex_I32((int) value);
        }

        return "";
    }

    /**
     * Only the first range is used, giving a hint shaped as min~max formatted like displayed
     * values, followed by the unit when one is set.
     */
    public String getInputHint(Item item) {
        if (item == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.NORMAL
                && valueInfo.getInteractionType() != InteractionConsts.NORMAL_ONLY_READ) {
            return "";
        }

        List<Range> ranges = valueInfo.getRanges();
        if (TextUtil.isEmpty(ranges)) {
            return "";
        }

        DecimalFormat decimalFormat = StringUtil.getNumberDecimalFormat(getPattern(valueInfo.getRatio()));

        InputRange inputRange = (InputRange) ranges.get(0);
        String divider = "~";
        String hint = decimalFormat.format(inputRange.getMin()) + divider + decimalFormat.format(inputRange.getMax());

        String unit = valueInfo.getUnit();
        if (!TextUtil.isEmpty(unit)) {
            hint += unit;
        }

        return hint;
    }

    /**
     * Returns the characters an input field should accept: digits always, a minus sign only for
     * signed rules and a decimal point when checkIsDecimal accepts the ratio; null comes back for
     * a null item, another interaction type or an unlisted parser rule.
     */
    public String getInputDigits(Item item) {
        if (item == null) {
            return null;
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.NORMAL
                && valueInfo.getInteractionType() != InteractionConsts.NORMAL_ONLY_READ) {
            return null;
        }

        String digits = null;
        switch (valueInfo.getParserRule()) {
            // 无符号
            case ParserRuleConsts.UINT16:
            case ParserRuleConsts.UINT32:
                if (StringUtil.checkIsDecimal(valueInfo.getRatio())) {
                    digits = "0123456789" + ".";
                } else {
                    digits = "0123456789";
                }
                break;
            // 有符号
            case ParserRuleConsts.INT16:
            case ParserRuleConsts.INT32:
                digits = "0123456789" + "-";
                if (StringUtil.checkIsDecimal(valueInfo.getRatio())) {
                    digits += ".";
                }
                break;
        }
        return digits;
    }

    /**
     * An empty value, or an item with no ranges, is never reported out of range.
     */
    public boolean isOutOfRange(Item item, String value) {
        if (item == null || TextUtil.isEmpty(value)) {
            return false;
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.NORMAL
                && valueInfo.getInteractionType() != InteractionConsts.NORMAL_ONLY_READ) {
            return false;
        }

        List<Range> ranges = valueInfo.getRanges();
        if (TextUtil.isEmpty(ranges)) {
            return false;
        }

        // The value counts as out of range as soon as any single range rejects it. Text that is
        // not numeric, such as a lone minus sign or decimal point, also counts as out of range.
        double number;
        try {
            number = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return true;
        }
        // Each range is cast to InputRange, so items handled here are expected to hold only input
        // ranges.
        for (Range range : ranges) {
            if (((InputRange) range).isOutOfRange(number)) {
                return true;
            }
        }

        return false;
    }

    /**
     * index is a position in the option table, not a key: keyAt maps it to a key in ascending key
     * order, e.g. keys 1, 2 and 4 with index 2 give key 4, which is then encoded as 16-bit hex.
     */
    public String getIndividualChoiceHexValue(Item item, int index) {
        if (item == null || index < 0) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != InteractionConsts.INDIVIDUAL_CHOICE
                && valueInfo.getInteractionType() != InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ) {
            return "";
        }

        SparseArray<String> options = ((OptionRange) valueInfo.getRanges().get(0)).getOptions();
        if (TextUtil.isEmpty(options)) {
            return "";
        }

        int key = options.keyAt(index);

        return HexConversionUtil.decToHex_U16(key);
    }

    public String getMultipleChoiceHexValue(Item item, List<Integer> indexes) {
        if (item == null || TextUtil.isEmpty(indexes)) {
            return "";
        }

        if (item.getValueInfo().getInteractionType() != InteractionConsts.MULTIPLE_CHOICE) {
            return "";
        }

        // Starts from 16 zero bits per register, e.g. two registers give "00000000", so bits not
        // listed in indexes end up 0 whatever the register held before.
        int length = item.getRegisters().size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            stringBuilder.append("0000");
        }
        String hexValue = stringBuilder.toString();
        String binary = HexConversionUtil.hexToBinary(hexValue);

        // setBitValue takes a value for each index at the same position, so one true is added per
        // index.
        List<Boolean> values = new ArrayList<>();
        for (int i = 0; i < indexes.size(); i++) {
            values.add(true);
        }

        return HexConversionUtil.binaryToHex(HexConversionUtil.setBitValue(binary, indexes, values));
    }

    /**
     * Builds the 24-character layout that getDateTimeViewValue reads, in the default time zone of
     * Calendar.getInstance: year minus 2000, Calendar's zero-based month plus 1, day, 24-hour
     * hour, minute and second, each as a four-character U16 field.
     */
    public String getDateTimeHexValue(Item item, Date date) {
        if (item == null || date == null) {
            return "";
        }

        if (item.getValueInfo().getInteractionType() != InteractionConsts.DATE_TIME) {
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String hexValue = HexConversionUtil.decToHex_U16(
                calendar.get(Calendar.YEAR) - 2000);
        hexValue += HexConversionUtil.decToHex_U16(
                calendar.get(Calendar.MONTH) + 1);
        hexValue += HexConversionUtil.decToHex_U16(
                calendar.get(Calendar.DAY_OF_MONTH));
        hexValue += HexConversionUtil.decToHex_U16(
                calendar.get(Calendar.HOUR_OF_DAY));
        hexValue += HexConversionUtil.decToHex_U16(
                calendar.get(Calendar.MINUTE));
        hexValue += HexConversionUtil.decToHex_U16(
                calendar.get(Calendar.SECOND));

        return hexValue;
    }
}
