/*
 * Writes 100 to single-register parameters through WriteModel against a Logger, then reads back
 * from the logger's received frames which writes went out and in what order. writes() builds the
 * item, waits for its callback and renders each request as address:value. results gathers
 * callbacks across all calls in a test, so each call waits only for its own new entry.
 */
package com.draradex.local.east_8306;

import static org.junit.Assert.assertEquals;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.model.bean.item.Register;
import com.draradex.local.east_8306.contract.WriteContract;
import com.draradex.local.east_8306.model.WriteModel;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.logger.Logger;
import standin.logger.Modbus;

/**
 * The unlock writes that go ahead of an 8306 parameter write, chosen by the parameter's first
 * register, against the logger stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteModelTest {

    private Logger logger;
    /**
     * Shared by every writes() call in a test; the second test reads its first entry.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
    }

    @After
    public void stopLogger() {
        StandIns.stopLogger();
    }

    @Test
    public void eachProtectedRegisterIsUnlockedWithItsOwnPasswordFirst() {
        // Four of the five addresses get two unlock writes ahead of the value, and 2150 gets none;
        // 0064 is the 100 written.
        assertEquals("2000:EAST 2112:ESET 2125:0064", writes("2125"));
        assertEquals("2000:EAST 2112:ESET 213C:0064", writes("213C"));
        assertEquals("2000:EAST 2112:EAST 211A:0064", writes("211A"));
        assertEquals("2000:EAST 2102:EAST 2157:0064", writes("2157"));
        assertEquals("2150:0064", writes("2150"));
        // One success per call, five in all.
        assertEquals("success success success success success", String.join(" ", results));
    }

    @Test
    public void aRefusedUnlockStopsTheWrite() {
        logger.modbus = new Modbus() {
            @Override
            public byte[] answer(Map<Integer, Integer> registers, byte[] request) {
                // exception reply, illegal data address, to the first unlock write
                return request[2] == 0x20 && request[3] == 0x00 ? withCrc(new byte[]{1, (byte) 0x90, 2}) : super.answer(registers, request);
            }
        };
        // Only the first unlock went out and the parameter write never followed, so 2104 keeps the
        // 0 it started with.
        assertEquals("2000:EAST", writes("2104"));
        // The message is the first two bytes of the exception reply in hex, slave 01 and function
        // 0x90.
        assertEquals("failed 0190", results.get(0));
        assertEquals(0, logger.register(0x2104));
    }

    /**
     * Writes 100 to the one-register parameter at the address and returns the writes the device
     * took, in order, as address:value (text for the 4-byte unlock values).
     */
    private String writes(String address) {
        int before = logger.received.size();
        int answered = results.size();
        BaseItem item = new BaseItem();
        item.getRegisters().add(new Register(address));
        item.getRegisters().get(0).setValue("0064");
        // Function 10, write multiple registers, the frame shape that writes() decodes.
        item.setFunctionCodeWrite("10");
        new WriteModel(RuntimeEnvironment.getApplication()).write("2309123456", item, new WriteContract.IModel() {
            @Override
            public void onSuccess(BaseItem written) {
                results.add("success");
            }

            @Override
            public void onFailed(String message) {
                results.add("failed " + message);
            }
        });
        // Waits for this call's own callback, counting from the results held before it.
        StandIns.waitUntil(() -> results.size() > answered);
        StringBuilder writes = new StringBuilder();
        for (String request : logger.received.subList(before, logger.received.size())) {
            // slave 01, function 10, address, count, byte count, values, CRC
            String values = request.substring(66, request.length() - 8);
            writes.append(writes.length() > 0 ? " " : "").append(request, 56, 60).append(':')
                    .append(values.length() == 8 ? new String(hexBytes(values), StandardCharsets.US_ASCII) : values);
        }
        return writes.toString();
    }

    private static byte[] hexBytes(String hex) {
        // Two hex characters per byte; an odd trailing character is dropped by the integer
        // division.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
