package app.net.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * A host lookup of the network stack. {@link #resolve} gives the addresses of the hosts it
 * knows and null for the others, which then go to the system lookup.
 */
public abstract class DnsResolver implements Dns {

    public abstract List<InetAddress> resolve(String hostname);

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = resolve(hostname);
        if (addresses == null || addresses.isEmpty()) {
            return Dns.SYSTEM.lookup(hostname);
        }
        return addresses;
    }
}
