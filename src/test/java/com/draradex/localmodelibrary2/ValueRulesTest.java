/*
 * Checks the value rules of BasePresenter without a screen: how register hex turns into display
 * text for each parser rule, ratio and option range, and how typed input turns back into register
 * hex within its ranges. It also checks that a ValueInfo holding mixed range types survives a
 * Parcel round trip. The item and options helpers build one-register items at address 0x10 and
 * attach option maps whose labels come from the key.
 */
package com.draradex.localmodelibrary2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.SparseArray;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.presenter.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValueRulesTest {

    /**
     * An anonymous subclass with Object type arguments, used only to reach the presenter's
     * conversion methods.
     */
    private final BasePresenter<Object, Object> presenter = new BasePresenter<Object, Object>(RuntimeEnvironment.getApplication()) {
    };

    @Test
    public void hexValuesShowByParserRuleRatioAndOptions() {
        // Rule 1 reads FFFF unsigned as 65535, while rule 2 below reads the same hex as -1.
        assertEquals("65535", presenter.getNormalViewValue("FFFF", item(1, 1, 1)));
        // Rule 4 reads 32 bits signed: FFFE1DC0 is -123456, and × 0.1 gives -12345.6.
        assertEquals("-12345.6", presenter.getNormalViewValue("FFFE1DC0", item(1, 4, 0.1)));
        // Rule 5 turns each byte into one character.
        assertEquals("AB12", presenter.getNormalViewValue("41423132", item(1, 5, 1)));
        // read-only items (negative types) show like their writable ones
        assertEquals("-1", presenter.getNormalViewValue("FFFF", item(-1, 2, 1)));

        // Options 0, 1 and 2 are Off, On and Fault. Hex 0005 has bits 0 and 2 set, so it shows Off
        // and Fault.
        Item alarms = options(item(3, 1, 1), 0, 1, 2);
        assertEquals(Arrays.asList("Off", "Fault"), presenter.getMultipleChoiceViewValues("0005", alarms));
        // Six registers give year, month, day, hour, minute and second; 0x0017 = 23 shows as 2023.
        assertEquals("2023-05-06 07:08:09", presenter.getDateTimeViewValue("001700050006000700080009", item(4, 1, 1)));
    }

    @Test
    public void inputBecomesRegisterHexWithinItsRanges() {
        Item power = item(1, 2, 0.1);
        power.getValueInfo().setRanges(Collections.singletonList(new InputRange(-100, 100)));
        power.getValueInfo().setUnit("kW");
        // -12.3 / 0.1 = -123, written as the 16-bit two's complement FF85.
        assertEquals("FF85", presenter.getNormalHexValue(power, "-12.3"));
        // The hint shows the range bounds with one decimal, from the 0.1 ratio, followed by the
        // unit.
        assertEquals("-100.0~100.0kW", presenter.getInputHint(power));
        assertEquals("0123456789-.", presenter.getInputDigits(power));
        // The maximum is inclusive: 100 is in range, and 100.1 is out.
        assertFalse(presenter.isOutOfRange(power, "100"));
        assertTrue(presenter.isOutOfRange(power, "100.1"));
        // a lone minus sign, which the digits allow, is not a number in range
        assertTrue(presenter.isOutOfRange(power, "-"));

        // the key at the chosen position is written
        assertEquals("0002", presenter.getIndividualChoiceHexValue(options(item(2, 1, 1), 0, 2), 1));
    }

    @Test
    public void rangesComeBackWholeThroughAParcel() {
        ValueInfo info = options(item(2, 1, 1), 0, 2).getValueInfo();
        // The list holds an option range and an input range together, to check that each keeps its
        // own type through the Parcel.
        info.setRanges(Arrays.asList(info.getRanges().get(0), new InputRange(-100, 100)));
        info.setUnit("kW");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(info, 0);
        // The position is rewound to 0 so the read starts where the write began.
        parcel.setDataPosition(0);
        ValueInfo back = parcel.readParcelable(ValueInfo.class.getClassLoader());
        parcel.recycle();

        assertEquals("Fault", ((OptionRange) back.getRanges().get(0)).getOptions().get(2));
        assertEquals(100, ((InputRange) back.getRanges().get(1)).getMax(), 0);
        assertEquals("kW", back.getUnit());
    }

    /**
     * Builds a one-register item at address 0x10 with the given interaction type, parser rule and
     * ratio.
     */
    private static Item item(int interactionType, int parserRule, double ratio) {
        Item item = new Item(0, "item");
        item.setRegisters(new ArrayList<>(Collections.singletonList(new Register(0x10))));
        item.getValueInfo().setInteractionType(interactionType);
        item.getValueInfo().setParserRule(parserRule);
        item.getValueInfo().setRatio(ratio);
        return item;
    }

    /**
     * Each key is also an index into labels, so keys must lie between 0 and 2.
     */
    private static Item options(Item item, int... keys) {
        String[] labels = {"Off", "On", "Fault"};
        SparseArray<String> options = new SparseArray<>();
        for (int key : keys) {
            options.put(key, labels[key]);
        }
        item.getValueInfo().setRanges(Collections.singletonList(new OptionRange(options)));
        return item;
    }
}
