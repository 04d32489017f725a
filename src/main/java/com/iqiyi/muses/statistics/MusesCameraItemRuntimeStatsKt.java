/*
 * Integer event codes for camera item runtime statistics: item change is 1 and capture end 2.
 */
package com.iqiyi.muses.statistics;

/**
 * 道具耗时统计
 */
public final class MusesCameraItemRuntimeStatsKt {
    public static final int ON_CAMERA_ITEM_CHANGE = 1;
    public static final int ON_CAPTURE_END = 2;
}
