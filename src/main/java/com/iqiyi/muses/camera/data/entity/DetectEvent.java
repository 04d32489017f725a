package com.iqiyi.muses.camera.data.entity;

/**
 * 人脸识别的状态事件
 */
public enum DetectEvent {
    /** 性别变化 */
    GENDER_CHANGES,
}
