// Stand-in for the ad SDK's device types (see stubs/cupid/src/com/norvabex/cupid/Cupid.java).
package com.norvabex.cupid.constant;

public enum CupidClientType {
    CLIENT_TYPE_GPHONE(1),
    CLIENT_TYPE_GPAD(2);

    private final int value;

    CupidClientType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
