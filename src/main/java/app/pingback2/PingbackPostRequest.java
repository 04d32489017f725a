/*
 * Posts pingbacks that share one base URL as JSON arrays in a form-encoded body. send cuts the
 * list into groups of 20, and sendBatches turns each pingback's params plus its URL query params
 * into one JSON object. It packs these objects into arrays of about 256000 bytes. sendRequest
 * appends a fresh rn parameter, records a counter and posts "msg=" plus the array on the calling
 * thread, then passes that group and the response to handleResponse. url and cacheable are taken
 * from the constructor's pingback and are used for every pingback in the list.
 */
package app.pingback2;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.helpers.Helpers;
import app.pingback.log.Logger2;
import app.pingback.qos.DeviceInfoHolder;
import f0.e.a.d.device.DeviceInfo;
import fingerprint.core.FingerPrintUtils;
import multilink.request.Request;
import multilink.request.RequestBody2;
import multilink.request.Response;
import org.json.JSONException;
import org.json.JSONStringer;
import org.velreren.android.pingback.Pingback;

public class PingbackPostRequest extends PingbackSender {
    private static final String TAG = "PingbackManager.PingbackRequestPost";
    /**
     * Byte limit for one posted array, and for one entry when logging is enabled.
     */
    private static final int TEXT_LIMIT = 256000;
    /**
     * Largest number of pingbacks handed to one sendBatches call.
     */
    private static final int TEXT_BATCH_LIMIT = 20;

    public String url;
    public boolean cacheable;
    /**
     * Starts with the constructor's pingback; send posts every entry present at that time.
     */
    public List<Pingback> pingbacks;

    public PingbackPostRequest(Pingback pingback){
        pingback.parseUrl();
        url = pingback.baseUrl;
        cacheable = pingback.needsHeaders;
        pingbacks = new LinkedList<>();
        pingbacks.add(pingback);
    }

    /**
     * Only values containing '&' or '+' are URL-encoded, because in a form-encoded body '&' splits
     * fields and '+' decodes as a space; other characters pass unchanged.
     */
    public String encodeParam(String param) {
        return param.contains("&") || param.contains("+") ? FingerPrintUtils.urlEncode(param) : param;
    }
    public void sendBatches(List<Pingback> pbbacks, RequestCallback callback) {
        if (pbbacks.isEmpty()) {
            return;
        }

        boolean cacheable = this.cacheable;
        List<Pingback> logs = new LinkedList<>();
        StringBuilder res = new StringBuilder("[");
        int bytesSize = 0;

        for (Pingback log : pbbacks) {
            log.ensureParams();
            // A copy is taken so that merging the URL query params does not change log.params;
            // query params replace params of the same name.
            Map<String, String> logParams = new LinkedHashMap<>(log.params);
            log.parseUrl();
            Map<String, String> urlParams = log.queryParams;
            if (urlParams != null && !urlParams.isEmpty()) {
                logParams.putAll(urlParams);
            }

            String logParamsStr = null;
            if (!logParams.isEmpty()) {
                JSONStringer stringer = null;
                try {
                    stringer = new JSONStringer().object();
                    for (Map.Entry<String, String> entry : logParams.entrySet()) {
                        String key = entry.getKey();
                        String value = null;
                        try {
                            value = entry.getValue();
                        } catch (ClassCastException e) {
                            Logger2.error(TAG, e.getMessage());
                        }
                        // A null value becomes "" so its key still appears in the object.
                        if (value == null) {
                            value = "";
                        }
                        stringer.key(key).value(encodeParam(value));
                    }
                    stringer.endObject();
                    logParamsStr = stringer.toString();
                } catch (JSONException e) {
                    Logger2.error(TAG, e);
                } catch (Throwable t) {
                    Logger2.error(TAG, t.getMessage());
                }
            }

            // A pingback with no params, or whose JSON build threw, is left out of logs, so
            // handleResponse is never given it.
            if (logParamsStr == null) {
                Logger2.warn(TAG, "Empty parameter set found, Skipping...");
                continue;
            }

            // Size is measured in bytes of the default charset, not characters.
            int logLength = logParamsStr.getBytes().length;

            // 日志开启时单条超过256K，丢弃
            if (Logger2.enabled && logLength > TEXT_LIMIT) {
                Logger2.warn(TAG, "Content too large to be posted, dropping...", "(expected: ", TEXT_LIMIT, ", actual: ", logLength, "), ", log);
                continue;
            }

            // 如果超过256K这个值 就发一次
            if (!logs.isEmpty() && bytesSize + logLength > TEXT_LIMIT) {
                // deleteCharAt drops the trailing comma, so "[a,b," becomes "[a,b]".
                sendRequest(logs, callback, res.deleteCharAt(res.length() - 1).append("]").toString(), cacheable);
                res = new StringBuilder("[");
                logs = new LinkedList<>();
                bytesSize = 0;
            }

            bytesSize += logLength;
            logs.add(log);
            res.append(logParamsStr);
            res.append(",");
        }
        // If every entry was skipped, nothing is posted and the callback is not called.
        if (!logs.isEmpty()) {
            sendRequest(logs, callback, res.deleteCharAt(res.length() - 1).append("]").toString(), cacheable);
        }
    }

    @Override
    public final void send(RequestCallback callback) {
        if(FingerPrintUtils.isNullLikeString(url)){
            return;
        }

        int size = pingbacks.size();
        // With 45 pingbacks this passes sublists 0-20, 20-40 and 40-45. subList is a view, so
        // pingbacks must not be structurally changed while sending.
        for (int i = 0; i < size; i += TEXT_BATCH_LIMIT) {
            final int end = Math.min(size, i + TEXT_BATCH_LIMIT);
            sendBatches(pingbacks.subList(i, end), callback);
        }
    }

    public void sendRequest(List<Pingback> pingbacks, RequestCallback callback, String msg, boolean cacheable) {
        // Each request gets its own rn, so batches sent one after another carry different
        // timestamps.
        String rn = DeviceInfo.getSessionDe() + "_" + System.currentTimeMillis();

        String requestUrl;
        if (url.contains("?")) {
            requestUrl = Helpers.concatStrings3(url, "&rn=", rn);
        } else {
            requestUrl = Helpers.concatStrings3(url, "?rn=", rn);
        }

        DeviceInfoHolder deviceInfoHolder = DeviceInfoHolder.getInstance();
        if(deviceInfoHolder.enabled){
            deviceInfoHolder.record(0, 10, 1);
        }

        //build body
        RequestBody2<String> requestBody = new RequestBody2<>(Helpers.concatTwo("msg=", msg), "application/x-www-form-urlencoded", RequestBody2.BodyType.STRING_BODY);
        // The body is "msg=" followed by the raw JSON text; only values encoded by encodeParam are
        // escaped.
        Request.RequestBuilder<Object> requestBuilder = new Request.RequestBuilder<Object>()
                .addHeader("User-Agent", PingbackSender.userAgent)
                .setUrl(requestUrl)
                .setMethod(Request.HttpMethod.POST)
                .setShouldCache(false)
                .setUseLegacyCache(cacheable)
                .setBody(requestBody)
                .setResponseClass(Object.class);

        //build request
        Request<Object> request = requestBuilder.build();
        Response<Object> response = request.execute();
        // Only this batch's pingbacks are reported, so each batch gets its own callback.
        handleResponse(pingbacks, response, callback);
    }

}
