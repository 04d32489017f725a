package com.iqiyi.muses.camera.data.entity;

/**
 * 拍照的状态事件
 */
public enum CaptureEvent {
    /** 拍照开始 */
    STARTED,
    /** 正在拍照 */
    CAPTURING,
    /** 拍照结束 */
    COMPLETE,
    /** 拍照失败 */
    ERROR,
}
