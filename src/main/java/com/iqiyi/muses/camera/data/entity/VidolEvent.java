package com.iqiyi.muses.camera.data.entity;

/**
 * vidol的状态事件
 */
public enum VidolEvent {
    /** Vidol加载成功 */
    LOAD_SUCCEED,
    /** 动作开始 */
    ANIMATION_START,
    /** 动作结束 */
    ANIMATION_END,
    /** 动作重复循环 */
    ANIMATION_REPEAT,
}
