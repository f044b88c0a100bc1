/*
 * Static helpers that scale money amounts through a converter and return either plain unit text or
 * a styled span with the unit set apart. Overloads without an operator parameter fetch the lazily
 * built singleton and use its converter, which is a CurrencykConvertOperator unless
 * setCurrencyConvertOperator replaced it. All paths end in convertCurrency(ctx, value, operator).
 * String input is parsed by BigDecimalUtils.valueOfString, and convertCurrencyWithDefaultValue
 * turns a parse failure into placeholder text.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.draradex.commonutil.apputil.TextSpanUtils;
import com.draradex.commonutil.exception.NumberFormatIncorrectException;
import com.draradex.commonutil.javautil.BigDecimalUtils;

import java.math.BigDecimal;

public class CurrencyUtils {

    /**
     * Created on first getInstance call and holds the shared converter and settings.
     */
    private static CurrencyUtils mInstance;

    private AbsConvertOperator currencyConvertOperator;
    private int scale = 2;
    /**
     * Placeholder text returned by convertCurrencyWithDefaultValue when parsing fails.
     */
    private String valueWhenError = "--";

    private CurrencyUtils() {
    }

    /**
     * Returns only the unit part. BigDecimal.valueOf goes through Double.toString, so NaN or
     * infinite input throws NumberFormatException.
     */
    public static String parseCurrency(Context ctx, double value){
        return convertCurrency(ctx, BigDecimal.valueOf(value)).getUnit();
    }

    /**
     * Joins the carry string and the unit with a space; an empty carry string leaves the result
     * starting with that space.
     */
    public static String parseCurrency(Context ctx, double value, AbsConvertOperator operator){
        return convertCurrency(ctx, BigDecimal.valueOf(value),operator).getCarryStr() + " " + convertCurrency(ctx, BigDecimal.valueOf(value),operator).getUnit();
    }

    /**
     * Every other overload ends here, and its result is exactly what operator.convert returns.
     */
    public static ValueUnitBean convertCurrency(Context ctx, BigDecimal value,AbsConvertOperator convertOperator){
        return convertOperator.convert(value);
    }

    public static ValueUnitBean convertCurrency(Context ctx, BigDecimal value){
        return convertCurrency(ctx, value, getInstance().currencyConvertOperator);
    }

    public static SpannableStringBuilder convertCurrency(Context ctx, BigDecimal value, int scale, int unitColor, int unitSize){
        return convertCurrency(ctx, value, scale, unitColor, unitSize, getInstance().currencyConvertOperator);
    }

    /**
     * Passes the scaled value and scale to BigDecimalUtils.toPlantString, appends the carry
     * string, then lets TextSpanUtils.getValueWithUnit attach the unit with the given colour and
     * size.
     */
    public static SpannableStringBuilder convertCurrency(Context ctx, BigDecimal value, int scale, int unitColor, int unitSize, AbsConvertOperator operator){
        ValueUnitBean vub = convertCurrency(ctx, value, operator);
        return TextSpanUtils.getValueWithUnit(BigDecimalUtils.toPlantString(vub.getValue(), scale) + vub.getCarryStr(), vub.getUnit(), unitColor, unitSize);
    }

    public static SpannableStringBuilder convertCurrency(Context ctx, BigDecimal value, int unitColor, int unitSize){
        return convertCurrency(ctx, value, unitColor, unitSize, getInstance().currencyConvertOperator);
    }

    /**
     * This path passes the literal scale 2 to the formatting overload.
     */
    public static SpannableStringBuilder convertCurrency(Context ctx, BigDecimal value, int unitColor, int unitSize, AbsConvertOperator operator){
        return convertCurrency(ctx, value, 2, unitColor, unitSize, operator);
    }

    public static SpannableStringBuilder convertCurrency(Context ctx, String value, int unitColor, int unitSize) throws NumberFormatIncorrectException {
        return convertCurrency(ctx, value, unitColor, unitSize, getInstance().currencyConvertOperator);
    }

    /**
     * Parses the text first, and any NumberFormatIncorrectException from parsing reaches the
     * caller.
     */
    public static SpannableStringBuilder convertCurrency(Context ctx, String value, int unitColor, int unitSize, AbsConvertOperator operator) throws NumberFormatIncorrectException {
        return convertCurrency(ctx, BigDecimalUtils.valueOfString(value) , 2, unitColor, unitSize, operator);
    }

    public static SpannableStringBuilder convertCurrencyWithDefaultValue(Context ctx, String value, int unitColor, int unitSize) {
        return convertCurrencyWithDefaultValue(ctx, value, unitColor, unitSize, getInstance().currencyConvertOperator);
    }

    /**
     * Only the parse exception is caught. It is printed and replaced by a span holding the
     * singleton's valueWhenError, while any other exception still propagates.
     */
    public static SpannableStringBuilder convertCurrencyWithDefaultValue(Context ctx, String value, int unitColor, int unitSize, AbsConvertOperator currencyConvertOperator) {
        try {
            return convertCurrency(ctx, value, unitColor, unitSize, currencyConvertOperator);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder(getInstance().valueWhenError);
        }
    }

    /**
     * Double-checked lazy creation: the second null test inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static CurrencyUtils getInstance(){
        if(mInstance == null) {
            synchronized (CurrencyUtils.class){
                if (mInstance == null){
                    mInstance = new CurrencyUtils();
                    mInstance.currencyConvertOperator = new CurrencykConvertOperator();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns this for chaining. The operator set here is the one every operator-less overload
     * uses from then on.
     */
    public CurrencyUtils setCurrencyConvertOperator(AbsConvertOperator currencyConvertOperator) {
        this.currencyConvertOperator = currencyConvertOperator;
        return this;
    }

    public CurrencyUtils setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public CurrencyUtils setValueWhenError(String valueWhenError) {
        this.valueWhenError = valueWhenError;
        return this;
    }

    public String getValueWhenError() {
        return valueWhenError;
    }

    public int getScale() {
        return scale;
    }

    public AbsConvertOperator getCurrencyConvertOperator() {
        return currencyConvertOperator;
    }
}
