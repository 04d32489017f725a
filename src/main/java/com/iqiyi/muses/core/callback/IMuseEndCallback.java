package com.iqiyi.muses.core.callback;

/**
 * 一次性任务（如视频倒放）结束回调
 */
public interface IMuseEndCallback {

    void end(boolean success);
}
