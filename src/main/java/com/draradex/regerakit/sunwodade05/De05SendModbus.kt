package com.draradex.regerakit.sunwodade05

import com.draradex.regerabusinesskit.model.command.modbus.SendModbus

/**
 * DE05的sendModbus指令
 */
class De05SendModbus(
    functionCode: String,
    startAddress: String,
    endAddress: String,
    valueField: String = ""
) : SendModbus("6F", functionCode, startAddress, endAddress, valueField)
