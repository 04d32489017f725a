/*
 * Holds the log tag under which MusesHttpLogger writes HTTP interceptor output.
 */
package com.iqiyi.muses.data.remote.requester;

public final class HttpRequesterKt {
    public static final String TAG = "HttpRequester";
}
