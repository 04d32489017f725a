/*
 * Gives a shared instance through a holder class, which the JVM initializes on first access to
 * getInstance. A fluent init step hands a BizReporter to QYExceptionReporterProxy, which later
 * uses it to report exceptions. Each init returns this so calls can be chained.
 */
package org.velreren.android.bizexception;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import biz.jalrinor.BizMarker;
import biz.jalrinor.BizReporter;

@Keep
public final class QYBizExceptionInitializer {
    public QYBizExceptionInitializer() {
    }

    @Keep
    public static QYBizExceptionInitializer getInstance() {
        return QYBizExceptionInitializer.Holder.instance;
    }

    public static class Holder {
        public static QYBizExceptionInitializer instance = new QYBizExceptionInitializer();
    }

    @Keep
    public QYBizExceptionInitializer init(@NonNull final BizReporter reporter) {
        QYExceptionReporterProxy.initReporter(reporter);
        return this;
    }

    @Keep
    public QYBizExceptionInitializer init(@NonNull final BizMarker marker) {
        return this;
    }
}
