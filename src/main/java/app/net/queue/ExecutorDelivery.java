/*
 * Sends a finished request's response or error to the thread that should run its callbacks. On
 * that thread it runs the callbacks, finishes the request and passes per-attempt timing to the
 * active trace. postResponse and postError both lead to deliverResponse, which picks the thread:
 * inline for work-thread callbacks and stream responses, the request's own looper when it is alive
 * and the manager allows send-thread callbacks, otherwise the main looper through
 * mainThreadExecutor. Every path wraps the pair in a DeliveryRunnable, so callbacks, finishing and
 * metrics all happen together on the chosen thread.
 */
package app.net.queue;

import android.os.Handler;
import android.os.Looper;

import app.net.request.ErrorCallback;
import app.net.route.ResponseCodes;
import report.crash.core.util.ExceptionUtils;
import app.net.dns.event.RequestMetrics;
import app.net.error.HttpRequestException;
import app.net.stats.RecordEntry;
import app.net.stats.Recorder;
import app.net.stats.RequestRecord;
import app.net2.HttpRequest;
import app.net2.HttpResponse2;
import app.net2.Logger2;
import app.net2.HttpManager;
import app.response.Response;
import app.trace.TraceBean;
import app.trace.TraceManager;
import multilink.request.HeaderAwareListener;
import net.evberex.ResponseAdapter;
import net.evberex.ResponseCallback;
import net.evberex.ResponseListener;
import net.norbevik.ResponseDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 请求结果分发类
 */
public class ExecutorDelivery {
    /**
     * Posts commands through the handler given to the constructor; RequestQueue builds that
     * handler on the main looper, so work posted here runs on the UI thread.
     */
    public final Executor mainThreadExecutor;

