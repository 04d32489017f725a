package app.core.client.dns;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.callback.Callback2;

/**
 * The network callback the host hands in as HttpManager's config.responseHandler that also takes
 * what FallbackDns resolves: the addresses go into its owner's address cache, by host. Which
 * network codes it supports and its state are the host's (Callback2).
 */
public abstract class DnsResultListener implements Callback2 {
    public final Owner owner;

    protected DnsResultListener(Owner owner) {
        this.owner = owner;
    }

    /** The side that keeps the resolved addresses. */
    public static class Owner {
        public final AddressCache addressCache = new AddressCache();
    }

    /** The last addresses resolved for each host. */
    public static class AddressCache {
        private final Map<String, List<InetAddress>> addresses = new ConcurrentHashMap<>();

        public void put(List<InetAddress> addressList, String host) {
            if (addressList != null && host != null) {
                addresses.put(host, addressList);
            }
        }
    }
}
