/*
 * Abstract base holding Modbus frame fields as strings; subclasses may override the slave address
 * and the function code.
 */
package com.draradex.regerabusinesskit.model.test.command.modbus

abstract class BaseModbus {

    open var slaveAddress: String = ""
    var crc: String = ""
    open var functionCode: String = ""

}
