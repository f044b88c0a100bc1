/*
 * Checks the unit scaling helpers of the Wi-Fi and Bluetooth 5407 packages, calling them directly
 * with string input. A value is divided by 1000 while it reaches 1000, and each step moves the
 * unit up one prefix. It is printed with two decimals, cut off rather than rounded.
 */
package com.draradex.localmode.dy;

import static org.junit.Assert.assertEquals;

import com.draradex.localmode.dy.bean.UnitValue;
import com.draradex.localmode.dy.utils.StringUtils;
import com.draradex.localmode.dy.utils.UnitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scaling to the next unit per factor of 1000, truncated, as the 5407 overviews show values.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitUtilsTest {

    @Test
    public void wifiScalesPowerEnergyAndUnits() {
        assertEquals("25.00W", UnitUtils.convertPower("25"));
        // 1999 W / 1000 = 1.999 kW, cut to 1.99 instead of rounded to 2.00.
        assertEquals("1.99kW", UnitUtils.convertPower("1999"));
        // The sign is kept, and the magnitude 1500000 takes two steps: W to kW to MW.
        assertEquals("-1.50MW", UnitUtils.convertPower("-1500000"));
        // the overview passes String.valueOf(double), which large values write with an exponent
        assertEquals("12.00MW", UnitUtils.convertPower(String.valueOf(12000000.0)));
        // Empty input has no number to scale and shows as "--".
        assertEquals("--", UnitUtils.convertPower(""));
        // energy comes in kWh
        assertEquals("12.30kWh", UnitUtils.convertSpecialEnergy("12.3").toString());
        assertEquals("2.50MWh", UnitUtils.convertSpecialEnergy("2500").toString());
        // divide("85.0", 100) gives the fraction 0.85, which formatPercentStr shows as a whole
        // percentage.
        assertEquals("85%", UnitUtils.formatPercentStr(StringUtils.divide("85.0", 100)));

        // 1500 kW reaches 1000 once, giving 1.5 MW.
        UnitValue power = UnitUtils.convertValueAndUnit("1500.0", "kW");
        assertEquals(1.5, power.getValue(), 0);
        assertEquals("MW", power.getUnit());
        // 230.5 is below 1000, so neither the value nor the unit changes.
        UnitValue small = UnitUtils.convertValueAndUnit("230.5", "V");
        assertEquals(230.5, small.getValue(), 0);
        assertEquals("V", small.getUnit());
        // A unit outside the prefix scale comes back as given, with the value unscaled even though
        // it is over 1000.
        UnitValue unknown = UnitUtils.convertValueAndUnit("1500", "℃");
        assertEquals(1500, unknown.getValue(), 0);
        assertEquals("℃", unknown.getUnit());
    }

    @Test
    public void bluetoothScalesEnergyAndUnits() {
        assertEquals("456.70kWh", com.draradex.localmode.dy_5407_ble.util.UnitUtils.convertSpecialEnergy("456.7").toString());
        // -2500000 kWh takes two steps to GWh and keeps its sign: -2.50GWh.
        assertEquals("-2.50GWh", com.draradex.localmode.dy_5407_ble.util.UnitUtils.convertEnergy("-2500000"));
        UnitValue power = com.draradex.localmode.dy_5407_ble.util.UnitUtils.convertValueAndUnit("2000.0", "W");
        assertEquals(2.0, power.getValue(), 0);
        assertEquals("kW", power.getUnit());
        UnitValue top = com.draradex.localmode.dy_5407_ble.util.UnitUtils.convertValueAndUnit("3000000000", "GW");
        assertEquals(3.0, top.getValue(), 0);
        assertEquals("TW", top.getUnit());
    }
}
