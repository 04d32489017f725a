/*
 * Int codes for network state, kept as runtime-retained annotation constants and mirrored in
 * Companion. 0 means no usable network, 100 means Wi-Fi, and 202 to 205 are the mobile generations
 * 2G through 5G. NetworkUtils.getNetworkStatus returns these codes, though no path in it returns
 * UNKNOWN (1).
 */
package com.iqiyi.muses.utils.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkStatus {
    public static final Companion Companion = NetworkStatus.Companion.$$INSTANCE;
    public static final int MOBILE_2G = 202;
    public static final int MOBILE_3G = 203;
    public static final int MOBILE_4G = 204;
    public static final int MOBILE_5G = 205;
    public static final int OFF = 0;
    public static final int UNKNOWN = 1;
    public static final int WIFI = 100;

    public static final class Companion {
        public static final int MOBILE_2G = 202;
        public static final int MOBILE_3G = 203;
        public static final int MOBILE_4G = 204;
        public static final int MOBILE_5G = 205;
        public static final int OFF = 0;
        public static final int UNKNOWN = 1;
        public static final int WIFI = 100;
        public static final Companion $$INSTANCE = new Companion();
    }
}
