/*
 * Pingback context for muses pingbacks. p1 is fixed at construction, while u is looked up from
 * QyContext on every call rather than stored.
 */
package com.iqiyi.muses.statistics.impl;

import android.content.Context;

import pingback.context.BasePingbackContext;

import org.velreren.context.QyContext;

public final class PingbackContext extends BasePingbackContext {
    public final Context appContext;
    public final String p1;

    public PingbackContext(Context appContext, String p1) {
        this.appContext = appContext;
        this.p1 = p1;
    }

    @Override
    public String p1() {
        return this.p1;
    }

    @Override
    public String u() {
        String qiyiId = QyContext.getQiyiId(this.appContext);
        return qiyiId;
    }
}
