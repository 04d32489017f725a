/*
 * Handles the reply to a fingerprint request and retries once against a fallback host on failure.
 * A good reply is parsed with Gson into a DfpBean and passed on as a DfpInfo; an unparsable body,
 * nonzero code or missing dfp reports the raw body as failure. On an HTTP error the first callback
 * picks a random IP from the shared config, rebuilds the request parameters and sends them with a
 * new callback marked as a retry, whose own errors go straight to onFailure.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.network.DfpBean;
import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManager;

import java.util.List;
import java.util.Map;
import java.util.Random;

import app.model2.DfpInfo;
import fingerprint.core.FingerPrintUtils;
import fingerprint.server.DfpUrls;

public final class DfpRetryCallback implements ResponseCallback {
    public final Context context;
    public final ResultCallback callback;
    public final boolean secure, isRetry;
    public final int attempt;

    public DfpRetryCallback(ResultCallback callback, boolean isRetry, Context context, boolean secure, int attempt) {
        this.callback = callback;
        this.isRetry = isRetry;
        this.context = context;
        this.secure = secure;
        this.attempt = attempt;
    }

    @Override
    public void onError(int code, String e) {
        // Every HTTP error is reported through the pingback manager before any retry decision.
        FingerPrintPingBackManager.sendWithHttpError(code, e);
        if (!isRetry) {
            String url = null;
            CloudConfigBean.ContentBean.DfpConfigBean config = FingerPrintUtils.dfpConfig;
            if (config != null) {
                List<String> ips = config.getIpsList();
                if (ips != null && ips.size() != 0) {
                    // Random pick, e.g. three IPs give nextInt(3) in 0..2, spreading retries
                    // across hosts.
                    url = DfpUrls.buildSignUrl(ips.get(new Random().nextInt(ips.size())));
                }
            }

            if (url == null) {
                callback.onFailure("REQUEST_IP_LIST_NULL");
            } else {
                Context _context = context;
                boolean _secure = secure;
                ResultCallback _callback = callback;
                int _retry = attempt + 1;
                Map<String, Object> params = FingerPrintUtils.buildFingerprintParams(_context, _secure, true);

                // From attempt 0 the retry number is 1 and the request is sent; the limit only
                // trips when this callback was built with attempt 2 or more, since a retry
                // callback never enters this branch.
                if (_retry > 2) {
                    _callback.onFailure("REQUEST_REACH_MAX_LIMIT");
                } else {
                    FingerPrintUtils.sendRequest(url, params, new DfpRetryCallback(_callback, true, _context, _secure, _retry));
                }
            }
        } else {
            callback.onFailure(e);
        }
    }

    @Override
    public void onSuccess(String content) {
        DfpBean bean;
        try {
            bean = new Gson().fromJson(content, DfpBean.class);
        } catch (Throwable e) {
            callback.onFailure(content);
            return;
        }
        if (bean == null) {
            callback.onFailure(content);
            return;
        }

        // All three checks are needed because the getters below dereference the result and its
        // dfp.
        if (bean.getCode() != 0 || bean.getResult() == null || bean.getResult().getDfp() == null) {
            callback.onFailure(content);
            FingerPrintPingBackManager.sendWithServerLogicError(bean.getErrorCode());
        } else {
            // smid comes from the extend part only in shumei mode and is otherwise an empty
            // string.
            String smid = DfpUrls.isShumei() ? bean.getResult().getExtend().getSmid() : "";
            callback.onSuccess(
                    new DfpInfo(
                            bean.getResult().getDfp(),
                            String.valueOf(bean.getResult().getExpireAt()),
                            String.valueOf(bean.getResult().getTtl()),
                            smid
                    )
            );
        }
    }
}
