/*
 * Sends one pingback as an HTTP GET. It adds an rn query parameter made from the session value and
 * the current time when the URL has none. It records a counter on DeviceInfoHolder when that is
 * enabled and adds the pingback's params URL-encoded. It then runs the request on the calling
 * thread and hands the single pingback and its response to handleResponse, which reports to the
 * callback.
 */
package app.pingback2;

import java.util.Collections;
import java.util.Map;

import app.helpers.Helpers;
import app.pingback.qos.DeviceInfoHolder;
import f0.e.a.d.device.DeviceInfo;
import fingerprint.core.FingerPrintUtils;
import multilink.request.Request;
import multilink.request.Response;
import org.velreren.android.pingback.Pingback;

/**
 * 封装请求参数/发送以及回调
 */
public class PingbackGetRequest extends PingbackSender {
    public Pingback pingback;

    public PingbackGetRequest(Pingback pingback){
        this.pingback = pingback;
    }

    @Override
    public void send(RequestCallback callback){
        String pbUrl = pingback.getUrl();
        // A null-like URL returns before any request is made, and the callback is not called for
        // this pingback.
        if(FingerPrintUtils.isNullLikeString(pbUrl)){
            return;
        }
        if(!pbUrl.contains("rn=")) {
            //不存在时再尝试添加rn参数
            StringBuilder sb = new StringBuilder();
            sb.append(DeviceInfo.getSessionDe());
            sb.append('_');
            sb.append(System.currentTimeMillis());
            String rn = sb.toString();
            // An existing '?' means a query is already present, so rn is joined with '&';
            // "h/p?a=1" becomes "h/p?a=1&rn=<session>_<millis>", while "h/p" becomes
            // "h/p?rn=<session>_<millis>".
            if(pbUrl.contains("?")){
                pbUrl = Helpers.concatStrings3(pbUrl, "&rn=", rn);
            }else {
                pbUrl = Helpers.concatStrings3(pbUrl, "?rn=", rn);
            }
        }

        DeviceInfoHolder deviceInfoHolder = DeviceInfoHolder.getInstance();
        if(deviceInfoHolder.enabled){
            deviceInfoHolder.record(0, 10, 1);
        }
        Request.RequestBuilder<Object> requestBuilder = new Request.RequestBuilder<Object>()
                .addHeader("User-Agent", PingbackSender.userAgent)
                .setMethod(Request.HttpMethod.GET)
                .setUrl(pbUrl)
                .setShouldCache(false)
                .setUseLegacyCache(pingback.needsHeaders)
                .setResponseClass(Object.class);

        // params is read only after ensureParams has run on the pingback.
        pingback.ensureParams();
        for (Map.Entry<String, String> entry : pingback.params.entrySet()) {
            requestBuilder.addParam(entry.getKey(), FingerPrintUtils.urlEncode(entry.getValue()));
        }
        //build request
        Request<Object> request = requestBuilder.build();
        // execute returns the Response directly, so this method blocks until the request finishes.
        Response<Object> response = request.execute();
        //请求发送之后进行回调
        handleResponse(Collections.singletonList(pingback), response, callback);
    }
}
