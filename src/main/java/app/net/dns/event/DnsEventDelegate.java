package app.net.dns.event;

import app.net.stats.NameResolver;
import okhttp3.EventListener;

/**
 * The event listener the stack adds for the request handler its settings carry (HttpStack hands
 * it to a FixedListenerFactory, so every call shares it). It keeps the handler; no event of its
 * own is known from the callers.
 */
public class DnsEventDelegate extends EventListener {
    public final NameResolver resolver;

    public DnsEventDelegate(NameResolver resolver) {
        this.resolver = resolver;
    }
}
