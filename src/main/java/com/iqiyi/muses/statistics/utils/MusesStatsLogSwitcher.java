/*
 * Holds one static, process-wide logging flag, on by default; the instance getter and setter both
 * read and write that same flag.
 */
package com.iqiyi.muses.statistics.utils;

/**
 * 日志输出开关
 */
public final class MusesStatsLogSwitcher {

    public static final MusesStatsLogSwitcher INSTANCE = new MusesStatsLogSwitcher();

    public static boolean turnOn = true;

    public final boolean getTurnOn() {
        return turnOn;
    }

    public final void setTurnOn(boolean turnOn) {
        MusesStatsLogSwitcher.turnOn = turnOn;
    }

}
