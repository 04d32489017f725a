package com.iqiyi.hcim.manager;

import android.os.SystemClock;

/**
 * When the IM connection needs a heartbeat: any packet received counts as a sign of life, so a
 * ping is only due once the interval has passed without one. The interval is shorter while the
 * app is in front and unlocked than in the background or with the screen off.
 */
public class HeartbeatState {

    public static final long FOREGROUND_INTERVAL = 60_000L;
    public static final long BACKGROUND_INTERVAL = 180_000L;

    public static volatile long lastActiveTime;
    public static volatile boolean foreground = true;
    public static volatile boolean networkConnected = true;

    public static void onLoginSuccess() {
        networkConnected = true;
        lastActiveTime = SystemClock.elapsedRealtime();
    }

    public static void onMessageReceived() {
        lastActiveTime = SystemClock.elapsedRealtime();
    }

    public static void onNetworkDisconnected() {
        networkConnected = false;
    }

    public static void onScreenOff() {
        foreground = false;
    }

    public static void onForegroundUnlock() {
        foreground = true;
        networkConnected = true;
    }

    public static void onBackgroundUnlock() {
        foreground = false;
        networkConnected = true;
    }

    public static long getInterval() {
        return foreground ? FOREGROUND_INTERVAL : BACKGROUND_INTERVAL;
    }

    /** A ping is due when the network is up and nothing arrived for a whole interval. */
    public static boolean isPingDue() {
        return networkConnected && SystemClock.elapsedRealtime() - lastActiveTime >= getInterval();
    }
}
