package app.image;

import android.text.TextUtils;

import app.net.b0_2;
import app.net.c0_2;
import okhttp3.Request;
import app.net.p0;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * On a 404, sends one more request with every _N_N segment stripped from the url and records the
 * downgrade.
 */
public class Image404RetryInterceptor implements c0_2 {


    @Override
    public p0 intercept(c0_2.a chain) {

        d0.u0.f.f realChain = (d0.u0.f.f) chain;
        Request originRequest = realChain.f;
        p0 response = realChain.a(originRequest);

        String tag = "FrescoImageFailRetryInterceptor";
        if (response != null) {
            ImageLog.debug(tag, "response code=", response.c);
        }

        try {
            // Only c == 404 with e() false triggers the second request; every other response
            // passes through unchanged.
            boolean needDowngrade = response != null && !response.e() && response.c == 404;

            if (!needDowngrade) {
                return response;
            }
            String originUrl = "";
            String failCode = "" + response.c;
            ImageLog.debug(tag, "response is " + failCode + " try new request");

            String newUrl = "";
            Request.Builder newRequestBuilder = new Request.Builder(originRequest);
            b0_2 url = originRequest.a_4;

            if (url != null) {
                originUrl = url.i;
                if (!TextUtils.isEmpty(originUrl)) {

                    // Every match is replaced, so ".../a_200_300.jpg" becomes ".../a.jpg".
                    String regString = "_\\d+_\\d+\\.";
                    String replacer = ".";
                    newUrl = Pattern.compile(regString).matcher(originUrl).replaceAll(replacer);
                } else {
                    newUrl = originUrl;
                }
                ImageLog.debug(tag, "new request url is ", newUrl);
                if (newUrl != null) {
                    b0_2 newHttpUrl = b0_2.e(newUrl);
                    newRequestBuilder.a(newHttpUrl);
                }
            }

            p0 newResponse = realChain.a(newRequestBuilder.a());
            // The downgrade is recorded against the original url only when the second response
            // passes e().
            if (newResponse != null && newResponse.e()) {
                Map extraInfo = r.g.j.o.e.b(originUrl);
                if (extraInfo == null) {
                    extraInfo = new HashMap<>();
                    r.g.j.o.e.a(originUrl, extraInfo);
                }
                extraInfo.put("downgradeUrl", newUrl);
                extraInfo.put("downgradeInfo", "downgrade from " + originUrl);
            }

            if (newResponse != null) {
                ImageLog.debug(tag, "new request newResponse code=", newResponse.c);
            }
            return newResponse;
        } catch (Throwable thr) {
            ImageLog.error(tag, thr);
        }
        return response;
    }
}
