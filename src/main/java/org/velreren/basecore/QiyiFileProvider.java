/*
 * Wraps FileProvider setup so runtime exceptions from the base attachInfo are logged through
 * FingerPrintUtils instead of propagating and failing provider creation.
 */
package org.velreren.basecore;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import fingerprint.core.FingerPrintUtils;

/**
 * attachInfo 抛出的运行时异常只记录下来，不向外抛出
 */

public class QiyiFileProvider extends FileProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        try {
            super.attachInfo(context, info);
        } catch (IllegalArgumentException e) {
            FingerPrintUtils.logException(e);
        } catch (RuntimeException e) {
            FingerPrintUtils.logException(e);
        }
    }
}
