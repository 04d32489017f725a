/*
 * Holds the constant log tag string "MusesRequester" for requester code.
 */
package com.iqiyi.muses.data.remote.requester;

public final class MusesRequesterKt {
    public static final String TAG = "MusesRequester";
}
