/*
 * Holds constants under the LoadCoreFileAction name: a log tag and a loop threshold of 3.
 */
package com.iqiyi.muses.corefile;

public final class LoadCoreFileActionKt {
    public static final int LOOP_THRESHOLD = 3;
    public static final String TAG = "LoadCoreFileAction";
}
