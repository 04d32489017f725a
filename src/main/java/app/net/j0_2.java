package app.net;

import java.net.InetAddress;

/** One resolved address (a) of an h0_2 with the connect times measured to it (b). */
public class j0_2 {
    public final InetAddress a;
    public final Rtt b = new Rtt();

    public j0_2(InetAddress address) {
        this.a = address;
    }

    /** Connect times in milliseconds; an address never measured sorts after every measured one. */
    public static class Rtt {
        public long total;
        public int count;

        /** Adds one measured connect time. */
        public synchronized void a(int rtt) {
            total += rtt;
            count++;
        }

        public synchronized long mean() {
            return count == 0 ? Long.MAX_VALUE : total / count;
        }
    }
}
