/*
 * Mutable holder that pairs an Android Network with an integer network type. It also has a helper
 * that turns an RSSI value into a zero-based signal level over a fixed range from -100 to -55.
 */
package com.velreren.multilink.bean;

import android.net.Network;

public class TurboNetwork {

    public static final int MIN_RSSI = -100;
    public static final int MAX_RSSI = -55;

    public int netType;

    public Network network;


    public int getNetType() {
        return netType;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    @Override
    public String toString() {
        return "TurboNetwork{" +
                "netType=" + netType +
                ", network=" + network +
                '}';
    }

    /**
     * Values at or below -100 give 0, and values at or above -55 give the top level. Anything
     * between is scaled linearly and truncated; for example, rssi -80 with 5 levels gives 20 * 4 /
     * 45 = 1.77, so the result is 1.
     */
    public int calculateSignalLevel(int rssi, int numLevels) {
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
            return numLevels - 1;
        } else {
            float inputRange = MAX_RSSI - MIN_RSSI;
            float outputRange = numLevels - 1;
            return (int)((float)(rssi - MIN_RSSI) * outputRange / inputRange);
        }
    }
    public int level;
}
