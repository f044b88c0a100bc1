/*
 * Holds one device parameter's addressing, parsing rule, input limits and option labels, and
 * converts between its raw hexadecimal register value (originalValue) and the text shown on screen
 * (value). The interactionType field decides which setter acts: the input, single-choice,
 * multi-choice and time setters each return early for other types. parserRule picks the width and
 * signedness used by hexToDec, decToHex, hexToBinary and binaryToHex, and a few rules get their
 * own encodings in setInputHexValue. The input and single-choice setters skip a hex value equal to
 * the stored one; otherwise they store it, refresh value and set isChanged, and subclasses update
 * their views through empty hooks. Items, including their nested child lists, are written to and
 * rebuilt from a Parcel field by field.
 */
package com.draradex.local.afore.single.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.afore.single.base.constant.InteractionConsts;
import com.draradex.local.afore.single.base.constant.ParserConsts;
import com.draradex.local.afore.single.base.util.DateTimeUtils;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;
import com.draradex.local.syw.base.model.bean.item.InputRange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseItem implements Parcelable {
    // 基础属性
    private int id;
    private String title = "";
    private String functionCodeRead = "";
    private String functionCodeWrite = "";
    private int startAddress;
    private int endAddress;
    /**
     * Chooses the branch taken in hexToDec, decToHex, hexToBinary and binaryToHex, and the special
     * encodings in setInputHexValue; a rule that no case matches yields 0 from hexToDec and null
     * from the other three.
     */
    private int parserRule;
    // 比例
    private double ratio;
    // 以下为输入、选择解析时用的到的字段
    // 单位
    private String unit = "";
    // 输入范围
    private List<InputRange> inputRanges = new ArrayList<InputRange>();
    // 选项值
    private SparseArray<String> optionRanges = new SparseArray<>();
    // 多选展示值
    private List<String> values = new ArrayList<>();

    /**
     * Compared against InteractionConsts values by every setter and by isCanEditParameter,
     * isOnlyWrite and isOnlyRead; a setter called with a type outside its own set does nothing.
     */
    private int interactionType;
    /**
     * Parcelled recursively through BaseItem.CREATOR, so each child carries its own full state.
     */
    private List<BaseItem> childItemList = new ArrayList<BaseItem>();
    private boolean loading;
    /**
     * Set to true only by setInputHexValue and setIndividualChoiceHexValue; nothing in this class
     * sets it back to false.
     */
    private boolean isChanged;
    // 页面展示值
    private String value = "";
    // 原始十六进制值
    private String originalValue = "";
    // 数据长度
    private int dataLen;
    private String block;
    /**
     * Subtracted from the ratio-scaled number in setInputHexValue before hex encoding; zero skips
     * the subtraction.
     */
    private double offset = 0;
    private boolean isVisible = true;
    private boolean isNeedPre = false;
    private boolean isContinuous = false;// 地址是否连续
    // 是否调试
    private boolean isDebug = false;

    public BaseItem() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a change in either order shifts
     * every later value. optionRanges is read back last, as a count followed by key and label pairs.
     */
    protected BaseItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        block = in.readString();
        functionCodeRead = in.readString();
        functionCodeWrite = in.readString();
        startAddress = in.readInt();
        endAddress = in.readInt();
        parserRule = in.readInt();
        ratio = in.readDouble();
        unit = in.readString();
        // createTypedArrayList builds new lists, so these lines replace the empty lists from the
        // field initializers.
        inputRanges = in.createTypedArrayList(InputRange.CREATOR);
        values = in.createStringArrayList();
        value = in.readString();
        originalValue = in.readString();
        interactionType = in.readInt();
        childItemList = in.createTypedArrayList(BaseItem.CREATOR);
        loading = in.readByte() != 0;
        isChanged = in.readByte() != 0;
        dataLen = in.readInt();
        offset = in.readDouble();
        isVisible = in.readByte() != 0;
        isNeedPre = in.readByte() != 0;
        isContinuous = in.readByte() != 0;
        isDebug = in.readByte() != 0;
        // optionRanges is not reassigned here; the key and label pairs are put into the empty
        // SparseArray from the field initializer, which has already run.
        int optionCount = in.readInt();
        for (int i = 0; i < optionCount; i++) {
            optionRanges.put(in.readInt(), in.readString());
        }
    }

    public static final Creator<BaseItem> CREATOR = new Creator<BaseItem>() {
        @Override
        public BaseItem createFromParcel(Parcel in) {
            return new BaseItem(in);
        }

        @Override
        public BaseItem[] newArray(int size) {
            return new BaseItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(final int parserRule) {
        this.parserRule = parserRule;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(final double ratio) {
        this.ratio = ratio;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(final String unit) {
        this.unit = unit;
    }

    public List<InputRange> getInputRanges() {
        return inputRanges;
    }

    public void setInputRanges(final List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    public SparseArray<String> getOptionRanges() {
        return optionRanges;
    }

    public void setOptionRanges(final SparseArray<String> optionRanges) {
        this.optionRanges = optionRanges;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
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
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getFunctionCodeRead() {
        return functionCodeRead;
    }

    public void setFunctionCodeRead(final String functionCodeRead) {
        this.functionCodeRead = functionCodeRead;
    }

    public String getFunctionCodeWrite() {
        return functionCodeWrite;
    }

    public void setFunctionCodeWrite(String functionCodeWrite) {
        this.functionCodeWrite = functionCodeWrite;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(final int startAddress) {
        this.startAddress = startAddress;
    }

    public int getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(int endAddress) {
        this.endAddress = endAddress;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(final String originalValue) {
        this.originalValue = originalValue;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isNeedPre() {
        return isNeedPre;
    }

    public void setNeedPre(boolean needPre) {
        isNeedPre = needPre;
    }

    public boolean isContinuous() {
        return isContinuous;
    }

    public void setContinuous(boolean continuous) {
        isContinuous = continuous;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Builds a hint such as min~max,min~max from inputRanges in list order, with no comma after
     * the last pair; an empty or null list gives an empty string.
     */
    public String getInputRangeHint() {
        if (this.inputRanges == null || this.inputRanges.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int size = inputRanges.size();
        for (int i = 0; i < size; i++) {
            InputRange inputRange = inputRanges.get(i);
            builder.append(inputRange.getMin()).append("~").append(inputRange.getMax());
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Reports true only when text parses as a double and lies outside every range. For example,
     * with ranges 0~10 and 20~30, "15" gives true and "25" gives false. Bounds are inclusive.
     */
    public boolean isOutOfRange(final String text) {
        if (this.inputRanges == null || this.inputRanges.isEmpty()) {
            return false;
        }
        boolean isOut = true;
        try {
            final double value = Double.parseDouble(text);
            for (InputRange inputRange : inputRanges) {
                if (value >= inputRange.getMin() && value <= inputRange.getMax()) {
                    isOut = false;
                }
            }
        } catch (final NumberFormatException e) {
            // Text that is not a number is not reported as out of range, and no ranges at all also
            // gives false, so callers need their own check for non-numeric input.
            isOut = false;
        }
        return isOut;
    }

    /**
     * Starts from Double.MIN_VALUE, the smallest positive double, so a range whose max is zero or
     * negative never replaces it; an empty or null list returns that start value.
     */
    public double getInputMaxValue() {
        if (this.inputRanges == null || this.inputRanges.isEmpty()) {
            return Double.MIN_VALUE;
        }
        double max = Double.MIN_VALUE;
        for (InputRange inputRange : inputRanges) {
            if (inputRange.getMax() > max) {
                max = inputRange.getMax();
            }
        }
        return max;
    }

    /**
     * Mirror of getInputMaxValue: returns the smallest min across all ranges, or Double.MAX_VALUE
     * when there are none.
     */
    public double getInputMinValue() {
        if (this.inputRanges == null || this.inputRanges.isEmpty()) {
            return Double.MAX_VALUE;
        }
        double min = Double.MAX_VALUE;
        for (InputRange inputRange : inputRanges) {
            if (inputRange.getMin() < min) {
                min = inputRange.getMin();
            }
        }
        return min;
    }

    /**
     * Converts a hex string to a number by the width and sign of parserRule. The result stays 0
     * for ASCII and for any rule with no case.
     */
    protected double hexToDec(final String str) {
        double result = 0f;
        switch (parserRule) {
            // S48
            case ParserConsts.S48:
                result = HexConversionUtils.hexToDec_S48(str);
                break;
            // U48
            case ParserConsts.U48:
                result = HexConversionUtils.hexToDec_U48(str);
                break;
            // S32
            case ParserConsts.S32:
                result = HexConversionUtils.hexToDec_S32(str);
                break;
            // U32
            case ParserConsts.U32:
                result = HexConversionUtils.hexToDec_U32(str);
                break;
            // S16
            case ParserConsts.S16:
                result = HexConversionUtils.hexToDec_S16(str);
                break;
            // U16
            case ParserConsts.U16:
                result = HexConversionUtils.hexToDec_U16(str);
                break;
            // S8
            case ParserConsts.S8:
                result = HexConversionUtils.hexToDec_S8(str);
                break;
            // U8
            case ParserConsts.U8:
                result = HexConversionUtils.hexToDec_U8(str);
                break;
            case ParserConsts.S64:
                result = HexConversionUtils.hexToDec_S64(str);
                break;
            case ParserConsts.U64:
                result = HexConversionUtils.hexToDec_U64(str);
                break;
            // The ASCII branch returns 0 and instead appends the decoded text to values as a side
            // effect. Repeated calls therefore keep adding entries unless values is cleared
            // elsewhere.
            case ParserConsts.ASCII:
                // 文本，如00 00 00 31即"1"
                String text = HexConversionUtils.hexToText(str);
                if (!TextUtils.isEmpty(text)) {
                    values.add(text);
                }
                break;
        }
        return result;
    }

    /**
     * Returns the format pattern "0" when value is whole, for example 3.0, and otherwise defers to
     * StringUtils, for example for 3.25.
     */
    protected String getPattern(double value) {
        return value == Math.rint(value) ? "0" : StringUtils.getNumberDecimalFormat4Keep(value);
    }

    /**
     * Encodes user input into originalValue for the three input types. Empty text, another type,
     * or an encoding that gives null or matches the stored hex ignoring case leaves the item
     * untouched and unchanged.
     */
    public void setInputHexValue(final String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (!(interactionType == InteractionConsts.INPUT || interactionType == InteractionConsts.INPUT_WRITE || interactionType == InteractionConsts.INPUT_MULTIPLE)) {
            return;
        }
        getValue();
        String originalValue = getOriginalValue();
        String displayValue = value;
        // 按比例换算后的数值
        double num = 0f;
        // 几个特殊的规则单独处理
        String result = null;
        // ASCII, PF_P, Q_V, PF and Q bypass ratio and offset; the power-factor and reactive-power
        // rules encode through writePowerFactor and writeReactivePower as one unsigned byte.
        if (parserRule == ParserConsts.ASCII) {
            result = HexConversionUtils.textToHex(value);
        } else if (parserRule == ParserConsts.PF_P) {// 功率因数
            result = HexConversionUtils.decToHex_U8(writePowerFactor(value));
        } else if (parserRule == ParserConsts.Q_V) {// 无功功率
            result = HexConversionUtils.decToHex_U8(writeReactivePower(value));
        } else if (parserRule == ParserConsts.PF) {// 功率因数
            String hex = HexConversionUtils.decToHex_U8(writePowerFactor(value));
            // PF sends the same byte four times, then the fixed hex suffix, so the written value
            // spans more than the single byte.
            result = hex + hex + hex + hex + "00000000";
        } else if (parserRule == ParserConsts.Q) {// 无功功率
            String hex = HexConversionUtils.decToHex_U8(writeReactivePower(value));
            // Q builds the same four repeated bytes as PF but ends with a different fixed suffix.
            result = hex + hex + hex + hex + "64646464";
        } else {
            // Scales the typed number down by ratio with BigDecimal so that decimal input divides
            // exactly to 10 places. For example, "12.5" with ratio 0.1 gives 125, and with offset
            // 5 it becomes 120 before decToHex.
            num = new BigDecimal(Double.toString(StringUtils.getDoubleValue(value))).divide(new BigDecimal(Double.toString(ratio)), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (offset != 0) {// 往下减
                num = num - offset;
            }
            // The displayed text is formatted from the typed number and ratio, not from the hex,
            // so value keeps the user's scale.
            displayValue = StringUtils.formatDecimalValue(StringUtils.getDoubleValue(value), ratio);
            result = decToHex(num);
        }

        // Comparing with the stored hex ignoring case stops an unchanged entry from setting
        // isChanged. A null result, such as decToHex returns for ASCII-like rules, also stops
        // here.
        if (TextUtils.isEmpty(result) || (!TextUtils.isEmpty(originalValue) && originalValue.equalsIgnoreCase(result))) {
            return;
        }
        // originalValue is updated before the setInputViewValue hook runs, so subclasses see the
        // new hex and display value when the hook is called.
        setOriginalValue(result);
        setValue(displayValue);
        setInputViewValue();
        setChanged(true);
    }

    /**
     * Inverse of hexToDec. The double is cast to int for S32, S16, S8, U16 and U8 and to long for
     * the rest; both casts truncate toward zero, so 120.9 encodes as 120. ASCII and unmatched
     * rules return null.
     */
    protected String decToHex(double num) {
        String result = null;
        switch (parserRule) {
            // S48
            case ParserConsts.S48:
                result = HexConversionUtils.decToHex_S48((long) num);
                break;
            // U48
            case ParserConsts.U48:
                result = HexConversionUtils.decToHex_U48((long) num);
                break;
            // S32
            case ParserConsts.S32:
                result = HexConversionUtils.decToHex_S32((int) num);
                break;
            // U32
            case ParserConsts.U32:
                result = HexConversionUtils.decToHex_U32((long) num);
                break;
            // S16
            case ParserConsts.S16:
                result = HexConversionUtils.decToHex_S16((int) num);
                break;
            // U16
            case ParserConsts.U16:
                result = HexConversionUtils.decToHex_U16((int) num);
                break;
            // S8
            case ParserConsts.S8:
                result = HexConversionUtils.decToHex_S8((int) num);
                break;
            // U8
            case ParserConsts.U8:
                result = HexConversionUtils.decToHex_U8((int) num);
                break;
            case ParserConsts.S64:
                result = HexConversionUtils.decToHex_S64((long) num);
                break;
            case ParserConsts.U64:
                result = HexConversionUtils.decToHex_U64((long) num);
                break;
            // 其它，如ASCII码类型等
            case ParserConsts.ASCII:
                break;
        }
        return result;
    }

    /**
     * Hook called by setInputHexValue after value and originalValue change; empty here.
     */
    protected void setInputViewValue() {
        // 子类处理
    }

    /**
     * Stores a hex option value and shows its label, for any of the three single-choice types.
     * Empty hex, another type or an empty option set leaves the item as it was.
     */
    protected void setIndividualChoiceViewValue(final String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (!((interactionType == InteractionConsts.INDIVIDUAL_CHOICE) || (interactionType == InteractionConsts.INDIVIDUAL_CHOICE_READ) || (interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE))) {
            return;
        }

        if (getOptionRanges().size() == 0) {
            return;
        }
        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }
        // The key is the hex decoded by parserRule. A key absent from optionRanges makes
        // SparseArray.get return null, so value becomes null while originalValue still takes the
        // hex.
        final int key = getIndividualChoiceKey(result);
        setOriginalValue(result);
        setValue(optionRanges.get(key));
    }

    /**
     * Decodes through HexConversionUtils.hexToDec with the current parserRule, then truncates to
     * int so the result can be used as a SparseArray key.
     */
    protected int getIndividualChoiceKey(final String result) {
        return (int) HexConversionUtils.hexToDec(parserRule, result);
    }

    /**
     * Gives the position of the current option within optionRanges, which SparseArray keeps sorted
     * by key. indexOfKey returns a negative number when the stored hex maps to no key; with no
     * options the method returns 0.
     */
    public int getIndividualChoiceKeyIndex() {
        if (optionRanges != null && optionRanges.size() > 0) {
            return optionRanges.indexOfKey(getIndividualChoiceKey(originalValue));
        }
        return 0;
    }

    /**
     * Takes a position in optionRanges, not a key. For example, with options {0: first, 1:
     * second}, index 1 selects key 1, which decToHex encodes by parserRule before it is compared
     * with the stored hex.
     */
    public void setIndividualChoiceHexValue(final int index) {
        // This accepts types 2 and -20, and setIndividualChoiceViewValue updates both value and
        // originalValue for each of them before the item is marked as changed.
        if (!(interactionType == InteractionConsts.INDIVIDUAL_CHOICE || interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE)) {
            return;
        }
        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }
        final int key = optionRanges.keyAt(index);
        String originalValue = getOriginalValue();
        String result = decToHex(key);
        // Choosing the option that is already stored leaves isChanged untouched, and a rule for
        // which decToHex gives null also stops here.
        if (TextUtils.isEmpty(result) || (!TextUtils.isEmpty(originalValue) && originalValue.equalsIgnoreCase(result))) {
            return;
        }
        setIndividualChoiceViewValue(result);
        setChanged(true);
    }

    /**
     * Each key is a bit position to set; every other bit is cleared, so the call replaces the
     * whole selection rather than adding to it. isChanged is not set here.
     */
    public void setMultipleChoiceHexValues(int... keys) {
        if (!(interactionType == InteractionConsts.MULTIPLE_CHOICE || interactionType == InteractionConsts.MULTIPLE_CHOICE_WRITE)) {
            return;
        }
        // 所有比特位先置为0
        String binaryText = HexConversionUtils.hexToBinary("0000", dataLen, false);
        // hexToBinary is asked for a dataLen-bit string of zeros, and an empty result ends the
        // call before any bit is set.
        if (TextUtils.isEmpty(binaryText)) {
            return;
        }
        for (int key : keys) {
            binaryText = HexConversionUtils.setBitValue(binaryText, key, true);
        }
        // The bits are converted back to hex at the same dataLen width and stored before the
        // labels are rebuilt.
        String result = HexConversionUtils.binaryToHex(binaryText, dataLen, false);
        setOriginalValue(result);
        setMultipleChoiceViewValues(result);
    }

    /**
     * Rebuilds values from the hex: each set bit whose position has a non-empty label in
     * optionRanges contributes that label, in bit order. It returns early for empty hex, other
     * types, no options or a failed conversion.
     */
    protected void setMultipleChoiceViewValues(final String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (!((interactionType == InteractionConsts.MULTIPLE_CHOICE) || (interactionType == InteractionConsts.MULTIPLE_CHOICE_READ))) {
            return;
        }

        if (getOptionRanges() == null || getOptionRanges().size() == 0) {
            return;
        }
        SparseArray<String> optionRanges = getOptionRanges();
        String binaryText = HexConversionUtils.hexToBinary(result, dataLen, false);
        if (TextUtils.isEmpty(binaryText)) {
            return;
        }
        if (values == null) {
            values = new ArrayList<>();
        }
        // The list is cleared rather than reassigned, so a caller holding the list from getValues
        // sees the new labels.
        values.clear();

        for (int i = 0; i < binaryText.length(); i++) {
            if (HexConversionUtils.getBitValue(binaryText, i)) {
                if (!TextUtils.isEmpty(optionRanges.get(i))) {
                    values.add(optionRanges.get(i));
                }
            }
        }
    }

    /**
     * Same bit walk as setMultipleChoiceViewValues, but read from originalValue and returning the
     * bit positions that have labels. Set bits with no label are left out, and every early exit
     * returns an empty list.
     */
    public List<Integer> getMultipleChoiceIndexs() {
        List<Integer> indexs = new ArrayList<>();
        if (TextUtils.isEmpty(originalValue)) {
            return indexs;
        }
        if (!((interactionType == InteractionConsts.MULTIPLE_CHOICE) || (interactionType == InteractionConsts.MULTIPLE_CHOICE_READ))) {
            return indexs;
        }

        if (getOptionRanges() == null || getOptionRanges().size() == 0) {
            return indexs;
        }
        SparseArray<String> optionRanges = getOptionRanges();

        String binaryText = HexConversionUtils.hexToBinary(originalValue, dataLen, false);
        if (TextUtils.isEmpty(binaryText)) {
            return indexs;
        }

        for (int i = 0; i < binaryText.length(); i++) {
            if (HexConversionUtils.getBitValue(binaryText, i)) {
                if (!TextUtils.isEmpty(optionRanges.get(i))) {
                    indexs.add(i);
                }
            }
        }
        return indexs;
    }

    /**
     * 按解析规则将十六进制转为二进制
     *
     * @param hexStr
     * @return 有些规则不能转为二进制 即返回空
     */
    protected String hexToBinary(final String hexStr) {
        // Empty or null input returns null before any conversion. Each sized rule passes true for
        // its signed variant and false for its unsigned one.
        if (TextUtils.isEmpty(hexStr)) {
            return null;
        }
        String text = null;
        switch (parserRule) {
            // S48
            case ParserConsts.S48:
                text = HexConversionUtils.hexToBinary_48(hexStr, true);
                break;
            // U48
            case ParserConsts.U48:
                text = HexConversionUtils.hexToBinary_48(hexStr, false);
                break;
            // S32
            case ParserConsts.S32:
                text = HexConversionUtils.hexToBinary_32(hexStr, true);
                break;
            // U32
            case ParserConsts.U32:
                text = HexConversionUtils.hexToBinary_32(hexStr, false);
                break;
            // S16
            case ParserConsts.S16:
                text = HexConversionUtils.hexToBinary_16(hexStr, true);
                break;
            // U16
            case ParserConsts.U16:
                text = HexConversionUtils.hexToBinary_16(hexStr, false);
                break;
            // S8
            case ParserConsts.S8:
                text = HexConversionUtils.hexToBinary_8(hexStr, true);
                break;
            // U8
            case ParserConsts.U8:
                text = HexConversionUtils.hexToBinary_8(hexStr, false);
                break;
            case ParserConsts.S64:
                text = HexConversionUtils.hexToBinary_64(hexStr, true);
                break;
            case ParserConsts.U64:
                text = HexConversionUtils.hexToBinary_64(hexStr, false);
                break;
            // 其它，如ASCII码类型等
            case ParserConsts.ASCII:
                break;
        }
        return text;
    }

    /**
     * 按解析规则将二进制转为十六进制
     *
     * @param text
     * @return 有些规则不能转换 即返回空
     */
    protected String binaryToHex(final String text) {
        // As in hexToBinary, empty input returns null, and ASCII or an unmatched rule also returns
        // null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String result = null;
        switch (parserRule) {
            // S48
            case ParserConsts.S48:
                result = HexConversionUtils.binaryToHex_48(text, true);
                break;
            // U48
            case ParserConsts.U48:
                result = HexConversionUtils.binaryToHex_48(text, false);
                break;
            // S32
            case ParserConsts.S32:
                result = HexConversionUtils.binaryToHex_32(text, true);
                break;
            // U32
            case ParserConsts.U32:
                result = HexConversionUtils.binaryToHex_32(text, false);
                break;
            // S16
            case ParserConsts.S16:
                result = HexConversionUtils.binaryToHex_16(text, true);
                break;
            // U16
            case ParserConsts.U16:
                result = HexConversionUtils.binaryToHex_16(text, false);
                break;
            // S8
            case ParserConsts.S8:
                result = HexConversionUtils.binaryToHex_8(text, true);
                break;
            // U8
            case ParserConsts.U8:
                result = HexConversionUtils.binaryToHex_8(text, false);
                break;
            case ParserConsts.S64:
                result = HexConversionUtils.binaryToHex_64(text, true);
                break;
            case ParserConsts.U64:
                result = HexConversionUtils.binaryToHex_64(text, false);
                break;
            // 其它，如ASCII码类型等
            case ParserConsts.ASCII:
                break;
        }
        return result;
    }

    /**
     * Pads single-digit numbers with one leading zero, so 7 becomes "07" while 12 stays "12".
     */
    protected final String fillZero(int num) {
        String result = null;
        if (num < 10) {
            result = "0" + num;
        } else {
            result = String.valueOf(num);
        }
        return result;
    }

    /**
     * Encodes a date as six one-byte hex values in the order second, minute, hour, day, month,
     * year, with month 1-based and year counted from 2000. For example, 2024-03-05 14:07:09 yields
     * bytes for 9, 7, 14, 5, 3 and 24. isChanged is not set.
     */
    public void setDateTimeHexValue(final Date date) {
        if (!(interactionType == InteractionConsts.TIME || interactionType == InteractionConsts.TIME_WRITE)) {
            return;
        }

        if (date == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 年份以2000为基准
        final int year = calendar.get(Calendar.YEAR) - 2000;
        // Calendar.MONTH counts from 0, so 1 is added here, and getDateTime and getDateTimeValue
        // subtract it again.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);

        String secondHex = HexConversionUtils.decToHex_U8(second);
        String minuteHex = HexConversionUtils.decToHex_U8(minute);
        String hourHex = HexConversionUtils.decToHex_U8(hour);
        String dayHex = HexConversionUtils.decToHex_U8(day);
        String monthHex = HexConversionUtils.decToHex_U8(month);
        String yearHex = HexConversionUtils.decToHex_U8(year);

        // secondHex is reused as the accumulator; the string concatenation puts the second byte
        // first and the year byte last.
        secondHex = secondHex + minuteHex + hourHex + dayHex + monthHex + yearHex;

        // Fields are assigned directly instead of through the setters. value is then derived by
        // getDateTimeValue from the new hex.
        originalValue = secondHex;
        value = getDateTimeValue();
    }

    /**
     * Hook for subclasses to show the date; empty here and not called by this class.
     */
    public void setDateTimeViewValue() {
        // 子类处理
    }

    /**
     * Decodes originalValue back into a Calendar. A non-time type, or fewer than six pieces after
     * splitting, returns the current time instead.
     */
    public Calendar getDateTime() {
        if (!(interactionType == InteractionConsts.TIME || interactionType == InteractionConsts.TIME_WRITE)) {
            return Calendar.getInstance();
        }
        String[] arr = HexConversionUtils.splitString(originalValue);
        if (arr == null || arr.length < 6) {
            return Calendar.getInstance();
        }
        // Reversing puts the year byte first, matching the order checked below. Pieces after the
        // sixth are read but ignored.
        StringUtils.reverseStringArray(arr);

        int second = 0;
        int minute = 0;
        int hour = 0;
        int day = 0;
        int month = 0;
        int year = 0;

        // The Calendar starts at the current time and only the six fields are overwritten, so
        // milliseconds keep the current value.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < arr.length; i++) {
            int num = HexConversionUtils.hexToDec_U8(arr[i]);
            if (i == 0) {
                year = num + 2000;
                calendar.set(Calendar.YEAR, year);
            } else if (i == 1) {
                // The stored month is 1-based; subtracting 1 converts it to Calendar's 0-based
                // month.
                month = num - 1;
                calendar.set(Calendar.MONTH, month);
            } else if (i == 2) {
                day = num;
                calendar.set(Calendar.DAY_OF_MONTH, day);
            } else if (i == 3) {
                hour = num;
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            } else if (i == 4) {
                minute = num;
                calendar.set(Calendar.MINUTE, minute);
            } else if (i == 5) {
                second = num;
                calendar.set(Calendar.SECOND, second);
            }
        }
        return calendar;
    }

    /**
     * Same decoding as getDateTime, but returns formatted text. It falls back to the existing
     * value for non-time types or short hex.
     */
    public String getDateTimeValue() {
        if (!(interactionType == InteractionConsts.TIME || interactionType == InteractionConsts.TIME_WRITE)) {
            return value;
        }
        String[] arr = HexConversionUtils.splitString(originalValue);
        if (arr == null || arr.length < 6) {
            return value;
        }
        StringUtils.reverseStringArray(arr);

        int second = 0;
        int minute = 0;
        int hour = 0;
        int day = 0;
        int month = 0;
        int year = 0;

        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < arr.length; i++) {
            int num = HexConversionUtils.hexToDec_U8(arr[i]);
            if (i == 0) {
                year = num + 2000;
                calendar.set(Calendar.YEAR, year);
            } else if (i == 1) {
                month = num - 1;
                calendar.set(Calendar.MONTH, month);
            } else if (i == 2) {
                day = num;
                calendar.set(Calendar.DAY_OF_MONTH, day);
            } else if (i == 3) {
                hour = num;
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            } else if (i == 4) {
                minute = num;
                calendar.set(Calendar.MINUTE, minute);
            } else if (i == 5) {
                second = num;
                calendar.set(Calendar.SECOND, second);
            }
        }
        // Formatting goes through DateTimeUtils.formatDate, so the pattern shown is decided there.
        return DateTimeUtils.formatDate(calendar.getTime());
    }

    /**
     * Editable means any positive interaction type, or one of the write-only types whatever their
     * sign.
     */
    public boolean isCanEditParameter() {
        return interactionType > 0 || isOnlyWrite();
    }

    /**
     * True for the four write-only variants: input, single choice, multiple choice and time.
     */
    public boolean isOnlyWrite() {
        return interactionType == InteractionConsts.INPUT_WRITE || interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE || interactionType == InteractionConsts.MULTIPLE_CHOICE_WRITE
                || interactionType == InteractionConsts.TIME_WRITE;
    }

    /**
     * True for the four read-only variants; an item can be neither read-only nor write-only.
     */
    public boolean isOnlyRead() {
        return interactionType == InteractionConsts.INPUT_READ || interactionType == InteractionConsts.INDIVIDUAL_CHOICE_READ || interactionType == InteractionConsts.MULTIPLE_CHOICE_READ
                || interactionType == InteractionConsts.TIME_READ;
    }

    public final void parsing() {
    }

    /**
     * Decodes one byte into a power factor. Values up to 100 map to 0.00..1.00, for example 95 to
     * 0.95; larger values map to (raw - 200) / 100, for example 150 to -0.50.
     */
    public String readPowerFactor(String result) {
        int powerFactor = HexConversionUtils.hexToDec_U8(result);
        final double rawValue = powerFactor;
        double powerResult = powerFactor;
        if (powerResult <= 100) {
            powerResult = (powerResult / 100);
        } else if (powerResult > 100) {
            powerFactor -= 200;
            powerResult = (powerFactor / 100.0);
        }
        // 超出输入范围时显示原始值
        if (powerResult > getInputMaxValue() || powerResult < getInputMinValue()) {
            powerResult = rawValue;
        }
        // The result is rendered with two decimals, so a raw fallback such as 150 shows as
        // "150.00".
        return StringUtils.format(powerResult, "#0.00");
    }

    /**
     * Maps a power factor to the byte value that readPowerFactor decodes. For example, 0.95
     * becomes 95 through exact BigDecimal multiplication.
     */
    public int writePowerFactor(String value) {
        double d = StringUtils.getDoubleValue(value);
        int powerFactor = 0;
        if (d >= 0) {
            // This is the inverse of readPowerFactor. For example, -0.5 becomes 200 - 50 = 150.
            // Both branches truncate, so 0.555 becomes 55.
            powerFactor = new BigDecimal(Double.toString(d)).multiply(new BigDecimal(100)).intValue();
        } else {
            // Negative values are stored above 100. The int cast truncates toward zero, so -0.555
            // gives 144.
            powerFactor = (int) (200 + (d * 100));
        }
        return powerFactor;
    }

    /**
     * Treats bytes above 50 as negative by subtracting 256, so 246 reads as -10, while 50 and
     * below read unchanged.
     */
    public String readReactivePower(String result) {
        int reactive = HexConversionUtils.hexToDec_U8(result);
        int reactiveVar = reactive;
        if (reactive > 50) {
            reactiveVar = reactive - 256;
        } else {
            reactiveVar = reactive;
        }
        // If the signed reading falls outside the input limits, the raw byte is shown instead, for
        // example 246 rather than -10.
        if ((reactiveVar > getInputMaxValue() || reactiveVar < getInputMinValue())) {
            reactiveVar = reactive;
        }
        return String.valueOf(reactiveVar);
    }

    /**
     * Inverse of readReactivePower for whole numbers: negatives wrap by adding 256, so -10 becomes
     * 246, and others pass through.
     */
    public int writeReactivePower(String value) {
        int reactive = StringUtils.getIntValue(value);
        int VarValue = reactive;
        if (reactive < 0) {
            VarValue = 256 + reactive;
        }
        return VarValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the nested childItemList. The matching Parcel constructor must
     * read them in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(block);
        // Fields are written in exactly the order the Parcel constructor reads them, and the two
        // must change together. Every field not listed here is not carried across; optionRanges is
        // written last.
        dest.writeString(functionCodeRead);
        dest.writeString(functionCodeWrite);
        dest.writeInt(startAddress);
        dest.writeInt(endAddress);
        dest.writeInt(parserRule);
        dest.writeDouble(ratio);
        dest.writeString(unit);
        dest.writeTypedList(inputRanges);
        dest.writeStringList(values);
        dest.writeString(value);
        dest.writeString(originalValue);
        dest.writeInt(interactionType);
        dest.writeTypedList(childItemList);
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeByte((byte) (isChanged ? 1 : 0));
        dest.writeInt(dataLen);
        dest.writeDouble(offset);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeByte((byte) (isNeedPre ? 1 : 0));
        dest.writeByte((byte) (isContinuous ? 1 : 0));
        dest.writeByte((byte) (isDebug ? 1 : 0));
        // A null optionRanges is written as count 0, so reading it back gives the constructor's
        // empty SparseArray rather than null.
        int optionCount = optionRanges == null ? 0 : optionRanges.size();
        dest.writeInt(optionCount);
        for (int i = 0; i < optionCount; i++) {
            dest.writeInt(optionRanges.keyAt(i));
            dest.writeString(optionRanges.valueAt(i));
        }
    }
}
