/*
 * Adds the u and p1 parameters, taken from the pingback context, to each outgoing pingback.
 */
package com.iqiyi.muses.statistics.impl;

import android.content.Context;

import f0.e.a.d.appender.BasePingbackAppender;

import org.velreren.android.pingback.Pingback;

public final class PingbackAppender extends BasePingbackAppender {
    @Override
    public boolean append(Pingback pingback, Context context, pingback.context.PingbackContext delegate) {
        String userId = delegate.u();
        pingback.ensureParams();
        if (userId != null) {
            pingback.params.put("u", userId);
        }
        String p1 = delegate.p1();
        pingback.ensureParams();
        if (p1 != null) {
            pingback.params.put("p1", p1);
        }
        return true;
    }
}
