/*
 * Supplies the fingerprint library with device and account identifiers. The qiyi id, cloud id and
 * OAID come from static device helpers. The user id and the value returned as the auth cookie come
 * from the passport module.
 */
package com.iqiyi.muses.statistics.impl;

import android.content.Context;

import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

import device.id.DeviceId;
import app.modules.api.passport.PassportApi;
import app.device.oaid.OaidManager2;

import org.velreren.context.QyContext;
import org.velreren.video.module.v2.ModuleManager;

public class FingerprintDeviceInfoImpl implements IFingerPrintInfo {
    /**
     * The passport module is looked up again on each call rather than cached.
     */
    private PassportApi getPassportModule() {
        return ModuleManager.getModule("passport", PassportApi.class);
    }

    @Override
    public String getAuthCookie() {
        return getPassportModule().getAreaCode();
    }

    @Override
    public String getDeviceId(Context context) {
        // Same identifier that PingbackContext reports as u.
        return QyContext.getQiyiId(context);
    }

    @Override
    public String getIqid(Context context) {
        return DeviceId.getCloudId(context);
    }

    @Override
    public String getOaid(Context context) {
        return OaidManager2.getOaid(context);
    }

    @Override
    public String getUserId() {
        return getPassportModule().getUserId();
    }
}
