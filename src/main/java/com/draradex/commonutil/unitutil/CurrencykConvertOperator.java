/*
 * Thousand-based scaler whose unit is a currency code, CNY by default, whatever the multiple. It
 * also has a method that maps multiples to K, M, G and T letters.
 */
package com.draradex.commonutil.unitutil;

public class CurrencykConvertOperator extends AbsKConvertOperator {

    /**
     * Changed through setCurrency, which affects every later onUnitCreate result.
     */
    private String currency = "CNY";

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String onUnitCreate(double multiple) {
        return currency;
    }

    /**
     * Maps 1000 to K and so on up to 1E12 to T; any other multiple, 1 included, gives an empty
     * string.
     */
    public String onCarryCreate(long multiple) {
        if(multiple == 1000) {
            return "K";
        }else if(multiple == 1000000) {
            return "M";
        }else if(multiple == 1000000000) {
            return "G";
        }else if(multiple == 1000000000000L){
            return "T";
        }else {
            return "";
        }
    }
}
