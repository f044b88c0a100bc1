/*
 * Builds 5406 Wi-Fi items from JSON with Gson, as the asset files do, and checks subclasses that
 * read registers differently from BaseItemEntity. item() wraps the fields in an object with one
 * register at address 0032 and calls parsingValues() before returning, so getViewValues() is
 * ready. The language is set to en before the option items are parsed, and their texts here are
 * given only as value_en.
 */
package com.draradex.localmode.deye_5406_wifi;

import static org.junit.Assert.assertEquals;

import com.draradex.localmode.deye_5406_wifi.bean.item.Alarm;
import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.LimExMode;
import com.draradex.localmode.deye_5406_wifi.bean.item.OptionRangeEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.PowerFactorRegulation;
import com.draradex.localmode.deye_5406_wifi.bean.item.ReactivePower;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The 5406 items that the models pick by position (ParamsModel, RealtimeModel), built from asset
 * fields as Gson does and parsed from device register values.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemRulesTest {

    @Test
    public void alarmRegistersGiveWarningAndFaultCodesByBit() {
        // 0065 bit 0 gives W01 and 0066 bit 15 gives W32, so warnings count 1 to 32 over the first
        // two words. 0067 bit 8 gives F09, and 006A, three words on, gives F49 and F64 for bits 0
        // and 15.
        Alarm alarm = new Gson().fromJson("{\"interaction\":7,\"registers\":[{\"address\":\"0065\",\"value\":\"0001\"},"
                + "{\"address\":\"0066\",\"value\":\"8000\"},{\"address\":\"0067\",\"value\":\"0100\"},"
                + "{\"address\":\"006A\",\"value\":\"8001\"}]}", Alarm.class);
        alarm.parsingValues();
        assertEquals(Arrays.asList("W01", "W32", "F09", "F49", "F64"), alarm.getViewValues());
    }

    @Test
    public void offsetAndBitItemsParseAndEncodeBack() {
        OptionRangeEntity.setLanguage("en");
        // above 1000 a reactive power is negative, 1050 being -50
        BaseItemEntity reactive = item(ReactivePower.class, "\"interaction\":1,\"parserRule\":16,\"ratio\":1,\"unit\":\"%\"", "041A");
        // 041A is 1050, shown as 1000 minus 1050, which is -50. A positive 30 is written as is,
        // 001E.
        assertEquals(Collections.singletonList("-50%"), reactive.getViewValues());
        assertEquals("041A", reactive.getHexFromInputValue("-50").toUpperCase());
        assertEquals("001E", reactive.getHexFromInputValue("30").toUpperCase());

        // the power factor is stored plus 1000
        BaseItemEntity factor = item(PowerFactorRegulation.class, "\"interaction\":1,\"parserRule\":16,\"ratio\":0.001,\"unit\":\"\"", "04B0");
        // 04B0 is 1200; less 1000 it is 200, and times 0.001 it is 0.200. -0.2 goes back as -200
        // plus 1000, which is 800, or 0320.
        assertEquals(Collections.singletonList("0.200"), factor.getViewValues());
        assertEquals("0320", factor.getHexFromInputValue("-0.2").toUpperCase());

        // the export limit mode is bits 5 and 4; writing it keeps the other bits
        String options = "\"interaction\":4,\"parserRule\":16,\"optionRanges\":[{\"key\":0,\"value_en\":\"Total Power\"},{\"key\":1,\"value_en\":\"Single Phase\"}]";
        // 0011 has bit 4 set and bit 5 clear, so the mode is 1, Single Phase. Choosing key 0
        // clears bit 4 and keeps bit 0, writing 0001.
        BaseItemEntity mode = item(LimExMode.class, options, "0011");
        assertEquals(Collections.singletonList("Single Phase"), mode.getViewValues());
        OptionRangeEntity total = mode.getOptionRanges().get(0);
        assertEquals("0001", mode.getHexFromSingleChoiceValue(total).toUpperCase());
        // 0031 sets bits 5 and 4, giving value 3, which has no option, so the two bits show as the
        // text 11.
        assertEquals(Collections.singletonList("11"), item(LimExMode.class, options, "0031").getViewValues());
    }

    /**
     * Gives every item one register at 0032 holding the given hex and parses it before returning.
     */
    private static BaseItemEntity item(Class<? extends BaseItemEntity> type, String fields, String value) {
        BaseItemEntity item = new Gson().fromJson("{" + fields + ",\"registers\":[{\"address\":\"0032\",\"value\":\"" + value + "\"}]}", type);
        item.parsingValues();
        return item;
    }
}
