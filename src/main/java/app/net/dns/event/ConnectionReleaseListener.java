package app.net.dns.event;

import okhttp3.EventListener;

/**
 * The per-call listener NetworkListenerFactory makes from the stack's hostname-verify and
 * certificate-pinning settings. It keeps both; no event of its own is known from the callers.
 */
public class ConnectionReleaseListener extends EventListener {
    public final boolean hostnameVerify;
    public final boolean certPinning;

    public ConnectionReleaseListener(boolean hostnameVerify, boolean certPinning) {
        this.hostnameVerify = hostnameVerify;
        this.certPinning = certPinning;
    }
}
