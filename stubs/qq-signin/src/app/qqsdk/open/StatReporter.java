/*
 * Stand-in for the QQ Open SDK's statistics reporter (the SDK is not served by any registry). The
 * SDK's statistics server is not rebuilt: a report is written to the SDK log only.
 */
package app.qqsdk.open;

import shared.tencent.open.log.OpenSdkLog;

public final class StatReporter {
    private static final StatReporter INSTANCE = new StatReporter();

    private StatReporter() {
    }

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void report(String openId, String appId, String action, String... fields) {
        OpenSdkLog.debug("openSDK_LOG.StatReporter", appId + " " + action + " " + String.join(",", fields));
    }
}
