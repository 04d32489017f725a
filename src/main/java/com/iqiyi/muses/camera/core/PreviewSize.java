/*
 * Each constant names a preview height then width, such as H1280_W720; one is chosen through
 * MusesCamera.startPreview(PreviewSize).
 */
package com.iqiyi.muses.camera.core;

/**
 * 预览尺寸（高 x 宽）
 */
public enum PreviewSize {
    H1920_W1080,

    H1280_W960,

    H1280_W720,

    H960_W540,

    H720_W540,

    H720_W480,

    H640_W480,

    H3840_W2160,
    ;

    PreviewSize() {
    }
}
