/*
 * Callback set for DNS failures, retried DNS failures, and connection start, success and failure,
 * each identified by host name.
 */
package net.fendalix;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

public interface NetEventListener {

    void onDnsFailed(String host, Inet6Address inet6Address, Inet4Address inet4Address, Exception e);

    void onConnectStart(String host, InetSocketAddress address, Proxy proxy);

    /**
     * Unlike onConnectStart, the success and failure callbacks also receive a protocol string, and
     * onConnectFailed also receives the IOException.
     */
    void onConnectSuccess(String host, InetSocketAddress address, Proxy proxy, String protocol);

    void onConnectFailed(String host, InetSocketAddress address, Proxy proxy, String protocol, IOException ioe);

    void onDnsRetryFailed(String host, Inet6Address inet6Address, Inet4Address inet4Address, Exception e);
}
