/*
 * Routes the fingerprint library's debug logging to DebugLog2. Its enabled flag is shared, so
 * setDebug turns logging on or off for every DebugLog2 user, not just fingerprinting.
 */
package com.iqiyi.muses.statistics.impl;

import com.velreren.security.fingerprint.wrapper.log.IFingerPrintDebugLog;

import log.core.DebugLog2;

public class FingerprintDebulogImpl implements IFingerPrintDebugLog {

    @Override
    public boolean isDebug() {
        return DebugLog2.enabled;
    }

    @Override
    public void log(String tag, Object... messages) {
        DebugLog2.debugArgs(tag, messages);
    }

    @Override
    public void setDebug(boolean debug) {
        DebugLog2.setEnabled(debug);
    }
}
