/*
 * Holds comparators that order InetAddress objects by family only, putting IPv4 before IPv6 or the
 * reverse. The IPv6-first comparator exists only when the given config has ipv6Enabled; otherwise
 * it stays null.
 */
package net.dalvenia;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

public class AddressSorter {

    public AddressComparator ipv6First = null;

    public AddressComparator ipv4First = null;

    public Ipv6Config config = null;

    public DomainFilter domainFilter = null;

    /**
     * config must not be null, since its ipv6Enabled flag is read here.
     */
    public AddressSorter(Ipv6Config config, DomainFilter domainFilter) {
        this.config = config;
        this.domainFilter = domainFilter;
        ipv4First = new AddressComparator(false);
        if (this.config.ipv6Enabled) {
            ipv6First = new AddressComparator(true);
        }
    }

    public static class AddressComparator implements Comparator {

        public boolean preferIpv6 = false;

        public AddressComparator(boolean preferIpv6) {
            this.preferIpv6 = preferIpv6;
        }

        /**
         * Same-family pairs compare equal, so only family decides order. With preferIpv6 true,
         * compare(v4, v6) returns 1, placing the IPv4 address after.
         */
        @Override
        public int compare(Object left, Object right) {
            InetAddress host1 = (InetAddress) left;
            InetAddress host2 = (InetAddress) right;
            if (host1 instanceof Inet4Address
                    && host2 instanceof Inet6Address) {
                return preferIpv6 ? 1 : -1;
            } else if (host1 instanceof Inet6Address
                    && host2 instanceof Inet4Address) {
                return preferIpv6 ? -1 : 1;
            }

            return 0;
        }
    }
}
