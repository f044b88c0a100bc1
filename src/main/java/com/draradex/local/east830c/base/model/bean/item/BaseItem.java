/*
 * Models one device setting backed by a list of Register objects whose values are hex strings.
 * parsing joins the register hex in list order and, depending on interactionType, fills values
 * with display text: a scaled number, an option title, the titles of set bits, or a date-time. The
 * set...HexValue methods go the other way, turning a number, an option index, bit positions or a
 * Date into hex and storing it in the registers. parserRule picks width and signedness for both
 * directions, and ratio scales numbers between raw and shown form.
 */
package com.draradex.local.east830c.base.model.bean.item;

import static com.draradex.local.east830c.base.model.bean.item.BaseItem.InteractionConsts.*;
import static com.draradex.local.east830c.base.model.bean.item.BaseItem.ParserConsts.*;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.local.east830c.base.constant.OtherConsts;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;
import com.draradex.local.east_8306.base.model.bean.item.InputRange;
import com.draradex.local.east_8306.base.model.bean.item.OptionRange;
import com.draradex.local.east_8306.base.model.bean.item.Register;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseItem implements Serializable {

    /**
     * Item ID
     */
    private int id;
    /**
     * 标题（中文）
     */
    private String titleZH = "";
    /**
     * 标题（英文）
     */
    private String titleEN = "";
    /**
     * 寄存器列表
     */
    private List<Register> registers = new ArrayList<>();
    /**
     * 读的功能码
     */
    private String functionCodeRead = "";
    /**
     * 写的功能码
     */
    private String functionCodeWrite = "";

    /**
     * 解析规则<br>
     * 1：ASCII{@link ParserConsts#ASCII}
     * 2：二进制{@link ParserConsts#BINARY}
     * 8：U8{@link ParserConsts#U8}
     * 16：U16{@link ParserConsts#U16}
     * 32：U32{@link ParserConsts#U32}
     * 64：U64{@link ParserConsts#U64}
     * -8：S8{@link ParserConsts#S8}
     * -16：S16{@link ParserConsts#S16}
     * -32：S32{@link ParserConsts#S32}
     * -64：S64{@link ParserConsts#S64}
     */
    private int parserRule;
    /**
     * 倍率
     */
    private double ratio;
    /**
     * 单位
     */
    private String unit = "";
    /**
     * 输入范围，如果没有输入范围，则为null或者size=0
     */
    private List<InputRange> inputRanges = new ArrayList<>();
    /**
     * 选择范围，如果没有输入范围，则为null或者size=0
     */
    private List<OptionRange> optionRanges = new ArrayList<>();
    /**
     * Display strings produced from the registers; there is no setter, the view-value methods fill
     * it, and getValues hands out this live list.
     */
    private List<String> values = new ArrayList<>();

    /**
     * 交互类型<br>
     * 1 标准输入：读写{@link InteractionConsts#INPUT}</br>
     * 2 标准选择：读写{@link InteractionConsts#INDIVIDUAL_CHOICE}</br>
     * 3 复合选择：读写{@link InteractionConsts#MULTIPLE_CHOICE}</br>
     * 4 时间：读写{@link InteractionConsts#TIME}</br>
     * -1 标准输入：只读{@link InteractionConsts#INPUT_ONLY_READ}</br>
     * -2 标准选择：只读{@link InteractionConsts#INDIVIDUAL_CHOICE_ONLY_READ}</br>
     * -3 复合选择：只读{@link InteractionConsts#MULTIPLE_CHOICE_ONLY_READ}</br>
     * -4 时间：只读{@link InteractionConsts#TIME_ONLY_READ}</br>
     * -10 标准输入：只写{@link InteractionConsts#INPUT_ONLY_WRITE}</br>
     * -20 标准选择：只写{@link InteractionConsts#INDIVIDUAL_CHOICE_ONLY_WRITE}</br>
     * -30 复合选择：只写{@link InteractionConsts#MULTIPLE_CHOICE_ONLY_WRITE}</br>
     * -40 时间：只写{@link InteractionConsts#TIME_ONLY_WRITE}</br>
     */
    private int interactionType;

    private boolean loading;

    /**
     * Set true by setInputHexValue and setIndividualChoiceHexValue when they store a different hex
     * value; only setChanged clears it.
     */
    private boolean changed;



    public BaseItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitleZH() {
        return titleZH;
    }

    public void setTitleZH(String titleZH) {
        this.titleZH = titleZH;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
    }

    public String getTitle(Context context) {
        // Only an exact "zh" language code picks the Chinese title; any other code, or null, picks
        // the English one.
        return "zh".equals(AppUtils.getLan(context)) == true ? titleZH : titleEN;
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public void setRegisters(List<Register> registers) {
        this.registers = registers;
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
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<InputRange> getInputRanges() {
        return inputRanges;
    }

    /**
     * Stores the list as given; getInputRangeHint and isOutOfRange call methods on it directly, so
     * pass an empty list when there are no ranges.
     */
    public void setInputRanges(List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    public List<OptionRange> getOptionRanges() {
        return optionRanges;
    }

    public void setOptionRanges(List<OptionRange> optionRanges) {
        // A null list becomes an empty one, so the choice methods can call size() without a null
        // check.
        if (optionRanges == null) {
            optionRanges = new ArrayList<>();
        }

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
     * 获取输入范围提示字符串
     *
     * @return 输入范围提示字符串
     */
    public String getInputRangeHint() {
        if(inputRanges.size() == 0) {
            return OtherConsts.NONE;
        }

        // Each range becomes "min~max", both bounds formatted with the pattern derived from ratio;
        // several ranges would be joined as "a~b,c~d".
        StringBuilder sb = new StringBuilder();
        int num = inputRanges.size();
        InputRange inputRange;
        for(int i = 0; i < num; i++) { // 理论上,输入和选择:num不会大于1
            inputRange = inputRanges.get(i);

            sb.append(StringUtils.getNumberDecimalFormat(getPattern(ratio)).format(inputRange.getMin()));
            sb.append("~");
            sb.append(StringUtils.getNumberDecimalFormat(getPattern(ratio)).format(inputRange.getMax()));

            if(i < num-1) { // 理论上,不会执行
                sb.append(",");
            }
        }

        return sb.toString();
    }

    public boolean isOutOfRange(String value) {
        // Out of range means outside every range; with no ranges any number passes. Text that is
        // not a number also counts as out of range, and so does a null value, through the
        // NumberFormatException that parseDouble throws for null.
        try {
            // Example with one range 0 to 100: "50" gives false, "150" gives true, and "abc" gives
            // true.
            double dValue = Double.parseDouble(value);

            for (InputRange inputRange : inputRanges) {
                if (dValue >= inputRange.getMin() && dValue <= inputRange.getMax()) {
                    return false;
                }
            }

            return !inputRanges.isEmpty();
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * 获取寄存器数据
     *
     * @return 寄存器数据，如果没有寄存器则返回null
     */
    public String getRegisterValues() {
        // Returns null when there are no registers, but an empty string when registers exist and
        // all their values are empty.
        if (registers == null || registers.size() == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // Registers with empty values are skipped, so "0001", "" and "0002" give "00010002" and
        // later values shift left.
        for (Register register : registers) {
            String value = register.getValue();
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
            }
        }

        return sb.toString();
    }

    /**
     * Returns before clearing when the registers hold no hex, so the previous values stay.
     * Otherwise values is emptied first, which is why the view-value methods below can append
     * without clearing. Write-only and unknown types leave values empty.
     */
    public final void parsing(Context context) {
        // 寄存器数据为空时，不处理
        if(TextUtils.isEmpty(getRegisterValues()) == true){
            return;
        }

        values.clear();
        // Each read-write type shares a branch with its read-only twin; the called methods check
        // interactionType again themselves.
        switch (interactionType) {
            // 时间
            case TIME_ONLY_READ:
            case TIME:
                setDateTimeViewValue();
                break;

            // 复合选择
            case MULTIPLE_CHOICE_ONLY_READ:
            case MULTIPLE_CHOICE:
                setMultipleChoiceViewValues(context, getRegisterValues());
                break;

            // 选择
            case INDIVIDUAL_CHOICE_ONLY_READ:
            case INDIVIDUAL_CHOICE:
                setIndividualChoiceViewValue(context, getRegisterValues(), true);
                break;

            // 输入
            case INPUT_ONLY_READ:
            case INPUT:
                setInputViewValue();
                break;

            default:
                break;
        }
    }

    /**
     * Used by parsing and again by setInputHexValue after a write. Its type check leaves out
     * INPUT_ONLY_WRITE, so for that type values is not refreshed.
     */
    protected void setInputViewValue() {
        String bigEndian = getRegisterValues();
        if (TextUtils.isEmpty(bigEndian)) {
            return;
        }

        // 仅针对"输入(读写)"和"输入(只读)"
        if (interactionType != INPUT && interactionType != INPUT_ONLY_READ) {
            return;
        }

        // hexToDec runs before the ASCII test because for ASCII it appends the decoded text to
        // values itself and returns 0; BINARY adds nothing.
        double dValue = hexToDec(bigEndian);
        // String-ASCII码特殊处理
        if (parserRule == ASCII || parserRule == BINARY) {
            return;
        } else {
            // 数字
            String value = StringUtils.getNumberDecimalFormat(getPattern(ratio)).format(dValue * ratio);
            if (!TextUtils.isEmpty(value)) {
                values.clear();
                values.add(value);
            }
        }
    }

    /**
     * Width and signedness come from parserRule. The ASCII case has no return, so after adding the
     * text to values it falls into default and returns 0.
     */
    protected double hexToDec(String bigEndian) {
        switch (parserRule) {
            case U8:
                return HexConversionUtils.hexToDec_U8(bigEndian);

            case U16:
                return HexConversionUtils.hexToDec_U16(bigEndian);

            case U32:
                return HexConversionUtils.hexToDec_U32(bigEndian);

            case U64:
                return HexConversionUtils.hexToDec_U64(bigEndian);

            case S8:
                return HexConversionUtils.hexToDec_S8(bigEndian);

            case S16:
                return HexConversionUtils.hexToDec_S16(bigEndian);

            case S32:
                return HexConversionUtils.hexToDec_S32(bigEndian);

            case S64:
                return HexConversionUtils.hexToDec_S64(bigEndian);

            case ASCII:
                String text = HexConversionUtils.hexToText(bigEndian);
                if (!TextUtils.isEmpty(text)) {
                    values.add(text);
                }
            default:
                return 0;
        }
    }

    /**
     *
     * @param ratio 小数
     */
    protected String getPattern(double ratio) {
        String pattern;

        // Math.rint(1.0) equals 1.0, so the check passes; Math.rint(0.1) is 0.0, so it fails.
        if (ratio == Math.rint(ratio)) {
            pattern = "0";
        } else {
            pattern = StringUtils.getNumberDecimalFormat4Keep(ratio);
        }

        return pattern;
    }

    /**
     *
     * @param number 十进制
     */
    public void setInputHexValue(String number) {
        // Needs at least one register, since only registers.get(0) is written. A number that does
        // not parse throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(number)) {
            return;
        }

        if (interactionType != INPUT && interactionType != INPUT_ONLY_WRITE) {
            return;
        }

        double dValue;
        if (parserRule != ASCII) {
            // Undoes the display scaling: "123.4" with ratio 0.1 gives 1234.0. Going through
            // Double.toString keeps binary fractions out of the BigDecimal values. A ratio of 0
            // makes divide throw ArithmeticException.
            dValue = new BigDecimal(Double.toString(Double.parseDouble(number))).divide(new BigDecimal(Double.toString(ratio)), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            // decToHex returns null for ASCII, so the check below returns and nothing is stored
            // for ASCII items.
            dValue = 0;
        }

        String oldHexValue = registers.get(0).getValue();
        String newHexValue = decToHex(dValue);
        if (TextUtils.isEmpty(newHexValue)) {
            return;
        }

        // Writes only when the hex differs, ignoring case; an equal value leaves the register,
        // values and changed as they were.
        if (TextUtils.isEmpty(oldHexValue) || !oldHexValue.equalsIgnoreCase(newHexValue)) {
            registers.get(0).setValue(newHexValue);
            setInputViewValue();
            setChanged(true);
        }
    }

    /**
     *
     * @param number 十进制
     */
    protected String decToHex(double number) {
        // The casts truncate toward zero, so 12.9 is written as 12. U32 is cast to long, while S32
        // is cast to int. ASCII, BINARY and unknown rules give null.
        String hexString;

        // 数据类型无效，不处理
        switch (parserRule) {
            case U8:
                hexString = HexConversionUtils.decToHex_U8((int) number);
                return hexString;

            case U16:
                hexString = HexConversionUtils.decToHex_U16((int) number);
                return hexString;

            case U32:
                hexString = HexConversionUtils.decToHex_U32((long) number);
                return hexString;

            case U64:
                hexString = HexConversionUtils.decToHex_U64((long) number);
                return hexString;

            case S8:
                hexString = HexConversionUtils.decToHex_S8((int) number);
                return hexString;

            case S16:
                hexString = HexConversionUtils.decToHex_S16((int) number);
                return hexString;

            case S32:
                hexString = HexConversionUtils.decToHex_S32((int) number);
                return hexString;

            case S64:
                hexString = HexConversionUtils.decToHex_S64((long) number);
                return hexString;

            default:
                return null;
        }
    }

    /**
     * 设置"（单个）选择--"的View值
     *
     * @param bigEndian 完全体内数据格式（大端模式）
     * @param isIgentReverse true：未匹配到选项时显示数值</br>
     *                       false：未匹配到选项时显示空字符串
     */
    protected void setIndividualChoiceViewValue(Context context, String bigEndian,
                                                boolean isIgentReverse) {
        if (TextUtils.isEmpty(bigEndian)) {
            return;
        }

        // 仅针对"选择(读写)"和"选择(只读)"
        if (interactionType != INDIVIDUAL_CHOICE && interactionType != INDIVIDUAL_CHOICE_ONLY_READ) {
            return;
        }
        if (getOptionRanges().size() == 0) {
            return;
        }

        String optionRangeTitle = OtherConsts.NONE;

        // 数据是16进制的，例如0x01
        int intValue = HexConversionUtils.hexToDec_U16(bigEndian);

        List<OptionRange> optionRanges = getOptionRanges();

        // The loop does not stop at a match, so if two options share a value the later title wins.
        for (OptionRange optionRange : optionRanges) {
            if (intValue == optionRange.getValue()) {
                optionRangeTitle = optionRange.getTitle(context);
            }
        }

        // Example: with no option for 5, the shown value becomes "5".
        if (TextUtils.isEmpty(optionRangeTitle) && isIgentReverse == true) {
            optionRangeTitle = String.valueOf(intValue);
        }

        values.clear();
        values.add(optionRangeTitle);
    }

    /**
     *
     * @param index 选中的index
     */
    public void setIndividualChoiceHexValue(Context context, int index) {
        // index must lie within optionRanges and at least one register must exist; otherwise get
        // throws.
        if (interactionType != INDIVIDUAL_CHOICE && interactionType != INDIVIDUAL_CHOICE_ONLY_WRITE) {
            return;
        }

        List<OptionRange> optionRanges = getOptionRanges();
        if(optionRanges.size() == 0) {
            return;
        }

        int value = optionRanges.get(index).getValue();
        String oldHexValue = registers.get(0).getValue();
        // The option's value is always written as unsigned 16-bit hex.
        String newHexValue = HexConversionUtils.decToHex_U16(value);
        if (TextUtils.isEmpty(newHexValue)) {
            return;
        }

        if (TextUtils.isEmpty(oldHexValue) || !oldHexValue.equalsIgnoreCase(newHexValue)) {
            registers.get(0).setValue(newHexValue);
            // Refreshes the shown title; for INDIVIDUAL_CHOICE_ONLY_WRITE that method returns at
            // its type check, so values keeps its old content.
            setIndividualChoiceViewValue(context, newHexValue, true);
            setChanged(true);
        }
    }

    /**
     * 设置"（多个）选择--"的View值
     *
     * @param bigEndian 完全体内数据格式（大端模式）
     */
    protected void setMultipleChoiceViewValues(Context context, String bigEndian) {
        if (TextUtils.isEmpty(bigEndian)) {
            return;
        }

        // 仅针对"（复合）选择(读写)"和"（复合）选择(只读)"
        if (interactionType != MULTIPLE_CHOICE && interactionType != MULTIPLE_CHOICE_ONLY_READ) {
            return;
        }
        if (getOptionRanges().size() == 0) {
            return;
        }

        List<OptionRange> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }

        // Bit i of the result maps to option i. Going by hexToBinary's lowest-bit-first order, U16
        // "0005" sets bits 0 and 2, which select options 0 and 2.
        String binaryString = hexToBinary(bigEndian);
        if (TextUtils.isEmpty(binaryString)) {
            return;
        }

        // The bit count comes from parserRule, for example 16 for U16. Bits beyond the last option
        // are ignored.
        int length = Math.min(binaryString.length(), optionRanges.size());
        boolean zero2one;
        for (int i=0; i<length; i++) {
            zero2one = HexConversionUtils.getBitValue(binaryString, i);
            // 从0→1
            if (zero2one == true) {
                // Options with empty titles are skipped, so positions in values need not match bit
                // indexes.
                if (!TextUtils.isEmpty(optionRanges.get(i).getTitle(context))) {
                    values.add(optionRanges.get(i).getTitle(context));
                }
            }
        }
    }

    /**
     * 将HEX数据解析成二进制数据（PS：最低位在前）
     *
     * @param bigEndian 完全体内数据格式（大端模式）
     * @return 二进制数据（最低位在前）
     */
    protected String hexToBinary(String bigEndian) {
        // Returns null for empty input and for the ASCII, BINARY or unknown rules; the boolean
        // passed on marks a signed rule.
        if (TextUtils.isEmpty(bigEndian)) {
            return null;
        }

        String binaryString = null;

        // 数据类型无效，不处理
        switch (parserRule) {
            case U8:
                binaryString = HexConversionUtils.hexToBinary_8(bigEndian, false);
                break;
            case S8:
                binaryString = HexConversionUtils.hexToBinary_8(bigEndian, true);
                break;

            case U16:
                binaryString = HexConversionUtils.hexToBinary_16(bigEndian, false);
                break;
            case S16:
                binaryString = HexConversionUtils.hexToBinary_16(bigEndian, true);
                break;

            case U32:
                binaryString = HexConversionUtils.hexToBinary_32(bigEndian, false);
                break;
            case S32:
                binaryString = HexConversionUtils.hexToBinary_32(bigEndian, true);
                break;

            case U64:
                binaryString = HexConversionUtils.hexToBinary_64(bigEndian, false);
                break;
            case S64:
                binaryString = HexConversionUtils.hexToBinary_64(bigEndian, true);
                break;

            default:
                break;
        }

        return binaryString;
    }

    /**
     *
     * @param positions hex[0000]，从低位开始
     */
    public void setMultipleChoiceHexValues(int... positions) {
        // Builds the value from an all-clear start rather than the current register, so any bit
        // not listed ends up cleared. Unlike the other setters it writes without comparing the old
        // value, without refreshing values and without setting changed.
        if (interactionType != MULTIPLE_CHOICE && interactionType != MULTIPLE_CHOICE_ONLY_WRITE) {
            return;
        }

        String binaryString = "0000";
        binaryString = hexToBinary(binaryString);
        if (TextUtils.isEmpty(binaryString)) {
            return;
        }

        // Positions count from the lowest bit; positions 0 and 2 give "0005" under the
        // lowest-first order.
        for (int position : positions) {
            binaryString = HexConversionUtils.setBitValue(binaryString, position, true);
        }

        // Uses the same parserRule width and signedness as hexToBinary, so a string built for one
        // rule is converted back under that rule.
        String newHexValue = binaryToHex(binaryString);
        if (TextUtils.isEmpty(newHexValue)) {
            return;
        }

        registers.get(0).setValue(newHexValue);
    }

    /**
     * 将二进制数据解析成Hex数据（PS：最低位在前）
     *
     * @param binaryString 二进制数据（最低位在前）
     * @return Hex数据（大端模式）
     */
    protected String binaryToHex(String binaryString) {
        // Mirror of hexToBinary: returns null for empty input or for the ASCII, BINARY and unknown
        // rules.
        if (TextUtils.isEmpty(binaryString)) {
            return null;
        }

        String bigEndian = null;

        // 数据类型无效，不处理
        switch (parserRule) {
            case U8:
                bigEndian = HexConversionUtils.binaryToHex_8(binaryString, false);
                break;
            case S8:
                bigEndian = HexConversionUtils.binaryToHex_8(binaryString, true);
                break;

            case U16:
                bigEndian = HexConversionUtils.binaryToHex_16(binaryString, false);
                break;
            case S16:
                bigEndian = HexConversionUtils.binaryToHex_16(binaryString, true);
                break;

            case U32:
                bigEndian = HexConversionUtils.binaryToHex_32(binaryString, false);
                break;
            case S32:
                bigEndian = HexConversionUtils.binaryToHex_32(binaryString, true);
                break;

            case U64:
                bigEndian = HexConversionUtils.binaryToHex_64(binaryString, false);
                break;
            case S64:
                bigEndian = HexConversionUtils.binaryToHex_64(binaryString, true);
                break;

            default:
                break;
        }

        return bigEndian;
    }

    /**
     * 设置时间的View值
     *
     * 4.时间：读写{@link InteractionConsts#TIME}</br>
     * -4.时间：只读{@link InteractionConsts#TIME_ONLY_READ}</br>
     */
    public void setDateTimeViewValue() {
        // The registers must join to exactly 24 hex digits, six 4-digit fields in the order year,
        // month, day, hour, minute and second; any other length shows nothing.
        if (interactionType != TIME && interactionType != TIME_ONLY_READ) {
            return;
        }

        String bigEndian = getRegisterValues();
        if (TextUtils.isEmpty(bigEndian)) {
            return;
        }

        // 数据长度校验
        int num = 6;
        int len = bigEndian.length();
        if (len != 4 * num) { // 节点个数×4
            return;
        }

        // 2000(dec)-0000(hex)
        int indexStart = 0;
        int indexEnd = indexStart + 4;
        // The first field holds years past 2000, so 2000 is added back here.
        int year = HexConversionUtils.hexToDec_U16(bigEndian.substring(indexStart, indexEnd)) + 2000;

        indexStart = indexEnd;
        indexEnd = indexStart + 4;
        int month = HexConversionUtils.hexToDec_U16(bigEndian.substring(indexStart, indexEnd));

        indexStart = indexEnd;
        indexEnd = indexStart + 4;
        int day = HexConversionUtils.hexToDec_U16(bigEndian.substring(indexStart, indexEnd));

        indexStart = indexEnd;
        indexEnd = indexStart + 4;
        int hour = HexConversionUtils.hexToDec_U16(bigEndian.substring(indexStart, indexEnd));

        indexStart = indexEnd;
        indexEnd = indexStart + 4;
        int minute = HexConversionUtils.hexToDec_U16(bigEndian.substring(indexStart, indexEnd));

        indexStart = indexEnd;
        int second = HexConversionUtils.hexToDec_U16(bigEndian.substring(indexStart));

        // Fields are not zero-padded, so month 3, day 7, hour 9, minute 5 and second 0 show as
        // "-3-7 9:5:0" after the year.
        String value = year + "-" +
                month + "-" + day +
                " " +
                hour + ":" + minute + ":" + second;

        // Appends without clearing; parsing clears values before it calls this.
        values.add(value);
    }

    /**
     * Pads one-digit numbers to two: 7 gives "07", while 12 stays "12".
     */
    protected final String fillZero(int num) {
        return num<10 ? "0" + num : String.valueOf(num);
    }

    /**
     *
     * @param date 时间
     */
    public void setDateTimeHexValue(Date date) {
        if (interactionType != TIME && interactionType != TIME_ONLY_WRITE) {
            return;
        }

        // At least six registers are needed; only the first six are written, in the same field
        // order that setDateTimeViewValue reads. The changed flag and values are not updated here.
        if (date == null || registers.size() < 6) {
            return;
        }

        // Calendar.getInstance uses the default time zone and locale, so the fields are local
        // wall-clock time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 2000(dec)-0000(hex)
        int index = 0;
        // 年
        String newHexValue = HexConversionUtils.decToHex_U16(calendar.get(Calendar.YEAR) - 2000);
        registers.get(index++).setValue(newHexValue);
        // 月
        newHexValue = HexConversionUtils.decToHex_U16(calendar.get(Calendar.MONTH) + 1);
        registers.get(index++).setValue(newHexValue);
        // 日
        newHexValue = HexConversionUtils.decToHex_U16(calendar.get(Calendar.DAY_OF_MONTH));
        registers.get(index++).setValue(newHexValue);
        // 时
        newHexValue = HexConversionUtils.decToHex_U16(calendar.get(Calendar.HOUR_OF_DAY));
        registers.get(index++).setValue(newHexValue);
        // 分
        newHexValue = HexConversionUtils.decToHex_U16(calendar.get(Calendar.MINUTE));
        registers.get(index++).setValue(newHexValue);
        // 秒
        newHexValue = HexConversionUtils.decToHex_U16(calendar.get(Calendar.SECOND));
        registers.get(index++).setValue(newHexValue);
    }

    /**
     * The magnitude of each width constant is the bit width, and its sign marks signed or
     * unsigned; ASCII and BINARY are not widths.
     */
    public static final class ParserConsts {
        public static final int S64 = -64;// -64
        public static final int S32 = -32;// -32
        public static final int S16 = -16;// -16
        public static final int S8 = -8;  // -8

        public static final int ASCII = 1;
        public static final int BINARY = 2;

        public static final int U8 = 8;
        public static final int U16 = 16;
        public static final int U32 = 32;
        public static final int U64 = 64;

        /**
         * Source-retention marker with no members; it does not check values at compile time or at
         * run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ParserRules {
        }
    }

    /**
     * The number encodes both kind and access: 1 to 4 are read-write, their negatives are
     * read-only, and the negatives times ten are write-only, as with TIME 4, TIME_ONLY_READ -4 and
     * TIME_ONLY_WRITE -40.
     */
    public static final class InteractionConsts {
        /**
         * 输入(只读)
         */
        public static final int INPUT_ONLY_READ = -1;

        /**
         * 选择(只读)
         */
        public static final int INDIVIDUAL_CHOICE_ONLY_READ = -2;
        /**
         * 复合选择(只读)
         */
        public static final int MULTIPLE_CHOICE_ONLY_READ = -3;
        /**
         * 时间(只读)
         */
        public static final int TIME_ONLY_READ = -4;

        /**
         * 输入(读写)
         */
        public static final int INPUT = 1;

        /**
         * 选择(读写)
         */
        public static final int INDIVIDUAL_CHOICE = 2;
        /**
         * 复合选择(读写)
         */
        public static final int MULTIPLE_CHOICE = 3;
        /**
         * 时间(读写)
         */
        public static final int TIME = 4;

        /**
         * 输入(只写)
         */
        public static final int INPUT_ONLY_WRITE = -10;

        /**
         * 选择(只写)
         */
        public static final int INDIVIDUAL_CHOICE_ONLY_WRITE = -20;
        /**
         * 复合选择(只写)
         */
        public static final int MULTIPLE_CHOICE_ONLY_WRITE = -30;
        /**
         * 时间(只写)
         */
        public static final int TIME_ONLY_WRITE = -40;

        @Retention(RetentionPolicy.SOURCE)
        public @interface InteractionTypes {
        }
    }
}
