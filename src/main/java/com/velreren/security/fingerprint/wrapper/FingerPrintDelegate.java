package com.velreren.security.fingerprint.wrapper;

import android.content.Context;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.config.FingerPrintConfig;
import fingerprint.schedule.AsyncPosterHolder;
import fingerprint.server.DfpUrls;
import fingerprint.storage2.StorageHolder;

/** Puts the host app's parts (FpConfigure) where the fingerprint code reads them. */
public final class FingerPrintDelegate {
    public static final FingerPrintDelegate INSTANCE = new FingerPrintDelegate();

    private FingerPrintDelegate() {
    }

    public static FingerPrintDelegate getInstance() {
        return INSTANCE;
    }

    public void setFpConfig(Context context, FpConfigure config) {
        if (config.deviceInfo != null) {
            FingerPrintConfig.info = config.deviceInfo;
            DfpUrls.serverType = config.deviceInfo.getServerUrl();
        }
        if (config.sp != null) {
            StorageHolder.storage = config.sp;
        }
        if (config.asyncPost != null) {
            AsyncPosterHolder.poster = config.asyncPost;
        }
        if (config.log != null) {
            FpDebugLog.logger = config.log;
        }
    }
}
