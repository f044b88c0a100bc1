/*
 * Runs the INVT ReadItemValueModel against the logger that StandIns starts before each test and
 * stops after it, with registers preset per test. The model callback puts either the item's view
 * value or the status message into a queue. read() issues one request and takes the first entry.
 * The tests cover ASCII, signed and ratio-scaled parsing, two version items read at the same time,
 * and a reply carrying an error status.
 */
package com.draradex.localmode.invt;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.constant.ParserRuleConsts;
import com.draradex.localmode.invt.constant.ValueTypeConsts;
import com.draradex.localmode.invt.model.ReadItemValueModel;
import com.draradex.localmode.invt.presenter.read.ReadItemValueContract;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.logger.Logger;

/**
 * INVT's parsing of a read reply by parser rule and ratio, and its error status, against the
 * logger stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadItemValueModelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Results arrive from the model's callbacks rather than from the call itself. A blocking queue
     * can be filled there while the test thread polls it.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final ReadItemValueModel model = new ReadItemValueModel(context,
            new ReadItemValueContract.IReadItemValueModel() {
                @Override
                public void getItemValueSuccess(Item item) {
                    // Each callback adds exactly one entry, so the queue size counts finished
                    // reads, successful or not.
                    results.add(item.getViewValue());
                }

                @Override
                public void getItemValueError(Status status) {
                    results.add(status.getMessage());
                }
            });
    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
    }

    @After
    public void stopLogger() {
        StandIns.stopLogger();
    }

    @Test
    public void parsesTextSignedAndScaledUnsignedValues() {
        // "SN-12" and a zero pad byte
        logger.setRegisters(4096, 0x534E, 0x2D31, 0x3200);
        // -150 is stored in one 16-bit register, and the INT16 rule reads it back as -150.
        logger.setRegisters(4353, -150);
        // 0x000186A0 is 100000; UINT32 over 4354..4355 with ratio 0.1 gives 10000.0.
        logger.setRegisters(4354, 0x0001, 0x86A0);

        // Registers 4096..4098 hold six bytes, "SN-12" and a zero pad, and the pad does not appear
        // in the text.
        assertEquals("SN-12", read(item(4096, 4098, ParserRuleConsts.ACSII, 1)));
        assertEquals("-150", read(item(4353, 4353, ParserRuleConsts.INT16, 1)));
        assertEquals("10000.0", read(item(4354, 4355, ParserRuleConsts.UINT32, 0.1)));
    }

    @Test
    public void twoVersionItemsReadTogetherEachShowTheirOwnVersion() {
        logger.setRegisters(4630, 0x0102, 0x0304);
        // Register 4194 supplies the third part of both versions.
        logger.setRegisters(4194, 0x0005);
        Item first = item(4630, 4630, ParserRuleConsts.UINT16, 1);
        Item second = item(4631, 4631, ParserRuleConsts.UINT16, 1);

        // Both requests go out before any wait, so the reads overlap. Each item must still take
        // its own register: 0x0102 gives V1.02 and 0x0304 gives V3.04, each followed by .05 from
        // 4194.
        model.getValue("1234567890", first);
        model.getValue("1234567890", second);
        StandIns.waitUntil(() -> results.size() == 2);

        assertEquals("V1.02.05", first.getViewValue());
        assertEquals("V3.04.05", second.getViewValue());
    }

    @Test
    public void aReplyWithAnErrorStatusGivesTheLoggersErrorMessage() {
        // Placed at index 0 so it answers before the regular frames; code 5 is the "no data"
        // error.
        logger.frames.add(0, new ErrorStatusFrame(5));

        assertEquals(context.getString(R.string.no_data_error),
                read(item(4352, 4352, ParserRuleConsts.UINT16, 1)));
    }

    /**
     * The register range runs from start to end address inclusive. The value type is NORMAL and
     * the unit is empty, so the view value carries no unit text.
     */
    private static Item item(int startAddress, int endAddress, int parserRule, double ratio) {
        return new Item.Builder().register(new Register(startAddress, endAddress))
                .parserRule(parserRule).ratio(ratio).valueType(ValueTypeConsts.NORMAL).unit("").build();
    }

    /**
     * The view value or error message the model reports.
     */
    private String read(Item item) {
        // The serial number sent here is the one the test logger answers to.
        model.getValue("1234567890", item);
        StandIns.waitUntil(() -> !results.isEmpty());
        // poll removes the entry, so the next read waits for a fresh result.
        return results.poll();
    }
}
