/*
 * Adds to the common reply fields the byte count that comes before the register values in a read
 * reply.
 */
package com.draradex.localmode.deye_5411_full.bean.command.base;

public  class ReceiveReadInstructions extends  ReceiveInstructions {
    protected String valueLen = "";

    public String getValueLen() {
        return valueLen;
    }

    public void setValueLen(String valueLen) {
        this.valueLen = valueLen;
    }

}
