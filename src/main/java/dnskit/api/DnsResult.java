package dnskit.api;

import java.net.InetAddress;
import java.util.List;

/** The addresses that a DNS lookup gave for a host, and the kind of lookup that gave them. */
public class DnsResult {
    public final List<InetAddress> addressList;
    /** 1 for the system resolver; the caches keep the type of the lookup they stored. */
    public final int type;

    public DnsResult(List<InetAddress> addressList, int type) {
        this.addressList = addressList;
        this.type = type;
    }
}
