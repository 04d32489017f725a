package app.net.dns;

/** Rewrites a request's host name before it is resolved; a request may carry one. */
public interface HostNameFormatter {
}
