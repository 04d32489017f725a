/*
 * Sends the request through a gateway host. The URL's scheme is dropped and the rest is appended
 * under a fixed path on the gateway, always over https. It applies while enabled with default
 * timeouts, never matches an error, and records fallback level 15.
 */
package app.net.queue.policy;

import android.text.TextUtils;

import app.net2.HttpRequest;
import app.net2.Logger2;
import app.net.error.HttpRequestException;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GatewaySendPolicy extends SendPolicy {

    protected GatewaySendPolicy() {
        super(null, 0);
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {

    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return isEnabled() && isDefaultTimeout();
    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        String front_url = request.getUrlString();

        // remove scheme
        if (front_url.startsWith("http://")) {
            front_url = front_url.substring(7);
        } else if (front_url.startsWith("https://")) {
            front_url = front_url.substring(8);
        }

        StringBuilder urlBuilder = new StringBuilder("https").append("://");

        if (!TextUtils.isEmpty(request.gatewayHost)) {
            urlBuilder.append(request.gatewayHost);
        } else {
            urlBuilder.append("gateway.example");
        }

        urlBuilder.append("/")
                .append("3f4")
                .append("/")
                .append(front_url);

        builder.url(urlBuilder.toString());

        if (Logger2.enabled) {
            request.logTag(new StringBuilder("Gateway send policy, compget = ")
                    .append(request.compGet)
                    .append(", timeout = ")
                    .append(timeout).toString());
        }

        // Adds the comp_get header only for GET requests whose compGet flag is still set;
        // GatewayFallbackPolicy clears that flag.
        if (request.method.equals(HttpRequest.HttpMethod.GET) && request.compGet) {
            builder.addHeader("comp_get", "1");
        }

        request.recorder.setFallbackLevel(15);
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return false;
    }
}
