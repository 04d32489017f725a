/*
 * Holds a single constant, the log tag string "MusesAiRequester".
 */
package com.iqiyi.muses.ai.data.remote;

public final class MusesAiRequesterKt {
    public static final String TAG = "MusesAiRequester";
}
