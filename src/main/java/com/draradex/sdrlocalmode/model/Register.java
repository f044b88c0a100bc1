/*
 * Holds an immutable start and end register address for one item. The builder constructor takes
 * both values and stores them exactly as given.
 */
package com.draradex.sdrlocalmode.model;

public class Register {

    private int startAddress;
    private int endAddress;

    public int getStartAddress() {
        return startAddress;
    }

    public int getEndAddress() {
        return endAddress;
    }

    private Register(Builder builder) {
        this.startAddress = builder.startAddress;
        this.endAddress = builder.endAddress;
    }

    public static class Builder {
        private int startAddress;
        private int endAddress;

        /**
         * Single-address entries pass the same value for both, so start equals end.
         */
        public Builder (int startAddress, int endAddress) {
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }

        public Register build() {
            return new Register(this);
        }
    }
}
