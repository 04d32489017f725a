/*
 * Reports each host's prefetch outcome, either success with its result or failure, to listeners
 * such as PrefetchCallback.
 */
package app.dns;

import dnskit.api.DnsResult;

public interface PrefetchListener {
    void onSuccess(String host, DnsResult dnsResult);

    void onFailure(String host);
}
