package app.httpdns;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.core.client.dns.DnsResultListener;
import app.net.dns.DnsResolver;
import app.net.base.Marker;
import app.dns.SystemDnsResolver;
import hostdns.api.HostResolver;
import hostdns.api.ResolveResult;
import lombok.SneakyThrows;

public class FallbackDns implements HostResolver {
  public DnsResolver httpDns;
  public Marker listener;
  public HostResolver fallback = null;

  public FallbackDns(HostResolver fallback) {
    this.fallback = fallback;
    if (fallback == null) {
      this.fallback = new SystemDnsResolver();
    }
  }

  @Override
  public List<InetAddress> lookup(String host) {
    return lookupWithFallback(host).addresses;
  }

  @SneakyThrows
  @Override
  public ResolveResult lookupWithFallback(String host) {
    if (httpDns != null) {
      if (httpDns instanceof DnsResolver) {
        List<InetAddress> l = ((DnsResolver) httpDns).resolve(host);
        if (l != null && l.isEmpty() == false) {
          return new ResolveResult(l, 3);
        }
      } else {
        String v = null;
        if (TextUtils.isEmpty(v) == false) {
          List<InetAddress> l = new ArrayList<>();
          l.add(InetAddress.getByName(v));
          return new ResolveResult(l, 3);
        }
      }
    }

    ResolveResult r = fallback.lookupWithFallback(host);
    if (r == null) {
      throw new UnknownHostException("OkhttpDns Failed for " + host);
    }

    if (listener != null) {
      ((DnsResultListener) listener).owner.addressCache.put(r.addresses, host);
    }
    return r;
  }
}
