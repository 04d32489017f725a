/*
 * DNS resolver that maps one fixed host name to the address named by the request's interceptor,
 * which resolve casts to ProxyConfig. NetworkClient.buildRequest creates it only when the request
 * has an interceptor.
 */
package app.net.request;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.net.dns.DnsResolver;
import multilink.request.RequestInterceptor;
import net.rentarex.proxy.ProxyConfig;
import fingerprint.core.FingerPrintUtils;

public class HostResolver extends DnsResolver {

    public final RequestInterceptor config;

    public HostResolver(NetworkClient config, RequestInterceptor resolver) {
        this.config = resolver;
    }

    // Only the one fixed host is mapped to the configured address; null leaves other hosts to the default lookup.
    @Override
    public List<InetAddress> resolve(String hostname) {
        // The cast runs before the host name is checked, so an interceptor that is not a
        // ProxyConfig throws ClassCastException for every host.
        ProxyConfig requestTag = (ProxyConfig) this.config;

        if ("login.service.example".equals(hostname)) {
            try {
                // passportHost may be a literal address or a name to look up; a failed lookup is
                // logged and falls through to return null.
                InetAddress address = InetAddress.getByName(requestTag.passportHost);

                List<InetAddress> result = new ArrayList<InetAddress>();
                result.add(address);
                return result;
            } catch (UnknownHostException e) {
                FingerPrintUtils.logExceptionWithTag("PBHttpProxy", e);
            }
        }
        return null;
    }

}
