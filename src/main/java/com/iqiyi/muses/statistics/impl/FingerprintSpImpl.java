/*
 * Backs the fingerprint library's key-value storage with FingerPrintUtils string preferences. The
 * three-argument set and get take no file name. The four-argument set writes to the preference
 * file named by spName.
 */
package com.iqiyi.muses.statistics.impl;

import android.content.Context;

import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

import fingerprint.core.FingerPrintUtils;

public class FingerprintSpImpl implements IFingerPrintSp {
    @Override
    public String get(Context context, String key, String defaultValue) {
        return FingerPrintUtils.getStringPref(context, key, defaultValue);
    }

    @Override
    public void set(Context context, String key, String value) {
        FingerPrintUtils.putStringPref(context, key, value, false);
    }

    @Override
    public void set(Context context, String key, String value, String spName) {
        FingerPrintUtils.putStringPrefWithFile(context, key, value, spName, false);
    }
}
