/*
 * Models one device parameter whose raw value is hex text held in one or more registers and shown
 * in a view as readable values. Reading goes through parsing(): it joins the register hex and, by
 * interaction type, decodes it with the parser rule, ratio and option map into the values list.
 * Writing goes the other way: the set…HexValue methods turn user input (a number, option index,
 * bit set, date or switch state) into hex and store it in the registers. Some of them then refresh
 * values and set the changed flag. Items nest through the child list and move between Android
 * components as Parcelables.
 */
package com.draradex.local.syw.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.syw.base.constant.InteractionConsts;
import com.draradex.local.syw.base.constant.ParserConsts;
import com.draradex.local.syw.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 基本对象
 */
public class BaseItem implements Parcelable {
    private int id;
    private String title = "";// 标题
    /**
     * Register hex strings, joined in list order to form the raw value. Most writers touch only
     * index 0.
     */
    private List<Register> registers = new ArrayList<>();
    /**
     * A ParserConsts code; it picks width and signedness for decoding, encoding and bit
     * conversion.
     */
    private int parserRule;// 解析规则
    /**
     * Scale between raw and shown numbers: shown = raw × ratio, and a written raw value = input ÷
     * ratio.
     */
    private double ratio;// 比率

    private String unit = "";// 单位
    private List<InputRange> inputRanges = new ArrayList<>();// 输入范围，多个范围用逗号分隔
    /**
     * For multiple choice the key is also a bit position; for example, the option at key 3 is
     * selected when bit 3 of the register is set.
     */
    private SparseArray<String> optionRanges = new SparseArray<>();// 选择范围，key：十六进制转十进制，value：选项内容
    /**
     * Output of parsing: one entry for inputs, choices, switches and times, and one entry per
     * selected option for multiple choice.
     */
    private List<String> values = new ArrayList<>();// 数值，当只有一个或者多个（选中且用逗号分隔）数据时采用

    private int interactionType;// 交互类型，根据该分类将对象内容解析为视图内容
    private List<BaseItem> childItemList = new ArrayList<>();// 子元素集
    private boolean loading;// 是否加载中。用于是否刷新View
    /**
     * Set to true here only by setInputHexValue and setIndividualChoiceHexValue, and only when the
     * stored hex really changes.
     */
    private boolean changed;// 是否已经被改变（此标识希望能延续下来，使得保持原来的内容，用于再次读取寄存器内容，一直为true，即不更新内容）

