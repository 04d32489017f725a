package com.iqiyi.muses.statistics.impl;

import android.content.Context;

import pingback.context.IPingbackContext;
import f0.e.a.d.appender.BasePingbackAppender;

import org.velreren.android.pingback.Pingback;

public final class PingbackAppender extends BasePingbackAppender {
    @Override
    public boolean append(Pingback pingback, Context context, IPingbackContext delegate) {
        // Null values are skipped, so an existing u or p1 entry is left as it was.
        String userId = delegate.u();
        pingback.h();
        if (userId != null) {
            pingback.m.put("u", userId);
        }
        String p1 = delegate.p1();
        pingback.h();
        if (p1 != null) {
            pingback.m.put("p1", p1);
        }
        return true;
    }
}