    public ExecutorDelivery(final Handler handler) {
        // Each execute() posts the runnable to the handler's message queue, so it runs later on
        // the handler's thread rather than inside the caller.
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * The error response takes its status from the response attached to the exception, or -1 when
     * ex.request is null, and is delivered with no post-delivery runnable.
     */
    public void postError(final HttpRequest<?> request, HttpRequestException ex) {
        request.logTag("post-error");
        deliverResponse(request, HttpResponse2.error(ex, ex.request == null ? -1 : ex.request.statusCode), null);
    }

    public final void deliverResponse(final HttpRequest<?> request, final HttpResponse2<?> response, final Runnable runnable) {
        Looper seqThreadLooper;
        // Work-thread callbacks override every other rule: the runnable runs right here on the
        // calling thread and no looper is consulted.
        boolean isCallbackOnWorkThread = request.callbackOnWorkThread;
        if (isCallbackOnWorkThread) {
            Logger2.logInfo("deliverResult isCallBackOnWorkThread, seq = %d", request.getSequence());
            new DeliveryRunnable(request, response, runnable).run();
            return;
        }
        // A custom looper other than the main one is used only while its thread is alive; a null
        // or main looper falls through to the final else branch.
        if (request.callbackLooper != null && request.callbackLooper != Looper.getMainLooper()) {
            if (request.callbackLooper.getThread().isAlive()) {
                // With a live looper, the global callbackOnSendThread flag chooses between posting
                // to that looper and running inline on the current thread.
                if (HttpManager.InstanceHolder.INSTANCE.callbackOnSendThread) {
                    Logger2.logInfo("deliverResult isCallbackOnSendThread, seq = %d", request.getSequence());
                    // Request has a seqThread for callback, so we should deliver result there
                    seqThreadLooper = request.callbackLooper;
                    // A new Handler is built for each delivery only to post onto the request's
                    // looper.
                    Handler eventHandler = new Handler(seqThreadLooper);
                    eventHandler.post(new DeliveryRunnable(request, response, runnable));
                } else {
                    Logger2.logInfo("deliverResult seqThread dead, seq = %d", request.getSequence());
                    new DeliveryRunnable(request, response, runnable).run();
                }
            } else {//线程已经死了，不能进行回调
                Logger2.logInfo("deliverResult seqThread dead, to UI thread, seq = %d", request.getSequence());
                //进行异常回调，不再进行数据回调
                HttpResponse2 errorResponse = HttpResponse2.error(new HttpRequestException("request thread is dead and cannot deliver normal response to a dead thread"), response.statusCode);
                // The original response is dropped here: only an error carrying the original
                // status code reaches the callbacks, and it goes to the main thread because the
                // request's own thread cannot run it. The request is given a fixed status code for
                // this case first.
                request.setStatusCode(80020401);
                mainThreadExecutor.execute(new DeliveryRunnable(request, errorResponse, runnable));
            }
        } else {
            // With no custom looper, stream responses run inline on the current thread and all
            // other responses are posted to the main thread.
            if (request.isStreamResponse()) {
                // stream responses are delivered on the current thread
                new DeliveryRunnable(request, response, runnable).run();
            } else {
                Logger2.logInfo("deliverResult to UI thread, seq = %d", request.getSequence());
                // Deliver on the main looper.
                mainThreadExecutor.execute(new DeliveryRunnable(request, response, runnable));
            }
        }
    }

    /**
     * Marks the request delivered before dispatch, which postError does not do; a null response
     * skips only the cache log line and is still passed on.
     */
    public void postResponse(HttpRequest<?> request, HttpResponse2<?> response) {
        request.delivered = true;
        if (response != null) {
            request.logTag("postResponse from cache:" + response.fromCache);
        }
        deliverResponse(request, response, null);
    }

    /**
     * Carries one request and response pair to the thread chosen by deliverResponse; callback,
     * when not null, runs after the request has been finished or logged as intermediate.
     */
    public class DeliveryRunnable implements Runnable {
        public final HttpRequest request;
        public final HttpResponse2 response;
        public final Runnable callback;

        public DeliveryRunnable(HttpRequest request, HttpResponse2 response, Runnable callback) {
            this.request = request;
            this.response = response;
            this.callback = callback;
        }

        @Override
        public void run() {
            HttpRequest request = this.request;
            HttpResponse2 response = this.response;
            request.logTag("run ResponseDeliveryRunnable");
            Recorder recorder = request.recorder;
            // Taken before the cancel check, so canceled requests also get this mark.
            recorder.markFirstByte();

            // if the pingback was canceled, don't deliver the callback.
            if (request.canceled) {
                // A canceled request returns here, so no listener, post-delivery runnable,
                // finished mark or metrics report runs for it.
                request.finish("canceled-at-delivery");
                return;
            }
            // On success an optional decoder can still reject the data; a rejection becomes an
            // error built around a synthetic 200 response and never reaches the success listeners.
            if (response.isSuccess()) {
                ResponseDecoder decoder = request.decoder;
                // A null decoder accepts every successful response.
                if (decoder != null && !decoder.isValid(response.data)) {
                    HttpRequestException requestException = new HttpRequestException(new Response(200, null, Collections.emptyMap(), false, -1L, null, null, null, null), "is SuccessData false!");
                    request.setStatusCode(80020201);
                    request.deliverError(requestException);
                    recorder.setLastException(requestException);
                } else {
                    // Each global ErrorSink registered on HttpManager gets the request and
                    // response, with a null exception, before the request's own listener runs.
                    ArrayList<ErrorSink> listeners = HttpManager.InstanceHolder.INSTANCE.listeners;
                    if (listeners != null) {
                        for (ErrorSink listener : listeners) {
                            listener.onFailure(request, response, null);
                        }
                    }

                    // Deliver a normal response.
                    ResponseCallback responseListener = request.responseListener;

                    // complete normal response callback
                    if (responseListener != null && response != null) {
                        // The listener type picks the call: ResponseListener gets the whole
                        // response, ResponseAdapter forwards the data plus headers to its wrapped
                        // HeaderAwareListener, and any other listener gets only the data. Listener
                        // exceptions are printed and swallowed, so finishing and metrics still
                        // run.
                        try {
                            if (responseListener instanceof ResponseListener) {
                                ((ResponseListener) responseListener).handleResponse(response);
                            } else if (responseListener instanceof ResponseAdapter) {
                                ResponseAdapter adapter = (ResponseAdapter) responseListener;
                                try {
                                    // Headers come from the cache entry when one exists; otherwise
                                    // null is passed to the listener.
                                    Map responseHeaders = response.cacheEntry != null ? response.cacheEntry.responseHeaders : null;
                                    ((HeaderAwareListener) ((ErrorCallback) adapter).callback).onHeadersResponse(response.data, responseHeaders);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                responseListener.onResponse(response.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Set only on the delivered-success path; decoder rejections and error
                    // responses skip this mark.
                    recorder.markResponseEnd();
                }
            } else {
                // Deliver error here
                //这一步主要是为了在回调里面获取error的网络状态码，并回调
                if (request.statusCode == 0) {
                    // A request still at status 0 gets a fixed default code, so the error callback
                    // sees a non-zero status.
                    final int statusCode = 80010001;
                    request.setStatusCode(statusCode);
                }

                // The error goes to the request and is also stored as the recorder's last
                // exception, which the metrics below read.
                request.deliverError(response.error);

                recorder.setLastException(response.error);
            }

            // Intermediate responses only log a tag; the request is not finished by this delivery.
            if (response.intermediate) {
                request.logTag("intermediate-response");
            } else {
                request.finish("done");
            }
            // If we have been provided a post-delivery runnable, run it.
            if (callback != null) {
                callback.run();
            }
            // Marked after finishing and after the post-delivery runnable.
            recorder.markFinished();
            // Metrics are built only when the request has an observer: one map for each attempt
            // from 0 to the record's last retry index inclusive. For example, lastRetryTime 2
            // gives three maps, and a null record gives an empty list.
            if (request.observer != null) {
                ArrayList<HashMap<String, Object>> performanceData = new ArrayList<>();
                RequestRecord requestRecord = request.recorder.getRecord();
                if (requestRecord != null) {
                    int lastRetryTime = requestRecord.getLastRetryTime();
                    for (int i = 0; i <= lastRetryTime; i++) {
                        // Stays null when no entry was recorded for attempt i, which sends that
                        // attempt to the placeholder branch below.
                        RequestMetrics metricsData = null;
                        HashMap<String, Object> timeInfo = new HashMap<>();
                        RecordEntry entry = requestRecord.getRecord(i);
                        if (entry != null) {
                            metricsData = entry.metrics;
                            int kind = metricsData.kind;
                            // Metrics of no code (0) or an out-of-range one (99) are used as
                            // stored; other kinds are resolved through their children.
                            if (kind != ResponseCodes.pending && kind != ResponseCodes.INVALID_SIZE) {
                                // pick the attempt whose metrics complete this entry
                                int attemptCount = metricsData.attemptCount;
                                // An attemptCount of zero or less gives no index, so the first
                                // non-null child is used; otherwise the child at attemptCount - 1
                                // is used, for example attemptCount 2 picks children[1].
                                RequestMetrics attemptMetrics;
                                if (attemptCount <= 0) {
                                    attemptMetrics = null;
                                    for (RequestMetrics child : metricsData.children) {
                                        if (child != null) {
                                            attemptMetrics = child;
                                            break;
                                        }
                                    }
                                } else {
                                    attemptMetrics = metricsData.children[attemptCount - 1];
                                }
                                // Any other kind, or no attempt found, leaves the entry's metrics
                                // as stored.
                                if (attemptMetrics != null) {
                                    // For ONE_BYTE_MARK the parent object is kept but takes its
                                    // kind, connection and TLS timing, protocol and server IP from
                                    // the attempt, filling ipType and errorCode only when the
                                    // parent has none of its own.
                                    if (kind == ResponseCodes.ONE_BYTE_MARK) {
                                        if (metricsData.ipType <= 0) {
                                            metricsData.ipType = attemptMetrics.ipType;
                                        }
                                        if (metricsData.errorCode == 0) {
                                            metricsData.errorCode = attemptMetrics.errorCode;
                                        }
                                        metricsData.kind = attemptMetrics.kind;
                                        metricsData.firstStart = attemptMetrics.firstStart;
                                        metricsData.offsetFromRoot = attemptMetrics.offsetFromRoot;
                                        metricsData.connectStart = attemptMetrics.connectStart;
                                        metricsData.connectEnd = attemptMetrics.connectEnd;
                                        metricsData.connectDuration = attemptMetrics.connectDuration;
                                        metricsData.secureConnectStart = attemptMetrics.secureConnectStart;
                                        metricsData.secureConnectEnd = attemptMetrics.secureConnectEnd;
                                        metricsData.secureConnectDuration = attemptMetrics.secureConnectDuration;
                                        metricsData.tlsVersion = attemptMetrics.tlsVersion;
                                        metricsData.serverIp = attemptMetrics.serverIp;
                                        metricsData.protocol = attemptMetrics.protocol;
                                    } else if (kind == ResponseCodes.TWO_BYTE_MARK) {
                                        // For TWO_BYTE_MARK the attempt replaces the parent in the
                                        // local variable for reporting and inherits the parent's
                                        // attemptCount; the entry itself still points at the
                                        // parent.
                                        attemptMetrics.attemptCount = metricsData.attemptCount;
                                        metricsData = attemptMetrics;
                                    }
                                }
                            }
                        }
                        // Fields below come from the resolved metrics and from the entry for this
                        // attempt.
                        if (metricsData != null) {
                            //规范数据上报字段
                            timeInfo.put("proto", metricsData.scheme);
                            timeInfo.put("protov", metricsData.protocol);
                            timeInfo.put("host", metricsData.host);
                            timeInfo.put("path", metricsData.path);
                            timeInfo.put("query", metricsData.query);
                            timeInfo.put("method", metricsData.method);
                            timeInfo.put("server_ip", metricsData.serverIp);

                            timeInfo.put("comp", metricsData.contentEncoding);
                            timeInfo.put("conn", metricsData.connection);

                            timeInfo.put("http_code", metricsData.responseCode);
                            timeInfo.put("req_len", metricsData.requestBodyBytes);
                            timeInfo.put("resp_len", metricsData.responseBodyBytes);
                            timeInfo.put("total_tm", metricsData.callDuration);
                            timeInfo.put("dns_tm", metricsData.dnsDuration);
                            timeInfo.put("tcpconn_tm", metricsData.connectDuration);
                            timeInfo.put("ssl_tm", metricsData.secureConnectDuration);
                            // The request send time is the sum of header and body durations, for
                            // example 5 ms plus 12 ms reports 17.
                            timeInfo.put("req_tm", metricsData.requestHeadersDuration + metricsData.requestBodyDuration);

                            //trace中新增
                            timeInfo.put("biz_retry", entry.retryIndex);
                            timeInfo.put("biz_fallback", entry.fallbackLevel);
                            timeInfo.put("biz_respbody_tm", metricsData.responseBodyDuration);
                            timeInfo.put("biz_resphead_tm", metricsData.responseHeadersDuration);
                            timeInfo.put("biz_latency_tm", metricsData.waitDuration);
                            timeInfo.put("btimeoutc", entry.connectTimeout);
                            timeInfo.put("btimeoutr", entry.readTimeout);
                            timeInfo.put("btimeoutw", entry.writeTimeout);
                            timeInfo.put("blastreq", entry.lastRequest);
                            timeInfo.put("bdnstype", metricsData.ipType);
                            timeInfo.put("bstream", metricsData.allocationCount);
                            timeInfo.put("traceId", metricsData.traceId);
                        } else {
                            //规范数据上报字段
                            timeInfo.put("proto", "");
                            timeInfo.put("protov", "");
                            // Without metrics, only host, path and query are recovered, from the
                            // request's original URI or blank when it is null; other fields get 0,
                            // and retry and timeouts get -1.
                            timeInfo.put("host", request.originalUri == null ? "" : request.originalUri.getHost());
                            timeInfo.put("path", request.originalUri == null ? "" : request.originalUri.getPath());
                            timeInfo.put("query", request.originalUri == null ? "" : request.originalUri.getQuery());
                            timeInfo.put("method", "");
                            timeInfo.put("server_ip", "");

                            timeInfo.put("comp", "");
                            timeInfo.put("conn", "");

                            timeInfo.put("http_code", 0);
                            timeInfo.put("req_len", 0);
                            timeInfo.put("resp_len", 0);
                            timeInfo.put("total_tm", 0);
                            timeInfo.put("dns_tm", 0);
                            timeInfo.put("tcpconn_tm", 0);
                            timeInfo.put("ssl_tm", 0);
                            timeInfo.put("req_tm", 0);

                            //trace中新增
                            timeInfo.put("biz_retry", -1);
                            // These two stay null when no entry was recorded for this attempt.
                            timeInfo.put("biz_fallback", entry == null ? null : entry.fallbackLevel);
                            timeInfo.put("biz_respbody_tm", 0);
                            timeInfo.put("biz_resphead_tm", 0);
                            timeInfo.put("biz_latency_tm", 0);
                            timeInfo.put("btimeoutc", -1);
                            timeInfo.put("btimeoutr", -1);
                            timeInfo.put("btimeoutw", -1);
                            timeInfo.put("blastreq", entry == null ? null : entry.lastRequest);
                            timeInfo.put("bdnstype", 0);
                            timeInfo.put("bstream", 0);
                        }
                        //以下为规范外字段
                        timeInfo.put("start_tp", requestRecord.startTimeMillis);
                        // From here the fields come from the whole record, so they are the same in
                        // every attempt's map, except biz_success, errmsg and berrno, which depend
                        // on i.
                        timeInfo.put("biz_queue_s", requestRecord.statusCode);
                        // Durations are differences of two record timestamps, reported as 0 unless
                        // both are positive; for example responseStartTime 1500 and sendStartTime
                        // 1200 give 300.
                        timeInfo.put("biz_queue_t", requestRecord.responseStartTime > 0 && requestRecord.sendStartTime > 0 ? requestRecord.responseStartTime - requestRecord.sendStartTime : 0L);
                        timeInfo.put("biz_interceptor_tm", requestRecord.connectEndTime > 0 && requestRecord.downloadStartTime > 0 ? requestRecord.connectEndTime - requestRecord.downloadStartTime : 0L);
                        // Only finishTime is checked here; startElapsedTime is subtracted as it
                        // is.
                        timeInfo.put("biz_total_tm", requestRecord.finishTime <= 0 ? 0L : requestRecord.finishTime - requestRecord.startElapsedTime);
                        timeInfo.put("biz_parse_tm", requestRecord.parseTime > 0 && requestRecord.requestStartTime > 0 ? requestRecord.parseTime - requestRecord.requestStartTime : 0L);
                        timeInfo.put("biz_deliver_tm", (requestRecord.responseEndTime > 0 && requestRecord.firstByteTime > 0) ? requestRecord.responseEndTime - requestRecord.firstByteTime : 0L);
                        timeInfo.put("bhost", requestRecord.getHost());
                        timeInfo.put("bpath", requestRecord.uri.getPath());
                        // Earlier attempts are judged by their own record; the last attempt counts
                        // as successful only when both the record's exception and the last
                        // statistics' exception are null.
                        if (i < lastRetryTime) {
                            timeInfo.put("biz_success", requestRecord.hasNoError(i) ? 1 : 0);
                        } else {//只针对最后一次请求才看记录里面最后一次记录结果
                            timeInfo.put("biz_success", ((requestRecord.exception == null) && (requestRecord.getLastStatistics().exception == null)) ? 1 : 0);
                        }
                        timeInfo.put("biz_sys_start_t", requestRecord.cacheTime);
                        timeInfo.put("biz_cancel", requestRecord.useNetwork);
                        timeInfo.put("biz_sync", requestRecord.retryTimes);
                        // Earlier attempts report their own stack trace text; the last attempt
                        // uses index -1.
                        if (i < lastRetryTime) {
                            timeInfo.put("errmsg", requestRecord.getStackTraceText(i));
                        } else {
                            timeInfo.put("errmsg", requestRecord.getStackTraceText(-1));
                        }
                        timeInfo.put("biz_sequence", requestRecord.resultCode);
                        timeInfo.put("bmaxth", requestRecord.redirectCount);
                        timeInfo.put("bcurth", requestRecord.retryLimit);
                        timeInfo.put("bactth", requestRecord.connectCount);
                        // Earlier attempts with metrics report the metrics error code; the last
                        // attempt, or any attempt without metrics, reports the record's subCode.
                        if (i < lastRetryTime && metricsData != null) {
                            timeInfo.put("berrno", metricsData.errorCode);
                        } else {
                            timeInfo.put("berrno", requestRecord.subCode);
                        }
                        timeInfo.put("sessionId", requestRecord.callerName);
                        timeInfo.put("bcache", requestRecord.fromCache ? 1 : 0);
                        timeInfo.put("bslevel", requestRecord.getLastRecord().fallbackLevel);
                        timeInfo.put("bolevel", requestRecord.getLastRecord().originalNetLevel);
                        timeInfo.put("bnetstatus", requestRecord.traceId);
                        timeInfo.put("bnetstatus2", requestRecord.sessionId);
                        performanceData.add(timeInfo);
                    }
                }

                // hand the performance data to the active trace
                TraceManager traceManager = TraceManager.getInstance();
                // Maps are handed on only while tracing is on and a bean is current: status 1 or 2
                // appends them to the bean's list, and status 2 also reports the bean at once.
                if (traceManager.currentBean != null && TraceManager.traceSwitch) {
                    try {
                        if (traceManager.status == 1 || traceManager.status == 2) {
                            TraceBean trace = traceManager.currentBean;
                            if (trace.mPerformanceDataList != null) {
                                for (HashMap<String, Object> item : performanceData) {
                                    if (item != null) {
                                        List<HashMap<String, Object>> performanceList = trace.mPerformanceDataList;
                                        if (performanceList != null) {
                                            performanceList.add(item);
                                        }
                                    }
                                }
                            }
                        }
                        if (traceManager.status == 2) {
                            traceManager.reportBean(traceManager.currentBean);
                        }
                    } catch (NullPointerException e) {
                        // A NullPointerException during the hand-off is printed and not
                        // propagated, so delivery itself completes.
                        ExceptionUtils.printStackTrace(e);
                    }
                }
            }
        }
    }
}
