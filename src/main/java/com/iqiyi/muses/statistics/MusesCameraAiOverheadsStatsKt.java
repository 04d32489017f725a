/*
 * Integer event codes for camera AI timing statistics: item change is 1, capture end 2 and
 * cut-frame invocation 3.
 */
package com.iqiyi.muses.statistics;

/**
 * 拍摄AI耗时
 */
public final class MusesCameraAiOverheadsStatsKt {
    /**
     * 切换道具
     */
    public static final int ON_CAMERA_ITEM_CHANGE = 1;
    /**
     * 拍摄完成
     */
    public static final int ON_CAPTURE_END = 2;
    public static final int ON_CUT_FRAME_INVOKED = 3;
}
