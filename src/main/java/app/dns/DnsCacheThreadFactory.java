/*
 * Creates plain threads for a given runnable and names every one of them "DnsCacheManager",
 * however many are made.
 */
package app.dns;

import java.util.concurrent.ThreadFactory;

public class DnsCacheThreadFactory implements ThreadFactory {

    public DnsCacheThreadFactory(DnsManager dnsManager) {
        super();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "DnsCacheManager");
        return thread;
    }
}
