/*
 * Holds one displayed device setting: its bilingual titles, the registers that carry its raw hex
 * data, an interaction type that picks the parsing path, and a parser rule that picks the numeric
 * encoding. parsingValues or setNewValue clears viewValues and, when every register has data,
 * dispatches on the interaction to a protected parsing hook. The subclasses in this package
 * override those hooks. The reverse path (getHexFromInputValue, getHexFromSingleChoiceValue,
 * getHexFromTimeValue) turns user input into hex using the same parser rule and ratio. The static
 * language field is shared by every item and decides which title is returned.
 */
package com.draradex.localControl.invt_ble.bean.item;

import android.text.TextUtils;

import com.draradex.localControl.invt_ble.constant.InteractionConsts;
import com.draradex.localControl.invt_ble.constant.ParserRuleConsts;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.sdrlocalmode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *      desc   : 根据不同的格式解析对应的值
 * </pre>
 */
public class BaseItemEntity implements Serializable {

    /**
     * Shared by all items rather than set per instance. Any value other than "zh" (ignoring case),
     * including null, selects the English title.
     */
    public static String language;
    private static final String NO_VALUE = "--";

    /**
     * Besides ordering, ExportPowerEnable reads this to choose which bit of its register it shows.
     */
    private int index; //序号
    private int id; //序号
    private String itemTitle_zh;//中文标题
    private String itemTitle_en;//英文标题
    private List<RegisterEntity> registers;//寄存器信息
    /**
     * Compared against the InteractionConsts values in parsingValues. A value that matches none of
     * them falls through to parsingOtherValues.
     */
    private int interaction; //交互类型,1-12,其他为自定义,自定义时User实现解析方法
    /**
     * Selects the ParserRuleConsts branch in both getDecValue and getHexValue. An unmatched rule
     * yields 0 when reading and "" when writing.
     */
    private int parserRule;//解析规则
    private List<OptionRangeEntity> optionRanges; //选择交互类型使用(4-9)
    private List<InputRangeEntity> inputRanges;//输入范围
    /**
     * Multiplied in when reading and divided out when writing. The default of 1 leaves raw values
     * unchanged and gives the integer pattern "0".
     */
    private double ratio = 1; //比例系数
    private String unit = ""; //单位,可以是百分号等等
    private boolean loading;
    /**
     * Refilled on each parse. Parsers that produce a value append it here, and the hooks the base
     * class leaves empty add nothing.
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
     * equalsIgnoreCase returns false for a null language, so the English title is used until a
     * language is set.
     */
    public String getItemTitle() {
        String language = getLanguage();
        return "zh".equalsIgnoreCase(language) ? getItemTitle_zh() : getItemTitle_en();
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
     * Only the first entry is returned. An empty or null list shows "--", which is what an
     * incomplete read or an empty hook leaves behind.
     */
    public String getAllViewValues() {
        if (viewValues == null || viewValues.size() == 0) return NO_VALUE;
        return getViewValues().get(0);
    }

    /*判断是否是完整的数据:不是空就是完整的*/
    private boolean isCompleteRegister() {
        // RegisterEntity.getValue turns null into "", so an empty string is the only thing that
        // can mark a register as unread. registers must be non-null; an empty list counts as
        // complete.
        List<RegisterEntity> registers = getRegisters();
        for (RegisterEntity register : registers) {
            String value = register.getValue();
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取全部的寄存器数据
     */
    protected String getAllRegisterValues() {
        StringBuilder builder = new StringBuilder();
        // Values are joined in list order, so for two registers "00" and "FA" the result is
        // "00FA". Subclasses such as ETotal override this to narrow which registers are joined.
        for (RegisterEntity register : registers) {
            String registerValue = register.getValue();
            builder.append(registerValue);
        }
        return builder.toString();
    }

    public final void parsingValues() {
        // Clearing first keeps repeated parses from piling up old values. The early return leaves
        // the list empty, so getAllViewValues shows "--".
        if (viewValues == null) viewValues = new ArrayList<>();
        viewValues.clear();
        if (!isCompleteRegister()) return;//如果数据没有完成返回

        switch (getInteraction()) {
            case InteractionConsts.NORMAL://普通数值
            case InteractionConsts.NORMAL_ONLY_READ:
            case InteractionConsts.NORMAL_ONLY_WRITE:
                parsingNormalValues();
                break;
            case InteractionConsts.SINGLE_CHOICE: //单选交互
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ: //单选交互
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE: //单选交互
                // Choice parsers are only called with a non-empty option list.
                // parsingSingleChoiceValues depends on this to take the last option as its
                // fallback.
                List<OptionRangeEntity> optionRanges = getOptionRanges();
                if ((optionRanges != null && optionRanges.size() > 0)) {
                    parsingSingleChoiceValues();
                }
                break;
            case InteractionConsts.MULTIPLE_CHOICE: //多选交互
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ: //多选交互
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE: //多选交互
                optionRanges = getOptionRanges();
                if ((optionRanges != null && optionRanges.size() > 0)) {
                    parsingMultipleChoiceValues();
                }
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_READ:
            case InteractionConsts.TIME_ONLY_WRITE:
                //时间格式
                parsingTimeValues();
                break;
            // Interaction values outside the listed groups reach the parsingOtherValues hook,
            // which adds nothing unless a subclass overrides it.
            default://自定义的接口实现
                parsingOtherValues();
                break;
        }
    }

    /**
     * 根据16进制数据还回一个对应的10进制的数据(这里的实现是没有小数点的,小数点是通过比例系数来处理的)
     *
     * @param registerValue 寄存器的数据
     *                      !!!!比例系数在解析的时候是*的关系
     */
    protected double getDecValue(String registerValue) {
        int intValue = 0;
        double result = 0;
        int parserRule = getParserRule();

        // Each branch converts the whole hex string according to the parser rule. If no rule
        // matches, result stays 0 and the displayed value becomes 0.
        if (parserRule == ParserRuleConsts.U8) {//Byte类型&&没有负数
            intValue = HexConversionUtils.hexToDec_U8(registerValue);//Byte类型&&没有负数
            result = intValue;
        } else if (parserRule == ParserRuleConsts.U16) {//short 类型&&没有负数
            intValue = HexConversionUtils.hexToDec_U16(registerValue);//short 类型&&没有负数
            result = intValue;
        } else if (parserRule == ParserRuleConsts.U32) {//int类型
            result = HexConversionUtils.hexToDec_U32(registerValue);
        } else if (parserRule == ParserRuleConsts.U64) {//long类型
            result = HexConversionUtils.hexToDec_U64(registerValue);
        } else if (parserRule == ParserRuleConsts.I64) {//负数long类型
            result = HexConversionUtils.hexToDec_S64(registerValue);
        } else if (parserRule == ParserRuleConsts.I32) {//负数int类型
            result = HexConversionUtils.hexToDec_S32(registerValue);
        } else if (parserRule == ParserRuleConsts.I16) {//负数short类型
            result = HexConversionUtils.hexToDec_S16(registerValue);
        } else if (parserRule == ParserRuleConsts.I8) {//负数byte类型
            result = HexConversionUtils.hexToDec_S8(registerValue);
        }
        // Scaling happens here, so every caller receives the value with the ratio already applied.
        // For example, a converted 250 with ratio 0.1 becomes 25.0.
        result = StringUtils.multiply(result, getRatio());
        return result;
    }


    /**
     * 解析普通数据(这里是整型和带小数点的一样处理)
     */
    protected void parsingNormalValues() {
        String registerValue = getAllRegisterValues();
        double decValue = getDecValue(registerValue);
        // With ratio 1, getPattern gives "0", so 250.0 is shown as "250" followed by the unit.
        String format = StringUtils.getNumberDecimalFormat(getPattern(ratio)).format(decValue);
        String viewValue = format + getUnit();
        viewValues.add(viewValue);
    }


    public static String getPattern(double ratio) {
        // Math.rint equals the ratio only when it has no fractional part. For example, 1 and 10
        // take the "0" branch, and 0.1 takes the decimal-pattern branch.
        if (ratio == Math.rint(ratio)) {
            //ratio为整数
            return "0";
        } else {
            //ratio有小数
            return StringUtils.getNumberDecimalFormat4Keep(ratio);
        }
    }


    /**
     * 解析单项选择，没有匹配时取最后一项
     */
    protected void parsingSingleChoiceValues() {
        String registerValue = getAllRegisterValues();
        double decValue = getDecValue(registerValue);
        boolean isMatched = false;
        // The int key is compared with the scaled double value. A fractional result, such as raw
        // 25 with ratio 0.1 giving 2.5, matches no key. Every option whose key matches is added,
        // so duplicate keys produce several view values.
        for (OptionRangeEntity optionRange : optionRanges) {
            int key = optionRange.getKey();
            if (key == decValue) {
                isMatched = true;
                viewValues.add(optionRange.getValue());
            }
        }
        if (!isMatched) {
            List<OptionRangeEntity> optionRanges = getOptionRanges();
            // parsingValues has already ensured the list is non-empty before calling, so size() -
            // 1 is a valid index.
            viewValues.add(optionRanges.get(optionRanges.size() - 1).getValue());
        }
    }


    /**
     * •	第一个数值：偏移年    后1个字节数据转换为10进制，该数值加上2000即为当前年份
     * •	第二个数值：偏移月    后1个字节数据转换为10进制，即为当前月份
     * •	第三个数值：偏移日    后1个字节数据转换为10进制，即为当前日期
     * •	第四个数值：偏移时    后1个字节数据转换为10进制，即为当前的小时
     * •	第五个数值：偏移分    后1个字节数据转换为10进制，即为当前的分钟
     * •	第六个数值：偏移秒    后1个字节数据转换为10进制，即为当前的秒钟数
     */
    protected void parsingTimeValues() {
        // Needs at least 12 hex characters: six two-character fields in the order year, month,
        // day, hour, minute, second. A shorter string makes substring throw.
        String registerValue = getAllRegisterValues();
        //获取年
        int yearValue = HexConversionUtils.hexToDec_U16(registerValue.substring(0, 2)) + 2000;
        int monthValue = HexConversionUtils.hexToDec_U16(registerValue.substring(2, 4));
        int dayValue = HexConversionUtils.hexToDec_U16(registerValue.substring(4, 6));
        int hourValue = HexConversionUtils.hexToDec_U16(registerValue.substring(6, 8));
        int minute = HexConversionUtils.hexToDec_U16(registerValue.substring(8, 10));
        // Each pair is read on its own, so "3B" gives 59 and the output shows two digits for that
        // field.
        int second = HexConversionUtils.hexToDec_U16(registerValue.substring(10, 12));
        String value = yearValue + "-" + fillZero(monthValue) + "-" + fillZero(dayValue) + " "
                + fillZero(hourValue) + ":" + fillZero(minute) + ":" + fillZero(second);
        getViewValues().add(value);
    }

    protected String fillZero(int timeValue) {
        // Pads a single digit to two, so 5 becomes "05" while 12 stays "12".
        return timeValue >= 10 ? String.valueOf(timeValue) : "0" + timeValue;
    }

    /**
     * 自定义的实现接口,这个方法是返回多个数据项到集合的viewValues
     */
    protected void parsingOtherValues() {

    }

    /**
     * 解析多选数据，由子类实现
     */
    protected void parsingMultipleChoiceValues() {

    }

    /**
     * 普通输入统一处理，输入值除以比例系数后按解析规则转为hex
     */
    public String getHexFromInputValue(String inputValue) {
        // The spaces are removed before parseDouble. A null input fails here, outside the try.
        inputValue = inputValue.replaceAll(" ", "");//去掉空格
        try {
            double decValue = Double.parseDouble(inputValue);
            // The division undoes the read-side ratio, and the int cast drops any fraction. With
            // ratio 0.1, "25.0" becomes 250; "25.07" also becomes 250 if the division is exact.
            return getHexValue((int) StringUtils.divide(decValue, getRatio()));
        } catch (Exception e) {
        }
        // Returned when parsing or conversion throws, so callers must handle null for unusable
        // input.
        return null;
    }

    protected String getHexValue(int value) {
        int parserRule = getParserRule();
        // Stays empty when the parser rule matches no branch.
        String hexValue = "";
        if (parserRule == ParserRuleConsts.U8) {
            hexValue = HexConversionUtils.decToHex_U8(value);
        } else if (parserRule == ParserRuleConsts.U16) {
            hexValue = HexConversionUtils.decToHex_U16(value);
        } else if (parserRule == ParserRuleConsts.U32) {
            hexValue = HexConversionUtils.decToHex_U32(value);
        } else if (parserRule == ParserRuleConsts.U64) {
            hexValue = HexConversionUtils.decToHex_U64(value);
        } else if (parserRule == ParserRuleConsts.I64) {
            hexValue = HexConversionUtils.decToHex_S64(value);
        } else if (parserRule == ParserRuleConsts.I32) {
            hexValue = HexConversionUtils.decToHex_S32(value);
        } else if (parserRule == ParserRuleConsts.I16) {
            hexValue = HexConversionUtils.decToHex_S16(value);
        } else if (parserRule == ParserRuleConsts.I8) {
            hexValue = HexConversionUtils.decToHex_S8(value);
        }
        return hexValue;
    }


    /**
     * 单选值转为16位hex
     */
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRange) {
        // Always encoded as an unsigned 16-bit value, whatever the item's parser rule.
        return HexConversionUtils.decToHex_U16(optionRange.getKey());
    }


    /**
     * 获取发送修改时间的hex数据
     */
    public String getHexFromTimeValue(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Mirrors the layout read by parsingTimeValues: the year is stored as an offset from 2000,
        // one byte per field.
        int yearOffset = calendar.get(Calendar.YEAR) - 2000;
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month that
        // parsingTimeValues shows.
        int monthOffset = calendar.get(Calendar.MONTH) + 1;
        int dayOffset = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOffset = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteOffset = calendar.get(Calendar.MINUTE);
        int secondOffset = calendar.get(Calendar.SECOND);
        String timeHex = "";
        timeHex += HexConversionUtils.decToHex_U8(yearOffset);
        timeHex += HexConversionUtils.decToHex_U8(monthOffset);
        timeHex += HexConversionUtils.decToHex_U8(dayOffset);

        timeHex += HexConversionUtils.decToHex_U8(hourOffset);
        timeHex += HexConversionUtils.decToHex_U8(minuteOffset);
        timeHex += HexConversionUtils.decToHex_U8(secondOffset);

        return timeHex;
    }

    /**
     * 输入值是否在范围内
     */
    public boolean isOutOfInputRange(double inputValue) {
        List<InputRangeEntity> inputRanges = getInputRanges();
        // No ranges means no restriction, so every input counts as in range.
        if (inputRanges == null || getInputRanges().size() == 0) return false;
        for (InputRangeEntity inputRange : getInputRanges()) {
            double min = inputRange.getMin();
            double max = inputRange.getMax();
            // Both bounds are inclusive, and matching any one range is enough. With ranges 0–10
            // and 20–30, an input of 15 returns true and 20 returns false.
            if (inputValue >= min && inputValue <= max) {
                return false;
            }
        }
        return true;
    }

    /**
     * 重新解析当前寄存器数据
     */
    public final void setNewValue() {
        // Follows the same steps as parsingValues. It clears the list, stops on incomplete
        // registers, and dispatches by interaction to the same hooks.
        if (viewValues == null) viewValues = new ArrayList<>();
        viewValues.clear();
        if (!isCompleteRegister()) return;//如果数据没有完成返回

        switch (getInteraction()) {
            case InteractionConsts.NORMAL://普通数值
            case InteractionConsts.NORMAL_ONLY_READ:
            case InteractionConsts.NORMAL_ONLY_WRITE:
                parsingNormalValues();
                break;
            case InteractionConsts.SINGLE_CHOICE: //单选交互
            case InteractionConsts.SINGLE_CHOICE_ONLY_READ: //单选交互
            case InteractionConsts.SINGLE_CHOICE_ONLY_WRITE: //单选交互
                List<OptionRangeEntity> optionRanges = getOptionRanges();
                if ((optionRanges != null && optionRanges.size() > 0)) {
                    parsingSingleChoiceValues();
                }
                break;
            case InteractionConsts.MULTIPLE_CHOICE: //多选交互
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ: //多选交互
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE: //多选交互
                optionRanges = getOptionRanges();
                if ((optionRanges != null && optionRanges.size() > 0)) {
                    parsingMultipleChoiceValues();
                }
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_READ:
            case InteractionConsts.TIME_ONLY_WRITE:
                //时间格式
                parsingTimeValues();
                break;
            default://自定义的接口实现
                parsingOtherValues();
                break;
        }
    }

}
