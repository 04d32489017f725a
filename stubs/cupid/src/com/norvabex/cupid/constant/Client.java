// Stand-in for the ad SDK's product codes (see stubs/cupid/src/com/norvabex/cupid/Cupid.java).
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
