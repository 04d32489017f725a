/*
 * OkHttp interceptor that retries an image request once when the server answers 404, with the size
 * suffix removed from the URL. On a successful retry it records the downgraded URL in
 * ImagePerfMonitor's extra data for the original URL. Any other response passes through untouched.
 */
package app.image;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import imagepipeline.perf.ImagePerfMonitor;

public class Image404RetryInterceptor implements Interceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {

        Interceptor.Chain realChain = chain;
        Request originRequest = realChain.request();
        Response response = realChain.proceed(originRequest);

        String tag = "FrescoImageFailRetryInterceptor";
        if (response != null) {
            ImageLog.debug(tag, "response code=", response.code());
        }

        try {
            // Only a 404 triggers the retry; other failures are returned as they are.
            boolean needDowngrade = response != null && !response.isSuccessful() && response.code() == 404;

            if (!needDowngrade) {
                return response;
            }
            String originUrl = "";
            String failCode = "" + response.code();
            ImageLog.debug(tag, "response is " + failCode + " try new request");

            String newUrl = "";
            Request.Builder newRequestBuilder = originRequest.newBuilder();
            HttpUrl url = originRequest.url();

            if (url != null) {
                originUrl = url.toString();
                if (!TextUtils.isEmpty(originUrl)) {

                    // Removes every "_<digits>_<digits>." run, so "photo_640_480.jpg" becomes
                    // "photo.jpg"; a URL without that pattern is requested again unchanged.
                    String regString = "_\\d+_\\d+\\.";
                    String replacer = ".";
                    newUrl = Pattern.compile(regString).matcher(originUrl).replaceAll(replacer);
                } else {
                    newUrl = originUrl;
                }
                ImageLog.debug(tag, "new request url is ", newUrl);
                if (newUrl != null) {
                    // HttpUrl.get throws on a string it cannot parse; the catch below then logs
                    // the error and returns the first response.
                    HttpUrl newHttpUrl = HttpUrl.get(newUrl);
                    newRequestBuilder.url(newHttpUrl);
                }
            }

            // The first response is closed before the chain proceeds again, as OkHttp requires
            // when an interceptor calls proceed more than once.
            response.close();
            Response newResponse = realChain.proceed(newRequestBuilder.build());
            if (newResponse != null && newResponse.isSuccessful()) {
                // The map is created and stored when absent, so later readers of the original
                // URL's extras find the downgrade keys.
                Map extraInfo = ImagePerfMonitor.getExtraData(originUrl);
                if (extraInfo == null) {
                    extraInfo = new HashMap<>();
                    ImagePerfMonitor.setExtraData(originUrl, extraInfo);
                }
                extraInfo.put("downgradeUrl", newUrl);
                extraInfo.put("downgradeInfo", "downgrade from " + originUrl);
            }

            if (newResponse != null) {
                ImageLog.debug(tag, "new request newResponse code=", newResponse.code());
            }
            return newResponse;
        } catch (Throwable thr) {
            ImageLog.error(tag, thr);
        }
        return response;
    }
}
