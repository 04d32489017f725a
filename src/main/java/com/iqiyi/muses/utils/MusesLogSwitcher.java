/*
 * Holds a global log switch that is on by default. When the switch is changed, the new value is
 * copied by reflection into the public static turnOn fields of the statistics and camera log
 * switcher classes.
 */
package com.iqiyi.muses.utils;

import kotlin.ResultKt;

import java.lang.reflect.Field;

/**
 * 调试工具类
 *
 */
final public class MusesLogSwitcher {

    // 日志总开关
    public static final MusesLogSwitcher INSTANCE = new MusesLogSwitcher();

    // 默认为开
    public static boolean turnOn = true;

    public final boolean getTurnOn() {
        return turnOn;
    }

    /**
     * Each class is looked up in its own try, so one that is absent or lacks the field stops
     * neither the other class nor the local update. The local flag is written last.
     */
    public final void setTurnOn(boolean turnOn) {
        // 通过反射同步统计模块与相机模块的日志开关
        try {
            final Class<?> clz = Class.forName("com.iqiyi.muses.statistics.utils.MusesStatsLogSwitcher");
            final Field field = clz.getField("turnOn");
            field.setBoolean(null, turnOn);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }

        try {
            final Class<?> clz = Class.forName("com.iqiyi.muses.camera.utils.MusesCameraLogSwitcher");
            final Field field = clz.getField("turnOn");
            field.setBoolean(null, turnOn);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }

        MusesLogSwitcher.turnOn = turnOn;
    }

}
