package com.velreren.security.fingerprint.wrapper.log;

/** The debug log of the fingerprint code. */
public interface IFingerPrintDebugLog {
    void log(String tag, Object... messages);

    boolean isDebug();

    void setDebug(boolean debug);
}
