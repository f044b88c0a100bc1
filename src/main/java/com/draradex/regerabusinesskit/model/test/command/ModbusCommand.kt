/*
 * Holds Modbus frame fields as text, and the slave address starts as "01".
 */
package com.draradex.regerabusinesskit.model.test.command

open class ModbusCommand {

    open var slaveAddress: String = "01"
    var crc: String = ""
    open var functionCode: String = ""

}
