/*
 * Holds the log tag that PingbackProxy uses for its network setup message.
 */
package com.iqiyi.muses.statistics.impl;

public final class PingbackProxyKt {
    public static final String TAG = "PingbackProxy";
}
