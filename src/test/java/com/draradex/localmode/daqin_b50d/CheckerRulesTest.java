/*
 * Loads the real-time and parameter category lists through the models, catching them with a proxy
 * callback. It then runs the Companion checkers of RealTimeModelChecker and ParamsModelChecker on
 * chosen items and checks hidden flags, totals and shown text. Items are found by their Chinese
 * title with item(). setRegisters() writes hex words and then calls parsingValues(), which has to
 * happen before a checker reads the values. The checkers that take a start address, a count and an
 * array of words work on a read reply and use only the registers that reply covers.
 */
package com.draradex.localmode.daqin_b50d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draradex.localmode.daqin_b50d.contract.IParamsContract;
import com.draradex.localmode.daqin_b50d.entity.Category;
import com.draradex.localmode.daqin_b50d.entity.Item;
import com.draradex.localmode.daqin_b50d.model.ParamsModel;
import com.draradex.localmode.daqin_b50d.model.ParamsModelChecker;
import com.draradex.localmode.daqin_b50d.model.RealTimeModel;
import com.draradex.localmode.daqin_b50d.model.RealTimeModelChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The checkers that hide items and compute totals, on the items of the two register maps.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckerRulesTest {

    @Test
    public void powerTotalsCountOnlyTheRepliedWindowAndSkipInvalidValues() {
        // Category 0 of the real-time map holds the power items that the totals are written to.
        List<Item> items = realTimeCategories().get(0).getItems();
        // a window of 105..110 holds 105 and 108 only; FFFF counts as 0
        RealTimeModelChecker.Companion.calcGeneratedPower(items, "0069", "0006",
                new String[]{"0064", "0000", "0000", "FFFF", "0000", "0000"});
        // 0x0064 is 100 and the FFFF word adds 0, so the generated power is 100W.
        assertEquals("100W", item(items, "发电功率").getViewValue());
        // a window of 158..161 cuts the pairs 157-158 and 161-162: only 159-160 counts
        RealTimeModelChecker.Companion.calcConsumedPower(items, "009E", "0004",
                new String[]{"0001", "0000", "0064", "0001"});
        // 009E is 158, so four words cover 158..161. The pair 159-160 holds 0000 0064, read as one
        // 32-bit value of 100, giving 100W.
        assertEquals("100W", item(items, "用电功率").getViewValue());
        // From 157 the six words form three whole pairs: 07FF FFFF, 0000 00C8 and FFFF FFCE. The
        // 150W is 200 plus -50 (the last pair read as signed), so the first pair adds nothing.
        RealTimeModelChecker.Companion.calcConsumedPower(items, "009D", "0006",
                new String[]{"07FF", "FFFF", "0000", "00C8", "FFFF", "FFCE"});
        assertEquals("150W", item(items, "用电功率").getViewValue());

        // PV total: shown values with their unit, FFFF hidden and counted as 0
        setRegisters(item(items, "PV1功率"), "0190");
        setRegisters(item(items, "PV2功率"), "FFFF");
        setRegisters(item(items, "PV3功率"), "00C8");
        // The hiding runs before the total, on values already parsed by setRegisters().
        RealTimeModelChecker.Companion.hidePVInfo(items);
        RealTimeModelChecker.Companion.calcPVTotalPower(items);
        assertEquals("600W", item(items, "PV总功率").getViewValue());
        assertTrue(item(items, "PV2功率").isHidden());
        assertFalse(item(items, "PV1功率").isHidden());

        // grid side: an S32 of 7FFF hides the phase
        setRegisters(item(items, "S相备用输出功率"), "0000", "7FFF");
        setRegisters(item(items, "T相备用输出功率"), "0000", "0FFF");
        RealTimeModelChecker.Companion.hideGridInfo(items);
        assertTrue(item(items, "S相备用输出功率").isHidden());
        assertFalse(item(items, "T相备用输出功率").isHidden());
    }

    @Test
    public void parameterPagesHideByGridTypeOperatingModeAndFfff() {
        List<Category> categories = paramsCategories();
        List<Item> grid = categories.get(0).getItems();
        // Word 2 of the reply is 0001 here and the C-phase limit stays shown. With 0002 the limit
        // switch is hidden while the grid type stays shown.
        ParamsModelChecker.Companion.hidePhaseLimitPower(grid, "0000", "0007",
                new String[]{"0000", "0000", "0001", "0000", "0000", "0000", "0000"});
        assertFalse(item(grid, "不平衡并网功率限制C相限制功率").isHidden());
        ParamsModelChecker.Companion.hidePhaseLimitPower(grid, "0000", "0007",
                new String[]{"0000", "0000", "0002", "0000", "0000", "0000", "0000"});
        assertTrue(item(grid, "不平衡并网功率限制开关").isHidden());
        assertFalse(item(grid, "电网类型").isHidden());

        // Operating mode 0001 hides the on-grid discharge depth but not the safety country; mode
        // 0003 shows the depth again.
        List<Item> mode = categories.get(1).getItems();
        setRegisters(item(mode, "运行模式"), "0001");
        ParamsModelChecker.Companion.checkOperateMode(mode);
        assertTrue(item(mode, "并网放电深度").isHidden());
        assertFalse(item(mode, "安规国家").isHidden());
        setRegisters(item(mode, "运行模式"), "0003");
        ParamsModelChecker.Companion.checkOperateMode(mode);
        assertFalse(item(mode, "并网放电深度").isHidden());

        // a page whose first register is 27541 is hidden as a whole while it reads FFFF
        List<Item> load = categories.get(5).getItems();
        // Only the first item is set to FFFF, and the third item's hidden flag is read as the
        // state of the page.
        setRegisters(load.get(0), "FFFF");
        ParamsModelChecker.Companion.checkSmartLoad(load);
        assertTrue(load.get(2).isHidden());
        // Every item gets 0003, so the first register no longer reads FFFF and the page is shown.
        for (Item item : load) {
            setRegisters(item, "0003");
        }
        ParamsModelChecker.Companion.checkSmartLoad(load);
        assertFalse(load.get(2).isHidden());
        // and its items read their own bit of the register
        assertEquals("On", item(load, "强制闭合适用于离网状态").getViewValue());
        assertEquals("Off", item(load, "并网模式一直闭合").getViewValue());

        // register 25400 = 1 puts the safety times in 1/60 s
        List<Item> safety = categories.get(2).getItems();
        // 000A is 10. The reply from 6338 (25400) starts with 0001, which switches the unit, so
        // the time shows 10 1/60s.
        setRegisters(item(safety, "一级过压检测时间"), "000A");
        ParamsModelChecker.Companion.replaceSafetyTimeUnit(safety, "6338", "0003", new String[]{"0001", "000A", "0014"});
        assertEquals("10 1/60s", item(safety, "一级过压检测时间").getViewValue());
    }

    @Test
    public void defaultOptionIsCountedAmongTheListedOptions() {
        // the option list of this item starts with key -1, which the dialog leaves out
        Item item = item(paramsCategories().get(0).getItems(), "不平衡并网功率限制开关");
        setRegisters(item, "0001");
        // The index counts from the start of the option list, including the key -1 entry. Value
        // 0001 gives index 1 and the text On.
        assertEquals(1, item.getSingleChoiceKeyIndex());
        assertEquals("On", item.getViewValue());
    }

    @Test
    public void weekdaysWriteOnlyTheirEightBitsOfTheRegister() {
        Item item = item(paramsCategories().get(3).getItems(), "电池工作组1 星期");
        // 8005 shows Sunday as ON on the first line. Writing 07 changes only the low byte and
        // keeps 80, so the word is 8007.
        setRegisters(item, "8005");
        assertEquals("Sunday\t-\tON", item.getViewValue().split("\n")[0]);
        assertEquals("8007", item.readSendValues("07"));
    }

    /**
     * Sets values by register index, so the item needs at least as many registers as values given.
     * It then parses once.
     */
    private static void setRegisters(Item item, String... values) {
        for (int i = 0; i < values.length; i++) {
            item.getRegisters().get(i).setValue(values[i]);
        }
        item.parsingValues();
    }

    /**
     * Matches the Chinese title exactly and fails the test, naming the title, when nothing
     * matches.
     */
    private static Item item(List<Item> items, String titleZh) {
        for (Item item : items) {
            if (titleZh.equals(item.getItemTitle_zh())) {
                return item;
            }
        }
        throw new AssertionError(titleZh);
    }

    /**
     * The test expects refreshCategories to have passed the list to the callback's getCategories
     * by the time it returns, so the array is filled.
     */
    private static List<Category> realTimeCategories() {
        Object[] categories = new Object[1];
        new RealTimeModel(RuntimeEnvironment.getApplication(), callback(IParamsContract.IModelCallback.class, categories))
                .refreshCategories();
        return (List<Category>) categories[0];
    }

    private static List<Category> paramsCategories() {
        Object[] categories = new Object[1];
        new ParamsModel(RuntimeEnvironment.getApplication(), callback(IParamsContract.IModelCallback.class, categories))
                .refreshCategories();
        return (List<Category>) categories[0];
    }

    /**
     * A model callback that keeps the categories it is given.
     */
    private static <T> T callback(Class<T> type, Object[] categories) {
        // Only getCategories stores anything: its first argument goes into the array. Every method
        // returns null, so a callback method with a primitive return type would fail to unbox.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("getCategories")) {
                categories[0] = args[0];
            }
            return null;
        }));
    }
}
