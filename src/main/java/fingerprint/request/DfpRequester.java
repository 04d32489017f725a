/*
 * Starts device fingerprint requests, either a fetch of a new fingerprint or a daily report, and
 * lets only one run at a time. The static requesting flag is set under a class lock. It is cleared
 * on each early return and by the result callbacks, including DfpResponseHandler, so both classes
 * share it. Fetches are limited by a retry count and a minimum interval taken from
 * FingerPrintUtils.dfpConfig, and reports are sampled by a percentage. Rejections and failures
 * reach the caller through notifyFailure.
 */
package fingerprint.request;

import android.content.Context;

import com.velreren.Protect;
import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.Map;
import java.util.Random;

import app.helpers.Helpers;
import app.model2.DfpInfo;
import app.network.CallbackAdapter;
import app.network.DfpRetryCallback;
import app.network.ResultCallback;
import fingerprint.server.DfpUrls;
import fingerprint.utils.FingerprintReporter;
import fingerprint.core.FingerPrintUtils;

public class DfpRequester {
    /**
     * Number of fetches started, checked against the configured retry limit before each new fetch.
     */
    public static int retryCount = 0;
    /**
     * True while a request is in flight; it is volatile so that the unlocked first check in
     * requestDfp sees writes made by other threads.
     */
    public static volatile Boolean requesting = Boolean.FALSE;
    /**
     * Start time of the last fetch in milliseconds; its initial 0 lets the first fetch pass the
     * interval check.
     */
    public static long lastRequestTime = 0L;

    public void requestDfp(final Context context, final Callback<String> callback, boolean isReport) {
        // The flag is checked once without the lock and again inside it, so two callers cannot
        // both claim it.
        if (!requesting) {
            synchronized (DfpRequester.class) {
                if (!requesting) {
                    requesting = Boolean.TRUE;
                    FingerPrintUtils.requestCloudConfig();

                    long now = System.currentTimeMillis();
                    if (isReport) {
                        // The daily report is only sent for the configured percentage of calls
                        boolean allow = false;
                        CloudConfigBean.ContentBean.DfpConfigBean dfpConfig = FingerPrintUtils.dfpConfig;
                        if (dfpConfig != null) {
                            int dailyReportProb = dfpConfig.getDaily_report_switch();
                            // p is 0 to 99, so a switch of 100 always allows and 0 never does.
                            int p = new Random().nextInt(100);
                            allow = dailyReportProb > p;
                        }

                        if (!allow) {
                            FingerprintReporter.refresh(context);
                            requesting = Boolean.FALSE;
                            return;
                        }

                    } else {
                        CloudConfigBean.ContentBean.DfpConfigBean retryConfig = FingerPrintUtils.dfpConfig;
                        int maxRetry = retryConfig != null ? retryConfig.getRequest_retry_limit() : 3;
                        // With the default limit of 3, fetches are allowed while the count is 0 to
                        // 3, so the fifth call is rejected.
                        if (retryCount > maxRetry) {
                            requesting = Boolean.FALSE;
                            notifyFailure(callback, "请求次数过多，请稍后再试");
                            return;
                        }

                        CloudConfigBean.ContentBean.DfpConfigBean intervalConfig = FingerPrintUtils.dfpConfig;
                        // The configured interval is in seconds; without config the interval is 10
                        // minutes, which is 600000 ms.
                        long retryInterval = intervalConfig != null ? intervalConfig.getRequest_retry_interval() * 1000 : 10 * 60 * 1000;
                        if ((lastRequestTime + retryInterval) > now) {
                            requesting = Boolean.FALSE;
                            notifyFailure(callback, "请求间隔过短，请稍后再试");
                            return;
                        }
                        // The count and the time are recorded before the request is sent, so a
                        // fetch that later fails still counts toward both limits.
                        ++retryCount;
                        lastRequestTime = now;
                    }
                    // If the native call fails, the error is only logged and the request still
                    // goes ahead.
                    try {
                        FpDebugLog.log("初始化native云配");
                        String retFromNative = Protect.getDFInterface6(FingerPrintUtils.keyBytes);
                        FpDebugLog.log("Finger:RequestDFP---->", "retFromNative: " + retFromNative);
                    } catch (Throwable e) {
                        FpDebugLog.log(e.getMessage());
                    }
                    if (isReport) {
                        requestDailyReport(context, callback);
                    } else {
                        FpDebugLog.log("调用 requestDFP");
                        DfpResponseHandler dfpResponseHandler = new DfpResponseHandler(this, context, callback);

                        FingerprintReporter.refresh(context);
                        FingerPrintUtils.requestCache = null;

                        String url = DfpUrls.buildSignUrl(DfpUrls.serverType.getServerUrl());
                        Map<String, Object> params = FingerPrintUtils.buildFingerprintParams(context, false, false);

                        // DfpResponseHandler clears requesting and stores the result when it
                        // receives the outcome.
                        FingerPrintUtils.sendRequest(url, params, new DfpRetryCallback(dfpResponseHandler, false, context, false, 0));
                    }
                } else {
                    // The lock was lost to a race: another caller set the flag between the two
                    // checks.
                    notifyFailure(callback, "正在请求中... 请勿重复请求");
                }
            }
        } else {
            notifyFailure(callback, "正在请求中... 请勿重复请求");
        }
    }

    /**
     * Sends fingerprint params to the report endpoint. On success the caller's callback gets null
     * instead of a fingerprint, and either outcome clears requesting.
     */
    public final void requestDailyReport(final Context context, final Callback<String> callback) {
        FpDebugLog.log("调用 requestDailyReport");
        Map<String, Object> params = null;

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                DfpInfo info = (DfpInfo) result;
                requesting = Boolean.FALSE;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                requesting = Boolean.FALSE;
                notifyFailure(callback, msg);
            }
        };

        FingerprintReporter.refresh(context);
        FingerPrintUtils.requestCache = null;
        params = FingerPrintUtils.buildFingerprintParams(context, false, false);
        String url = Helpers.concat("https://", DfpUrls.serverType.getServerUrl(), "/security/dfp/report");

        FingerPrintUtils.sendRequest(url, params, new CallbackAdapter(resultCallback));
    }

    /**
     * Without a callback the message is only logged, so callers may pass null.
     */
    public final void notifyFailure(Callback<String> cb, String detail) {
        if (cb != null) {
            cb.onFailed(detail);
        } else {
            FpDebugLog.log(detail);
        }
    }

}
