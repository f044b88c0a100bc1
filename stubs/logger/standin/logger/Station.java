package standin.logger;

/**
 * Part of the stand-in for the data logger (see {@link Logger}): the logger's Wi-Fi station side
 * and the router it can reach. The AT commands that configure the network
 * answer from here: the router's SSID and password set by AT+WSSSID/AT+WSKEY or AT+YWFPW
 * are stored in {@link Logger#settings}; AT+WANN and AT+WSLK report a lease only while they match
 * the router's. Plugged in with {@code new Station(logger, ssid, password)}.
 */
public class Station {

    public final String routerSsid;
    public final String routerPassword;

    /** The logger's MAC, as AT+WSMAC and the UDP scan report it. */
    public String mac = "ACCF23A1B2C3";

    /** The address the router leases the logger once it joined. */
    public String address = "192.168.1.57";

    public Station(Logger logger, String routerSsid, String routerPassword) {
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        logger.commands.put("YZNETCHECK", argument -> "+ok");
        logger.commands.put("VER", argument -> "+ok=HF-LPB100-4.02.10");
        logger.commands.put("Z", argument -> "+ok");
        logger.commands.put("WSMAC", argument -> "+ok=" + mac);
        logger.commands.put("YWFPW", argument -> {
            // flag (1: with password, 0: none), ssid, password
            String[] fields = argument == null ? new String[0] : argument.split(",", 3);
            if (fields.length < 3) {
                return "+ERR=-4";
            }
            logger.settings.put("WSSSID", fields[1]);
            logger.settings.put("WSKEY", "1".equals(fields[0]) ? "WPA2PSK,AES," + fields[2] : "OPEN,NONE");
            return "+ok";
        });
        logger.commands.put("WANN", argument -> joined(logger)
                ? "+ok=DHCP," + address + ",255.255.255.0,192.168.1.1" : "+ok=DHCP,0.0.0.0,0.0.0.0,0.0.0.0");
        logger.commands.put("WSLK", argument -> joined(logger) ? "+ok=" + routerSsid + "(" + mac + ")" : "+ok=Disconnected");
    }

    /**
     * @return whether the stored SSID and key let the logger join the router
     */
    public boolean joined(Logger logger) {
        String ssid = logger.settings.get("WSSSID");
        String key = logger.settings.get("WSKEY");
        if (!routerSsid.equals(ssid) || key == null) {
            return false;
        }
        String[] fields = key.split(",", 3);
        String password = fields.length == 3 ? fields[2] : "";
        return routerPassword.equals(password);
    }
}
