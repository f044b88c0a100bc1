/*
 * Builds BaseItem objects from JSON with Gson, the way the asset files describe items, gives their
 * registers hex values, and checks what parsing(context) shows and what the setters write back.
 * item() fixes the input range 230 to 300 and three options, Italy, Germany and France, with
 * values 0 to 2. parsed() fills the registers in order and expects exactly one shown value.
 */
package com.draradex.local.east_8306;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * How an 8306 item, as the asset files describe it, turns register values into the text it shows
 * and a user's choice back into register values.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseItemTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inputValuesAreDecodedByTheirRuleAndScaledByTheRatio() {
        // 0x0A28 is 2600, times 0.1 gives 260.0; rule -16 reads FFF6 signed as -10, giving -1.0;
        // rule 32 joins two registers high word first, 0x00010000 being 65536.
        assertEquals("260.0", parsed(item(1, 16, 0.1), "0A28"));
        assertEquals("-1.0", parsed(item(1, -16, 0.1), "FFF6"));
        assertEquals("65536", parsed(item(1, 32, 1), "0001", "0000"));
        assertEquals("EAST", parsed(item(-1, 1, 1), "4541", "5354"));
        // Type -4 reads six registers as year after 2000, month, day, hour, minute and second,
        // printed without leading zeros.
        assertEquals("2024-3-5 9:7:2", parsed(item(-4, 16, 1), "0018", "0003", "0005", "0009", "0007", "0002"));

        BaseItem input = item(1, 16, 0.1);
        input.getRegisters().get(0).setValue("0A28");
        input.setInputHexValue("253.5");
        // 253.5 divided by the ratio 0.1 is 2535, which is 0x09E7.
        assertEquals("09E7", input.getRegisters().get(0).getValue());
        assertEquals(Collections.singletonList("253.5"), input.getValues());
        assertTrue(input.isChanged());
        assertTrue(input.isOutOfRange("301"));
        // Text that is not a number counts as out of range, as does 301 above the max of 300.
        assertTrue(input.isOutOfRange("abc"));
        assertEquals("230.0~300.0", input.getInputRangeHint());
    }

    @Test
    public void choicesShowTheirTitlesAndAChosenOptionFillsEveryRegister() {
        BaseItem choice = item(2, 16, 1);
        assertEquals("Germany", parsed(choice, "0001"));
        // a value without an option shows as its number
        assertEquals("7", parsed(choice, "0007"));

        BaseItem multiple = item(3, 16, 1);
        // 0005 has bits 0 and 2 set, the options with values 0 and 2.
        multiple.getRegisters().get(0).setValue("0005");
        multiple.parsing(context);
        assertEquals(Arrays.asList("Italy", "France"), multiple.getValues());
        multiple.setMultipleChoiceHexValues(1, 2);
        // Options 1 and 2 set bits 1 and 2, binary 110, which is 0006.
        assertEquals("0006", multiple.getRegisters().get(0).getValue());

        BaseItem wide = item(2, 32, 1);
        wide.getRegisters().get(0).setValue("0000");
        wide.getRegisters().get(1).setValue("0000");
        // Over two registers the chosen value 1 is laid out high word first, so the first register
        // stays 0000 and the second takes 0001.
        wide.setIndividualChoiceHexValue(context, 1);
        assertEquals("0000", wide.getRegisters().get(0).getValue());
        assertEquals("0001", wide.getRegisters().get(1).getValue());
        assertTrue(wide.isChanged());
    }

    private String parsed(BaseItem item, String... values) {
        for (int i = 0; i < values.length; i++) {
            item.getRegisters().get(i).setValue(values[i]);
        }
        item.parsing(context);
        assertEquals(1, item.getValues().size());
        return item.getValues().get(0);
    }

    /**
     * An item of six registers from 2125 on, with an input range and three options.
     */
    private static BaseItem item(int interactionType, int parserRule, double ratio) {
        BaseItem item = new Gson().fromJson("{\"titleEN\": \"Item\", \"interactionType\": " + interactionType
                + ", \"parserRule\": " + parserRule + ", \"ratio\": " + ratio + ", \"inputRanges\": [{\"min\": 230, \"max\": 300}],"
                + " \"optionRanges\": [{\"value\": 0, \"titleEN\": \"Italy\"}, {\"value\": 1, \"titleEN\": \"Germany\"},"
                + " {\"value\": 2, \"titleEN\": \"France\"}]}", BaseItem.class);
        // Rules 32 and 1 span two registers, type -4 six and every other item one, numbered up
        // from 2125.
        int count = parserRule == 32 ? 2 : parserRule == 1 ? 2 : interactionType == -4 ? 6 : 1;
        for (int i = 0; i < count; i++) {
            item.getRegisters().add(new Register(Integer.toHexString(0x2125 + i)));
        }
        return item;
    }
}
