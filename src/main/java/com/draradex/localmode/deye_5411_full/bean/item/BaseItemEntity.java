/*
 * Holds one display item (its registers, interaction mode, parser rule, ratio, options and input
 * ranges) and converts raw hex register values to display strings and back. parsingValues and
 * setNewValue first clear viewValues, and skip parsing until every register has a non-empty value.
 * They then dispatch on the interaction mode to a parsing hook, which subclasses override for bit
 * fields, offsets or multi-register codes. Reads flow through getAllRegisterValues and
 * getDecValue; writes flow through getHexFromInputValue, getHexFromSingleChoiceValue or
 * getHexFromTimeValue. The language is static, so one setting applies to every item.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import android.text.TextUtils;

import com.draradex.localmode.deye_5411_full.constant.InteractionConsts;
import com.draradex.localmode.deye_5411_full.constant.ParserRuleConsts;
import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BaseItemEntity implements Serializable {

    /**
     * This field is shared by all instances; getItemTitle and subclasses read it to choose between
     * Chinese and English text.
     */
    public static String language;

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        BaseItemEntity.language = language;
    }

    /**
     * 默认的值，当出现异常时，显示
     */
    private static final String NO_VALUE = "--";
    /**
     * 当前是第几个item(按显示顺序，从0开始)
     */
    private int index;
    /**
     * 当前item的id
     */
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

    /**
     * Any value other than "zh" in any letter case, including null, selects the English title.
     */
    public String getItemTitle() {
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getItemTitle_zh();
        } else {
            return getItemTitle_en();
        }
    }

    /**
     * 当前item所有的寄存器的值
     */
    private List<RegisterEntity> registers;

    public List<RegisterEntity> getRegisters() {
        return registers;
    }

    public void setRegisters(List<RegisterEntity> registers) {
        this.registers = registers;
    }

    /**
     * 该值决定item元素的显示方式
     */
    private int interaction;

    public int getInteraction() {
        return interaction;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    /**
     * 该值决定将服务端返回的Hex值按哪种方式结算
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
     * 为 0.0 时按 1 计算
     */
    private double ratio = 1;

    /**
     * A ratio of zero is read as 1, so scaling by an unset ratio leaves values unchanged.
     * parsingNormalValues reads the raw field for its format pattern instead, where 0 still yields
     * the whole-number pattern "0".
     */
    public double getRatio() {
        if (ratio == 0.0) {
            return 1;
        }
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

    /**
     * 当前item是否在显示"loading..."
     */
    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 解析后的显示值
     */
    private List<String> viewValues = new ArrayList<>();

    /**
     * Parsing methods add to this same list in place, so callers holding it see new results until
     * the next parse clears it.
     */
    public List<String> getViewValues() {
        return viewValues;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    /**
     * 判断一个Item需要的所有寄存器的值是否都返回了
     */
    private boolean isCompleteRegister() {

        // A null or empty value in any register marks the item incomplete; an empty register list
        // counts as complete.
        boolean complete = true;
        List<RegisterEntity> list = getRegisters();
        for (RegisterEntity register : list) {
            String value = register.getValue();
            if (TextUtils.isEmpty(value)) {
                complete = false;
                break;
            }
        }
        return complete;

    }

    /**
     * Joins register values in list order, so "0001" and "00FA" give "000100FA". In a
     * multi-register number the first register therefore forms the leading digits.
     */
    protected String getAllRegisterValues() {
        StringBuilder allRegisterValues = new StringBuilder();
        for (RegisterEntity register : registers) {
            allRegisterValues.append(register.getValue());
        }
        return allRegisterValues.toString();
    }

    /**
     * 解析寄存器值
     */
    public final void parsingValues() {

        // The list is recreated if null and cleared before the completeness check, so an
        // incomplete item ends with an empty viewValues rather than stale text.
        if (viewValues == null) {
            viewValues = new ArrayList<>();
        }
        viewValues.clear();
        //寄存器值没有全部从服务端返回，此时不作解析
        if (!isCompleteRegister()) {
            return;
        }
        switch (getInteraction()) {
            // Each group of three interaction constants shares one parsing hook, and unknown
            // values go to parsingOtherValues, which adds nothing in this class. Within the normal
            // group, only this method sends the ASCII rule to parsingNormalTextValues.
            case InteractionConsts.NORMAL:// 正常显示
            case InteractionConsts.NORMAL_ONLY_READ:// 正常显示(正值)
            case InteractionConsts.NORMAL_ONLY_WRITE:// 正常显示(全概率)
                //值如果不是纯文本，按原来的规则
                if (getParserRule() != ParserRuleConsts.ASCII) {
                    parsingNormalValues();
                } else {
                    //值如果是纯文本
                    parsingNormalTextValues();
                }

                break;
            case InteractionConsts.SINGLE_CHOICE:// 选项
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ:// 选项(位验证)
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:// 选项(位)
                parsingSingleChoiceValues();
                break;
            case InteractionConsts.MULTIPLE_CHOICE:// 选项(多选)
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:// 选项(二进制多选)
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE:// 多选位
                parsingMultipleChoiceValues();
                break;
            case InteractionConsts.TIME:// 时间
            case InteractionConsts.TIME_ONLY_READ:// 时分
            case InteractionConsts.TIME_ONLY_WRITE:// 日期
                parsingTimeValues();
                break;
            default:
                parsingOtherValues();
                break;
        }

    }

    /**
     * 根据设定的规则值，计算有符号数（Hex）对应的实际值（Dec）
     *
     * @param hex 设备端返回的有符号数（Hex） e.g.    ffff
     * @return 计算精度后的得出的实际值（Dec） e.g.    -1
     */
    protected double getDecValue(String hex) {
        // Rules other than the eight integer types leave dec at 0, so the result is 0 whatever the
        // hex is. The converted value is then passed with getRatio to StringUtils.multiply; for
        // example, I16 "ffff" is -1 before that step.
        double dec = 0;
        switch (getParserRule()) {
            case ParserRuleConsts.U8:// U8
                dec = HexConversionUtils.hexToDec_U8(hex);
                break;
            case ParserRuleConsts.U16:// U16
                dec = HexConversionUtils.hexToDec_U16(hex);
                break;
            case ParserRuleConsts.U32:// U32
                dec = HexConversionUtils.hexToDec_U32(hex);
                break;
            case ParserRuleConsts.U64:// U64
                dec = HexConversionUtils.hexToDec_U64(hex);
                break;
            case ParserRuleConsts.I8:// S8
                dec = HexConversionUtils.hexToDec_S8(hex);
                break;
            case ParserRuleConsts.I16:// S16
                dec = HexConversionUtils.hexToDec_S16(hex);
                break;
            case ParserRuleConsts.I32:// S32
                dec = HexConversionUtils.hexToDec_S32(hex);
                break;
            case ParserRuleConsts.I64:// S64
                dec = HexConversionUtils.hexToDec_S64(hex);
                break;
            default:
                break;
        }
        return StringUtils.multiply(dec,getRatio());
    }

    /**
     * 解析普通的正负值
     */
    protected void parsingNormalValues() {
        // The number is formatted with a pattern derived from the raw ratio field, and the unit is
        // appended with no separator. For example, ratio 1 and unit "V" turn 230 into "230V".
        double dec = getDecValue(getAllRegisterValues());

        String pattern = getPattern(ratio);
        String value = StringUtils.getNumberDecimalFormat(pattern).format(dec) + getUnit();
        getViewValues().add(value);
    }

    /**
     * 解析普通的纯文本(ASCII码)
     */
    protected void parsingNormalTextValues() {
        String text = HexConversionUtils.hexToText(getAllRegisterValues());
        getViewValues().add(text);
    }

    public static String getPattern(double ratio) {
        // Integer raw values times a whole-number ratio such as 1 or 10 are integers, so the "0"
        // pattern drops decimals. Fractional ratios get their pattern from
        // StringUtils.getNumberDecimalFormat4Keep.
        return ratio == Math.rint(ratio) ? "0" : StringUtils.getNumberDecimalFormat4Keep(ratio);
    }

    /**
     * 解析选项框类型数据
     */
    protected void parsingSingleChoiceValues() {
        List<OptionRangeEntity> optionRanges = getOptionRanges();
        // A null or empty option list adds nothing, leaving viewValues empty.
        if (optionRanges != null && !optionRanges.isEmpty()) {
            double dec = getDecValue(getAllRegisterValues());
            boolean optionMatch = false;
            // Keys are compared with == against the scaled double, so a fractional ratio needs
            // keys equal to the scaled value. Every matching option is added, so duplicate keys
            // show more than one value.
            for (OptionRangeEntity optionRange : optionRanges) {
                if (optionRange.getKey() == dec) {
                    optionMatch = true;
                    getViewValues().add(optionRange.getValue());
                }
            }

            //将设备端返回值直接显示
            if (!optionMatch) {
                // With no match the scaled number itself is shown in Java's double form, so 5
                // appears as "5.0".
                getViewValues().add(String.valueOf(dec));
            }
        }
    }

    /**
     * 解析多选框类型数据
     */
    protected void parsingMultipleChoiceValues() {
    }

    /**
     * 解析时间类型数据
     */
    protected void parsingTimeValues() {
        // Expects six bytes of two hex characters each: year offset from 2000, month, day, hour,
        // minute and second. Fewer than 12 characters makes substring throw. For example, "0C" in
        // the month slot gives 12.
        String allRegisterValues = getAllRegisterValues();

        int year = HexConversionUtils.hexToDec_U16(allRegisterValues.substring(0, 2)) + 2000;

        int monthDec = HexConversionUtils.hexToDec_U16(allRegisterValues.substring(2, 4));
        String month = fillZero(monthDec);

        int dayDec = HexConversionUtils.hexToDec_U16(allRegisterValues.substring(4, 6));
        String day = fillZero(dayDec);

        int hourDec = HexConversionUtils.hexToDec_U16(allRegisterValues.substring(6, 8));
        String hour = fillZero(hourDec);

        int minuteDec = HexConversionUtils.hexToDec_U16(allRegisterValues.substring(8, 10));
        String minute = fillZero(minuteDec);

        int secondDec = HexConversionUtils.hexToDec_U16(allRegisterValues.substring(10, 12));
        String second = fillZero(secondDec);

        String time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
        getViewValues().add(time);
    }

    /**
     * Pads single-digit values, so 7 becomes "07" while 12 stays "12".
     */
    protected String fillZero(int value) {
        if (value >= 10) {
            return String.valueOf(value);
        } else {
            return "0" + value;
        }
    }

    /**
     * 刷新值，使用场景，当用户更改值(选项)的时候，不用跟服务端交互，直接更新到页面上
     */
    public final void setNewValue() {
        // Mirrors parsingValues, except that the normal group always uses parsingNormalValues and
        // never takes the ASCII text path.
        if (viewValues == null) {
            viewValues = new ArrayList<>();
        }
        viewValues.clear();
        //寄存器值没有全部从服务端返回，此时不作解析
        if (!isCompleteRegister()) {
            return;
        }
        switch (getInteraction()) {
            case InteractionConsts.NORMAL:// 正常显示
            case InteractionConsts.NORMAL_ONLY_READ:// 正常显示(正值)
            case InteractionConsts.NORMAL_ONLY_WRITE:// 正常显示(全概率)
                parsingNormalValues();
                break;
            case InteractionConsts.SINGLE_CHOICE:// 选项
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ:// 选项(位验证)
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE:// 选项(位)
                parsingSingleChoiceValues();
                break;
            case InteractionConsts.MULTIPLE_CHOICE:// 选项(多选)
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:// 选项(二进制多选)
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE:// 多选位
                parsingMultipleChoiceValues();
                break;
            case InteractionConsts.TIME:// 时间
            case InteractionConsts.TIME_ONLY_READ:// 时分
            case InteractionConsts.TIME_ONLY_WRITE:// 日期
                parsingTimeValues();
                break;
            default:
                parsingOtherValues();
                break;
        }
    }

    /**
     * 将十进制值转换为有符号数（Hex）
     *
     * @param dec 十进制值 e.g.    -1
     * @return 有符号数（Hex） e.g.    ffff
     */
    protected String getHexValue(int dec) {
        // An unknown parser rule returns an empty string rather than null.
        String hex = "";
        switch (getParserRule()) {
            case ParserRuleConsts.U8:// U8
                hex = HexConversionUtils.decToHex_U8(dec);
                break;
            case ParserRuleConsts.U16:// U16
                hex = HexConversionUtils.decToHex_U16(dec);
                break;
            case ParserRuleConsts.U32:// U32
                hex = HexConversionUtils.decToHex_U32(dec);
                break;
            case ParserRuleConsts.U64:// U64
                hex = HexConversionUtils.decToHex_U64(dec);
                break;
            case ParserRuleConsts.I8:// S8
                hex = HexConversionUtils.decToHex_S8(dec);
                break;
            case ParserRuleConsts.I16:// S16
                hex = HexConversionUtils.decToHex_S16(dec);
                break;
            case ParserRuleConsts.I32:// S32
                hex = HexConversionUtils.decToHex_S32(dec);
                break;
            case ParserRuleConsts.I64:// S64
                hex = HexConversionUtils.decToHex_S64(dec);
                break;
            default:
                break;
        }
        return hex;
    }

    /**
     * 根据输入值获取16进制字符串
     */
    public String getHexFromInputValue(String value) {
        String hex = null;
        // Spaces are stripped, so "1 2.5" reads as 12.5. The value is then divided by getRatio
        // through StringUtils.divide, and the int cast truncates toward zero, so a quotient of
        // 123.9 becomes 123.
        value = value.replaceAll(" ", "");
        try {
            double dec = StringUtils.divide(Double.parseDouble(value),getRatio());
            hex = getHexValue((int) dec);
        } catch (Exception e) {
            return null;
        }
        return hex;
    }

    /**
     * 根据输入值获取16进制字符串
     */
    public String getHexFromSingleChoiceValue(OptionRangeEntity option) {
        // By default the option key is encoded as one unsigned 16-bit value; bit-field and
        // multi-register subclasses override this.
        return HexConversionUtils.decToHex_U16(option.getKey());
    }

    /**
     * 根据输入时间获取16进制字符串
     */
    public String getHexFromTimeValue(Date date) {
        // This is the inverse of parsingTimeValues: six U8 fields, with the year minus 2000 and
        // the month plus 1 because Calendar months start at 0. Fields are read in the default time
        // zone used by Calendar.getInstance.
        String hex = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR) - 2000;
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        hex = HexConversionUtils.decToHex_U8(year) + HexConversionUtils.decToHex_U8(month) + HexConversionUtils.decToHex_U8(day) + HexConversionUtils.decToHex_U8(hour) + HexConversionUtils.decToHex_U8(minute) + HexConversionUtils.decToHex_U8(second);

        return hex;
    }

    /**
     * Ranges are inclusive, and a missing or empty list means no limit. A value inside any one
     * range is accepted; for example, ranges [0,10] and [20,30] make 15 out of range but 20 in
     * range.
     */
    public boolean isOutOfInputRange(double value) {
        List<InputRangeEntity> inputRanges = getInputRanges();
        if (inputRanges == null || getInputRanges().size() == 0) {
            return false;
        }
        Iterator<InputRangeEntity> iterator = getInputRanges().iterator();
        while (iterator.hasNext()) {
            InputRangeEntity range = iterator.next();
            if (value >= range.getMin() && value <= range.getMax()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取当前选项的index，主要用于界面初始化显示等操作
     */
    public int getSingleChoiceKeyIndex() {

        // Returns the index of the first non-null option whose key equals the scaled value. With
        // no options or no match it returns 0, so index 0 also serves as the default for unknown
        // values.
        if (getOptionRanges() == null || getOptionRanges().size() <= 0) {
            return 0;
        }
        //compare the range
        double decValue = getDecValue(getAllRegisterValues());
        for (int j = 0; j < getOptionRanges().size(); j++) {
            OptionRangeEntity optionRange = getOptionRanges().get(j);
            if (optionRange == null) {
                continue;
            }
            if (optionRange.getKey() == decValue) {
                return j;
            }
        }
        return 0;
    }

    /**
     * 根据index获取对应的寄存器值
     */
    public String getRegisterRawValue(int index) {
        // If registers are null or the index is past the end, an empty string is returned instead
        // of throwing.
        String registerRawValue = "";
        if (getRegisters() == null || index >= getRegisters().size()) {
            return registerRawValue;
        }
        return getRegisters().get(index).getValue();
    }

    /**
     * 解析其他类型
     */
    protected void parsingOtherValues() {
    }

}
