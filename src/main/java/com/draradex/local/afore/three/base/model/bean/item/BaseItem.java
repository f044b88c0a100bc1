/*
 * Models one device parameter as both display text and a raw hex value, and converts between the
 * two using parserRule, ratio and offset, plus dataLen for some rules. The conversion setters
 * check interactionType first and do nothing for other types. Typed input, single choice and
 * date-time each store a new raw value and its display text. The input and single-choice paths
 * mark the item changed only when the new hex differs from the old, ignoring case. Read helpers
 * turn raw hex back into a choice label, selected multi-choice labels or a calendar, and the whole
 * item, children included, is Parcelable in one fixed field order.
 */
package com.draradex.local.afore.three.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.local.afore.three.base.constant.InteractionConsts;
import com.draradex.local.afore.three.base.constant.ParserConsts;
import com.draradex.local.afore.three.base.util.DateTimeUtils;
import com.draradex.local.afore.three.base.util.HexConversionUtils;
import com.draradex.local.afore.three.base.util.StringUtils;
import com.draradex.local.syw.base.model.bean.item.InputRange;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseItem implements Parcelable {
    private int id;//id
    private String title = "";//标题
    private String functionCodeRead = "";//读取的功能码
    private String functionCodeWrite = "";//写入的功能码
    private int parserRule;//解析规则
    private double ratio;//倍率
    private String unit = "";//单位
    /**
     * Consulted by isOutOfRange and getInputRangeHint; an empty list means any number is accepted
     * and the hint is empty.
     */
    private List<InputRange> inputRanges = new ArrayList<>();//输入范围
    /**
     * SparseArray keeps keys in ascending order, so an index passed to setIndividualChoiceHexValue
     * picks the key at that sorted position. For multiple choice, each key is a bit position.
     */
    private SparseArray<String> optionRanges = new SparseArray<>();//选择范围 key:选项值、value:显示文本
    /**
     * Only appended to by the methods here: ASCII decoding in hexToDec and the set bits in
     * setMultipleChoiceViewValues.
     */
    private List<String> values = new ArrayList<>();//显示框的选择值
    private String value = "";//显示值
    /**
     * Compared case-insensitively with freshly encoded hex to decide whether a write is a real
     * change.
     */
    private String originalValue = "";//16进制的原始值
    private int interactionType;//交互类型：1输入框、2单选、3多选、4时间日期；-1~-4只读；-10~-40只下发
    private List<BaseItem> childItemList = new ArrayList<>();//子选项
    private boolean loading;//是否载入中
    private boolean changed;//是否有改变
    /**
     * For the POWER_FACTOR and REACTIVE rules, this length rather than parserRule picks the
     * numeric encoding, through parseValueParseRules.
     */
    private int dataLen;//数据长度

    /**
     * Subtracted from the ratio-scaled input before encoding. The date-time int setter also
     * subtracts it, cast to int.
     */
    private double offset = 0;//偏差值
    private boolean isNeedPre = false;//是否要下发密码
    private boolean isDebug = false;//是否是Debug参数标志

    public BaseItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added, removed or
     * reordered must change both methods together, or every later field is misread. optionRanges
     * is read back last, as a count followed by key and label pairs.
     */
    protected BaseItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        functionCodeRead = in.readString();
        functionCodeWrite = in.readString();
        parserRule = in.readInt();
        ratio = in.readDouble();
        unit = in.readString();
        inputRanges = in.createTypedArrayList(InputRange.CREATOR);
        values = in.createStringArrayList();
        value = in.readString();
        originalValue = in.readString();
        interactionType = in.readInt();
        childItemList = in.createTypedArrayList(BaseItem.CREATOR);
        loading = in.readByte() != 0;
        changed = in.readByte() != 0;
        dataLen = in.readInt();

        offset = in.readDouble();
        isNeedPre = in.readByte() != 0;
        isDebug = in.readByte() != 0;
        // Count written by writeToParcel, followed by that many key and label pairs.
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFunctionCodeRead() {
        return functionCodeRead;
    }

    public void setFunctionCodeRead(String functionCodeRead) {
        this.functionCodeRead = functionCodeRead;
    }

    public String getFunctionCodeWrite() {
        return functionCodeWrite;
    }

    public void setFunctionCodeWrite(String functionCodeWrite) {
        this.functionCodeWrite = functionCodeWrite;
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
        // Falls back to an empty string because unit can become null through setUnit or when read
        // back from a Parcel.
        return unit == null ? "" : unit;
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

    public void setValues(List<String> values) {
        this.values = values;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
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

    public boolean isNeedPre() {
        return isNeedPre;
    }

    public void setNeedPre(boolean needPre) {
        isNeedPre = needPre;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Joins each range as min~max, separated by commas. For example, two ranges give
     * min1~max1,min2~max2 with no trailing comma, and an empty list gives an empty string.
     */
    public String getInputRangeHint() {
        if (inputRanges.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, size = inputRanges.size(); i < size; i++) {
            InputRange inputRange = inputRanges.get(i);
            stringBuilder.append(inputRange.getMin());
            stringBuilder.append("~");
            stringBuilder.append(inputRange.getMax());
            if (i < size - 1) {
                stringBuilder.append(",");
            }
        }

        return stringBuilder.toString();
    }

    public boolean isOutOfRange(String inputValue) {
        try {
            double valueD = Double.parseDouble(inputValue);
            // Input must fall inside at least one range, and with no ranges any number passes.
            // Non-numeric input counts as out of range.
            for (InputRange inputRange : inputRanges) {
                // Both bounds are inclusive. With ranges 0~10 and 20~30, input 10 or 25 is in
                // range and 15 is out.
                if (valueD >= inputRange.getMin() && valueD <= inputRange.getMax()) {
                    return false;
                }
            }
            if (!inputRanges.isEmpty()) {
                return true;
            }
        } catch (NumberFormatException e) {
            return true;
        }

        return false;
    }

    //设置下发值(原始值、显示值、标记是否改变)，仅允许可交互类型的Item设置
    public void setInputHexValue(String inputValue) {
        if (TextUtils.isEmpty(inputValue)) {
            return;
        }

        // Only the editable input type and the write-only input type can take typed values here.
        if (interactionType != InteractionConsts.INPUT && interactionType != InteractionConsts.INPUT_WRITE) {
            return;
        }

        String nowValue = getOriginalValue();

        String hexValue = "";
        // Text is hex-encoded as typed, and the display value stays as entered.
        if (parserRule == ParserConsts.ASCII) {
            hexValue = HexConversionUtils.textToHex(inputValue);
        } else if (parserRule == ParserConsts.POWER_FACTOR || parserRule == ParserConsts.REACTIVE) {
            hexValue = "";
            inputValue = "";
        } else {
            // Round-tripping through Double normalizes text such as 5 into 5.0 before BigDecimal.
            // Non-numeric input throws NumberFormatException out of this method.
            String inputStr = Double.toString(Double.parseDouble(inputValue));
            BigDecimal bigDecimal = new BigDecimal(inputStr);
            // Converting ratio through Double.toString hands BigDecimal the short decimal text, so
            // 0.1 divides as exactly 0.1. A ratio of zero makes divide throw ArithmeticException.
            String ratioStr = Double.toString(ratio);
            // For example, input 12.34 with ratio 0.1 divides to 123.4 at 10 decimal places,
            // rounded half up. With an offset of 40 this becomes 83.4 before encoding.
            double tempDecValue = bigDecimal.divide(new BigDecimal(ratioStr), 10, BigDecimal.ROUND_HALF_UP).doubleValue();

            if (offset != 0) {
                tempDecValue = tempDecValue - offset;
            }
            //按倍率格式化显示值
            inputValue = StringUtils.formatDecimalValue(StringUtils.getDoubleValue(inputValue), ratio);
            hexValue = decToHex(tempDecValue);
        }

        if (!TextUtils.isEmpty(hexValue)) {
            // Compares the current raw hex value with the new hex. If they match, the item is left
            // unchanged and changed stays false.
            if (!TextUtils.isEmpty(nowValue) && nowValue.equalsIgnoreCase(hexValue)) {
                return;
            }
            // The raw value is stored before the display value, then the setInputViewValue hook
            // runs, and changed is set last.
            setOriginalValue(hexValue);
            setValue(inputValue);
            setInputViewValue();
            setChanged(true);
        }
    }

    //数值按解析规则转换成原始值（16进制）
    protected String decToHex(double tempDecValue) {
        switch (parserRule) {
            case ParserConsts.U8:
                return HexConversionUtils.decToHex_U8((int) tempDecValue);
            case ParserConsts.U16:
                return HexConversionUtils.decToHex_U16((int) tempDecValue);
            case ParserConsts.U32:
                return HexConversionUtils.decToHex_U32((long) tempDecValue);
            case ParserConsts.U64:
                return HexConversionUtils.decToHex_U64((long) tempDecValue);
            case ParserConsts.S8:
                return HexConversionUtils.decToHex_S8((int) tempDecValue);
            case ParserConsts.S16:
                return HexConversionUtils.decToHex_S16((int) tempDecValue);
            case ParserConsts.S32:
                return HexConversionUtils.decToHex_S32((int) tempDecValue);
            case ParserConsts.S64:
                return HexConversionUtils.decToHex_S64((long) tempDecValue);
            default:
                return null;
        }
    }

    //原始值按解析规则转换成数值，文本类型则加入显示值列表
    protected double hexToDec(String hexValue) {
        switch (parserRule) {
            case ParserConsts.U8:
                return HexConversionUtils.hexToDec_U8(hexValue);
            case ParserConsts.U16:
                return HexConversionUtils.hexToDec_U16(hexValue);
            case ParserConsts.U32:
                return HexConversionUtils.hexToDec_U32(hexValue);
            case ParserConsts.U64:
                return HexConversionUtils.hexToDec_U64(hexValue);
            case ParserConsts.S8:
                return HexConversionUtils.hexToDec_S8(hexValue);
            case ParserConsts.S16:
                return HexConversionUtils.hexToDec_S16(hexValue);
            case ParserConsts.S32:
                return HexConversionUtils.hexToDec_S32(hexValue);
            case ParserConsts.S64:
                return HexConversionUtils.hexToDec_S64(hexValue);
            case ParserConsts.ASCII:
                String valueText = HexConversionUtils.hexToText(hexValue);
                if (!TextUtils.isEmpty(valueText)) {
                    values.add(valueText);
                }
                break;
        }

        return 0;
    }

    /**
     * Empty here. setInputHexValue calls it after storing a new value, so a subclass can override
     * it to refresh derived display state.
     */
    protected void setInputViewValue() {
    }

    //设定单选值(原始值、显示值)
    protected void setIndividualChoiceViewValue(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return;
        }

        if (interactionType != InteractionConsts.INDIVIDUAL_CHOICE && interactionType != InteractionConsts.INDIVIDUAL_CHOICE_READ && interactionType != InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
            return;
        }

        if (getOptionRanges().size() == 0) {
            return;
        }

        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }

        //获取单选的Key
        int translateValue = getIndividualChoiceKey(hexValue);

        setOriginalValue(hexValue);
        // If the decoded key has no entry, SparseArray.get returns null, and the display value
        // becomes null.
        setValue(optionRanges.get(translateValue));
    }


    /**
     * POWER_FACTOR and REACTIVE decode with a rule derived from dataLen. Other rules decode with
     * parserRule directly, and the result is cast to int.
     */
    protected int getIndividualChoiceKey(String hexValue) {
        int translateValue = 0;

        if (parserRule == ParserConsts.POWER_FACTOR) {
            translateValue = (int) HexConversionUtils.hexToDec(HexConversionUtils.parseValueParseRules(dataLen), hexValue);
        } else if (parserRule == ParserConsts.REACTIVE) {
            translateValue = (int) HexConversionUtils.hexToDec(HexConversionUtils.parseValueParseRules(dataLen), hexValue);
        } else {
            translateValue = (int) HexConversionUtils.hexToDec(parserRule, hexValue);
        }
        return translateValue;
    }

    /**
     * Turns the current raw value back into a position within optionRanges. For example, with keys
     * 0, 1 and 5 and a raw value decoding to 5, it returns 2. indexOfKey gives a negative number
     * when the key is absent, and 0 is returned when there are no options.
     */
    public int getIndividualChoiceKeyIndex() {
        if (optionRanges != null && optionRanges.size() > 0) {
            return optionRanges.indexOfKey(getIndividualChoiceKey(originalValue));
        } else {
            return 0;
        }
    }

    //按选项索引下发单选值
    public void setIndividualChoiceHexValue(int key) {
        // Only choice items (2, or write-only -20) accept this; display accepts 2, -2 and -20.
        if (interactionType != InteractionConsts.INDIVIDUAL_CHOICE && interactionType != InteractionConsts.INDIVIDUAL_CHOICE_WRITE) {
            return;
        }

        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }

        String nowValue = getOriginalValue();

        String hexValue = "";
        // The argument is a position, not an option value. With keys 0, 1 and 5, position 2 sends
        // the value 5.
        int translateKey = optionRanges.keyAt(key);
        if (parserRule == ParserConsts.POWER_FACTOR) {
            hexValue = HexConversionUtils.decToHex(HexConversionUtils.parseValueParseRules(dataLen), translateKey);
        } else if (parserRule == ParserConsts.REACTIVE) {
            hexValue = HexConversionUtils.decToHex(HexConversionUtils.parseValueParseRules(dataLen), translateKey);
        } else {
            hexValue = decToHex(translateKey);
        }

        if (!TextUtils.isEmpty(hexValue)) {
            if (!TextUtils.isEmpty(nowValue) && nowValue.equalsIgnoreCase(hexValue)) {
                return;
            }

            // Storing goes through the display setter, which also accepts the write-only type, so
            // the raw value and label are updated together before changed is set.
            setIndividualChoiceViewValue(hexValue);
            setChanged(true);
        }
    }

    //设置多选显示值
    protected void setMultipleChoiceViewValues(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return;
        }

        if (interactionType != InteractionConsts.MULTIPLE_CHOICE && interactionType != InteractionConsts.MULTIPLE_CHOICE_READ) {
            return;
        }

        if (getOptionRanges().size() == 0) {
            return;
        }

        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }

        String binaryValue = hexToBinary(hexValue);
        if (TextUtils.isEmpty(binaryValue)) {
            return;
        }

        int binaryValueSize = binaryValue.length();
        for (int i = 0; i < binaryValueSize; i++) {
            if (!HexConversionUtils.getBitValue(binaryValue, i)) {
                continue;
            }

            String optionValue = optionRanges.get(i);
            if (TextUtils.isEmpty(optionValue)) {
                continue;
            }
            values.add(optionRanges.get(i));
        }
    }

    //设置多选下发值
    public void setMultipleChoiceHexValues(int... keyIndexs) {
    }

    //16进制转二进制字符串
    protected String hexToBinary(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return null;
        }

        String binaryValue = null;
        switch (parserRule) {
            case ParserConsts.U8:
                binaryValue = HexConversionUtils.hexToBinary_8(hexValue, false);
                break;
            case ParserConsts.U16:
                binaryValue = HexConversionUtils.hexToBinary_16(hexValue, false);
                break;
            case ParserConsts.U32:
                binaryValue = HexConversionUtils.hexToBinary_32(hexValue, false);
                break;
            case ParserConsts.U64:
                binaryValue = HexConversionUtils.hexToBinary_64(hexValue, false);
                break;
            case ParserConsts.S8:
                binaryValue = HexConversionUtils.hexToBinary_8(hexValue, true);
                break;
            case ParserConsts.S16:
                binaryValue = HexConversionUtils.hexToBinary_16(hexValue, true);
                break;
            case ParserConsts.S32:
                binaryValue = HexConversionUtils.hexToBinary_32(hexValue, true);
                break;
            case ParserConsts.S64:
                binaryValue = HexConversionUtils.hexToBinary_64(hexValue, true);
                break;
        }

        return binaryValue;
    }

    //二进制字符串转16进制
    protected String binaryToHex(String binaryValue) {
        if (TextUtils.isEmpty(binaryValue)) {
            return null;
        }

        String hexValue = null;
        switch (parserRule) {
            case ParserConsts.U8:
                hexValue = HexConversionUtils.binaryToHex_8(binaryValue, false);
                break;
            case ParserConsts.U16:
                hexValue = HexConversionUtils.binaryToHex_16(binaryValue, false);
                break;
            case ParserConsts.U32:
                hexValue = HexConversionUtils.binaryToHex_32(binaryValue, false);
                break;
            case ParserConsts.U64:
                hexValue = HexConversionUtils.binaryToHex_64(binaryValue, false);
                break;
            case ParserConsts.S8:
                hexValue = HexConversionUtils.binaryToHex_8(binaryValue, true);
                break;
            case ParserConsts.S16:
                hexValue = HexConversionUtils.binaryToHex_16(binaryValue, true);
                break;
            case ParserConsts.S32:
                hexValue = HexConversionUtils.binaryToHex_32(binaryValue, true);
                break;
            case ParserConsts.S64:
                hexValue = HexConversionUtils.binaryToHex_64(binaryValue, true);
                break;
        }

        return hexValue;
    }

    /**
     * Pads to two digits, so 7 becomes 07 and 12 stays 12.
     */
    protected final String fillZero(int value) {
        if (value < 10) {
            return "0" + value;
        }

        return String.valueOf(value);
    }

    /**
     * Whole numbers such as 5.0 get the pattern 0. Anything with a fraction is formatted by
     * StringUtils.
     */
    protected String getPattern(double sumValue) {
        if (sumValue == Math.rint(sumValue)) {
            return "0";
        }

        return StringUtils.getNumberDecimalFormat4Keep(sumValue);
    }

    /**
     * Stores one byte. The display text is the given number, and the raw value is that number
     * minus the offset cast to int, as U8 hex. For example, 25 with no offset shows 25. changed is
     * not touched.
     */
    public void setDateTimeHexValue(int dateTimeValue) {
        if (interactionType != InteractionConsts.TIME && interactionType != InteractionConsts.TIME_WRITE) {
            return;
        }

        setValue(String.valueOf(dateTimeValue));
        setOriginalValue(HexConversionUtils.decToHex_U8(dateTimeValue - (int) offset));
    }

    /**
     * Encodes six U8 bytes in this order: year counted from 2000, month made 1-based from
     * Calendar's 0-based field, then day, hour, minute and second, read in the default time zone.
     * The display value is then rebuilt from those bytes, so it always matches the raw value.
     * changed is not set.
     */
    public void setDateTimeHexValue(Date date) {
        if (interactionType != InteractionConsts.TIME && interactionType != InteractionConsts.TIME_WRITE) {
            return;
        }

        if (date == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        originalValue = HexConversionUtils.decToHex_U8(year) + HexConversionUtils.decToHex_U8(month)
                + HexConversionUtils.decToHex_U8(day) + HexConversionUtils.decToHex_U8(hour)
                + HexConversionUtils.decToHex_U8(minute) + HexConversionUtils.decToHex_U8(second);

        value = getDateTimeValue();
    }

    public Calendar getDateTime() {
        if (interactionType != InteractionConsts.TIME && interactionType != InteractionConsts.TIME_WRITE) {
            return Calendar.getInstance();
        }

        // Fewer than six parts, or a null result, falls back to the current time. Parts beyond the
        // sixth are read but set no field.
        String[] s = HexConversionUtils.splitString(originalValue);
        if (s == null || s.length < 6) {
            return Calendar.getInstance();
        }

        Calendar calendar = Calendar.getInstance();
        // Reverses the encoding: 2000 is added to the year and 1 is subtracted from the month.
        // Milliseconds keep the values from Calendar.getInstance.
        for (int i = 0; i < s.length; i++) {
            int intStr = HexConversionUtils.hexToDec_U8(s[i]);
            if (i == 0) {
                intStr += 2000;
                calendar.set(Calendar.YEAR, intStr);
            } else if (i == 1) {
                intStr -= 1;
                calendar.set(Calendar.MONTH, intStr);
            } else if (i == 2) {
                calendar.set(Calendar.DAY_OF_MONTH, intStr);
            } else if (i == 3) {
                calendar.set(Calendar.HOUR_OF_DAY, intStr);
            } else if (i == 4) {
                calendar.set(Calendar.MINUTE, intStr);
            } else if (i == 5) {
                calendar.set(Calendar.SECOND, intStr);
            }
        }

        return calendar;
    }

    /**
     * Decodes exactly as getDateTime does and formats the result. For other types, or when fewer
     * than six parts are present, it returns the stored display value instead.
     */
    public String getDateTimeValue() {
        if (interactionType != InteractionConsts.TIME && interactionType != InteractionConsts.TIME_WRITE) {
            return value;
        }

        String[] s = HexConversionUtils.splitString(originalValue);
        if (s == null || s.length < 6) {
            return value;
        }

        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < s.length; i++) {
            int intStr = HexConversionUtils.hexToDec_U8(s[i]);
            if (i == 0) {
                intStr += 2000;
                calendar.set(Calendar.YEAR, intStr);
            } else if (i == 1) {
                intStr -= 1;
                calendar.set(Calendar.MONTH, intStr);
            } else if (i == 2) {
                calendar.set(Calendar.DAY_OF_MONTH, intStr);
            } else if (i == 3) {
                calendar.set(Calendar.HOUR_OF_DAY, intStr);
            } else if (i == 4) {
                calendar.set(Calendar.MINUTE, intStr);
            } else if (i == 5) {
                calendar.set(Calendar.SECOND, intStr);
            }
        }

        return DateTimeUtils.formatDate(calendar.getTime());
    }

    public boolean isCanEditParameter() {
        // Positive types are editable, and the negative write-only types are also counted as
        // editable. The read-only types are not.
        return interactionType > 0 || isOnlyWrite();
    }

    public boolean isOnlyWrite() {
        return interactionType == InteractionConsts.INPUT_WRITE || interactionType == InteractionConsts.INDIVIDUAL_CHOICE_WRITE || interactionType == InteractionConsts.MULTIPLE_CHOICE_WRITE || interactionType == InteractionConsts.TIME_WRITE;
    }

    public boolean isOnlyRead() {
        return interactionType == InteractionConsts.INPUT_READ || interactionType == InteractionConsts.INDIVIDUAL_CHOICE_READ || interactionType == InteractionConsts.MULTIPLE_CHOICE_READ || interactionType == InteractionConsts.TIME_READ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(functionCodeRead);
        dest.writeString(functionCodeWrite);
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
        dest.writeByte((byte) (changed ? 1 : 0));
        dest.writeInt(dataLen);

        dest.writeDouble(offset);
        dest.writeByte((byte) (isNeedPre ? 1 : 0));
        dest.writeByte((byte) (isDebug ? 1 : 0));
        dest.writeInt(optionRanges.size());
        for (int i = 0; i < optionRanges.size(); i++) {
            dest.writeInt(optionRanges.keyAt(i));
            dest.writeString(optionRanges.valueAt(i));
        }
    }
}
