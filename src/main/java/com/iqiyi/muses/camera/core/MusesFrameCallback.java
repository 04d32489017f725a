package com.iqiyi.muses.camera.core;

/**
 * 获取帧回调
 */
public interface MusesFrameCallback {
    /**
     * 帧回调
     */
    boolean onGotFrame(byte[] frame, String params);
}
