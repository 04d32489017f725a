package com.iqiyi.muses.camera.data.entity;

/**
 * 全局ar item的状态key
 */
public final class ARStateKey {
    /**
     * Holds only string constants; the instance carries no state.
     */
    public static final ARStateKey INSTANCE = new ARStateKey();
    /**
     * 事件
     *
     * @see VidolEvent 由vidol发起的事件
     * @see DetectEvent 由人脸识别发起的事件
     */
    public static final String EVENT = "event";
    // 检测事件
    public static final String DETECT_EVENT = "detect_event";
}
