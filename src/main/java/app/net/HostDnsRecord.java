package app.net;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import dnskit.api.DnsResult;

/**
 * One host's resolved addresses as the DNS memory cache keeps them: the addresses, the result
 * type, a record per address with its measured connect times, and whether any address has
 * connected yet.
 */
public class HostDnsRecord {
    public final List<InetAddress> addresses;
    public final int type;
    public final Map<InetAddress, MeasuredAddress> measuredAddresses = new ConcurrentHashMap<>();
    public final AtomicBoolean connected = new AtomicBoolean(false);

    public HostDnsRecord(DnsResult result) {
        this.addresses = result.addressList != null ? new ArrayList<>(result.addressList) : new ArrayList<InetAddress>();
        this.type = result.type;
        for (InetAddress address : addresses) {
            measuredAddresses.put(address, new MeasuredAddress(address));
        }
    }

    /**
     * The addresses to hand out: in resolved order until one has connected, then the measured
     * addresses by their mean connect time, the unmeasured ones after them.
     */
    public List<InetAddress> orderedAddresses() {
        List<InetAddress> list = new ArrayList<>(addresses);
        if (connected.get()) {
            Collections.sort(list, (x, y) -> Long.compare(measuredAddresses.get(x).connectTimes.mean(), measuredAddresses.get(y).connectTimes.mean()));
        }
        return list;
    }
}
