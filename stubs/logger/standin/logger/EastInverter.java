package standin.logger;

import java.util.Map;

/**
 * Stand-in for the EAST inverter (8306, 830C) behind the logger: a write to the self-test
 * register 4001 starts the Italian self-test, which this inverter finishes at once by setting the
 * status register 4000 to 0xAA, the way the device reports a finished test.
 */
public class EastInverter extends Modbus {

    @Override
    protected void write(Map<Integer, Integer> registers, int address, int... values) {
        super.write(registers, address, values);
        if (address == 0x4001) {
            registers.put(0x4000, 0xAA);
        }
    }
}
