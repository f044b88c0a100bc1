/*
 * Checks that items deserialized by Gson from asset-style JSON turn register hex into display
 * strings and turn user input back into register hex. Every item goes through item(), which gives
 * the registers addresses from 0010 upward, deserializes the JSON and calls parsingValues before
 * any view value is read. The assertions cover signed and ratio-scaled numbers, a 32-bit value
 * over two registers, option lookup, options placed on bits, date-time registers and warning and
 * fault bitmaps.
 */
package com.draradex.localmode.deye_5411_full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draradex.localmode.deye_5411_full.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5411_full.bean.item.ErrorCodeItem;
import com.draradex.localmode.deye_5411_full.bean.item.FWItem;
import com.draradex.localmode.deye_5411_full.bean.item.FaultCodeItem;
import com.draradex.localmode.deye_5411_full.bean.item.OptionRangeEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

/**
 * Items as the models build them from the asset (Gson), with register values read from the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseItemEntityTest {

    @Test
    public void valuesParseBySignRatioOptionAndTimeAndEncodeBack() {
        // Option labels come from the value_en field, so both classes get the language before any
        // item is parsed.
        BaseItemEntity.setLanguage("en");
        OptionRangeEntity.setLanguage("en");
        // Rule -16 reads FF85 as signed 16-bit, which is -123; times the ratio 0.1 that is -12.3
        // with the unit V appended. Encoding "-12.3" divides by the ratio back to -123, which is
        // FF85. The range -20..20 leaves 25 out.
        BaseItemEntity voltage = item(BaseItemEntity.class, "\"interaction\":1,\"parserRule\":-16,\"ratio\":0.1,\"unit\":\"V\","
                + "\"inputRanges\":[{\"min\":-20,\"max\":20}]", "FF85");
        assertEquals(Collections.singletonList("-12.3V"), voltage.getViewValues());
        assertEquals("FF85", voltage.getHexFromInputValue("-12.3"));
        assertFalse(voltage.isOutOfInputRange(-12.3));
        assertTrue(voltage.isOutOfInputRange(25));

        // The two registers join high word first: 0001E240 is 123456, and 123456 × 0.01 shows as
        // 1234.56kWh.
        BaseItemEntity energy = item(BaseItemEntity.class, "\"interaction\":1,\"parserRule\":32,\"ratio\":0.01,\"unit\":\"kWh\"", "0001", "E240");
        assertEquals(Collections.singletonList("1234.56kWh"), energy.getViewValues());

        String options = "\"interaction\":4,\"parserRule\":16,\"optionRanges\":[{\"key\":0,\"value_en\":\"Off\"},{\"key\":1,\"value_en\":\"On\"}]";
        // Register value 0001 matches key 1, so it shows "On", and the single-choice index is that
        // option's place, 1.
        BaseItemEntity on = item(BaseItemEntity.class, options, "0001");
        assertEquals(Collections.singletonList("On"), on.getViewValues());
        assertEquals(1, on.getSingleChoiceKeyIndex());
        // a value without an option shows as the number
        assertEquals(Collections.singletonList("7.0"), item(BaseItemEntity.class, options, "0007").getViewValues());
        // four options on bits 1 and 0 (keys 0..3): a choice writes the bits of its place
        BaseItemEntity fw = item(FWItem.class, "\"interaction\":4,\"parserRule\":16,\"optionRanges\":[{\"key\":0},"
                + "{\"key\":1},{\"key\":2},{\"key\":3}]", "0013");
        // 0013 has bits 1..0 set to 11; choosing option 0 writes 00 there (0010) and option 2
        // writes 10 (0012), while the higher bits stay.
        assertEquals("0010", fw.getHexFromSingleChoiceValue(fw.getOptionRanges().get(0)).toUpperCase());
        assertEquals("0012", fw.getHexFromSingleChoiceValue(fw.getOptionRanges().get(2)).toUpperCase());

        // Each register holds two bytes: 18 gives 2024, 0C month 12, 1F day 31, 17 hour 23, 3B
        // minute and second 59. GregorianCalendar months start at 0, so 11 is December.
        BaseItemEntity time = item(BaseItemEntity.class, "\"interaction\":10,\"parserRule\":16", "180C", "1F17", "3B3B");
        assertEquals(Collections.singletonList("2024-12-31 23:59:59"), time.getViewValues());
        assertEquals("180C1F173B3B", time.getHexFromTimeValue(new GregorianCalendar(2024, 11, 31, 23, 59, 59).getTime()).toUpperCase());
    }

    @Test
    public void warningAndFaultBitsGiveTheirCodes() {
        // 0201 has bits 0 and 9 set, which give W01 and W10: bit n gives W(n+1).
        assertEquals(Arrays.asList("W01", "W10"), item(ErrorCodeItem.class, "\"interaction\":7", "0201").getViewValues());
        // Built by hand because the fault registers start at 022B, not at the 0010 that item()
        // assigns. Each register covers 16 codes: bit 6 of the first gives F07, and bits 0 and 15
        // of the fourth (offsets 48 and 63) give F49 and F64.
        BaseItemEntity faults = new Gson().fromJson("{\"interaction\":7,\"registers\":[{\"address\":\"022B\",\"value\":\"0040\"},"
                + "{\"address\":\"022C\",\"value\":\"0000\"},{\"address\":\"022D\",\"value\":\"0000\"},"
                + "{\"address\":\"022E\",\"value\":\"8001\"}]}", FaultCodeItem.class);
        faults.parsingValues();
        assertEquals(Arrays.asList("F07", "F49", "F64"), faults.getViewValues());
    }

    /**
     * The item of the class with the asset fields given and its registers (0010, 0011, ...) read
     * as the values, parsed.
     */
    private static BaseItemEntity item(Class<? extends BaseItemEntity> type, String fields, String... values) {
        // Addresses are 0x10 + i as four hex digits, so values[0] sits at 0010, values[1] at 0011,
        // and so on.
        StringBuilder registers = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            registers.append(i == 0 ? "" : ",").append(String.format("{\"address\":\"%04X\",\"value\":\"%s\"}", 0x10 + i, values[i]));
        }
        // fields is spliced in before ",\"registers\"", so it must not be empty or the JSON would
        // start with a comma.
        BaseItemEntity item = new Gson().fromJson("{" + fields + ",\"registers\":[" + registers + "]}", type);
        item.parsingValues();
        return item;
    }
}
