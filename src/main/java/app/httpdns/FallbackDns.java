/*
 * Resolves a host by asking httpDns first and falling back to another resolver when it yields no
 * addresses. A non-empty httpDns answer returns at once. Only fallback answers are recorded: when
 * listener is set, they go into its owner's addressCache, keyed by the address list with the host
 * as the value. A null fallback answer becomes an UnknownHostException, which @SneakyThrows lets
 * escape undeclared.
 */
package app.httpdns;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.core.client.dns.DnsResultListener;
import app.callback.Callback2;
import app.dns.SystemDnsResolver;
import dnskit.api.DnsResolver;
import dnskit.api.DnsResult;
import lombok.SneakyThrows;

public class FallbackDns implements DnsResolver {
  public app.net.dns.DnsResolver httpDns;
  public Callback2 listener;
  public DnsResolver fallback = null;

  /**
   * Passing null selects a new SystemDnsResolver, so fallback is non-null after construction
   * unless the public field is later reassigned.
   */
  public FallbackDns(DnsResolver fallback) {
    this.fallback = fallback;
    if (fallback == null) {
      this.fallback = new SystemDnsResolver();
    }
  }

  @Override
  public List<InetAddress> lookup(String host) {
    // Delegates to resolve, so OkHttp-style lookups follow the same httpDns-then-fallback order
    // and the same caching.
    return resolve(host).addressList;
  }

  @SneakyThrows
  @Override
  public DnsResult resolve(String host) {
    if (httpDns != null) {
      if (httpDns instanceof app.net.dns.DnsResolver) {
        List<InetAddress> l = ((app.net.dns.DnsResolver) httpDns).resolve(host);
        // A null or empty list from httpDns is not an error; it falls through to the fallback
        // resolver.
        if (l != null && l.isEmpty() == false) {
          return new DnsResult(l, 3);
        }
      } else {
        String v = null;
        if (TextUtils.isEmpty(v) == false) {
          List<InetAddress> l = new ArrayList<>();
          l.add(InetAddress.getByName(v));
          return new DnsResult(l, 3);
        }
      }
    }

    DnsResult r = fallback.resolve(host);
    if (r == null) {
      throw new UnknownHostException("OkhttpDns Failed for " + host);
    }

    if (listener != null) {
      ((DnsResultListener) listener).owner.addressCache.put(r.addressList, host);
    }
    return r;
  }
}
