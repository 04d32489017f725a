package app.net;

import java.net.InetAddress;

/** One resolved address of a HostDnsRecord with the connect times measured to it. */
public class MeasuredAddress {
    public final InetAddress address;
    public final Rtt connectTimes = new Rtt();

    public MeasuredAddress(InetAddress address) {
        this.address = address;
    }

    /** Connect times in milliseconds; an address never measured sorts after every measured one. */
    public static class Rtt {
        public long total;
        public int count;

        /** Adds one measured connect time. */
        public synchronized void add(int rtt) {
            total += rtt;
            count++;
        }

        public synchronized long mean() {
            return count == 0 ? Long.MAX_VALUE : total / count;
        }
    }
}
