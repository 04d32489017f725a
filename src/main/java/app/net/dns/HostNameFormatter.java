package app.net.dns;

import app.httpdns.CallbackService;

/** Rewrites a request's host name before it is resolved; a request may carry one. */
public interface HostNameFormatter {
    /** The URL to send instead of the request's own; its originalUrl to keep it. */
    String rewrite(CallbackService request);
}
