package com.iqiyi.muses.core.callback;

/**
 * 预览播放器回调：播放状态变化、播放进度（毫秒）、错误
 */
public interface IMusePreviewerCallback {

    void videoStateChanged(int state);

    void videoPlayProgress(int progress);

    void handlerError(int errorCode, String errorMsg);
}
