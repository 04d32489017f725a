/*
 * Resolves hosts with OkHttp's Dns.SYSTEM lookup. resolve wraps the returned list in a DnsResult
 * of type 1, and lookup failures propagate as UnknownHostException.
 */
package app.dns;

import dnskit.api.DnsResolver;
import dnskit.api.DnsResult;
import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class SystemDnsResolver implements DnsResolver {
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return Dns.SYSTEM.lookup(host);
    }

    @Override
    public DnsResult resolve(String host) throws UnknownHostException {
        List<InetAddress> addressList = lookup(host);
        return new DnsResult(addressList, 1);
    }
}
