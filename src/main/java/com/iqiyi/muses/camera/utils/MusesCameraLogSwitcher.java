/*
 * Holds the global turnOn flag that MusesCameraLoggerKt reads before every log call; logging
 * starts enabled.
 */
package com.iqiyi.muses.camera.utils;

public final class MusesCameraLogSwitcher {
    public static final MusesCameraLogSwitcher INSTANCE;

    public static boolean turnOn = true;

    private MusesCameraLogSwitcher() {
    }

    static {
        INSTANCE = new MusesCameraLogSwitcher();
    }
}
