/*
 * Describes one displayed value: its registers, how to decode them for display and how to encode
 * user input back for writing. parsingValues or setNewValue first clears viewValues, then checks
 * that every register holds text, then picks a parsing hook by interaction type. The hooks join
 * the register values, decode them by parser rule and ratio, and append display strings to
 * viewValues. The getHexFrom methods run the reverse path, turning a typed number, a chosen option
 * or a date into hex. Subclasses change the results by overriding the protected hooks or
 * getAllRegisterValues, and the static language setting is shared by all items.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import android.text.TextUtils;

import com.draradex.localmode.deye_5406_wifi.constant.InteractionConsts;
import com.draradex.localmode.deye_5406_wifi.constant.ParserRuleConsts;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseItemEntity implements Serializable {

    private int index;
    private int id;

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

    /**
     * Static, so one setting applies to every item; it is separate from the language held by
     * CatalogEntity.
     */
    public static String language;

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        BaseItemEntity.language = language;
    }

    private String itemTitle_zh;

    public String getItemTitle_zh() {
        return itemTitle_zh;
    }

    public void setItemTitle_zh(String itemTitle_zh) {
        this.itemTitle_zh = itemTitle_zh;
    }

    private String itemTitle_en;

    public String getItemTitle_en() {
        return itemTitle_en;
    }

    public void setItemTitle_en(String itemTitle_en) {
        this.itemTitle_en = itemTitle_en;
    }

    public String getItemTitle() {
        // Only a case-insensitive match of zh selects the Chinese title; any other value,
        // including null, returns the English one.
        return "zh".equalsIgnoreCase(getLanguage()) ? getItemTitle_zh() : getItemTitle_en();
    }

    /**
     * List order is the order of the combined value, because getAllRegisterValues joins the values
     * in this order.
     */
    private List<RegisterEntity> registers;

    public List<RegisterEntity> getRegisters() {
        return registers;
    }

    public void setRegisters(List<RegisterEntity> registers) {
        this.registers = registers;
    }

    /**
     * Selects the parsing hook in parsingValues and setNewValue; values outside the listed cases
     * go to parsingOtherValues.
     */
    private int interaction;

    public int getInteraction() {
        return interaction;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    /**
     * Chooses the decode width and sign in getDecValue and the encode width in getHexValue; the
     * ASCII rule also sends normal items to text parsing.
     */
    private int parserRule;

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    private List<OptionRangeEntity> optionRanges;

    public List<OptionRangeEntity> getOptionRanges() {
        return optionRanges;
    }

    public void setOptionRanges(List<OptionRangeEntity> optionRanges) {
        this.optionRanges = optionRanges;
    }

    private List<InputRangeEntity> inputRanges;

    public List<InputRangeEntity> getInputRanges() {
        return inputRanges;
    }

    public void setInputRanges(List<InputRangeEntity> inputRanges) {
        this.inputRanges = inputRanges;
    }

    /**
     * Decoded values are multiplied by this and typed input is divided by it, so the default of 1
     * leaves numbers unscaled.
     */
    private double ratio = 1;

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 所有寄存器的数值是否完整解析出来
     */
    private boolean isCompleteRegister() {
        // An empty register list passes this check, while a null list throws when iterated, so
        // registers must be set before any parse.
        List<RegisterEntity> registerEntities = getRegisters();
        for (RegisterEntity entity : registerEntities) {
            String value = entity.getValue();
            // A null or empty value in any register stops parsing and leaves viewValues empty,
            // instead of showing a partial result.
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Holds the output of the parse hooks; each parse clears it first, and subclasses append to it
     * through getViewValues.
     */
    private List<String> viewValues = new ArrayList<String>();

    public List<String> getViewValues() {
        return viewValues;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    public String getAllRegisterValues() {
        StringBuilder sb = new StringBuilder();
        // Values are joined in list order with no separator, so registers holding 0001 and 86A0
        // give 000186A0 for a 32-bit rule.
        for (RegisterEntity entity : registers) {
            String value = entity.getValue();
            sb.append(value);
        }
        return sb.toString();
    }


    /**
     * 解析所有的数值
     */
    public final void parsingValues() {
        // Clearing happens before the completeness check, so old display values never survive an
        // incomplete read.
        if (viewValues == null) {
            viewValues = new ArrayList<String>();
        } else {
            viewValues.clear();
        }

        if (!isCompleteRegister()) {
            return;
        }

        switch (getInteraction()) {
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_READ:
            case InteractionConsts.NORMAL_ONLY_WRITE:
                // 解析规则3表示文本
                if (getParserRule() == ParserRuleConsts.ASCII) {
                    parsingNormalTextValues();
                } else {
                    parsingNormalValues();
                }
                break;
            case InteractionConsts.SINGLE_CHOICE:
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ:
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:
                parsingSingleChoiceValues();
                break;
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE:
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
     * 计算十进制数值
     *
     * @param value 待解析的数值
     * @return 计算之后的数值
     */
    protected double getDecValue(String value) {
        // A parser rule outside the listed cases leaves 0 here, so the result is 0 whatever the
        // register holds.
        double decValue = 0;

        // 解析规则的绝对值是位数，负数表示有符号
        switch (getParserRule()) {
            case ParserRuleConsts.I8:
                decValue = HexConversionUtils.hexToDec_S8(value);
                break;
            case ParserRuleConsts.U8:
                decValue = HexConversionUtils.hexToDec_U8(value);
                break;
            case ParserRuleConsts.I16:
                decValue = HexConversionUtils.hexToDec_S16(value);
                break;
            case ParserRuleConsts.U16:
                decValue = HexConversionUtils.hexToDec_U16(value);
                break;
            case ParserRuleConsts.I32:
                decValue = HexConversionUtils.hexToDec_S32(value);
                break;
            case ParserRuleConsts.U32:
                decValue = HexConversionUtils.hexToDec_U32(value);
                break;
            case ParserRuleConsts.I64:
                decValue = HexConversionUtils.hexToDec_S64(value);
                break;
            case ParserRuleConsts.U64:
                decValue = HexConversionUtils.hexToDec_U64(value);
                break;
            default:
                break;
        }

        // The ratio scales the decoded number, so a decoded 2345 with ratio 0.1 becomes 234.5.
        return StringUtils.multiply(decValue, getRatio());
    }

    /**
     * 文本类型
     */
    protected void parsingNormalTextValues() {
        String value = getAllRegisterValues();
        // The joined hex is decoded as text in one piece, so all registers together form a single
        // string.
        value = HexConversionUtils.hexToText(value);
        getViewValues().add(value);
    }

    /**
     * 数字类型
     */
    protected void parsingNormalValues() {
        String value = getAllRegisterValues();
        double decValue = getDecValue(value);
        // The number of decimals shown comes from the ratio, through getPattern.
        String pattern = getPattern(getRatio());
        DecimalFormat format = StringUtils.getNumberDecimalFormat(pattern);
        // The unit 10ms is shown as *10ms, a null unit adds nothing, and any other unit is
        // appended as written. For example, a value formatted as 25 with unit 10ms shows as
        // 25*10ms.
        value = format.format(decValue) + ("10ms".equals(getUnit()) ? "*10ms" : (getUnit() == null ? "" : getUnit()));
        getViewValues().add(value);
    }

    public static String getPattern(double ratio) {
        // The pattern depends only on the ratio, so DcPower and IGBT reuse it to format the values
        // they compute themselves.
        return StringUtils.getNumberDecimalFormat4Keep(ratio);
    }

    /**
     * 单项选择
     */
    protected void parsingSingleChoiceValues() {
        String value = getAllRegisterValues();
        // The decoded value already includes the ratio, so option keys are compared in scaled
        // units.
        double decValue = getDecValue(value);
        boolean hasHit = false;
        List<OptionRangeEntity> optionRanges = getOptionRanges();
        if (optionRanges != null && !optionRanges.isEmpty()) {
            // This is the same list that was just checked, not a copy.
            List<OptionRangeEntity> copyOptionRanges = this.optionRanges;
            for (OptionRangeEntity optionRange : copyOptionRanges) {
                // Matching uses exact double equality, and every option with that key is added, so
                // duplicate keys show several entries.
                if (optionRange.getKey() == decValue) {
                    value = optionRange.getValue();
                    hasHit = true;
                    getViewValues().add(value);
                }
            }
        }

        if (!hasHit) {
            // Without a match, the raw joined hex is shown as an unsigned 16-bit number, ignoring
            // both the parser rule and the ratio.
            int keyNoHex = HexConversionUtils.hexToDec_U16(getAllRegisterValues());
            getViewValues().add(String.valueOf(keyNoHex));
        }
    }

    /**
     * Adds nothing by default; items whose registers hold bit flags, such as Alarm, override this.
     */
    protected void parsingMultipleChoiceValues() {
    }

    /**
     * 时间类型
     */
    protected void parsingTimeValues() {
        String value = getAllRegisterValues();
        // The joined value must hold at least 12 hex characters, read as six two-character fields:
        // year offset, month, day, hour, minute and second. Shorter input throws
        // StringIndexOutOfBoundsException.
        int year = HexConversionUtils.hexToDec_U16(value.substring(0, 2));
        // The year field counts from 2000, the inverse of the subtraction in getHexFromTimeValue.
        year += 2000;
        int month = HexConversionUtils.hexToDec_U16(value.substring(2, 4));
        int day = HexConversionUtils.hexToDec_U16(value.substring(4, 6));
        int hour = HexConversionUtils.hexToDec_U16(value.substring(6, 8));
        int minute = HexConversionUtils.hexToDec_U16(value.substring(8, 10));
        int second = HexConversionUtils.hexToDec_U16(value.substring(10, 12));

        StringBuilder builder = new StringBuilder()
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

        value = builder.toString();
        builder.delete(0, builder.length());

        getViewValues().add(value);
    }

    protected String fillZero(int value) {
        // Numbers from 0 to 9 gain one leading zero so each time part has two digits: 7 becomes 07
        // and 12 stays 12.
        StringBuilder sb;
        if (value >= 10) {
            sb = new StringBuilder().append(value);
            String result = sb.toString();
            sb.delete(0, sb.length());
            return result;
        }
        sb = new StringBuilder().append("0").append(value);
        String result = sb.toString();
        sb.delete(0, sb.length());
        return result;
    }

    /**
     * Fallback for interaction types not listed in the switches; it adds nothing unless a subclass
     * overrides it.
     */
    protected void parsingOtherValues() {
    }

    /**
     * Follows the same flow as parsingValues, except that normal items are always parsed as
     * numbers, even under the ASCII rule.
     */
    public final void setNewValue() {
        if (viewValues == null) {
            viewValues = new ArrayList<String>();
        } else {
            viewValues.clear();
        }

        if (!isCompleteRegister()) {
            return;
        }

        switch (getInteraction()) {
            case InteractionConsts.NORMAL:
            case InteractionConsts.NORMAL_ONLY_READ:
            case InteractionConsts.NORMAL_ONLY_WRITE:
                parsingNormalValues();
                break;
            case InteractionConsts.SINGLE_CHOICE:
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ:
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:
                parsingSingleChoiceValues();
                break;
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE:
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

    /* *************************************************************************
     *                      1、基础计算
     * *************************************************************************/
    // 根据解析规则和十进制数值获取位数不同的16进制数值字符串表示
    protected String getHexValue(int value) {
        String hexValue = "";

        switch (getParserRule()) {
            case ParserRuleConsts.I8:
                hexValue = HexConversionUtils.decToHex_S8(value);
                break;
            case ParserRuleConsts.U8:
                hexValue = HexConversionUtils.decToHex_U8(value);
                break;
            case ParserRuleConsts.I16:
                hexValue = HexConversionUtils.decToHex_S16(value);
                break;
            case ParserRuleConsts.U16:
                hexValue = HexConversionUtils.decToHex_U16(value);
                break;
            case ParserRuleConsts.I32:
                hexValue = HexConversionUtils.decToHex_S32(value);
                break;
            case ParserRuleConsts.U32:
                hexValue = HexConversionUtils.decToHex_U32(value);
                break;
            case ParserRuleConsts.I64:
                hexValue = HexConversionUtils.decToHex_S64(value);
                break;
            case ParserRuleConsts.U64:
                hexValue = HexConversionUtils.decToHex_U64(value);
                break;
            default:
                break;
        }

        return hexValue;
    }

    /**
     * 根据输入的数值获取16进制表示
     *
     * @param value 控件获取到的数值
     * @return 16进制表示
     */
    public String getHexFromInputValue(String value) {
        // Returns null when the text is not a number. The input itself must be non-null, because
        // spaces are removed before the try.
        String result = null;
        // 1、移除空格
        value = value.replaceAll(" ", "");
        // Dividing by the ratio undoes the scaling in getDecValue, and the int cast then drops any
        // fraction toward zero. For example, 12.5 with ratio 0.1 gives 125, and 12.55 also gives
        // 125.
        try {
            // 2、将字符串转换为数值
            double decValue = Double.parseDouble(value);
            // 3、逆向计算
            decValue = StringUtils.divide(decValue, getRatio());
            // 4、转换为16进制数值表示
            result = getHexValue((int) decValue);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * 获取单项选择值的16进制表示
     *
     * @param entity 下拉控件选中的数值
     * @return 16进制表示
     */
    public String getHexFromSingleChoiceValue(OptionRangeEntity entity) {
        // The option key is always encoded as unsigned 16 bits, whatever the parser rule.
        return HexConversionUtils.decToHex_U16(entity.getKey());
    }

    /**
     * 根据控件返回的时间获取16进制表示
     *
     * @param date 控件选择的日期
     * @return 16进制表示
     */
    public String getHexFromTimeValue(Date date) {
        // Calendar.getInstance uses the default time zone, so the fields are the local clock time
        // of the given date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the 1-based month that
        // parsingTimeValues reads.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // Each part is stored in one byte, with the year as an offset from 2000, the inverse of
        // parsingTimeValues.
        year -= 2000;

        StringBuilder builder = new StringBuilder();
        builder.append(HexConversionUtils.decToHex_U8(year))
                .append(HexConversionUtils.decToHex_U8(month))
                .append(HexConversionUtils.decToHex_U8(day))
                .append(HexConversionUtils.decToHex_U8(hour))
                .append(HexConversionUtils.decToHex_U8(minute))
                .append(HexConversionUtils.decToHex_U8(second));

        String hexValue = builder.toString();
        builder.delete(0, builder.length());
        return hexValue;
    }

    /**
     * 数值是否不在输入范围内
     *
     * @param value 输入的数值
     * @return 超出范围返回true，否则返回false。未配置输入范围时返回false。
     */
    public boolean isOutOfInputRange(double value) {
        boolean result = false;
        List<InputRangeEntity> inputRanges = getInputRanges();
        // With no ranges configured nothing counts as out of range; otherwise the value must fall
        // inside at least one range.
        if (inputRanges != null && getInputRanges().size() != 0) {
            result = true;
            for (InputRangeEntity entity : getInputRanges()) {
                // Bounds are inclusive, so with a range of 0 to 100 both 0 and 100 are accepted.
                if (value >= entity.getMin() && value <= entity.getMax()) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 获取单选数值的下标
     *
     * @return 单选数值集合的下标
     */
    public int getSingleChoiceKeyIndex() {
        if (optionRanges != null && optionRanges.size() > 0) {
            String value = getAllRegisterValues();
            double decValue = getDecValue(value);
            for (int i = 0; i < optionRanges.size(); i++) {
                OptionRangeEntity entity = optionRanges.get(i);
                // Returns the first option whose key equals the scaled value.
                if (entity != null && entity.getKey() == decValue) {
                    return i;
                }
            }
        }

        // Having no options and having no match both return 0, which cannot be told apart from a
        // match on the first option.
        return 0;
    }
}
