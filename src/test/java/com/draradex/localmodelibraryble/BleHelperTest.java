package com.draradex.localmodelibraryble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draradex.localmodelibraryble.helper.BleHelper;
import com.draradex.localmodelibraryble.listener.BleCommListener;
import com.draradex.testsupport.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ble.Peripheral;

@RunWith(RobolectricTestRunner.class)
public class BleHelperTest {

    @Test
    public void writeIsAnsweredByOneNotificationOrEndsInTheReplyTimeout() {
        Peripheral device = StandIns.bleDevice("2309123456", 0x3202);
        device.registers.put(0x3000, 0x1234);
        device.registers.put(0x3001, 0xFF85);
        StandIns.connectBle(device);
        // connectBle must run before these checks: the helper reports the name as AP_ plus the
        // serial given to bleDevice, and getDeviceSN returns that serial alone.
        assertEquals("AP_2309123456", BleHelper.getInstance().getConnectDevice().getBleName());
        assertEquals("2309123456", BleHelper.getInstance().getDeviceSN());

        Reply read = write("AT+INVDATA=8,010330000002CB0B\n");
        assertEquals("AT+INVDATA=8,010330000002CB0B\n", read.written);
        // The reply is a Modbus read answer: 01 03, a byte count of 04, the two registers 1234 and
        // FF85 as put in at 3000 and 3001, then its CRC.
        assertEquals("+ok=0103041234FF853ED6", read.notified);

        // a request with a wrong CRC gets no answer
        Reply unanswered = write("AT+INVDATA=8,010330000002FFFF\n");
        assertTrue(unanswered.timedOut);
        assertNull(unanswered.notified);

        // 12802 is 0x3202, the type given to bleDevice, written in decimal.
        assertEquals("+ok=0,12802", write("AT+DTYPE\r\n").notified);
    }

    private static Reply write(String command) {
        Reply reply = new Reply();
        BleHelper.getInstance().write(command.getBytes(), reply);
        // Either callback ends the wait, so callers check notified and timedOut to tell which one
        // came.
        StandIns.waitUntil(() -> reply.notified != null || reply.timedOut);
        return reply;
    }

    private static class Reply implements BleCommListener {

        String written, notified;

        boolean timedOut;

        @Override
        public void onWriteSuccess(byte[] buffer) {
            written = new String(buffer);
        }

        @Override
        public void onWriteFailed(int error) {
        }

        @Override
        public void onNotifySuccess(byte[] buffer) {
            notified = new String(buffer);
        }

        @Override
        public void onNotifyTimeout() {
            timedOut = true;
        }
    }
}
