/*
 * Builds bare SYW C802 items with item(), fills their registers with hex words and checks what
 * parsing() shows and what the setters write back. The first test covers BaseItem across
 * interaction types 1 to 5 and parser rules -16, 16 and -1. The second covers C802 subclasses
 * whose register address or id changes how the word is read. Registers must be added and their
 * values set before parsing() is called, since it reads them. The setters tested here both rewrite
 * the register hex and refresh getValues().
 */
package com.draradex.local.syw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.InputRange;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.c802.model.bean.OptionsItem;
import com.draradex.local.syw.c802.model.bean.item.InverterSafetyItem;
import com.draradex.local.syw.c802.model.bean.item.SpecificationsChildItem;
import com.draradex.local.syw.c802.model.bean.item.VersionItem;
import com.draradex.local.syw.c802.model.bean.item.WorkingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How SYW C802 items turn register values into what the rows show, and edits back into register
 * values.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemValueRulesTest {

    @Test
    public void baseItemsParseAndEncodeByInteractionTypeAndParserRule() {
        // Interaction type 1 with rule -16 and ratio 0.1: FFF6 read as a signed 16-bit word is
        // -10, and -10 times 0.1 gives -1.0.
        BaseItem input = item(new BaseItem(), 1, -16, 0.1, "3350");
        input.getRegisters().get(0).setValue("FFF6");
        input.parsing();
        assertEquals(Collections.singletonList("-1.0"), input.getValues());
        // 12.3 with ratio 0.1 is 123 exactly, and the item is marked changed
        input.setInputHexValue("12.3");
        // 123 in four hex digits is 007B, and the shown value is recomputed from it, giving 12.3
        // again.
        assertEquals("007B", input.getRegisters().get(0).getValue());
        assertEquals(Collections.singletonList("12.3"), input.getValues());
        assertTrue(input.isChanged());
        // with two ranges a value inside either one is accepted
        input.setInputRanges(Arrays.asList(new InputRange(-10, -5), new InputRange(5, 10)));
        // 7 lies in 5..10 and 0 lies in neither range, so only 0 is out of range.
        assertFalse(input.isOutOfRange("7"));
        assertTrue(input.isOutOfRange("0"));

        // Rule -1 reads the registers as text, two characters per word in register order: 4142
        // gives AB and 4344 gives CD.
        BaseItem text = item(new BaseItem(), -1, 1, 1, "8015", "8016");
        text.getRegisters().get(0).setValue("4142");
        text.getRegisters().get(1).setValue("4344");
        text.parsing();
        assertEquals(Collections.singletonList("ABCD"), text.getValues());

        // Type 2 looks the register value up as a key of the option array, and 0001 is key 1.
        BaseItem choice = item(new BaseItem(), 2, 16, 1, "3352");
        choice.setOptionRanges(options(0, "Lead-acid", 1, "Lithium"));
        choice.getRegisters().get(0).setValue("0001");
        choice.parsing();
        assertEquals(Collections.singletonList("Lithium"), choice.getValues());
        // a value without an option shows its hex
        choice.getRegisters().get(0).setValue("0007");
        choice.parsing();
        assertEquals(Collections.singletonList("0007"), choice.getValues());

        BaseItem bits = item(new BaseItem(), 3, 16, 1, "3353");
        bits.setOptionRanges(options(0, "Mon", 1, "Tue", 2, "Wed"));
        // Type 3 treats each set bit as an option key: 0005 has bits 0 and 2, giving Mon and Wed
        // and the indexes 0 and 2.
        bits.getRegisters().get(0).setValue("0005");
        bits.parsing();
        assertEquals(Arrays.asList("Mon", "Wed"), bits.getValues());
        assertEquals(Arrays.asList(0, 2), bits.getMultipleChoiceIndexs());
        // Writing choice 1 sets bit 1 alone, so the earlier bits 0 and 2 are cleared and the word
        // becomes 0002.
        bits.setMultipleChoiceHexValues(1);
        assertEquals("0002", bits.getRegisters().get(0).getValue());

        // Type 4 spreads a date over four words, one byte each: 07E8 is the year 2024, then 01 and
        // 0F give month 1 and day 15, 0A and 1E give 10:30, and 2D gives 45 seconds. The fields
        // are not zero-padded.
        BaseItem time = item(new BaseItem(), 4, 16, 1, "3371", "3372", "3373", "3374");
        String[] words = {"07E8", "010F", "0A1E", "2D00"};
        for (int i = 0; i < 4; i++) {
            time.getRegisters().get(i).setValue(words[i]);
        }
        time.parsing();
        assertEquals(Collections.singletonList("2024-1-15 10:30:45"), time.getValues());

        // Type 5 is a switch, and its register value shows as a plain number.
        BaseItem onOff = item(new BaseItem(), 5, 16, 1, "4000");
        onOff.getRegisters().get(0).setValue("0001");
        onOff.parsing();
        assertEquals(Collections.singletonList("1"), onOff.getValues());
    }

    @Test
    public void c802ItemsFollowTheRulesOfTheirRegisters() {
        // the safety standards, grouped by the high byte of their keys for the two-level picker
        InverterSafetyItem safety = (InverterSafetyItem) item(new InverterSafetyItem(), 2, 16, 1, "334A");
        // Keys 0x0100 and 0x0101 share high byte 01, so they form one region with two standards,
        // and 0x0200 forms a second region. The text before the hyphen is the region and the text
        // after it is the standard.
        safety.setOptionRanges(options(0x0100, "Region A-Standard 1", 0x0101, "Region A-Standard 2", 0x0200, "Region B-Standard 1"));
        assertEquals("[Region A, Region B]", safety.getOptions1Items().toString());
        List<List<OptionsItem>> standards = safety.getOptions2Items();
        assertEquals("[[Standard 1, Standard 2], [Standard 1]]", standards.toString());
        // The picked OptionsItem carries the full key, so writing it stores 0200, and the shown
        // value is the whole option text.
        safety.setIndividualChoiceHexValue(standards.get(1).get(0).getIndex());
        assertEquals("0200", safety.getRegisters().get(0).getValue());
        assertEquals(Collections.singletonList("Region B-Standard 1"), safety.getValues());

        // a switch on register 3309 is one bit of it: ids 8 to 12 are bits 11 to 15
        SpecificationsChildItem function = (SpecificationsChildItem) item(new SpecificationsChildItem(), 5, 16, 1, "3309");
        // Under the mapping above, id 9 is bit 12, and 1001 has bit 12 set, so the switch shows 1.
        function.setId(9);
        function.getRegisters().get(0).setValue("1001");
        function.parsing();
        assertEquals(Collections.singletonList("1"), function.getValues());
        // Switching off clears bit 12 alone and leaves bit 0, so 1001 becomes 0001.
        function.setSwitchViewHexValue(0);
        assertEquals("0001", function.getRegisters().get(0).getValue());
        assertEquals(Collections.singletonList("0"), function.getValues());

        // 04D2 is 1234, and VersionItem shows it as 1.234.
        VersionItem version = (VersionItem) item(new VersionItem(), -1, 16, 1, "8F17");
        version.getRegisters().get(0).setValue("04D2");
        version.parsing();
        assertEquals(Collections.singletonList("1.234"), version.getValues());

        // on the period registers the low byte is the value and the high byte a day mask
        WorkingMode period = (WorkingMode) item(new WorkingMode(), 1, 16, 1, "3608");
        // On 3608 the low byte 1E is 30. Writing 45 replaces only that byte with 2D and keeps the
        // high byte 0A.
        period.getRegisters().get(0).setValue("0A1E");
        period.parsing();
        assertEquals(Collections.singletonList("30"), period.getValues());
        period.setInputHexValue("45");
        assertEquals("0A2D", period.getRegisters().get(0).getValue());
        // On 3607 the same word is not split, so all of 0A1E reads as 2590.
        WorkingMode plain = (WorkingMode) item(new WorkingMode(), 1, 16, 1, "3607");
        plain.getRegisters().get(0).setValue("0A1E");
        plain.parsing();
        assertEquals(Collections.singletonList("2590"), plain.getValues());
    }

    /**
     * Sets what parsing() needs: interaction type, parser rule, ratio and one Register per
     * address, added in order so index 0 is the first address. Returns the same object so callers
     * can cast it back to its subclass.
     */
    private static BaseItem item(BaseItem item, int interactionType, int parserRule, double ratio, String... addresses) {
        item.setInteractionType(interactionType);
        item.setParserRule(parserRule);
        item.setRatio(ratio);
        for (String address : addresses) {
            item.getRegisters().add(new Register(address));
        }
        return item;
    }

    /**
     * Reads the arguments as key, text pairs. A key that is not an Integer or a text that is not a
     * String fails the cast, and an odd count fails at i + 1.
     */
    private static SparseArray<String> options(Object... keysAndTexts) {
        SparseArray<String> options = new SparseArray<>();
        for (int i = 0; i < keysAndTexts.length; i += 2) {
            options.put((Integer) keysAndTexts[i], (String) keysAndTexts[i + 1]);
        }
        return options;
    }
}
