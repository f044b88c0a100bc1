package com.draradex.localmode.invt.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class StringUtils {

    /**
     * A DecimalFormat for the pattern that always uses '.' as the decimal separator, whatever the
     * locale.
     */
    public static DecimalFormat getNumberDecimalFormat(String pattern) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        // Rounding stays DecimalFormat's default HALF_EVEN, so 0.125 with "0.00" gives 0.12.
        return new DecimalFormat(pattern, symbols);
    }

    /**
     * A pattern keeping as many decimals as the ratio has: 0.1 gives "0.0", 0.01 gives "0.00".
     */
    public static String getNumberDecimalFormat4Keep(double ratio) {
        // String.valueOf gives the short decimal text ("0.1") rather than the double's binary
        // expansion. 10.0 strips to 1E+1, scale -1, giving "0".
        int digits = new BigDecimal(String.valueOf(ratio)).stripTrailingZeros().scale();
        if (digits <= 0) {
            return "0";
        }
        StringBuilder pattern = new StringBuilder("0.");
        for (int i = 0; i < digits; i++) {
            pattern.append("0");
        }
        return pattern.toString();
    }

    /**
     * Multiplies through decimal strings, so 125 and 0.1 give exactly 12.5.
     */
    public static double multiply(double value1, double value2) {
        return new BigDecimal(String.valueOf(value1)).multiply(new BigDecimal(String.valueOf(value2)))
                .doubleValue();
    }
}
