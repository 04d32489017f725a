package com.iqiyi.muses.core.callback;

/**
 * 获取音频波形事件回调
 */
public interface IMusesAudioWaveCallback {

    /**
     * 获取完成
     *
     * @param isSuccess true, 成功
     * @param array     成功后的波形数据
     */
    void onGetAudioWave(boolean isSuccess, float[] array);
}
