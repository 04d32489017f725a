/*
 * Stand-in for the ad SDK's product codes (the maker's ad engine, not rebuilt): the app build
 * that asks for ads. The numbers are this stand-in's own.
 */
package com.norvabex.cupid.constant;

public enum Client {
    CLIENT_A71(1),
    CLIENT_PPS(2);

    private final int value;

    Client(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
