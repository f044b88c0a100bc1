package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.logger.Logger;
import standin.logger.Modbus;

/**
 * Stand-in for a Bluetooth LE device in range of the phone (a data logger's or an inverter's
 * Bluetooth link), used by the Android-BLE stand-in (cn.com.heaton.blelibrary.ble.Ble). It
 * advertises its name and serial number, serves one GATT service per row of {@link #services}
 * (service, write characteristic, notify characteristic) and answers each write with one
 * notification: AT+DTYPE with +ok=0,&lt;sensor code in decimal&gt;; AT+INVDATA=&lt;n&gt;,&lt;Modbus RTU in
 * hex, n bytes&gt; with +ok=&lt;Modbus reply in hex&gt; from its registers; other text with +ERR=-1.
 */
public class Peripheral {

    /** The devices the phone's radio reaches. */
    public static final List<Peripheral> IN_RANGE = new CopyOnWriteArrayList<>();

    public final String name;

    public final String address;

    public final String serial;

    /** Rows of {service, write characteristic, notify characteristic}. */
    public final UUID[][] services;

    /** The inverter's 16-bit registers by address; an address never set reads 0. */
    public final Map<Integer, Integer> registers = new ConcurrentHashMap<>();

    /** The sensor code the device reports, e.g. 0x3202. */
    public volatile int sensorCode;

    public volatile Modbus modbus = new Modbus();

    public int rssi = -60;

    public int maxMtu = 247;

    /** Every write received, as text. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public Peripheral(String name, String address, String serial, UUID[][] services) {
        this.name = name;
        this.address = address;
        this.serial = serial;
        this.services = services;
    }

    public static Peripheral find(String address) {
        for (Peripheral peripheral : IN_RANGE) {
            if (peripheral.address.equalsIgnoreCase(address)) {
                return peripheral;
            }
        }
        return null;
    }

    /**
     * The scan record: the complete local name, then manufacturer data (company FFFF, 0x30 = no
     * AES, the serial number in ASCII).
     */
    public byte[] advertisement() {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        record.write(nameBytes.length + 1);
        record.write(0x09);
        record.write(nameBytes, 0, nameBytes.length);
        byte[] serialBytes = serial.getBytes(StandardCharsets.US_ASCII);
        record.write(serialBytes.length + 4);
        record.write(0xFF);
        record.write(0xFF);
        record.write(0xFF);
        record.write(0x30);
        record.write(serialBytes, 0, serialBytes.length);
        return record.toByteArray();
    }

    public List<BluetoothGattService> gattServices() {
        Map<UUID, BluetoothGattService> gattServices = new LinkedHashMap<>();
        for (UUID[] row : services) {
            BluetoothGattService service = gattServices.computeIfAbsent(row[0],
                    uuid -> new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY));
            int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
            int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
            addCharacteristic(service, row[1], row[1].equals(row[2]) ? write | notify : write);
            addCharacteristic(service, row[2], row[1].equals(row[2]) ? write | notify : notify);
        }
        return new ArrayList<>(gattServices.values());
    }

    private static void addCharacteristic(BluetoothGattService service, UUID uuid, int properties) {
        if (service.getCharacteristic(uuid) == null) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid, properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
    }

    /**
     * @return the notification that answers one write, or null when the device stays silent (a
     * Modbus request with a wrong CRC)
     */
    public byte[] answer(byte[] written) {
        String text = new String(written, StandardCharsets.US_ASCII).trim();
        received.add(text);
        String command = text.toUpperCase();
        String answer = "+ERR=-1";
        if (command.equals("AT+DTYPE")) {
            answer = "+ok=0," + sensorCode;
        } else if (command.matches("AT\\+INVDATA=\\d+,([0-9A-F]{2})+")) {
            String hex = command.substring(command.indexOf(',') + 1);
            byte[] request = new byte[hex.length() / 2];
            for (int i = 0; i < request.length; i++) {
                request[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            if (command.substring(11, command.indexOf(',')).equals(String.valueOf(request.length))) {
                byte[] reply = modbus.answer(registers, request);
                if (reply == null) {
                    return null;
                }
                answer = "+ok=" + Logger.hex(reply);
            }
        }
        return answer.getBytes(StandardCharsets.US_ASCII);
    }
}
