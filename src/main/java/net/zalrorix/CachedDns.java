/*
 * Resolves host names through the system resolver, putting IPv4 addresses first and remembering
 * one IPv4 per host to return when a later lookup fails.
 */
package net.zalrorix;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.helpers.Helpers;

import okhttp3.Dns;
import kotlin.collections.CollectionsKt;

public final class CachedDns implements Dns {
    /**
     * Supplied by the caller and shared; it maps each host to the last IPv4 address seen.
     */
    public final Map<String, InetAddress> hostCache;

    public CachedDns(Map<String, InetAddress> cachedDnsMap) {
        this.hostCache = cachedDnsMap;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // An empty name is rejected with the same message as null.
        if (hostname == null || hostname.length() == 0) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            List<InetAddress> addresses = new ArrayList<>();
            InetAddress[] allByName = InetAddress.getAllByName(hostname);
            for (InetAddress address : allByName) {
                // IPv4 addresses go to the front and are cached for when resolution fails later
                if (address instanceof Inet4Address) {
                    // Inserting at the front reverses IPv4 order: [v4a, v6, v4b] becomes [v4b,
                    // v4a, v6], and the cache keeps v4b.
                    addresses.add(0, address);
                    this.hostCache.put(hostname, address);
                } else {
                    addresses.add(address);
                }
            }
            return addresses;
        } catch (NullPointerException e) {
            UnknownHostException unknownHost = new UnknownHostException(Helpers.concat("Broken system behaviour for dns lookup of ",
                    hostname));
            unknownHost.initCause(e);
            throw unknownHost;
        } catch (UnknownHostException e) {
            // With no cached address the original failure is rethrown; otherwise a one-element
            // list holds the cached address.
            if (!this.hostCache.containsKey(hostname) || this.hostCache.get(hostname) == null) {
                throw e;
            }
            InetAddress[] cached = new InetAddress[1];
            cached[0] = this.hostCache.get(hostname);
            return CollectionsKt.listOf(cached);
        }
    }
}
