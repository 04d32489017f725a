/*
 * Adapts a MusesApiCallback to GlobalConfigCallback for MusesConfigManager.getGlobalConfig.
 */
package com.iqiyi.muses.manager;

import com.iqiyi.muses.data.entity.GlobalConfig;
import com.iqiyi.muses.data.entity.MusesResponse;
import com.iqiyi.muses.data.remote.requester.MusesApiCallback;

import kotlin.jvm.internal.Intrinsics;

public final class MusesConfigManager$getGlobalConfig$1 implements MusesApiCallback {
    public final GlobalConfigCallback callback;

    public MusesConfigManager$getGlobalConfig$1(GlobalConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // No code is available here, so the first argument is null and the second is the error
        // message, which may itself be null.
        this.callback.onFailed( null, error.getMessage());
    }

    @Override
    public void onSuccess(MusesResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // The response data is cast to GlobalConfig; a payload of any other type throws
        // ClassCastException here.
        this.callback.onSucceed((GlobalConfig) response.getData());
    }
}
