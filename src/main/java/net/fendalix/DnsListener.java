/*
 * Callback that receives the resolved addresses for a lookup together with a protocol string.
 */
package net.fendalix;

import java.net.InetAddress;
import java.util.List;

/**
 * DNS服务请求结果监听
 */
public interface DnsListener {
    void onDnsResolved(List<InetAddress> addresses, String protocol);
}
