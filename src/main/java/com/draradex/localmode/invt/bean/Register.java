package com.draradex.localmode.invt.bean;

/**
 * 寄存器bean: the decimal start and end addresses of one item, both inclusive.
 */

public class Register {
    /**
     * 起始地址
     */
    private int startAddress;

    /**
     * 结束地址
     */
    private int endAddress;

    /**
     * The item covers endAddress - startAddress + 1 registers, so 100 to 101 is two registers.
     */
    public Register(int startAddress, int endAddress) {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public int getEndAddress() {
        return endAddress;
    }
}
