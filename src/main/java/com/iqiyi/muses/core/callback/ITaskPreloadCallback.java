/*
 * Callback that reports when the preload for one effect id ends.
 */
package com.iqiyi.muses.core.callback;

public interface ITaskPreloadCallback {

    void preloadEnd(boolean isSuccess, String effectId);
}
