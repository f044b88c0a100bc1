/*
 * Describes one inverter parameter shown in the app: its titles, the registers carrying its raw
 * hex, how it is displayed (interaction) and how that hex is decoded (parser rule, ratio, unit),
 * with option and input ranges for editing. parsingValues and setNewValue join the register hex
 * and, by interaction type, turn it into display strings in viewValues; subclasses change the
 * joining or the hooks for multiple-choice and other values. The getHexFrom methods go the other
 * way, from user input to hex for a write command. The static language picks which title is shown.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import android.text.TextUtils;

import com.draradex.localmode.deye_5406_ble.constant.InteractionConsts;
import com.draradex.localmode.deye_5406_ble.constant.ParserRuleConsts;
import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseItemEntity implements Serializable {

    /**
     * Static, so one setting applies to every item at once.
     */
    public static String language;

    /**
     * 参数的类型
     */
    private int id;


    /**
     * 参数的index
     */
    private int index;
    /**
     * zh 中文
     */
    private String itemTitle_zh;

    /**
     * en 英文
     */
    private String itemTitle_en;

    /**
     * modbus寄存器数据
     */
    private List<RegisterEntity> registers;

    private int interaction;
    private int parserRule;
    /**
     * 精度系数
     */
    private double ratio = 1.0;
    private String unit;

    private List<OptionRangeEntity> optionRanges;

    private List<InputRangeEntity> inputRanges;

    /**
     * 是不是正在读取
     */
    private boolean loading;

    /**
     * 最终的计算结果
     */
    private List<String> viewValues = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        BaseItemEntity.language = language;
    }

    public String getItemTitle_zh() {
        return itemTitle_zh;
    }

    public void setItemTitle_zh(String itemTitle_zh) {
        this.itemTitle_zh = itemTitle_zh;
    }

    public String getItemTitle_en() {
        return itemTitle_en;
    }

    public void setItemTitle_en(String itemTitle_en) {
        this.itemTitle_en = itemTitle_en;
    }

    /**
     * equalsIgnoreCase is called on the literal, so a null language does not throw and selects
     * English, as does any value other than "zh".
     */
    public String getItemTitle() {
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getItemTitle_zh();
        } else {
            return getItemTitle_en();
        }
    }

    public List<RegisterEntity> getRegisters() {
        return registers;
    }

    public void setRegisters(List<RegisterEntity> registers) {
        this.registers = registers;
    }

    public int getInteraction() {
        return interaction;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public List<OptionRangeEntity> getOptionRanges() {
        return optionRanges;
    }

    public void setOptionRanges(List<OptionRangeEntity> optionRanges) {
        this.optionRanges = optionRanges;
    }

    public List<InputRangeEntity> getInputRanges() {
        return inputRanges;
    }

    public void setInputRanges(List<InputRangeEntity> inputRanges) {
        this.inputRanges = inputRanges;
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

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    /**
     * 是否已经接收完成
     */
    private boolean isCompleteRegister() {
        // True when every register has a non-empty value, and also for an empty list.
        List<RegisterEntity> originals = getRegisters();

        for (RegisterEntity original : originals) {
            if (TextUtils.isEmpty(original.getValue())) return false;
        }

        return true;
    }

    /**
     * 合并所有寄存器值
     */
    public String getAllRegisterValues() {
        // Concatenates in list order, e.g. "0001" and "86A0" give "000186A0".
        StringBuilder stringBuilder = new StringBuilder();
        for (RegisterEntity register : registers) {
            stringBuilder.append(register.getValue());
        }
        return stringBuilder.toString();
    }

    /**
     * 处理值信息
     */
    public final void parsingValues() {
        // viewValues is cleared and refilled on every call, so it holds only the latest result;
        // clearing comes before the completeness check, so an item with a missing register ends
        // with no view values.
        if (viewValues == null) {
            viewValues = new ArrayList<>();
        }

        viewValues.clear();

        if (!isCompleteRegister()) return;

        // Interaction values are grouped in threes; the read-only and write-only variants parse
        // the same way as the plain one.
        switch (getInteraction()) {
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_READ:
            case InteractionConsts.NORMAL_ONLY_WRITE:
                // 输入框的时候需要判断数据解析规则是不是文本
                if (getParserRule() != ParserRuleConsts.ASCII) {
                    parsingNormalValues();
                } else {
                    parsingNormalTextValues();
                }
                break;
            // With no option ranges nothing is shown, because parsingSingleChoiceValues needs keys
            // to match.
            case InteractionConsts.SINGLE_CHOICE:
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ:
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:
                // 单选
                if (null != optionRanges && optionRanges.size() > 0) {
                    parsingSingleChoiceValues();
                }
                break;
            // Unlike setNewValue, this branch runs even without option ranges; Alarm, for
            // instance, builds its labels from register bits alone.
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE:
                // 多选
                parsingMultipleChoiceValues();
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_READ:
            case InteractionConsts.TIME_ONLY_WRITE:
                parsingTimeValues();
                break;
            default:
                parsingOtherValues();
                break;
        }
    }

    /**
     * 获取10进制数字
     */
    protected double getDecValue(String value) {
        // Example: rule U16, value "00FA" and ratio 0.1 give 250 times 0.1 = 25.0. An unknown rule
        // yields 0.
        double decimal;
        switch (getParserRule()) {
            case ParserRuleConsts.U64:
                decimal = HexConversionUtils.hexToDec_U64(value);
                break;
            case ParserRuleConsts.U32:
                decimal = HexConversionUtils.hexToDec_U32(value);
                break;
            case ParserRuleConsts.U16:
                decimal = HexConversionUtils.hexToDec_U16(value);
                break;
            case ParserRuleConsts.U8:
                decimal = HexConversionUtils.hexToDec_U8(value);
                break;
            case ParserRuleConsts.I8:
                decimal = HexConversionUtils.hexToDec_S8(value);
                break;
            case ParserRuleConsts.I16:
                decimal = HexConversionUtils.hexToDec_S16(value);
                break;
            case ParserRuleConsts.I32:
                decimal = HexConversionUtils.hexToDec_S32(value);
                break;
            case ParserRuleConsts.I64:
                decimal = HexConversionUtils.hexToDec_S64(value);
                break;
            default:
                decimal = 0;
                break;
        }
        return StringUtils.multiply(decimal, getRatio());
    }

    /**
     * 普通字符的值
     */
    protected void parsingNormalTextValues() {
        // ASCII rule: the joined register hex is converted to text as one view value.
        String text = HexConversionUtils.hexToText(getAllRegisterValues());
        getViewValues().add(text);
    }

    /**
     * 处理普通的值
     */
    protected void parsingNormalValues() {
        // A "10ms" unit is shown as "*10ms", while other units are appended as they are and a
        // null unit adds nothing.
        final String H = "10ms";

        // Register hex is joined first, so a value spread over two registers is decoded as one
        // number.
        double decimal = getDecValue(getAllRegisterValues());

        // The format pattern is derived from the ratio, then the formatted number is followed by
        // the unit.
        String pattern = getPattern(getRatio());

        String resValue = StringUtils.getNumberDecimalFormat(pattern).format(decimal)
                + (H.equals(getUnit()) ? ("*" + H) : (getUnit() == null ? "" : getUnit()));

        getViewValues().add(resValue);
    }

    /**
     * 根据精度系数获取表示形式的格式
     *
     * @param ratio 精度系数
     */
    public static String getPattern(double ratio) {
        return StringUtils.getNumberDecimalFormat4Keep(ratio);
    }

    /**
     * 处理单选值
     */
    protected void parsingSingleChoiceValues() {
        double decimal = getDecValue(getAllRegisterValues());

        boolean success = true;

        for (OptionRangeEntity option : optionRanges) {
            // Keys are compared exactly against the scaled decimal, and every matching option is
            // added, not just the first.
            if (option.getKey() == decimal) {
                success = false;
                getViewValues().add(option.getValue());
            }
        }

        // 找不到对应得key值，这时候显示该value的原始值
        if (success) {
            // The fallback reads the joined hex as U16 without ratio or parser rule, so "0005"
            // with no key 5 shows "5".
            int value = HexConversionUtils.hexToDec_U16(getAllRegisterValues());
            getViewValues().add(String.valueOf(value));
        }
    }

    /**
     * 填充多选参数值
     */
    protected void parsingMultipleChoiceValues() {
    }

    /**
     * 处理时间值
     */
    protected void parsingTimeValues() {
        String date = getAllRegisterValues();
        // Six bytes: year offset from 2000, month, day, hour, minute, second. "180C1F173B00"
        // becomes "2024-12-31 23:59:00". Fewer than twelve hex digits make substring throw.
        int year = HexConversionUtils.hexToDec_U16(date.substring(0, 2)) + 2000;
        int month = HexConversionUtils.hexToDec_U16(date.substring(2, 4));
        int day = HexConversionUtils.hexToDec_U16(date.substring(4, 6));
        int hour = HexConversionUtils.hexToDec_U16(date.substring(6, 8));
        int minute = HexConversionUtils.hexToDec_U16(date.substring(8, 10));
        int second = HexConversionUtils.hexToDec_U16(date.substring(10, 12));
        StringBuilder dateStr = new StringBuilder()
                .append(year)
                .append("-")
                .append(fillZero(month))
                .append("-")
                .append(fillZero(day))
                .append(" ")
                .append(fillZero(hour))
                .append(":")
                .append(fillZero(minute))
                .append(":")
                .append(fillZero(second));
        getViewValues().add(dateStr.toString());
    }

    /**
     * 将日期不足2位数补0
     */
    protected String fillZero(int number) {
        // Pads single digits, so 7 becomes "07"; values of 10 and above are unchanged.
        return (number >= 10) ? String.valueOf(number) : "0" + number;
    }

    /**
     * 处理其他值
     */
    protected void parsingOtherValues() {
    }

    /**
     * 设置写入的值
     */
    public final void setNewValue() {
        // Follows the same switch as parsingValues and fills viewValues the same way; it differs
        // only in requiring option ranges for multiple-choice items.
        if (viewValues == null) {
            viewValues = new ArrayList<>();
        }

        viewValues.clear();

        // Incomplete registers leave viewValues empty here as well.
        if (!isCompleteRegister()) return;

        switch (getInteraction()) {
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_READ:
            case InteractionConsts.NORMAL_ONLY_WRITE:
                // Like parsingValues, this switches to text parsing when the rule is 3.
                if (getParserRule() != ParserRuleConsts.ASCII) {
                    parsingNormalValues();
                } else {
                    parsingNormalTextValues();
                }
                break;
            case InteractionConsts.SINGLE_CHOICE:
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ:
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:
                // 单选
                if (null != optionRanges && optionRanges.size() > 0) {
                    parsingSingleChoiceValues();
                }
                break;
            // A multiple-choice item without option ranges gets no view values from this method.
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE:
                // 多选
                if (null != optionRanges && optionRanges.size() > 0) {
                    parsingMultipleChoiceValues();
                }
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_READ:
            case InteractionConsts.TIME_ONLY_WRITE:
                // 时间
                parsingTimeValues();
                break;
            default:
                // 其他值
                parsingOtherValues();
                break;
        }
    }

    /**
     * Inverse of getDecValue for the item's rule, without the ratio; an unknown rule gives an
     * empty string. The int argument limits the 64-bit rules to int range.
     */
    protected String getHexValue(int decValue) {
        String str;
        switch (getParserRule()) {
            case ParserRuleConsts.U64:
                str = HexConversionUtils.decToHex_U64(decValue);
                break;
            case ParserRuleConsts.U32:
                str = HexConversionUtils.decToHex_U32(decValue);
                break;
            case ParserRuleConsts.U16:
                str = HexConversionUtils.decToHex_U16(decValue);
                break;
            case ParserRuleConsts.U8:
                str = HexConversionUtils.decToHex_U8(decValue);
                break;
            case ParserRuleConsts.I8:
                str = HexConversionUtils.decToHex_S8(decValue);
                break;
            case ParserRuleConsts.I16:
                str = HexConversionUtils.decToHex_S16(decValue);
                break;
            case ParserRuleConsts.I32:
                str = HexConversionUtils.decToHex_S32(decValue);
                break;
            case ParserRuleConsts.I64:
                str = HexConversionUtils.decToHex_S64(decValue);
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    /**
     * 处理最终要发送的信息
     *
     * @param writeValue 要发送的值
     */
    public String getHexFromInputValue(String writeValue) {
        // Spaces are removed, so "2 3.5" parses as 23.5; a null writeValue throws here, before the
        // try block.
        String newValue = writeValue.replaceAll(" ", "");

        try {
            double decimal = Double.parseDouble(newValue);
            // Dividing undoes the read ratio: 23.5 with ratio 0.1 gives 235, and the int cast
            // truncates, so 23.57 also gives 235. Text that does not parse returns null.
            decimal = StringUtils.divide(decimal, getRatio());
            return getHexValue((int) decimal);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取单选要写的值
     */
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        // The option key is written as U16 whatever the item's parser rule and ratio are.
        int value = optionRangeEntity.getKey();
        return HexConversionUtils.decToHex_U16(value);
    }

    /**
     * 获取时间值
     */
    public String getHexFromTimeValue(Date date) {
        // Calendar.getInstance uses the default time zone, so the bytes follow local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1 to match the 1-based month that
        // parsingTimeValues reads.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Same six-byte layout that parsingTimeValues decodes, year stored as an offset from 2000;
        // 2024-12-31 23:59:00 gives bytes 18 0C 1F 17 3B 00.
        StringBuilder hex = new StringBuilder()
                .append(HexConversionUtils.decToHex_U8(year - 2000))
                .append(HexConversionUtils.decToHex_U8(month))
                .append(HexConversionUtils.decToHex_U8(day))
                .append(HexConversionUtils.decToHex_U8(hour))
                .append(HexConversionUtils.decToHex_U8(minute))
                .append(HexConversionUtils.decToHex_U8(second));

        return hex.toString();
    }

    /**
     * 判断是否越界，true 越界，false，没有越界
     */
    public boolean isOutOfInputRange(double decimal) {
        // Bounds are inclusive and lying inside any one range is enough; with no ranges nothing
        // counts as out of range.
        if (null != getInputRanges() && getInputRanges().size() != 0) {
            boolean isWithinRange = false;
            for (InputRangeEntity entity : getInputRanges()) {
                if (decimal >= entity.getMin() && decimal <= entity.getMax()) {
                    isWithinRange = true;
                    break;
                }
            }
            return !isWithinRange;
        }
        return false;
    }

    /**
     * 单选（下拉列表）的时候，获取当前key所在的位置
     */
    public int getSingleChoiceKeyIndex() {
        // Returns the first option whose key equals the scaled current value, skipping null
        // entries; with no match or no options it returns 0, the same as the first option.
        if (null != optionRanges && optionRanges.size() > 0) {
            double decimal = getDecValue(getAllRegisterValues());
            for (int i = 0; i < optionRanges.size(); i++) {
                OptionRangeEntity option = optionRanges.get(i);
                if (null != option && option.getKey() == decimal) {
                    return i;
                }
            }
        }
        return 0;
    }
}
