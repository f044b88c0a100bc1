/*
 * Checks the value rules of localmodelibrary's base read and write presenters without any device.
 * item() builds an Item whose registers start at 0010 and hold the given hex, with interaction
 * type, parser rule and ratio set. options() attaches labels keyed 0..2. Reading turns hex into
 * view text by parser rule, ratio and options. Writing turns input into hex and supplies the input
 * type, range checks and hint. The last test runs a multiple choice through the writer and back
 * through the reader.
 */
package com.draradex.localmodelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.InputRange;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.presenter.read.BaseReadPresenter;
import com.draradex.localmodelibrary.presenter.write.BaseWritePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValueRulesTest {

    /**
     * Only the value helpers are used, so the abstract send-order hook returns null. The writer's
     * hook returns the hex unchanged.
     */
    private final BaseReadPresenter<Object, Object> reader = new BaseReadPresenter<Object, Object>() {
        @Override
        protected List<Object> getSendOrderGroup() {
            return null;
        }
    };

    private final BaseWritePresenter<Object, Object> writer = new BaseWritePresenter<Object, Object>() {
        @Override
        protected Object getSendOrder(String hex) {
            return hex;
        }
    };

    @Test
    public void registerValuesShowByParserRuleRatioAndOptions() {
        // Rule 1 is unsigned 16-bit: FFFF is 65535. Rule 2 is signed: -1 × 0.1 is -0.1. Rule 3 is
        // unsigned 32-bit over two registers: 0001E240 × 0.01 is 1234.56. Rule 4 is signed 32-bit:
        // FFFE1DC0 is -123456.
        assertEquals("65535", reader.getNormalViewValue(item(1, 1, 1, "FFFF")));
        assertEquals("-0.1", reader.getNormalViewValue(item(1, 2, 0.1, "FFFF")));
        assertEquals("1234.56", reader.getNormalViewValue(item(1, 3, 0.01, "0001", "E240")));
        assertEquals("-123456", reader.getNormalViewValue(item(1, 4, 1, "FFFE", "1DC0")));
        // a register not read yet shows nothing
        assertEquals("", reader.getNormalViewValue(item(1, 1, 1, (String) null)));

        // Interaction type 2 is a single option: 0001 matches key 1, "On", while 0007 has no key
        // and shows as the number.
        assertEquals("On", reader.getUnitermingViewValue(options(item(2, 1, 1, "0001"), 0, 1)));
        assertEquals("7", reader.getUnitermingViewValue(options(item(2, 1, 1, "0007"), 0, 1)));
        // Interaction type 3 reads bits: 0005 has bits 0 and 2 set, giving the labels of keys 0
        // and 2.
        assertEquals(Arrays.asList("Off", "Fault"), reader.getMultipleChoiceViewValues(options(item(3, 1, 1, "0005"), 0, 1, 2)));
    }

    @Test
    public void inputBecomesRegisterHexWithinItsRanges() {
        Item voltage = item(1, 2, 0.1, "0000");
        // a signed item with a fractional ratio takes both the minus sign and the decimal point
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                writer.getInputType(voltage));
        // -12.3 / 0.1 is -123, or FF85; 1234.56 / 0.01 is 123456, eight hex digits that fill both
        // registers.
        assertEquals("FF85", writer.getNormalHexValue(voltage, "-12.3").toUpperCase());
        assertEquals("0001E240", writer.getNormalHexValue(item(1, 3, 0.01, "0000", "0000"), "1234.56").toUpperCase());

        List<Range> ranges = new ArrayList<>();
        ranges.add(new InputRange(0, 10));
        ranges.add(new InputRange(20, 30));
        voltage.getValueInfo().setRanges(ranges);
        // A value passes if it lies in any one range; 15 falls in the gap between 10 and 20.
        assertFalse(writer.isOutOfRange(voltage, "20"));
        assertTrue(writer.isOutOfRange(voltage, "15"));
        // a lone minus sign is not a number in range
        assertTrue(writer.isOutOfRange(voltage, "-"));
        // The hint lists each range as min~max, joined by commas.
        assertEquals("0.0~10.0,20.0~30.0", writer.getHintText(voltage));

        // each chosen option sets the bit of its key, as reading shows the option of each bit
        Item alarms = options(item(3, 1, 1, "0000"), 0, 1, 2);
        SparseArray<String> keys = ((OptionRange) alarms.getValueInfo().getRanges().get(0)).getOptions();
        // Choices are places in the SparseArray: places 0 and 2 hold keys 0 and 2, setting bits 0
        // and 2, which gives 0005.
        String hex = writer.getMultipleChoiceHexValue(alarms, keys, Arrays.asList(0, 2));
        assertEquals("0005", hex);
        alarms.getRegisters().get(0).setValue(hex);
        assertEquals(Arrays.asList("Off", "Fault"), reader.getMultipleChoiceViewValues(alarms));
        // With key 0 removed, place 1 now holds key 2, so the choice sets bit 2 and gives 0004. A
        // choice means a place in the array, not a key.
        keys.remove(0);
        assertEquals("0004", writer.getMultipleChoiceHexValue(alarms, keys, Collections.singletonList(1)));
    }

    private static Item item(int interactionType, int parserRule, double ratio, String... values) {
        Item item = new Item(0, "item");
        List<Register> registers = new ArrayList<>();
        for (String value : values) {
            // Each register's address is 0x10 plus the count so far, so the addresses run on
            // without gaps.
            Register register = new Register(0x10 + registers.size());
            register.setValue(value);
            registers.add(register);
        }
        item.setRegisters(registers);
        item.getValueInfo().setInteractionType(interactionType);
        item.getValueInfo().setParserRule(parserRule);
        item.getValueInfo().setRatio(ratio);
        return item;
    }

    private static Item options(Item item, int... keys) {
        // Labels are picked by key, so keys must lie in 0..2.
        String[] labels = {"Off", "On", "Fault"};
        SparseArray<String> options = new SparseArray<>();
        for (int key : keys) {
            options.put(key, labels[key]);
        }
        item.getValueInfo().setRanges(Collections.singletonList(new OptionRange(options)));
        return item;
    }
}
