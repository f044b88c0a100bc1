/*
 * Checks the TCP framing of AT commands and the extraction of reply text from a frame. Also checks
 * the parsing of that text into result beans and the reading of service UUIDs from advertisement
 * bytes. Every test feeds fixed strings or bytes and compares the result with values worked out by
 * hand, with no shared state between tests.
 */
package com.draradex.configlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.ParcelUuid;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.socket.api.netty.codec.AtParseUtils;
import com.draradex.configlib.socket.api.netty.retbean.WANNRetBean;
import com.draradex.configlib.socket.api.netty.retbean.WSLKRetBean;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AT commands' V5 frame on TCP and the parsing of the logger's replies.
 */
@RunWith(RobolectricTestRunner.class)
public class AtProtocolTest {

    @Test
    public void commandGoesOutInTheV5FrameAndTheReplyTextComesBack() {
        // A5, length 22 (15 + 7) low byte first, 10 45, 00 00, SN 2309123456 low byte first, type 01,
        // 14 zero bytes, AT+WANN without its line end, checksum of bytes 1..n-3, 15
        assertEquals("A5160010450000806DA28901000000000000000000000000000041542B57414E4E7815",
                ConfigUtil.packetTcpCommand("AT+WANN\r\n", "2309123456"));
        // the reply's text starts at byte 25 and ends before checksum and end byte
        assertEquals("+ok=DHCP,192.168.1.57,255.255.255.0,192.168.1.1", ConfigUtil.parseTcpReceive(
                "A53D0010150000806DA28901010000000000000000000000002B6F6B3D444843502C3139322E3136382E312E35372C3235352E3235352E3235352E302C3139322E3136382E312E317815"));
    }

    @Test
    public void repliesAreParsedIntoTheirFields() throws Exception {
        // After "+ok=", the comma-separated fields become mode, address, mask and gateway, and
        // status 1 marks a lease.
        WANNRetBean lease = AtParseUtils.parseWANNBean("+ok=DHCP,192.168.1.57,255.255.255.0,192.168.1.1");
        assertEquals(1, lease.getStatus());
        assertEquals("DHCP", lease.getMode());
        assertEquals("192.168.1.57", lease.getAddress());
        assertEquals("255.255.255.0", lease.getMask());
        assertEquals("192.168.1.1", lease.getGateway());
        // A reply with only an all-zero address is read as no lease, giving status -1.
        assertEquals(-1, AtParseUtils.parseWANNBean("+ok=DHCP,0.0.0.0").getStatus());

        // The network name is followed by the MAC in parentheses. The trailing blank lines are not
        // kept in either field.
        WSLKRetBean link = AtParseUtils.parseWSLKBean("+ok=HomeNet(AC:CF:23:A1:B2:C3)\r\n\r\n");
        assertEquals(1, link.getStatus());
        assertEquals("HomeNet", link.getSsid());
        assertEquals("AC:CF:23:A1:B2:C3", link.getMac());
        // Without the parenthesised MAC the status is -1, and the reply text is kept as the
        // message.
        WSLKRetBean off = AtParseUtils.parseWSLKBean("+ok=Disconnected\r\n\r\n");
        assertEquals(-1, off.getStatus());
        assertEquals("Disconnected", off.getMessage());

        // The reply is checked against the expected text given as the second argument. "+ok"
        // matches and gives 1, while an error reply gives -1.
        assertEquals(1, AtParseUtils.parseAtCommandRet("+ok", "+ok").getStatus());
        assertEquals(-1, AtParseUtils.parseAtCommandRet("+ERR=-2", "+ok").getStatus());
        // The returned value is the whole reply text, "+ok=" prefix included.
        assertEquals("+ok=HF-LPB100", AtParseUtils.parseAtRetValue("+ok=HF-LPB100", "WIFIKIT-214028-READ").getValue());
        try {
            // the scan text echoed back is not an answer
            AtParseUtils.parseAtRetValue("WIFIKIT-214028-READ", "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
            // Reached only if no exception is thrown. A reply that equals the text just sent must
            // raise OfflineReqErrorException.
            fail();
        } catch (OfflineReqErrorException expected) {
            // expected
        }
    }

    @Test
    public void serviceUuidsAreReadAtTheirByteLengths() {
        // a 16 bit, a 32 bit and a 128 bit UUID from advertisement data, each low byte first
        byte[] data = {0x0D, 0x11, 0x1B, 0x10, 0x01, 0x00,
                (byte) 0x88, 0x77, 0x66, 0x55, 0x44, 0x33, 0x22, 0x11,
                (byte) 0xF0, (byte) 0xDE, (byte) 0xBC, (byte) 0x9A, 0x78, 0x56, 0x34, 0x12};
        // The three calls append to this list in order. Each call returns the index just past the
        // bytes it read, and the next call starts from there.
        List<ParcelUuid> uuids = new ArrayList<>();
        // Reads bytes 0..1 and returns 2. The next call reads bytes 2..5 and returns 6, and the
        // last reads bytes 6..21 and returns 22, the array's length.
        int index = StringUtil.parseServiceUuid(data, 0, 2, 2, uuids);
        index = StringUtil.parseServiceUuid(data, index, 4, 4, uuids);
        assertEquals(22, StringUtil.parseServiceUuid(data, index, 16, 16, uuids));
        // The 16- and 32-bit values are expanded into the Bluetooth base UUID. The 128-bit value
        // is taken whole, with its bytes in reverse order.
        assertEquals(Arrays.asList(ParcelUuid.fromString("0000110D-0000-1000-8000-00805F9B34FB"),
                ParcelUuid.fromString("0001101B-0000-1000-8000-00805F9B34FB"),
                ParcelUuid.fromString("12345678-9ABC-DEF0-1122-334455667788")), uuids);
    }
}
