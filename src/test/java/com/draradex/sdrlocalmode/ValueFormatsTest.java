package com.draradex.sdrlocalmode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.draradex.sdrlocalmode.constant.ParamSettingItemConsts;
import com.draradex.sdrlocalmode.constant.RealTimeDataConsts;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.presenter.read.ReadCallback;
import com.draradex.sdrlocalmode.presenter.read.ReadImpl;
import com.draradex.sdrlocalmode.presenter.write.WriteCallback;
import com.draradex.sdrlocalmode.presenter.write.WriteImpl;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.logger.Logger;

/**
 * The register formats ReadImpl turns into shown values, read from the logger stand-in, and the
 * raw values WriteImpl writes for entered ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueFormatsTest {

    /**
     * Robolectric's application, used to build the item lists and the read and write presenters.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stopLogger() {
        // Runs even when a test fails, so no logger outlives the test that started it.
        StandIns.stopLogger();
    }

    @Test
    public void realTimeSignedLowWordFirstBitFlagsTimeAndVersion() throws Exception {
        Logger logger = StandIns.startLogger();
        // 0xFFF6 is -10 as a signed 16-bit word; the asserted -1.0 for the first item is that
        // times 0.1.
        logger.setRegisters(3, 0xFFF6);
        // two words, the low word first
        logger.setRegisters(5, 0xFC18, 0xFFFF, 0x86A0, 0x0001);
        logger.setRegisters(50, 0x0005, 0x0001);
        // 0x0102 holds 1 in the high byte and 2 in the low byte, shown as V1.2.
        logger.setRegisters(98, 0x0102);
        // Year from 2000, month, day, hour, minute and second, one per register: 24, 5, 17, 13,
        // 45, 30 becomes 2024-05-17, a tab, then 13:45:30.
        logger.setRegisters(111, 24, 5, 17, 13, 45, 30);

        List<ChildItem> items = new ArrayList<>();
        // Items 3 to 6 of group 0 fill four list slots; the second of them is read but not
        // asserted.
        items.addAll(RealTimeDataConsts.getChildItems(context, 0).subList(3, 7));
        items.add(RealTimeDataConsts.getChildItems(context, 5).get(0));
        items.add(RealTimeDataConsts.getChildItems(context, 10).get(0));
        items.add(RealTimeDataConsts.getChildItems(context, 11).get(1));
        // true selects the real-time read path.
        read(true, items);

        assertEquals("-1.0", items.get(0).getViewValue().getValue());
        // 0xFC18 then 0xFFFF joins to 0xFFFFFC18, which is -1000 as a signed 32-bit value.
        assertEquals("-1000", items.get(2).getViewValue().getValue());
        // 0x86A0 then 0x0001 joins to 0x000186A0, which is 100000.
        assertEquals("100000", items.get(3).getViewValue().getValue());
        // bit 0 first: bits 0 and 2 of the low word, bit 16 from the high word
        String flags = items.get(4).getViewValue().getValue();
        // Only the first 20 characters are compared, so the full length of the flag string is left
        // open.
        assertEquals("10100000000000001000", flags.substring(0, 20));
        assertEquals("V1.2", items.get(5).getViewValue().getValue());
        assertEquals("2024-05-17\t13:45:30", items.get(6).getViewValue().getValue());
    }

    @Test
    public void parameterTextIpSignedAndTime() throws Exception {
        Logger logger = StandIns.startLogger();
        // "SN12345678": two characters per word, the bytes of each word swapped
        logger.setRegisters(4, 'N' << 8 | 'S', '2' << 8 | '1', '4' << 8 | '3', '6' << 8 | '5', '8' << 8 | '7');
        // One address octet per register, joined with dots.
        logger.setRegisters(33, 192, 168, 1, 10);
        // 0xFC18 is 65536 minus 1000, so read as signed it gives -1000.
        logger.setRegisters(264, 0xFC18);
        // seconds first, the year from 2000
        logger.setRegisters(45, 30, 45, 13, 17, 5, 24);
        // Hour 7 and minute 5, each padded to two digits as 07:05.
        logger.setRegisters(55, 7, 5);

        List<ChildItem> items = new ArrayList<>();
        items.add(ParamSettingItemConsts.getChildItems(context, 0).get(2));
        items.add(ParamSettingItemConsts.getChildItems(context, 1).get(1));
        items.add(ParamSettingItemConsts.getChildItems(context, 4).get(5));
        items.add(ParamSettingItemConsts.getChildItems(context, 0).get(4));
        items.add(ParamSettingItemConsts.getChildItems(context, 2).get(3));
        read(false, items);

        assertEquals("SN12345678", items.get(0).getViewValue().getValue());
        assertEquals("192.168.1.10", items.get(1).getViewValue().getValue());
        assertEquals("-1000", items.get(2).getViewValue().getValue());
        assertEquals("2024-05-17\t13:45:30", items.get(3).getViewValue().getValue());
        assertEquals("07:05", items.get(4).getViewValue().getValue());
    }

    @Test
    public void aDecimalEntryIsWrittenAsTheExactMultipleOfTheRate() throws Exception {
        Logger logger = StandIns.startLogger();
        // grid overvoltage, rate 0.1: in doubles 265.7 / 0.1 is 2656.9999...
        ChildItem overvoltage = ParamSettingItemConsts.getChildItems(context, 5).get(1);
        // A proxy that answers every callback with null stands in for the view; the test watches
        // the item instead of the callbacks.
        WriteCallback view = (WriteCallback) Proxy.newProxyInstance(WriteCallback.class.getClassLoader(),
                new Class<?>[]{WriteCallback.class}, (proxy, method, args) -> null);
        new WriteImpl(context, "1234567890", view).setValue(overvoltage, "265.7");
        // Runs the main looper until the item shows the entered value, before the register is
        // checked.
        StandIns.waitUntil(() -> "265.7".equals(overvoltage.getViewValue().getValue()));

        // 2657 rather than 2656 shows the quotient is rounded to the nearest whole step, not cut
        // off.
        assertEquals(2657, logger.register(513));
    }

    /**
     * Reads the items one request each, function 04 for real-time data and 03 for parameters.
     */
    private void read(boolean realTimeData, List<ChildItem> items) {
        // A one-element array lets the anonymous callback set a flag that the wait below polls.
        final boolean[] complete = new boolean[1];
        ReadImpl readImpl = new ReadImpl(context, new ReadCallback() {
            @Override
            public void onRefreshItem(int index, ChildItem childItem) {
            }

            @Override
            public void onPrepare() {
            }

            @Override
            public void onComplete() {
                // The only callback this helper acts on: it marks the read as finished.
                complete[0] = true;
            }

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Object error) {
            }
        }, "1234567890");
        readImpl.getValues(realTimeData, items);
        StandIns.waitUntil(() -> complete[0]);
    }
}
