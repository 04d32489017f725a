package dnskit.api;

import java.net.UnknownHostException;

import okhttp3.Dns;

/** An OkHttp Dns that can also tell how it resolved a host (DnsResult). */
public interface DnsResolver extends Dns {
    DnsResult resolve(String host) throws UnknownHostException;
}
