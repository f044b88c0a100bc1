/*
 * Checks the single-phase 1E0B protocol. It checks how requests are wrapped in the V5 envelope and
 * which replies count as effective frames. Against the logger it checks which work-mode items
 * ResourceModel shows after reading the current mode, and how WriteModel expands a preset mode
 * into several registers. workMode builds the directory tree synchronously; workModeItems and
 * write start asynchronous work and poll with StandIns.waitUntil until their callback has fired.
 */
package com.draradex.local.afore.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.model.ResourceModel;
import com.draradex.local.afore.single.model.WriteModel;
import com.draradex.local.afore.single.model.bean.command.DebugCommand;
import com.draradex.local.afore.single.model.bean.command.RequestCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseWriteCommand;
import com.draradex.local.afore.single.presenter.resource.ResourceContract;
import com.draradex.local.afore.single.presenter.write.WriteContract;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.logger.AforeFrame;
import standin.logger.Logger;

/**
 * The 1E0B frame rules, the work-mode filter and the preset write, the last two against the
 * logger stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Afore1E0BRulesTest {

    private static final String SN = "1234567890";

    @After
    public void stopLogger() {
        StandIns.stopLogger();
    }

    /**
     * Both builders must give byte-identical output, so typed console frames and built requests
     * look the same to the logger.
     */
    @Test
    public void requestsWrapTheFrameAndItsCrcInTheV5Envelope() {
        // 59 5A, host 00, slave 01, block 01, function 01, address 0x0010 and count 4 low byte
        // first, CRC-16/Modbus low byte first; then the V5 checksum and end
        assertEquals("A51B0010450000D2029649020000000000000000000000000000595A00010101100004000B1B1515",
                new RequestCommand.Builder(SN, "01", "01", 0x10, 0x13, 4).build().toString());
        // the console sends the typed bytes as they are, in the same envelope
        assertEquals("A51B0010450000D2029649020000000000000000000000000000595A00010101100004000B1B1515",
                new DebugCommand.Builder(SN, "595A00010101100004000B1B").build().toString());
    }

    @Test
    public void repliesAreAcceptedOnlyWithTheRequestFunctionPlus0x80() {
        // The request function is 01, so only function 0x81 in the reply is accepted; value and
        // start address come from the frame.
        ResponseReadCommand.ModbusFrame read = new ResponseReadCommand(reply("595A000101811000040001090000C21B"), "01").getModbusFrame();
        assertTrue(read.isEffective());
        assertEquals("01090000", read.getValue());
        assertEquals("0010", read.getStartAddress());
        assertFalse(new ResponseReadCommand(reply("595A000101011000040001090000C21B"), "01").getModbusFrame().isEffective());
        // A frame cut off after the count has no value and is rejected.
        assertFalse(new ResponseReadCommand(reply("595A00010181100004"), "01").getModbusFrame().isEffective());
        // a write also needs the status 06 00
        assertTrue(new ResponseWriteCommand(reply("595A00010382060008001234"), "02").getModbusFrame().isEffective());
        ResponseWriteCommand.ModbusFrame refused = new ResponseWriteCommand(reply("595A00010382030008001234"), "02").getModbusFrame();
        assertFalse(refused.isEffective());
        // For a refused write the two status bytes 03 00 are kept as the error text.
        assertEquals("0300", refused.getErrorMsg());
        // Function 02 lacks the 0x80 bit, so even with status 06 00 the write reply is rejected.
        assertFalse(new ResponseWriteCommand(reply("595A00010302060008001234"), "02").getModbusFrame().isEffective());
        // a reply that is not a frame of type 02 with status 01 has no frame
        assertNull(new ResponseReadCommand(reply("595A000101811000040001090000C21B").replaceFirst("D202964902", "D202964903"), "01").getModbusFrame());
    }

    @Test
    public void workModeKeepsTheFirstTwoItemsAndTheOneOfTheModeReadFirst() throws Exception {
        Logger logger = StandIns.startLogger();
        assertEquals(titles("Discharge power", "Work mode"), workModeItems());
        // The second item's register is block 06, address 1; 01 selects the mode that adds "Peak
        // shaving power".
        logger.setRegisters(AforeFrame.key(0x06, 1), 0x01);
        assertEquals(titles("Discharge power", "Work mode", "Peak shaving power"), workModeItems());
        logger.setRegisters(AforeFrame.key(0x06, 1), 0x04);
        assertEquals(titles("Discharge power", "Work mode", "Custom power"), workModeItems());
        logger.setRegisters(AforeFrame.key(0x06, 1), 0x07);
        // Mode 07 has no mode-specific item, so only the two fixed items stay.
        assertEquals(titles("Discharge power", "Work mode"), workModeItems());
        // the pre-read is the second item's: block 06, address 1, one byte
        assertEquals("595A0001060101000100", logger.received.get(0).substring(52, 72));
        // With the logger stopped the pre-read gets no reply, which the model treats as no mode.
        StandIns.stopLogger();
        // no reply: no mode, so only the first two stay
        assertEquals(titles("Discharge power", "Work mode"), workModeItems());
    }

    @Test
    public void presetModesExpandToNineBytesFromAddressOne() throws Exception {
        Logger logger = StandIns.startLogger();
        // Child 1 of the work-mode directory is the mode item whose value the preset logic
        // expands.
        BaseItem mode = workMode().getChildItemList().get(1);
        mode.setOriginalValue("03");
        write(mode);
        // Preset 03 writes nine bytes from address 1: 03, then four zeros for addresses 2 to 5,
        // then 0x64 at addresses 6 to 9.
        assertEquals(0x03, logger.register(AforeFrame.key(0x06, 1)));
        assertEquals(0x00, logger.register(AforeFrame.key(0x06, 5)));
        assertEquals(0x64, logger.register(AforeFrame.key(0x06, 6)));
        assertEquals(0x64, logger.register(AforeFrame.key(0x06, 9)));
        // 38 characters after the header are 19 bytes: the header bytes, address 01 00, count 09
        // 00 and the nine values 03 00 00 00 00 64 64 64 64.
        assertEquals("595A0001060201000900030000000064646464", logger.received.get(0).substring(52, 90));

        // a value without a preset goes out alone
        logger.registers.clear();
        mode.setOriginalValue("07");
        write(mode);
        assertEquals(0x07, logger.register(AforeFrame.key(0x06, 1)));
        // Exactly one register shows that 07, which has no preset, was written without the
        // expansion.
        assertEquals(1, logger.registers.size());
    }

    /**
     * Relies on onDirectoryList running before getDirectoryList returns; otherwise
     * directories.get(0) throws IndexOutOfBoundsException.
     */
    private static BaseItem workMode() {
        List<List<BaseItem>> directories = new ArrayList<>();
        ResourceModel model = new ResourceModel(RuntimeEnvironment.getApplication(), new ResourceContract.IResourceModelCallback() {
            public void onDirectoryList(boolean old, List<BaseItem> baseItems) {
                directories.add(baseItems);
            }

            public void onItemList(List<BaseItem> baseItems) {
            }
        });
        model.getDirectoryList(false, "8888", false);
        return directories.get(0).get(1);
    }

    /**
     * The lists collect results from the callback, because locals captured by an anonymous class
     * must stay effectively final.
     */
    private static List<String> workModeItems() {
        List<String> shown = new ArrayList<>();
        List<Boolean> done = new ArrayList<>();
        new ResourceModel(RuntimeEnvironment.getApplication(), new ResourceContract.IResourceModelCallback() {
            public void onDirectoryList(boolean old, List<BaseItem> baseItems) {
            }

            public void onItemList(List<BaseItem> baseItems) {
                for (BaseItem item : baseItems) {
                    shown.add(item.getTitle());
                }
                done.add(true);
            }
        }).getItemList(SN, workMode());
        // Polls until onItemList has fired; getItemList reads the logger first, so the result is
        // not ready when it returns.
        StandIns.waitUntil(() -> !done.isEmpty());
        return shown;
    }

    private static void write(BaseItem item) {
        List<Boolean> done = new ArrayList<>();
        new WriteModel(RuntimeEnvironment.getApplication(), new WriteContract.IWriteModelCallback() {
            public void onSuccess() {
                done.add(true);
            }

            public void onFailed(String msg) {
                done.add(false);
            }
        }).write(SN, item);
        StandIns.waitUntil(() -> !done.isEmpty());
        // onFailed records false, so a failed write fails the test here instead of leaving it
        // waiting.
        assertTrue(done.get(0));
    }

    private static List<String> titles(String... titles) {
        List<String> list = new ArrayList<>();
        for (String title : titles) {
            list.add(title);
        }
        return list;
    }

    /**
     * The logger's V5 reply around the frame (frame type 02, status 01, times 0).
     */
    private static String reply(String frame) {
        // Worked example: a frame of 32 hex characters is 16 bytes, giving length 30 = 0x1E,
        // written as "1E00".
        int length = 14 + frame.length() / 2;
        // The length goes low byte first, then high byte, and is followed by the twelve zero bytes
        // and the frame.
        return String.format("A5%02X%02X10150000D20296490201", length & 0xFF, length >> 8) + "000000000000000000000000" + frame + "0015";
    }
}
