/*
 * Holds one static BizReporter set through initReporter and forwards each exception's throwable
 * and business message to it. Reports go either to a background job or run on the calling thread.
 * Until a reporter is set, or after it is set to null, both paths drop reports without notice.
 */
package org.velreren.android.bizexception;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jobs.JobManagerHolder;
import biz.jalrinor.BizReporter;
import biz.jalrinor.BizThrowableInfo;

@Keep
public final class QYExceptionReporterProxy {
    public QYExceptionReporterProxy() {
        throw new IllegalStateException("Utility class");
    }

    @Nullable
    public static BizReporter sReporter;

    @Keep
    public static void initReporter(@Nullable final BizReporter bizReporter) {
        sReporter = bizReporter;
    }

    public static void reportAsync(@NonNull final BizThrowableInfo throwableInfo) {
        if (throwableInfo == null) {
            return;
        }
        // The reporter is read when the job runs, not when it is posted, so a reporter installed
        // in between still receives the report.
        JobManagerHolder.post(new Runnable() {
            @Override
            public void run() {
                if (sReporter != null) {
                    sReporter.report(throwableInfo.getThrowable(), throwableInfo.getBizMessage());
                }
            }
        }, "QYExceptionReporterProxy");
    }

    public static void reportSync(@NonNull final BizThrowableInfo throwableInfo) {
        // Copying to a local makes the null check and the call see the same reference even if
        // initReporter runs at the same time.
        BizReporter reporter = sReporter;
        if (reporter != null && throwableInfo != null) {
            reporter.report(throwableInfo.getThrowable(), throwableInfo.getBizMessage());
        }
    }
}
