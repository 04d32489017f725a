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
 * One host's resolved addresses as the DNS memory cache keeps them: the addresses (a), the result
 * type (b), a record per address with its measured connect times (c), and whether any address has
 * connected yet (d).
 */
public class h0_2 {
    public final List<InetAddress> a;
    public final int b;
    public final Map<InetAddress, MeasuredAddress> c = new ConcurrentHashMap<>();
    public final AtomicBoolean d = new AtomicBoolean(false);

    public h0_2(DnsResult result) {
        this.a = result.addressList != null ? new ArrayList<>(result.addressList) : new ArrayList<InetAddress>();
        this.b = result.type;
        for (InetAddress address : a) {
            c.put(address, new MeasuredAddress(address));
        }
    }

    /**
     * The addresses to hand out: in resolved order until one has connected, then the measured
     * addresses by their mean connect time, the unmeasured ones after them.
     */
    public List<InetAddress> a() {
        List<InetAddress> list = new ArrayList<>(a);
        if (d.get()) {
            Collections.sort(list, (x, y) -> Long.compare(c.get(x).connectTimes.mean(), c.get(y).connectTimes.mean()));
        }
        return list;
    }
}
