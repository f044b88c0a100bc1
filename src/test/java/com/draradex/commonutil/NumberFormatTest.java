/*
 * Robolectric unit tests pin the exact outputs of the common number, unit, shell and widget
 * helpers for fixed inputs. Each test is independent. The only shared resource is the Robolectric
 * application, which serves as the Context for the unit conversions and the toolbar. The cases
 * cover parsing with fallbacks, arithmetic that truncates instead of rounding, unit prefixes
 * chosen by magnitude, shell output large enough to fill a pipe, and a toolbar's measured height.
 */
package com.draradex.commonutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.draradex.commonutil.apputil.ShellUtils;
import com.draradex.commonutil.exception.NumberFormatIncorrectException;
import com.draradex.commonutil.formatutil.FormatUtils;
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.commonutil.javautil.StringUtils;
import com.draradex.commonutil.unitutil.UnitUtils;
import com.draradex.commonutil.unitutil.ValueUnitBean;
import com.draradex.commonwidget.widget.SubToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatTest {

    @Test
    public void textIsReadAsNumbersOnlyWhenItIsOne() {
        // Text with a sign, a decimal point or an exponent is accepted. Empty text, null and hex
        // notation are refused.
        assertTrue(StringUtils.isNumeric("-0.5"));
        assertTrue(StringUtils.isNumeric("1e3"));
        assertFalse(StringUtils.isNumeric(""));
        assertFalse(StringUtils.isNumeric(null));
        assertFalse(StringUtils.isNumeric("0x10"));
        // The fraction is dropped, so "3.9" gives 3 rather than 4. Text that cannot be parsed
        // returns the given default, as the 7 on the next line shows.
        assertEquals(3, StringUtils.getIntValue("3.9", 0));
        assertEquals(7, StringUtils.getIntValue("+ok", 7));
        // serial numbers are unsigned 32-bit
        assertEquals(4294967295L, StringUtils.parseUnsignedInt("4294967295"));
        // 4294967296 is one past the unsigned 32-bit maximum, and -1 is negative. Both give 0
        // instead of wrapping around.
        assertEquals(0L, StringUtils.parseUnsignedInt("4294967296"));
        assertEquals(0L, StringUtils.parseUnsignedInt("-1"));
        assertEquals("", StringUtils.formatStr(null));
        // fail() runs only if valueOfString returns normally. A thrown
        // NumberFormatIncorrectException is the passing case.
        try {
            BigDecimalUtils.valueOfString("--");
            fail();
        } catch (NumberFormatIncorrectException expected) {
        }
    }

    @Test
    public void valuesAreCutNotRounded() {
        // progress steps: 100 % over 8000 ms
        assertEquals(0.012f, BigDecimalUtils.divide(100f, 8000L, 3), 0f);
        // 100 × 0.012 = 1.2 exactly at three places.
        assertEquals(1.2f, BigDecimalUtils.multiply(100f, 0.012f, 3), 0f);
        // a float is cut at its decimal value, not at the double just below it
        assertEquals(7.0f, BigDecimalUtils.multiply(0.7f, 10f, 1), 0f);
        assertEquals(0.7f, BigDecimalUtils.divide(0.7f, 1f, 1), 0f);
        // 2.569 at two places is cut to 2.56, not rounded to 2.57. The next line shows that short
        // values are padded, so 2.5 becomes "2.50".
        assertEquals("2.56", BigDecimalUtils.toPlantString(new BigDecimal("2.569"), 2));
        assertEquals("2.50", BigDecimalUtils.toPlantString(new BigDecimal("2.5"), 2));
        // 0.12345 × 100 = 12.345, which the pattern cuts to "12.34 %". Text that is not a number
        // gives "--".
        assertEquals("12.34 %", FormatUtils.toPercent("0.12345", "#0.00 %"));
        assertEquals("--", FormatUtils.toPercent("n/a", "#0.00 %"));
    }

    @Test
    public void unitFollowsTheSizeOfTheValue() {
        // The input is in kWh. 1239 / 1000 = 1.239 is cut to 1.23 MWh, while 999 stays in kWh.
        assertEquals("1.23", UnitUtils.parseValueFromEnergy("#0.00", "1239"));
        assertEquals("MWh", UnitUtils.parseUnitFromEnergy("1239"));
        assertEquals("999.00kWh", UnitUtils.convertEnergy("999"));
        // The input is in W. -2500 keeps its sign and scales to -2.50 kW.
        assertEquals("-2.50", UnitUtils.parseValueFromPower("#0.00", "-2500"));
        assertEquals("kW", UnitUtils.parseUnitFromPower("-2500"));
        assertEquals("--", UnitUtils.parseValueFromPower("#0.00", "abc"));

        Context context = RuntimeEnvironment.getApplication();
        ValueUnitBean energy = UnitUtils.convertEnergy(context, new BigDecimal("2500"));
        // compareTo ignores scale, so the result matches 2.5 even if it carries more trailing
        // zeros, which equals would reject.
        assertEquals(0, new BigDecimal("2.5").compareTo(energy.getValue()));
        assertEquals("MWh", energy.getUnit());
        assertEquals("GW", UnitUtils.convertPower(context, new BigDecimal("1.5E9")).getUnit());
        assertEquals("10k kg", UnitUtils.convertWeight(context, new BigDecimal("25000")).getUnit());
        // The String overload returns a bean whose toString joins value and unit. Non-numeric text
        // gives "--".
        assertEquals("2.50kWp", UnitUtils.convertCapacityBaseOnKwp(context, "2.5", 16, 10).toString());
        assertEquals("--", UnitUtils.convertPower(context, "x", 16, 10).toString());
    }

    /**
     * The timeout turns a blocked shell into a failure instead of a hung test run.
     */
    @Test(timeout = 20000)
    public void shellOutputLargerThanAPipeIsReadWhileTheShellRuns() {
        // 80 000 bytes to each stream, more than a pipe holds
        String[] commands = {"yes a | head -n 40000", "yes b | head -n 40000 >&2"};
        ShellUtils.CommandResult result = ShellUtils.execCmd(commands, false);
        assertEquals(0, result.result);
        // head sends 40000 lines, which is 80000 bytes counting line ends. A length of 40000 means
        // the line ends are not kept in the collected text.
        assertEquals(40000, result.successMsg.length());
        assertEquals(40000, result.errorMsg.length());
        // unwanted output is read all the same
        assertEquals(0, ShellUtils.execCmd(commands, false, false).result);
    }

    @Test
    public void toolbarThatFillsItsParentTakesTheParentsHeight() {
        SubToolbar toolbar = new SubToolbar(RuntimeEnvironment.getApplication());
        toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        // MATCH_PARENT under an EXACTLY spec of 96 must give 96, not the toolbar's own preferred
        // height.
        assertEquals(96, toolbar.getMeasuredHeight());
    }
}
