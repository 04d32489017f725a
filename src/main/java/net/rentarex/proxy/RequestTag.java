/*
 * Holds the retry IP address attached to a request as its interceptor.
 */
package net.rentarex.proxy;

import multilink.request.RequestInterceptor;

public class RequestTag implements RequestInterceptor {

    public final String ip;

    public RequestTag(HttpProxy base, String ip) {
        this.ip = ip;
    }
}
