package com.iqiyi.muses.core.callback;

/**
 * 编码/草稿保存进度回调：开始、进度（0-100）、结束（是否成功）
 */
public interface IMuseProgressCallback {

    void onEncodeStart();

    void onEncodeProgress(int progress);

    void onEncodeEnd(boolean success);
}
