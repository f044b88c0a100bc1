/*
 * Checks the three-phase 1E05 protocol. It covers the escaping of bytes between the frame's start
 * and end markers when requests are built and replies parsed, and the decoding of the inverter
 * status byte. Against the logger it checks which run-parameter items ResourceModel keeps after
 * reading the PQ mode. runParameterItems builds the directory synchronously, then polls until the
 * asynchronous item list arrives.
 */
package com.draradex.local.afore.three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.util.StringUtils;
import com.draradex.local.afore.three.model.ResourceModel;
import com.draradex.local.afore.three.model.bean.command.RequestCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseReadCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseWriteCommand;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.logger.AforeFrame;
import standin.logger.Logger;

/**
 * The 1E05 frame rules, the status decoding and the PQ-mode filter of the run parameters, the
 * last against the logger stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Afore1E05RulesTest {

    private static final String SN = "1234567890";

    @After
    public void stopLogger() {
        StandIns.stopLogger();
    }

    @Test
    public void requestEscapesTheBytesBetweenStartAndEnd() {
        // 02, address 0001, time 0000, function 19, value 02 1B 03, CRC-16/Modbus 3DEF over 02 to
        // the value, 03; 02, 1B and 03 inside go as 1B E7, 1B 00 and 1B E8
        assertEquals("A51E0010450000D20296490200000000000000000000000000000200010000191BE71B001BE83DEF039315",
                new RequestCommand.Builder(SN, "19").value("021B03").build().toString());
    }

    @Test
    public void repliesAreUnescapedBeforeTheyAreParsed() {
        // Unescaping turns the value bytes 1B E7, 1B 00 and 05 into 02, 1B and 05, giving
        // "021B05".
        ResponseReadCommand.ModbusFrame read = new ResponseReadCommand(reply("0200010000181BE71B0005ABCD03")).getModbusFrame();
        assertTrue(read.isEffective());
        assertEquals("18", read.getFunctionCode());
        assertEquals("021B05", read.getValue());
        // A frame holding only function 18 and the end byte has no value and no checksum, so it is
        // not effective.
        assertFalse(new ResponseReadCommand(reply("02000100001803")).getModbusFrame().isEffective());
        // A write reply needs no value; function 19 followed by two bytes before the end byte is
        // enough.
        assertTrue(new ResponseWriteCommand(reply("020001000019ABCD03")).getModbusFrame().isEffective());
        assertFalse(new ResponseWriteCommand(reply("02000100001903")).getModbusFrame().isEffective());
    }

    @Test
    public void statusIsRunningOrWaitingOnlyWithBitsZeroAndTwo() {
        // 07 is binary 111 and 05 is binary 101: both have bits 0 and 2 set and differ in bit 1.
        // 06 (binary 110) lacks bit 0 and maps to Fault.
        assertEquals(Collections.singletonList("normal"), status("07"));
        assertEquals(Collections.singletonList("waiting"), status("05"));
        assertEquals(Collections.singletonList("Fault"), status("06"));
        // This string is one byte shorter than the 12 bytes status() builds, and the result is an
        // empty list rather than a status.
        assertEquals(Collections.emptyList(), StringUtils.parseInverterStatusInfo(RuntimeEnvironment.getApplication(), "0000000000000000000007"));
    }

    @Test
    public void runParametersShowTheItemsOfThePqModeReadFirst() throws Exception {
        Logger logger = StandIns.startLogger();
        // nothing stored: no mode, every item
        assertEquals(Arrays.asList("Active power limit", "PQ mode", "Power factor", "Reactive power"), runParameterItems());
        // Two bytes from address 0 also set address 1 to 00, a PQ mode with no extra item, so only
        // the two fixed items stay.
        logger.setRegisters(AforeFrame.key(0x18, 0), 0x3C, 0x00);
        assertEquals(Arrays.asList("Active power limit", "PQ mode"), runParameterItems());
        // Mode 01 adds "Power factor" and mode 02 adds "Reactive power"; only the byte at address
        // 1 changes between these checks.
        logger.setRegisters(AforeFrame.key(0x18, 1), 0x01);
        assertEquals(Arrays.asList("Active power limit", "PQ mode", "Power factor"), runParameterItems());
        logger.setRegisters(AforeFrame.key(0x18, 1), 0x02);
        assertEquals(Arrays.asList("Active power limit", "PQ mode", "Reactive power"), runParameterItems());
        // the pre-read is the directory's own command, function 18
        assertEquals("020001000018", logger.received.get(0).substring(52, 64));
    }

    private static List<String> status(String lastByte) {
        return StringUtils.parseInverterStatusInfo(RuntimeEnvironment.getApplication(), "0000000000000000000000" + lastByte);
    }

    private static List<String> runParameterItems() {
        List<List<BaseItem>> directories = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        ResourceModel model = new ResourceModel(RuntimeEnvironment.getApplication(), new ResourceContract.IResourceModelCallback() {
            public void onDirectoryList(boolean isRealTime, List<BaseItem> directoryList) {
                directories.add(directoryList);
            }

            public void onItemList(List<BaseItem> itemList) {
                for (BaseItem item : itemList) {
                    shown.add(item.getTitle());
                }
            }
        });
        model.getDirectoryList(false, "8888", false);
        // Directory 0 holds the run parameters; the directory callback has already filled it,
        // because getDirectoryList reports before returning.
        model.getItemList(SN, directories.get(0).get(0));
        // Waits for onItemList; an empty item list would make this poll never finish.
        StandIns.waitUntil(() -> !shown.isEmpty());
        return shown;
    }

    /**
     * The logger's V5 reply around the frame (frame type 02, status 01, times 0).
     */
    private static String reply(String frame) {
        // Same layout as the single-phase tests; for example, the 7-byte frame "02000100001803"
        // gives length 21 = 0x15, written as "1500".
        int length = 14 + frame.length() / 2;
        return String.format("A5%02X%02X10150000D20296490201", length & 0xFF, length >> 8) + "000000000000000000000000" + frame + "0015";
    }
}
