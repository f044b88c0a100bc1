package com.draradex.configlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.socket.api.netty.codec.AtParseUtils;
import com.draradex.configlib.socket.api.netty.retbean.WANNRetBean;
import com.draradex.configlib.socket.api.netty.retbean.WSLKRetBean;
import com.draradex.configlib.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        WANNRetBean lease = AtParseUtils.parseWANNBean("+ok=DHCP,192.168.1.57,255.255.255.0,192.168.1.1");
        // Status 1 when the reply holds an address, mask and gateway.
        assertEquals(1, lease.getStatus());
        assertEquals("DHCP", lease.getMode());
        assertEquals("192.168.1.57", lease.getAddress());
        assertEquals("255.255.255.0", lease.getMask());
        assertEquals("192.168.1.1", lease.getGateway());
        assertEquals(-1, AtParseUtils.parseWANNBean("+ok=DHCP,0.0.0.0").getStatus());

        // The trailing blank lines belong to the reply; the SSID is the text before the bracket
        // and the MAC is inside it.
        WSLKRetBean link = AtParseUtils.parseWSLKBean("+ok=HomeNet(AC:CF:23:A1:B2:C3)\r\n\r\n");
        assertEquals(1, link.getStatus());
        assertEquals("HomeNet", link.getSsid());
        assertEquals("AC:CF:23:A1:B2:C3", link.getMac());
        // Without a bracket the text is a state, not an SSID, so the status is -1 and the text is
        // kept as the message.
        WSLKRetBean off = AtParseUtils.parseWSLKBean("+ok=Disconnected\r\n\r\n");
        assertEquals(-1, off.getStatus());
        assertEquals("Disconnected", off.getMessage());

        // Status 1 only when the reply equals the expected text; an +ERR code gives -1.
        assertEquals(1, AtParseUtils.parseAtCommandRet("+ok", "+ok").getStatus());
        assertEquals(-1, AtParseUtils.parseAtCommandRet("+ERR=-2", "+ok").getStatus());
        // The value is the whole reply, with its +ok= prefix.
        assertEquals("+ok=HF-LPB100", AtParseUtils.parseAtRetValue("+ok=HF-LPB100", "WIFIKIT-214028-READ").getValue());
        try {
            // the scan text echoed back is not an answer
            AtParseUtils.parseAtRetValue("WIFIKIT-214028-READ", "WIFIKIT-214028-READ", "HF-A11ASSISTHREAD");
            fail();
        } catch (OfflineReqErrorException expected) {
            // expected
        }
    }
}
