/*
 * Models one device setting backed by one or more registers and converts between their raw hex
 * text and display strings. parsing joins the register hex and, depending on interactionType,
 * fills values through one of four view-value methods. Each of these decodes with the width and
 * sign given by parserRule and then scales by ratio or labels with optionRanges. The
 * set...HexValue methods run the other way and encode user input back into registers; the input
 * and single-choice ones also rerun their view method and raise changed. Read-only types are only
 * parsed and write-only types are only encoded.
 */
package com.draradex.local.east_8306.base.model.bean.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.local.east_8306.base.constant.OtherConsts;
import com.draradex.local.afore.single.base.util.HexConversionUtils;
import com.draradex.local.afore.single.base.util.StringUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BaseItem implements Serializable {

    private int id;
    private String titleZH = "";
    private String titleEN = "";

    /**
     * One of InteractionConsts; it gates which view-value and hex-value methods act on this item.
     */
    @InteractionConsts.InteractionTypes
    private int interactionType;

    /**
     * Raw register contents as hex text in device order. getRegisterValues joins them, and the
     * setters write into them by index.
     */
    private List<Register> registers = new ArrayList<>();

    private String functionCodeRead = "";
    private String functionCodeWrite = "";

    /**
     * One of ParserConsts; it selects the width and sign for every decode and encode below.
     */
    @ParserConsts.ParserRules
    private int parserRule;

    /**
     * Scale between raw and shown numbers: shown equals raw times ratio on read, and raw equals
     * input divided by ratio on write. It also sets the number of decimals through getPattern.
     */
    private double ratio;

    private String unit = "";

    private List<InputRange> inputRanges = new ArrayList<>();

    private List<OptionRange> optionRanges = new ArrayList<>();

    /**
     * Display strings produced by the view-value methods: one entry for input, single-choice and
     * time items, and one per set bit for multiple choice.
     */
    private List<String> values = new ArrayList<>();

    private boolean loading;

    /**
     * Raised by setInputHexValue and setIndividualChoiceHexValue when they store a new register
     * value.
     */
    private boolean changed;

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

    /**
     * Any language other than Chinese, including one AppUtils cannot report, falls back to
     * titleEN.
     */
    public String getTitle(Context context) {
        String language = AppUtils.getLan(context);
        return Locale.CHINESE.getLanguage().equals(language) ? titleZH : titleEN;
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

    @NonNull
    public List<InputRange> getInputRanges() {
        return inputRanges;
    }

    public void setInputRanges(List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    @NonNull
    public List<OptionRange> getOptionRanges() {
        return optionRanges;
    }

    public void setOptionRanges(List<OptionRange> optionRanges) {
        // Turning null into an empty list keeps the @NonNull getter honest and stops the size
        // checks below from throwing.
        this.optionRanges = optionRanges == null ? new ArrayList<>() : optionRanges;
    }

    @NonNull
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
     * Builds a hint of the form min~max,min~max. It uses the same number pattern as the displayed
     * values, so the hint shows as many decimals as the ratio implies.
     */
    public String getInputRangeHint() {
        if (inputRanges.size() == 0) {
            return OtherConsts.NONE;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = inputRanges.size(); i < length; i++) {
            InputRange inputRange = inputRanges.get(i);
            builder.append(StringUtils.getNumberDecimalFormat(getPattern(ratio)).format(inputRange.getMin()));
            builder.append("~");
            builder.append(StringUtils.getNumberDecimalFormat(getPattern(ratio)).format(inputRange.getMax()));
            if (i < length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * A value counts as out of range if it falls outside every range, so with several ranges any
     * one of them will do; text that does not parse counts as out of range.
     */
    public boolean isOutOfRange(String inputValue) {
        try {
            double value = Double.parseDouble(inputValue);
            for (InputRange inputRange : inputRanges) {
                if (value >= inputRange.getMin() && value <= inputRange.getMax()) {
                    return false;
                }
            }
            // With no ranges configured the loop never runs and this returns false, so any number
            // that parses passes the check.
            return !inputRanges.isEmpty();
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Joins the non-empty register values in list order; for example "0001", "" and "00FF" give
     * "000100FF". It returns null when there are no registers and an empty string when every
     * register is empty.
     */
    @Nullable
    public String getRegisterValues() {
        if (registers == null || registers.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Register register : registers) {
            if (TextUtils.isEmpty(register.getValue())) {
                continue;
            }
            builder.append(register.getValue());
        }
        return builder.toString();
    }

    /**
     * Rebuilds values from the registers. With no register data it returns before clearing, so the
     * last display stays; write-only and unknown types end with values empty.
     */
    public final void parsing(Context context) {
        if (TextUtils.isEmpty(getRegisterValues())) {
            return;
        }
        values.clear();
        switch (interactionType) {
            case InteractionConsts.INPUT:
            case InteractionConsts.INPUT_ONLY_READ:
                setInputViewValue();
                break;
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ:
                setIndividualChoiceViewValue(context, getRegisterValues(), true);
                break;
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
                setMultipleChoiceViewValues(context, getRegisterValues());
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_READ:
                setDateTimeViewValue();
                break;
        }
    }

    /**
     * Numeric rules store the bit width as the magnitude and signedness as the sign, so S16 is -16
     * and U16 is 16.
     */
    public static final class ParserConsts {
        public static final int ASCII = 1;
        public static final int BINARY = 2;
        public static final int S8 = -8;
        public static final int U8 = 8;
        public static final int S16 = -16;
        public static final int U16 = 16;
        public static final int S32 = -32;
        public static final int U32 = 32;
        public static final int S64 = -64;
        public static final int U64 = 64;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef(value = {
                ASCII,
                BINARY,
                S8,
                U8,
                S16,
                U16,
                S32,
                U32,
                S64,
                U64
        })
        public @interface ParserRules {}
    }

    /**
     * Each ONLY_READ value is the negation of its base type and each ONLY_WRITE value is ten times
     * that negation. Readers accept the base type and ONLY_READ, and writers accept the base type
     * and ONLY_WRITE.
     */
    public static final class InteractionConsts {
        public static final int INPUT = 1;
        public static final int INPUT_ONLY_READ = -1;
        public static final int INPUT_ONLY_WRITE = -10;
        public static final int INDIVIDUAL_CHOICE = 2;
        public static final int INDIVIDUAL_CHOICE_ONLY_READ = -2;
        public static final int INDIVIDUAL_CHOICE_ONLY_WRITE = -20;
        public static final int MULTIPLE_CHOICE = 3;
        public static final int MULTIPLE_CHOICE_ONLY_READ = -3;
        public static final int MULTIPLE_CHOICE_ONLY_WRITE = -30;
        public static final int TIME = 4;
        public static final int TIME_ONLY_READ = -4;
        public static final int TIME_ONLY_WRITE = -40;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef(value = {
                INPUT,
                INPUT_ONLY_READ,
                INPUT_ONLY_WRITE,
                INDIVIDUAL_CHOICE,
                INDIVIDUAL_CHOICE_ONLY_READ,
                INDIVIDUAL_CHOICE_ONLY_WRITE,
                MULTIPLE_CHOICE,
                MULTIPLE_CHOICE_ONLY_READ,
                MULTIPLE_CHOICE_ONLY_WRITE,
                TIME,
                TIME_ONLY_READ,
                TIME_ONLY_WRITE,
        })
        public @interface InteractionTypes {}
    }

    /**
     * Shows the register number scaled by ratio; for example, a raw 250 with ratio 0.1 gives 25.
     * For ASCII, hexToDec has already added the decoded text to values, so the early return keeps
     * that text; BINARY shows nothing.
     */
    protected void setInputViewValue() {
        String registerValues = getRegisterValues();
        if (TextUtils.isEmpty(registerValues)) {
            return;
        }
        switch (interactionType) {
            case InteractionConsts.INPUT:
            case InteractionConsts.INPUT_ONLY_READ:
                break;
            default:
                return;
        }
        double value = hexToDec(registerValues);
        double newValue;
        switch (parserRule) {
            case ParserConsts.ASCII:
                // ASCII 数据，无法设定数字输入
                return;
            case ParserConsts.BINARY:
                return;
            default:
                newValue = value * ratio;
                String newValueString = StringUtils.getNumberDecimalFormat(getPattern(ratio)).format(newValue);
                if (TextUtils.isEmpty(newValueString)) {
                    return;
                }
                // Clears again because setInputHexValue calls this without going through parsing;
                // without the clear, the new value would sit after the old one.
                values.clear();
                values.add(newValueString);
        }
    }

    /**
     * For ASCII it adds the decoded text to values and returns 0, so that result is not a number.
     * BINARY and unknown rules also return 0.
     */
    protected double hexToDec(String registerValues) {
        switch (parserRule) {
            case ParserConsts.ASCII:
                String text = HexConversionUtils.hexToText(registerValues);
                if (!TextUtils.isEmpty(text)) {
                    values.add(text);
                }
                return 0;
            case ParserConsts.S8:
                return HexConversionUtils.hexToDec_S8(registerValues);
            case ParserConsts.U8:
                return HexConversionUtils.hexToDec_U8(registerValues);
            case ParserConsts.S16:
                return HexConversionUtils.hexToDec_S16(registerValues);
            case ParserConsts.U16:
                return HexConversionUtils.hexToDec_U16(registerValues);
            case ParserConsts.S32:
                return HexConversionUtils.hexToDec_S32(registerValues);
            case ParserConsts.U32:
                return HexConversionUtils.hexToDec_U32(registerValues);
            case ParserConsts.S64:
                return HexConversionUtils.hexToDec_S64(registerValues);
            case ParserConsts.U64:
                return HexConversionUtils.hexToDec_U64(registerValues);
            default:
                return 0;
        }
    }

    /**
     * A whole ratio such as 1 or 10 gives the pattern "0", which shows no decimals. A ratio of 0.1
     * fails rint(0.1) == 0.1 and takes its pattern from StringUtils.getNumberDecimalFormat4Keep.
     */
    protected String getPattern(double ratio) {
        return ratio == Math.rint(ratio) ? "0" : StringUtils.getNumberDecimalFormat4Keep(ratio);
    }

    /**
     * Stores user input in the first register only, after dividing by ratio and encoding with
     * parserRule. The input must parse as a double, and for numeric rules ratio must be nonzero,
     * because BigDecimal.divide throws ArithmeticException on a zero divisor.
     */
    public void setInputHexValue(@Nullable String userInputValue) {
        if (TextUtils.isEmpty(userInputValue)) {
            return;
        }
        switch (interactionType) {
            case InteractionConsts.INPUT:
            case InteractionConsts.INPUT_ONLY_WRITE:
                break;
            default:
                return;
        }
        double decimalValue;
        switch (parserRule) {
            case ParserConsts.ASCII:
                // ASCII 数据，无法设定数字输入
                decimalValue = 0;
                break;
            default:
                double oldValue = Double.parseDouble(userInputValue);
                String oldValueString = Double.toString(oldValue);
                String ratioString = Double.toString(ratio);
                // Dividing as decimals avoids binary error: 0.3 / 0.1 as doubles is
                // 2.9999999999999996, which the int cast in decToHex would turn into 2, whereas
                // here the result is 3.0 after rounding HALF_UP to 10 places.
                BigDecimal oldValueBigDecimal = new BigDecimal(oldValueString);
                BigDecimal ratioBigDecimal = new BigDecimal(ratioString);
                decimalValue = oldValueBigDecimal.divide(ratioBigDecimal, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        String oldHexValue = registers.get(0).getValue();
        // ASCII yields null here, so for that rule the method returns at the next check.
        String newHexValue = decToHex(decimalValue);
        if (TextUtils.isEmpty(newHexValue)) {
            return;
        }
        // Comparing without case means re-entering the current value does not raise changed.
        if (!TextUtils.isEmpty(oldHexValue) && oldHexValue.equalsIgnoreCase(newHexValue)) {
            return;
        }
        registers.get(0).setValue(newHexValue);
        setInputViewValue();
        setChanged(true);
    }

    /**
     * Truncates toward zero before encoding, so 25.9 becomes 25. U32 and both 64-bit rules cast
     * through long so that values above the int range survive.
     */
    protected String decToHex(double value) {
        switch (parserRule) {
            case ParserConsts.ASCII:
                return null;
            case ParserConsts.S8:
                return HexConversionUtils.decToHex_S8((int) value);
            case ParserConsts.U8:
                return HexConversionUtils.decToHex_U8((int) value);
            case ParserConsts.S16:
                return HexConversionUtils.decToHex_S16((int) value);
            case ParserConsts.U16:
                return HexConversionUtils.decToHex_U16((int) value);
            case ParserConsts.S32:
                return HexConversionUtils.decToHex_S32((int) value);
            case ParserConsts.U32:
                return HexConversionUtils.decToHex_U32((long) value);
            case ParserConsts.S64:
                return HexConversionUtils.decToHex_S64((long) value);
            case ParserConsts.U64:
                return HexConversionUtils.decToHex_U64((long) value);
            default:
                return null;
        }
    }

    /**
     * Decodes the registers as U16 whatever parserRule says, then shows the title of the option
     * with that value. The loop does not stop at a match, so with duplicate option values the last
     * one wins. With no match, fillInvalidValues shows the raw number (for example 7); otherwise
     * it adds an empty entry.
     */
    protected void setIndividualChoiceViewValue(Context context, String registerValues, boolean fillInvalidValues) {
        if (TextUtils.isEmpty(registerValues)) {
            return;
        }
        switch (interactionType) {
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ:
                if (getOptionRanges().size() == 0) {
                    return;
                } else {
                    break;
                }
            default:
                return;
        }
        int value = HexConversionUtils.hexToDec_U16(registerValues);
        if (getOptionRanges().size() == 0) {
            return;
        }
        String view = "";
        for (OptionRange option : optionRanges) {
            if (value == option.getValue()) {
                view = option.getTitle(context);
            }
        }
        if (TextUtils.isEmpty(view) && fillInvalidValues) {
            view = String.valueOf(value);
        }
        values.clear();
        values.add(view);
    }

    /**
     * Writes the value of the option at index, and index must lie within optionRanges. U16 items
     * encode with decToHex_U16 and all other rules with decToHex_U32.
     */
    public void setIndividualChoiceHexValue(Context context, int index) {
        switch (interactionType) {
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.INDIVIDUAL_CHOICE_ONLY_WRITE:
                break;
            default:
                return;
        }
        List<OptionRange> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }
        int value = optionRanges.get(index).getValue();
        String registerValues = getRegisterValues();
        String hexValue = parserRule == ParserConsts.U16
                ? HexConversionUtils.decToHex_U16(value)
                : HexConversionUtils.decToHex_U32(value);
        // Splits the hex into 4-character words, one per register in order; an 8-digit encoding
        // such as 00000005 becomes 0000 and 0005. Any trailing characters that do not fill a word
        // are dropped, and registers must not outnumber the words, or values[i] below goes out of
        // bounds.
        String[] values = new String[hexValue.length() / 4];
        for (int i = 0; i < hexValue.length() / 4; i++) {
            int start = 4 * i;
            values[i] = hexValue.substring(start, start + 4);
        }
        if (TextUtils.isEmpty(hexValue)) {
            return;
        }
        // The check is made against the joined register text, so choosing the current option again
        // neither writes nor raises changed.
        if (!TextUtils.isEmpty(registerValues) && registerValues.equalsIgnoreCase(hexValue)) {
            return;
        }
        for (int i = 0; i < registers.size(); i++) {
            registers.get(i).setValue(values[i]);
        }
        // Refreshes the display from the new hex. For INDIVIDUAL_CHOICE_ONLY_WRITE the view method
        // returns at its type check and values stay as they were.
        setIndividualChoiceViewValue(context, hexValue, true);
        setChanged(true);
    }

    /**
     * Adds the title of each option whose bit is set. It does not clear values itself and relies
     * on parsing having done so.
     */
    protected void setMultipleChoiceViewValues(Context context, String registerValues) {
        if (TextUtils.isEmpty(registerValues)) {
            return;
        }
        switch (interactionType) {
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
                if (getOptionRanges().size() == 0) {
                    return;
                } else {
                    break;
                }
            default:
                return;
        }
        List<OptionRange> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }
        String binary = hexToBinary(registerValues);
        if (TextUtils.isEmpty(binary)) {
            return;
        }
        // Bit order comes from HexConversionUtils.getBitValue; option i corresponds to bit index i
        // as that method numbers it. Bits beyond the last option are ignored.
        for (int i = 0, length = Math.min(binary.length(), optionRanges.size()); i < length; i++) {
            boolean value = HexConversionUtils.getBitValue(binary, i);
            if (value && !TextUtils.isEmpty(optionRanges.get(i).getTitle(context))) {
                values.add(optionRanges.get(i).getTitle(context));
            }
        }
    }

    /**
     * Picks the bit width from parserRule and passes true for signed rules. ASCII, BINARY and
     * unknown rules give null, which makes both multiple-choice methods do nothing.
     */
    @Nullable
    protected String hexToBinary(String registerValues) {
        if (TextUtils.isEmpty(registerValues)) {
            return null;
        }
        @Nullable
        String result = null;
        switch (parserRule) {
            case ParserConsts.S8:
                result = HexConversionUtils.hexToBinary_8(registerValues, true);
                break;
            case ParserConsts.U8:
                result = HexConversionUtils.hexToBinary_8(registerValues, false);
                break;
            case ParserConsts.S16:
                result = HexConversionUtils.hexToBinary_16(registerValues, true);
                break;
            case ParserConsts.U16:
                result = HexConversionUtils.hexToBinary_16(registerValues, false);
                break;
            case ParserConsts.S32:
                result = HexConversionUtils.hexToBinary_32(registerValues, true);
                break;
            case ParserConsts.U32:
                result = HexConversionUtils.hexToBinary_32(registerValues, false);
                break;
            case ParserConsts.S64:
                result = HexConversionUtils.hexToBinary_64(registerValues, true);
                break;
            case ParserConsts.U64:
                result = HexConversionUtils.hexToBinary_64(registerValues, false);
                break;
            case ParserConsts.ASCII:
            case ParserConsts.BINARY:
            default:
                break;
        }
        return result;
    }

    /**
     * Builds the word from zero, so only the given bit indices end up set and any bits set earlier
     * are cleared; calling it with no ids gives all bits clear. Only the first register is
     * written, and changed and values are left as they were.
     */
    public void setMultipleChoiceHexValues(int... ids) {
        switch (interactionType) {
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE:
                break;
            default:
                return;
        }
        String binary = hexToBinary("0000");
        if (TextUtils.isEmpty(binary)) {
            return;
        }
        for (int id : ids) {
            binary = HexConversionUtils.setBitValue(binary, id, true);
        }
        String hexValue = binaryToHex(binary);
        if (TextUtils.isEmpty(hexValue)) {
            return;
        }
        registers.get(0).setValue(hexValue);
    }

    /**
     * Mirrors the width and sign choice in hexToBinary; since no case handles ASCII or BINARY,
     * those rules give null.
     */
    @Nullable
    protected String binaryToHex(@Nullable String binary) {
        if (TextUtils.isEmpty(binary)) {
            return null;
        }
        @Nullable
        String result = null;
        switch (parserRule) {
            case ParserConsts.S8:
                result = HexConversionUtils.binaryToHex_8(binary, true);
                break;
            case ParserConsts.U8:
                result = HexConversionUtils.binaryToHex_8(binary, false);
                break;
            case ParserConsts.S16:
                result = HexConversionUtils.binaryToHex_16(binary, true);
                break;
            case ParserConsts.U16:
                result = HexConversionUtils.binaryToHex_16(binary, false);
                break;
            case ParserConsts.S32:
                result = HexConversionUtils.binaryToHex_32(binary, true);
                break;
            case ParserConsts.U32:
                result = HexConversionUtils.binaryToHex_32(binary, false);
                break;
            case ParserConsts.S64:
                result = HexConversionUtils.binaryToHex_64(binary, true);
                break;
            case ParserConsts.U64:
                result = HexConversionUtils.binaryToHex_64(binary, false);
                break;
        }
        return result;
    }

    /**
     * Expects exactly 24 hex digits, read as six 4-digit words: year since 2000, month, day, hour,
     * minute and second, the same field order setDateTimeHexValue writes. Fields print without
     * padding, so a month of 3 shows as 3 rather than 03, and the result is appended without
     * clearing values.
     */
    public void setDateTimeViewValue() {
        switch (interactionType) {
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_READ:
                break;
            default:
                return;
        }
        String value = getRegisterValues();
        // getRegisterValues skips empty registers, so one unset register shortens the text and the
        // length check stops the method here.
        if (TextUtils.isEmpty(value) || value.length() != 24) {
            return;
        }
        int year = HexConversionUtils.hexToDec_U16(value.substring(0, 4));
        int month = HexConversionUtils.hexToDec_U16(value.substring(4, 8));
        int dayOfMonth = HexConversionUtils.hexToDec_U16(value.substring(8, 12));
        int hourOfDay = HexConversionUtils.hexToDec_U16(value.substring(12, 16));
        int minute = HexConversionUtils.hexToDec_U16(value.substring(16, 20));
        int second = HexConversionUtils.hexToDec_U16(value.substring(20, 24));
        String date = (year + 2000)
                + OtherConsts.DATE
                + month
                + OtherConsts.DATE
                + dayOfMonth
                + OtherConsts.SPCAING
                + hourOfDay
                + OtherConsts.TIME
                + minute
                + OtherConsts.TIME
                + second;
        values.add(date);
    }

    /**
     * Pads single digits to two characters, so 7 gives "07" while 12 stays "12".
     */
    protected final String fillZero(int value) {
        return value < 10 ? 0 + String.valueOf(value) : String.valueOf(value);
    }

    /**
     * Needs at least six registers and writes only the first six, leaving any others alone.
     * Calendar.getInstance uses the default time zone, so the stored fields follow that zone, and
     * changed is not raised.
     */
    public void setDateTimeHexValue(@Nullable Date date) {
        switch (interactionType) {
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_WRITE:
                break;
            default:
                return;
        }
        if (date == null || registers.size() < 6) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // The year is stored as an offset from 2000 to match the read side, which adds 2000 back.
        String year = HexConversionUtils.decToHex_U16(calendar.get(Calendar.YEAR) - 2000);
        registers.get(0).setValue(year);
        // Calendar.MONTH counts from 0, so 1 is added to store the months as 1 to 12.
        String month = HexConversionUtils.decToHex_U16(calendar.get(Calendar.MONTH) + 1);
        registers.get(1).setValue(month);
        String dayOfMonth = HexConversionUtils.decToHex_U16(calendar.get(Calendar.DAY_OF_MONTH));
        registers.get(2).setValue(dayOfMonth);
        String hourOfDay = HexConversionUtils.decToHex_U16(calendar.get(Calendar.HOUR_OF_DAY));
        registers.get(3).setValue(hourOfDay);
        String minute = HexConversionUtils.decToHex_U16(calendar.get(Calendar.MINUTE));
        registers.get(4).setValue(minute);
        String second = HexConversionUtils.decToHex_U16(calendar.get(Calendar.SECOND));
        registers.get(5).setValue(second);
    }

}
