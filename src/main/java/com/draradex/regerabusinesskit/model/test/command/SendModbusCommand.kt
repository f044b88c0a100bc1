/*
 * Keeps the slave address at the inherited value: reads come from the parent field and writes are
 * ignored.
 */
package com.draradex.regerabusinesskit.model.test.command

class SendModbusCommand: ModbusCommand() {

    override var slaveAddress: String
        get() = super.slaveAddress
        set(value) {}
}
