package com.iqiyi.muses.core.callback;

/**
 * 特效预加载事件回调
 */
public interface IMusesPreloadCallback {

    /**
     * 进度更新
     *
     * @param progress 进度
     */
    void onAiProgress(int progress);

    /**
     * 特效预加载完成
     *
     * @param isSuccess true: 成功
     */
    void onPreloadEnd(boolean isSuccess);

}