    public BaseItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing only one side shifts
     * every later field.
     */
    protected BaseItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        registers = in.createTypedArrayList(Register.CREATOR);
        parserRule = in.readInt();
        ratio = in.readDouble();
        unit = in.readString();
        inputRanges = in.createTypedArrayList(InputRange.CREATOR);
        values = in.createStringArrayList();
        interactionType = in.readInt();
        childItemList = in.createTypedArrayList(BaseItem.CREATOR);
        // Booleans travel as a byte, 1 for true and 0 for false.
        loading = in.readByte() != 0;
        changed = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public void setRegisters(List<Register> registers) {
        this.registers = registers;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<InputRange> getInputRanges() {
        return inputRanges;
    }

    public void setInputRanges(List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    public SparseArray<String> getOptionRanges() {
        return optionRanges;
    }

    public void setOptionRanges(SparseArray<String> optionRanges) {
        this.optionRanges = optionRanges;
    }

    public List<String> getValues() {
        return values;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public List<BaseItem> getChildItemList() {
        return childItemList;
    }

    public void setChildItemList(List<BaseItem> childItemList) {
        this.childItemList = childItemList;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * 获取数字输入范围提示
     */
    public String getInputRangeHint() {
        if (inputRanges.size() == 0) {
            return "";
        }

        // Ranges (0,100) and (200,300) give "0.0~100.0,200.0~300.0": doubles append with a decimal
        // part, and a comma goes only between entries.
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = inputRanges.size(); i < size; i++) {
            InputRange inputRange = inputRanges.get(i);
            builder.append(inputRange.getMin());
            builder.append("~");
            builder.append(inputRange.getMax());
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 输入数值是否处在配置范围内
     *
     * @param text 输入数值
     * @return True 不处于范围内
     */
    public boolean isOutOfRange(String text) {
        // A value must lie inside at least one configured range; with no ranges any
        // parsable number passes, while null or non-numeric text counts as out of range.
        boolean outOfRange = true;
        try {
            double value = Double.parseDouble(text);
            outOfRange = !inputRanges.isEmpty();
            for (InputRange inputRange : inputRanges) {
                if (value >= inputRange.getMin() && value <= inputRange.getMax()) {
                    outOfRange = false;
                    break;
                }
            }
        } catch (NumberFormatException ignored) {
            outOfRange = true;
        }
        return outOfRange;
    }

    /**
     * 获取对应寄存器地址值
     */
    public String getRegisterValues() {
        // No registers gives null, while registers that are all empty give ""; callers using
        // TextUtils.isEmpty treat both as no data.
        if (registers == null || registers.size() == 0) {
            return null;
        }

        // Values are joined without separators, and empty ones are skipped; for example, "00" and
        // "1F" give "001F".
        StringBuilder sb = new StringBuilder();
        for (Register register : registers) {
            String value = register.getValue();
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * 解析数据
     */
    public final void parsing() {
        String hex = getRegisterValues();
        // Returning before the clear keeps the last decoded values while the registers hold no
        // data yet.
        if (TextUtils.isEmpty(hex)) {// 没有十六进制数据
            return;
        }

        // Cleared before the dispatch, so a write-only or unknown interaction type ends with an
        // empty list.
        values.clear();

        switch (interactionType) {
            case InteractionConsts.INPUT:
            case InteractionConsts.INPUT_READ:// 输入框
                setInputViewValue();
                break;
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.INDIVIDUAL_CHOICE_READ:// 单个选择
                setIndividualChoiceViewValue(hex);
                break;
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_READ:// 多个选择
                setMultipleChoiceViewValues(hex);
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_READ:// 时间
                setDateTimeViewValue();
                break;
            case InteractionConsts.SWITCH:
            case InteractionConsts.SWITCH_READ:// 开关
                setSwitchViewValue(hex);
                break;
        }
    }

    /**
     * 设置输入框内容
     */
    protected void setInputViewValue() {
        // Reads the register hex itself, so it can run both from parsing and right after
        // setInputHexValue stores a new value.
        String hex = getRegisterValues();
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        // Only readable input types are decoded; for INPUT_WRITE, values stays as it was.
        if (interactionType != InteractionConsts.INPUT &&
                interactionType != InteractionConsts.INPUT_READ) {
            return;
        }
        // hexToDec must run before the text-rule check below: for ASCII it adds the decoded text
        // to values itself and returns 0.
        double originValue = hexToDec(hex);
        // 文本类型的解析规则不按数值格式化
        if (parserRule == ParserConsts.ASCII || parserRule == ParserConsts.BINARY) {
            return;
        }
        String pattern = getPattern(ratio);
        DecimalFormat decimalFormat = StringUtils.getNumberDecimalFormat(pattern);
        // Example: raw 235 with ratio 0.1 gives 23.5, formatted by the pattern from getPattern;
        // raw 12 with ratio 10 gives 120 with pattern "0".
        double v = originValue * ratio;
        String hexValue = decimalFormat.format(v);
        if (!TextUtils.isEmpty(hexValue)) {
            values.clear();
            values.add(hexValue);
        }
    }

    /**
     * 转换为十进制
     */
    protected double hexToDec(String hex) {
        // BINARY and any rule without a case return 0. ASCII returns 0 but puts the decoded text
        // into values as a side effect.
        double originValue = 0;
        switch (parserRule) {
            case ParserConsts.S8:
                originValue = HexConversionUtils.hexToDec_S8(hex);
                break;
            case ParserConsts.S16:
                originValue = HexConversionUtils.hexToDec_S16(hex);
                break;
            case ParserConsts.S32:
                originValue = HexConversionUtils.hexToDec_S32(hex);
                break;
            case ParserConsts.S64:
                originValue = HexConversionUtils.hexToDec_S64(hex);
                break;
            case ParserConsts.U8:
                originValue = HexConversionUtils.hexToDec_U8(hex);
                break;
            case ParserConsts.U16:
                originValue = HexConversionUtils.hexToDec_U16(hex);
                break;
            case ParserConsts.U32:
                originValue = HexConversionUtils.hexToDec_U32(hex);
                break;
            case ParserConsts.U64:
                originValue = HexConversionUtils.hexToDec_U64(hex);
                break;
            case ParserConsts.ASCII:
                String ascii = HexConversionUtils.hexToText(hex);
                if (!TextUtils.isEmpty(ascii)) {
                    values.add(ascii);
                }
                break;
        }
        return originValue;
    }

    /**
     * 获取小数点保留位数。当ratio为浮点数，保留小数位(最多四位)
     */
    protected String getPattern(double ratio) {
        // Whole ratios such as 1 or 10 show no decimals. A fractional ratio such as 0.01 takes its
        // pattern from StringUtils.
        if (ratio == Math.rint(ratio)) {
            return "0";
        } else {
            return StringUtils.getNumberDecimalFormat4Keep(ratio);
        }
    }

    /**
     * 设置输入框内容（十进制数字转十六进制，目前也只有单个）
     */
    public void setInputHexValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Writes are accepted for INPUT and INPUT_WRITE; an INPUT_READ item is left unchanged.
        if (interactionType != InteractionConsts.INPUT &&
                interactionType != InteractionConsts.INPUT_WRITE) {
            return;
        }
        double originValue;
        // ASCII is not converted: decToHex has no ASCII case and returns null, so the method
        // returns below without writing.
        if (parserRule == ParserConsts.ASCII) {
            originValue = 0;
        } else {
            // Non-numeric text makes parseDouble throw NumberFormatException; isOutOfRange reports
            // such text as out of range.
            double v = Double.parseDouble(value);
            // Dividing as decimals from Double.toString gives 23.5 ÷ 0.1 as exactly
            // 235.0000000000. A binary quotient could land just under 235 and be cut to 234 by the
            // int cast in decToHex. A ratio of 0 makes divide throw ArithmeticException.
            BigDecimal divisor = new BigDecimal(Double.toString(v));
            BigDecimal x = new BigDecimal(Double.toString(ratio));
            originValue = divisor.divide(x, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        // Only the first register is written; an item with no registers throws
        // IndexOutOfBoundsException here.
        Register register = registers.get(0);
        String origin = register.getValue();// 原16进制数值
        String hexValue = decToHex(originValue);
        if (TextUtils.isEmpty(hexValue)) {
            return;
        }
        // Writes only when the hex differs, ignoring case, so entering the same value again
        // neither refreshes values nor sets changed.
        if (TextUtils.isEmpty(origin) ||
                (!TextUtils.isEmpty(origin) && !origin.equalsIgnoreCase(hexValue))) {
            register.setValue(hexValue);

            setInputViewValue();

            setChanged(true);
        }
    }

    /**
     * 转换为十六进制
     */
    protected String decToHex(double originValue) {
        // Casts truncate toward zero before encoding; for example, 23.9 becomes 23 and -1.5
        // becomes -1. S8, S16, S32, U8 and U16 go through int; U32, S64 and U64 go through long.
        // ASCII, BINARY and unknown rules return null.
        String hexValue = null;
        switch (parserRule) {
            case ParserConsts.S8:
                hexValue = HexConversionUtils.decToHex_S8((int) originValue);
                break;
            case ParserConsts.S16:
                hexValue = HexConversionUtils.decToHex_S16((int) originValue);
                break;
            case ParserConsts.S32:
                hexValue = HexConversionUtils.decToHex_S32((int) originValue);
                break;
            case ParserConsts.S64:
                hexValue = HexConversionUtils.decToHex_S64((long) originValue);
                break;
            case ParserConsts.U8:
                hexValue = HexConversionUtils.decToHex_U8((int) originValue);
                break;
            case ParserConsts.U16:
                hexValue = HexConversionUtils.decToHex_U16((int) originValue);
                break;
            case ParserConsts.U32:
                hexValue = HexConversionUtils.decToHex_U32((long) originValue);
                break;
            case ParserConsts.U64:
                hexValue = HexConversionUtils.decToHex_U64((long) originValue);
                break;
        }
        return hexValue;
    }

    /**
     * 设置单选框的值（值为内容）
     *
     * @param hex 列表里面的值combox
     */
    protected void setIndividualChoiceViewValue(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        // parsing sends switches to setSwitchViewValue instead; this branch stores the same
        // decimal key text.
        if (interactionType == InteractionConsts.SWITCH ||
                interactionType == InteractionConsts.SWITCH_READ) {// 开关
            int key = getIndividualChoiceKey(hex);
            values.clear();
            values.add(String.valueOf(key));
        } else if (interactionType == InteractionConsts.INDIVIDUAL_CHOICE ||
                interactionType == InteractionConsts.INDIVIDUAL_CHOICE_READ) {// 单选框
            if (getOptionRanges().size() == 0) {
                return;
            }

            SparseArray<String> optionRanges = getOptionRanges();
            if (optionRanges.size() == 0) {
                return;
            }
            // Example: hex "0002" with options {1:"Low", 2:"High"} stores "High". A key with no
            // option text stores the raw hex "0002".
            int key = getIndividualChoiceKey(hex);
            String value = optionRanges.get(key);
            values.clear();
            values.add(TextUtils.isEmpty(value) ? hex : value);
        }
    }

    /**
     * 单个列表值的十进制
     */
    protected int getIndividualChoiceKey(String hex) {
        // Every rule other than U16 is read as signed 16-bit, including the 8-, 32- and 64-bit
        // rules.
        return getParserRule() == ParserConsts.U16 ? HexConversionUtils.hexToDec_U16(hex) : HexConversionUtils.hexToDec_S16(hex);
    }
    
    /**
     * 获取当前索引
     */
    public int getIndividualChoiceKeyIndex() {
        // Returns 0 when there are no options. SparseArray.indexOfKey returns a negative number
        // when the stored key has no option, so callers must handle both cases.
        if (optionRanges == null
                || optionRanges.size() <= 0) {
            return 0;
        }

        String hex = getRegisterValues();
        int key = getIndividualChoiceKey(hex);

        return optionRanges.indexOfKey(key);
    }

    /**
     * 设置单选框的值（十进制数字转十六进制，目前也只有单个）
     *
     * @param index 索引
     */
    public void setIndividualChoiceHexValue(int index) {
        if (interactionType != InteractionConsts.INDIVIDUAL_CHOICE
                && interactionType != InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
            return;
        }

        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }

        // SparseArray keeps keys sorted ascending, so index is a position in that order, matching
        // getIndividualChoiceKeyIndex, not the key itself.
        int key = optionRanges.keyAt(index);
        Register register = registers.get(0);
        String origin = register.getValue();// 原16进制数值
        // The key is always encoded as unsigned 16-bit, whatever parserRule says.
        String hexValue = HexConversionUtils.decToHex_U16(key);
        if (TextUtils.isEmpty(hexValue)) {
            return;
        }
        if (TextUtils.isEmpty(origin) ||
                (!TextUtils.isEmpty(origin) && !origin.equalsIgnoreCase(hexValue))) {
            register.setValue(hexValue);

            // Refreshes values from the new hex so the shown option matches at once.
            setIndividualChoiceViewValue(hexValue);

            setChanged(true);
        }
    }

    /**
     * 设置多选框的值（内容）
     *
     * @param hex 列表里面的值
     */
    protected void setMultipleChoiceViewValues(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        if (interactionType != InteractionConsts.MULTIPLE_CHOICE &&
                interactionType != InteractionConsts.MULTIPLE_CHOICE_READ) {
            return;
        }
        if (getOptionRanges().size() == 0) {
            return;
        }

        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }

        // ASCII, BINARY and unknown rules give no binary string, so nothing is decoded.
        String binary = hexToBinary(hex);
        if (TextUtils.isEmpty(binary)) {
            return;
        }
        values.clear();
        int binaryLen = binary.length();
        // Each set bit whose position has option text adds that text; bit positions follow
        // HexConversionUtils.getBitValue's indexing of the string.
        for (int i = 0; i < binaryLen; i++) {
            if (HexConversionUtils.getBitValue(binary, i)
                    && !TextUtils.isEmpty(optionRanges.get(i))) {
                values.add(optionRanges.get(i));
            }
        }
    }

    /**
     * 获取多选框是否有选项被选中了（索引）
     *
     * @return 索引集合
     */
    public List<Integer> getMultipleChoiceIndexs() {
        List<Integer> indexs = new ArrayList<>();
        String hex = getRegisterValues();
        if (TextUtils.isEmpty(hex)) {
            return indexs;
        }
        if (interactionType != InteractionConsts.MULTIPLE_CHOICE &&
                interactionType != InteractionConsts.MULTIPLE_CHOICE_READ) {
            return indexs;
        }
        if (getOptionRanges() == null || getOptionRanges().size() == 0) {
            return indexs;
        }

        SparseArray<String> optionRanges = getOptionRanges();
        // The indexes returned are bit positions, which are option keys, not positions within
        // optionRanges; for example, bits 0 and 2 set give [0, 2].
        String binary = hexToBinary(getRegisterValues());
        if (TextUtils.isEmpty(binary)) {
            return indexs;
        }
        for (int i = 0, binaryLen = binary.length(); i < binaryLen; i++) {
            if (HexConversionUtils.getBitValue(binary, i) &&
                    !TextUtils.isEmpty(optionRanges.get(i))) {
                indexs.add(i);
            }
        }
        return indexs;
    }

    /**
     * 转为二进制
     */
    protected String hexToBinary(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }

        String binary = null;

        // Width and signedness follow parserRule; ASCII, BINARY and unknown rules return null,
        // which makes the multiple-choice methods stop early.
        switch (parserRule) {
            case ParserConsts.S8:
                binary = HexConversionUtils.hexToBinary_8(hex, true);
                break;
            case ParserConsts.S16:
                binary = HexConversionUtils.hexToBinary_16(hex, true);
                break;
            case ParserConsts.S32:
                binary = HexConversionUtils.hexToBinary_32(hex, true);
                break;
            case ParserConsts.S64:
                binary = HexConversionUtils.hexToBinary_64(hex, true);
                break;
            case ParserConsts.U8:
                binary = HexConversionUtils.hexToBinary_8(hex, false);
                break;
            case ParserConsts.U16:
                binary = HexConversionUtils.hexToBinary_16(hex, false);
                break;
            case ParserConsts.U32:
                binary = HexConversionUtils.hexToBinary_32(hex, false);
                break;
            case ParserConsts.U64:
                binary = HexConversionUtils.hexToBinary_64(hex, false);
                break;
        }
        return binary;
    }

    /**
     * 设置多选框的值
     *
     * @param indexs 选中的项的索引
     */
    public void setMultipleChoiceHexValues(int... indexs) {
        if (interactionType != InteractionConsts.MULTIPLE_CHOICE &&
                interactionType != InteractionConsts.MULTIPLE_CHOICE_WRITE) {
            return;
        }
        // Starts from an all-zero value, not the stored one, so every bit whose index is not
        // passed ends up cleared. Passing no indexes stores all zeros.
        String binary = hexToBinary("0000");
        if (TextUtils.isEmpty(binary)) {
            return;
        }
        for (int index : indexs) {
            binary = HexConversionUtils.setBitValue(binary, index, true);
        }
        String hex = binaryToHex(binary);
        if (!TextUtils.isEmpty(hex)) {
            // Only register 0 is written here.
            registers.get(0).setValue(hex);
        }
    }

    /**
     * 转为十六进制
     */
    protected String binaryToHex(String binary) {
        if (TextUtils.isEmpty(binary)) {
            return null;
        }
        String hex = null;
        switch (parserRule) {
            case ParserConsts.S8:
                hex = HexConversionUtils.binaryToHex_8(binary, true);
                break;
            case ParserConsts.S16:
                hex = HexConversionUtils.binaryToHex_16(binary, true);
                break;
            case ParserConsts.S32:
                hex = HexConversionUtils.binaryToHex_32(binary, true);
                break;
            case ParserConsts.S64:
                hex = HexConversionUtils.binaryToHex_64(binary, true);
                break;
            case ParserConsts.U8:
                hex = HexConversionUtils.binaryToHex_8(binary, false);
                break;
            case ParserConsts.U16:
                hex = HexConversionUtils.binaryToHex_16(binary, false);
                break;
            case ParserConsts.U32:
                hex = HexConversionUtils.binaryToHex_32(binary, false);
                break;
            case ParserConsts.U64:
                hex = HexConversionUtils.binaryToHex_64(binary, false);
                break;
        }
        return hex;
    }

    /**
     * 设置时间
     */
    public void setDateTimeViewValue() {
        if (interactionType != InteractionConsts.TIME &&
                interactionType != InteractionConsts.TIME_READ) {
            return;
        }
        String hex = getRegisterValues();
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        // A single register of four hex digits is read as hour and minute without zero padding;
        // for example, "0E07" becomes "14:7".
        if (registers.size() == 1 &&
                hex.length() == 4) {// HHmm
            String year = HexConversionUtils.hexToDec_U8(hex.substring(0, 2)) + ":" +
                    HexConversionUtils.hexToDec_U8(hex.substring(2, 4));
            values.clear();
            values.add(year);
        }
        // Any other length returns here, after the four-digit case above may already have stored
        // its value. For 16 digits only the first 14 are read: four for the year, then two each
        // for month, day, hour, minute and second.
        if (hex.length() != 16) {// yyyyMMddHHmmss
            return;
        }
        String input = HexConversionUtils.hexToDec_U16(hex.substring(0, 4)) + "-" +// 年
                HexConversionUtils.hexToDec_U8(hex.substring(4, 6)) + "-" +// 月
                HexConversionUtils.hexToDec_U8(hex.substring(6, 8)) + " " +// 日
                HexConversionUtils.hexToDec_U8(hex.substring(8, 10)) + ":" +// 时
                HexConversionUtils.hexToDec_U8(hex.substring(10, 12)) + ":" +// 分
                HexConversionUtils.hexToDec_U8(hex.substring(12, 14));// 秒
        values.clear();
        values.add(input);
    }

    /**
     * 填充0
     */
    protected final String fillZero(int i) {
        // Pads one-digit values: 7 gives "07", 12 stays "12".
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * 设置时间（返回十六进制数组）
     */
    public void setDateTimeHexValue(Date time) {
        if (interactionType != InteractionConsts.TIME &&
                interactionType != InteractionConsts.TIME_WRITE) {
            return;
        }
        if (time == null) {
            return;
        }
        // Calendar.getInstance uses the default time zone, so the stored fields are local clock
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        int y = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to make January 1.
        int M = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int H = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        String year = HexConversionUtils.decToHex_U16(y);
        String month = HexConversionUtils.decToHex_U8(M);
        String day = HexConversionUtils.decToHex_U8(d);
        String hour = HexConversionUtils.decToHex_U8(H);
        String minute = HexConversionUtils.decToHex_U8(m);
        String seconds = HexConversionUtils.decToHex_U8(s);
        // The layout is chosen by register count. One register gets hour+minute. Four get year,
        // month+day, hour+minute, and seconds followed by "00". Six or more get one field each.
        // Counts 0, 2, 3 and 5 write nothing.
        if (registers.size() == 1) {
            registers.get(0).setValue(hour + minute);
        }
        if (registers.size() == 4) {
            registers.get(0).setValue(year);
            registers.get(1).setValue(month + day);
            registers.get(2).setValue(hour + minute);
            registers.get(3).setValue(seconds + "00");
        }
        if (registers.size() < 6) {
            return;
        }
        registers.get(0).setValue(year);
        registers.get(1).setValue(month);
        registers.get(2).setValue(day);
        registers.get(3).setValue(hour);
        registers.get(4).setValue(minute);
        registers.get(5).setValue(seconds);
    }

    /**
     * 设置开关内容
     */
    protected void setSwitchViewValue(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        if (interactionType != InteractionConsts.SWITCH &&
                interactionType != InteractionConsts.SWITCH_READ) {
            return;
        }
        // Stores the decimal key as text; for example, hex "0001" gives "1".
        int key = getIndividualChoiceKey(hex);// 单个列表值的十进制
        values.clear();
        values.add(String.valueOf(key));
    }

    /**
     * 设置开关状态（十六进制数组）
     */
    public void setSwitchViewHexValue(int switchValue) {
        if (interactionType != InteractionConsts.SWITCH &&
                interactionType != InteractionConsts.SWITCH_READ &&
                interactionType != InteractionConsts.SWITCH_WRITE) {
            return;
        }
        // Also accepts the read-only switch type, and writes register 0 as unsigned 8-bit without
        // comparing to the old value or setting changed.
        registers.get(0).setValue(HexConversionUtils.decToHex_U8(switchValue));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(this.registers);
        dest.writeInt(this.parserRule);
        dest.writeDouble(this.ratio);
        dest.writeString(this.unit);
        dest.writeTypedList(this.inputRanges);
        dest.writeStringList(this.values);
        dest.writeInt(this.interactionType);
        dest.writeTypedList(this.childItemList);
        dest.writeByte(this.loading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changed ? (byte) 1 : (byte) 0);
    }

    /**
     * createTypedArrayList in the Parcel constructor uses this creator to rebuild nested child
     * items.
     */
    public static final Parcelable.Creator<BaseItem> CREATOR = new Parcelable.Creator<BaseItem>() {
        @Override
        public BaseItem createFromParcel(Parcel source) {
            return new BaseItem(source);
        }

        @Override
        public BaseItem[] newArray(int size) {
            return new BaseItem[size];
        }
    };
}
