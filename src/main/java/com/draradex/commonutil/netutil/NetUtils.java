package com.draradex.commonutil.netutil;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtils {

    /**
     * Broadcast address of the Wi-Fi network the phone is on, from its DHCP address and mask.
     * Without a Wi-Fi address there is none, and UnknownHostException is thrown.
     */
    public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // A zero address means the phone has no Wi-Fi address, for example when it is not
        // connected.
        if (dhcp == null || dhcp.ipAddress == 0) {
            throw new UnknownHostException("no Wi-Fi address");
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            // DhcpInfo holds the address with the first octet in the lowest byte.
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        // getByAddress builds the address from the four bytes without any lookup.
        return InetAddress.getByAddress(quads);
    }
}
