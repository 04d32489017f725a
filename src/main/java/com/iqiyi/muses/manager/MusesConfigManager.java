/*
 * Singleton entry point that fetches the global config through one shared MusesConfigRequester,
 * wrapping the caller's callback in an adapter.
 */
package com.iqiyi.muses.manager;

import com.iqiyi.muses.data.remote.requester.MusesConfigRequester;

import kotlin.jvm.internal.Intrinsics;

/**
 * Muses API 管理器，目前用于获取全局配置
 */
public final class MusesConfigManager {

    public static final MusesConfigManager INSTANCE = new MusesConfigManager();

    private MusesConfigManager() {
    }

    /**
     * Static, so every call shares this one requester.
     */
    public static final MusesConfigRequester requester = new MusesConfigRequester();

    public void getGlobalConfig(GlobalConfigCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        requester.getGlobalConfig(new MusesConfigManager$getGlobalConfig$1(callback));
    }
}
