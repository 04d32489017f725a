package com.iqiyi.muses.template.callback;

/**
 * Callback for loading a local template model once the engine has been initialized.
 */
public interface ILoadLocalModelCallback {
    /**
     * 引擎初始化完毕后的回调
     *
     * @param result          模板是否成功
     * @param hasInitEngine   是否初始化了Engine
     */
    void onComplete(boolean result, boolean hasInitEngine);
}
