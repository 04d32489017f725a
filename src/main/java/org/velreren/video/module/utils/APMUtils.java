/*
 * Routes business exceptions to one pluggable monitor held in a static field; reports are silently
 * dropped until setMonitor installs one.
 */
package org.velreren.video.module.utils;

import androidx.annotation.Keep;

/**
 * Application Performance Management
 **/
@Keep
public final class APMUtils {

    @Keep
    public interface IMonitor {
        void reportBizException(Throwable throwable, String biz);
    }

    public static IMonitor sMonitor;

    public static void setMonitor(IMonitor monitor) {
        APMUtils.sMonitor = monitor;
    }

    public static void reportBizException(Throwable throwable, String biz) {
        // Copied to a local so that a concurrent setMonitor(null) cannot clear it between the null
        // check and the call.
        IMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.reportBizException(throwable, biz);
        }
    }

}
