package com.velreren.security.fingerprint.wrapper.info;

import android.content.Context;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

/** What the host app tells the fingerprint code about the device and the signed-in user. */
public interface IFingerPrintInfo {
    String getAuthCookie();

    String getDeviceId(Context context);

    String getIqid(Context context);

    String getOaid(Context context);

    String getUserId();

    default DfpServerUrlEnum getServerUrl() {
        return DfpServerUrlEnum.DEFAULT;
    }
}
