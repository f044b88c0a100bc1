package com.draradex.localControl.invt_ble;

import static org.junit.Assert.assertEquals;

import com.draradex.localControl.invt_ble.bean.item.BaseItemEntity;
import com.draradex.localControl.invt_ble.bean.item.ETotal;
import com.draradex.localControl.invt_ble.bean.item.RegisterEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * How an item of the asset files turns register values into the shown text, and input back into
 * register values.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseItemEntityTest {

    @Test
    public void registerValuesAreScaledTypedAndLabelled() {
        // no ratio and no unit in the file: the raw value, nothing appended
        assertEquals("500", parse(BaseItemEntity.class, "{interaction:2,parserRule:16}", "01F4"));
        assertEquals("234.5V", parse(BaseItemEntity.class, "{interaction:2,parserRule:16,ratio:0.1,unit:'V'}", "0929"));
        assertEquals("-10W", parse(BaseItemEntity.class, "{interaction:2,parserRule:-16,unit:'W'}", "FFF6"));
        // two registers, high word first
        assertEquals("10000.0kWh", parse(ETotal.class, "{interaction:2,parserRule:32,ratio:0.1,unit:'kWh'}", "0001", "86A0"));

        String options = "{interaction:5,parserRule:16,optionRanges:[{key:0,value_en:'Waiting'},{key:1,value_en:'Normal'},"
                + "{key:-1,value_en:'Unknown'}]}";
        assertEquals("Normal", parse(BaseItemEntity.class, options, "0001"));
        // a value no option has shows the last option
        assertEquals("Unknown", parse(BaseItemEntity.class, options, "0007"));

        // one byte each: year from 2000, month, day, hour, minute, second
        assertEquals("2024-12-31 23:59:59", parse(BaseItemEntity.class, "{interaction:11}", "180C", "1F17", "3B3B"));
        // a register without a value shows "--"
        assertEquals("--", parse(BaseItemEntity.class, "{interaction:2,parserRule:16}", ""));
    }

    @Test
    public void inputAndTimesAreWrittenAsRegisterHex() {
        assertEquals("01F4", item(BaseItemEntity.class, "{parserRule:16}").getHexFromInputValue("500"));
        assertEquals("0929", item(BaseItemEntity.class, "{parserRule:16,ratio:0.1}").getHexFromInputValue("234.5"));
        assertEquals("FFF6", item(BaseItemEntity.class, "{parserRule:-16}").getHexFromInputValue("-10"));

        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.DECEMBER, 31, 23, 59, 59);
        assertEquals("180C1F173B3B", item(BaseItemEntity.class, "{}").getHexFromTimeValue(calendar.getTime()));
    }

    private static <T extends BaseItemEntity> T item(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }

    /**
     * The item with one register per value, parsed as the models do after a read.
     */
    private static String parse(Class<? extends BaseItemEntity> type, String json, String... values) {
        BaseItemEntity item = item(type, json);
        item.setRegisters(new ArrayList<>());
        for (String value : values) {
            RegisterEntity register = new RegisterEntity();
            register.setValue(value);
            item.getRegisters().add(register);
        }
        item.parsingValues();
        return item.getAllViewValues();
    }
}
