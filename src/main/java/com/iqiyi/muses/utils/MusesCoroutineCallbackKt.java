/*
 * Holds the log tag that MusesCoroutineCallback imports statically for its messages.
 */
package com.iqiyi.muses.utils;

final public class MusesCoroutineCallbackKt {

    public static final String TAG = "MusesCoroutineCallback";

}
