/*
 * Keeps a shared list of schedule system IPs and rewrites request URLs to go through one of them.
 * refreshSystemIps starts two IpFetchTask fetches on a cached pool. It waits on lock until the
 * list reference changes or both fetches finish; if nothing changed, it fetches from a third host
 * on the calling thread. Each fetch reads a semicolon-separated list, resolves every entry with
 * InetAddress.getByName, and publishes the array to systemIps under the class monitor. buildUrl
 * picks an IP from that list, refreshing first when none is loaded, and puts it in front of the
 * URL.
 */
package app.net.queue;

import android.net.Uri;

import app.net2.Logger2;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SystemIpScheduler {
    /**
     * Runs the two background fetches that each refresh starts.
     */
    public static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    // 保护系统IP列表变更的锁 + 条件变量
    public static final Object lock = new Object();

    // per-host value; 0 selects the second schedule IP
    public static ConcurrentHashMap<String, Integer> hostFailures = new ConcurrentHashMap<>();


    // 调度系统IP池，同步
    public static volatile String[] systemIps = null;

    // dedicated client for fetching the schedule system IPs
    public static OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // six second timeouts, plus a ten second timeout for the whole call
        builder.connectTimeout(6L, TimeUnit.SECONDS);
        builder.readTimeout(6L, TimeUnit.SECONDS);
        builder.writeTimeout(6L, TimeUnit.SECONDS);
        builder.callTimeout(10L, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * 刷新调度系统IP，等待后台请求完成，必要时直接请求备用地址
     */
    public static void refreshSystemIps() {
        Logger2.debug("refreshSuperPipeIP");

        // Counts the two background fetches still running; each fetch decrements it in its finally
        // block, whether it succeeded or failed.
        AtomicInteger atomicInteger = new AtomicInteger(2);

        IpFetchTask task1 = new IpFetchTask("203.0.113.1", atomicInteger);
        IpFetchTask task2 = new IpFetchTask("203.0.113.2", atomicInteger);
        IpFetchTask task3;

        // Kept by reference so the checks below can tell whether any fetch published a new array
        // after this refresh began.
        String[] previousIps = systemIps;

        executor.execute(task1);
        executor.execute(task2);

        synchronized (lock) {
            // Stops waiting when both fetches are done or systemIps was replaced. The condition is
            // re-checked after every wakeup because notifyAll can also come from a fetch that got
            // nothing.
            while (atomicInteger.get() > 0 && systemIps == previousIps) {
                try {
                    Logger2.debug("start to wait...");
                    // The six second bound makes the loop re-check even without a notification. An
                    // interrupt ends the wait and moves on to the fallback check.
                    lock.wait(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        // Neither background fetch published a list in time, so the third host is asked on this
        // thread. Its null counter means nothing is decremented.
        if (systemIps == previousIps) {
            // fetch synchronously from the fallback address
            task3 = new IpFetchTask("203.0.113.3", null);
            String[] fetchedIps = task3.fetchSystemIps();

            // Re-checked under the class monitor so a background result that arrived during the
            // synchronous fetch is not overwritten.
            if (fetchedIps != null && systemIps == previousIps) {
                synchronized (SystemIpScheduler.class) {
                    if (systemIps == previousIps) {
                        systemIps = fetchedIps;
                    }
                }
            }
        } else {
            Logger2.debug("wait finished, get system ip.");
        }
    }


    /**
     * Fetches the IP list from one host. As a Runnable it publishes any result and then wakes the
     * waiter in refreshSystemIps.
     */
    public static class IpFetchTask implements Runnable {
        public String host;
        public AtomicInteger pendingCounter;

        public IpFetchTask(String host, AtomicInteger pendingCounter) {
            this.host = host;
            this.pendingCounter = pendingCounter;
        }

        public String[] fetchSystemIps() {
            String lipoUrl = "http://" + host + "/" + "3f1";

            Request.Builder builder = new Request.Builder();
            builder.url(lipoUrl);
            Request request = builder.build();
            okhttp3.Call call = httpClient.newCall(request);

            BufferedReader reader = null;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                InputStream is = call.execute().body().byteStream();
                reader = new BufferedReader(new InputStreamReader(is));

                String temp;
                // Lines are joined with no separator, so entries can only be told apart by
                // semicolons, not by newlines.
                while ((temp = reader.readLine()) != null) {
                    stringBuilder.append(temp);
                }

                // close reader
                reader.close();

                // Example: a body of a;b gives the array [a, b]. Entries keep any surrounding
                // spaces, which are trimmed only for the check below.
                String[] arr = stringBuilder.toString().split(";");
                if (arr.length > 0) {
                    for (int i = 0; i < arr.length; i++) {
                        // An entry that cannot be resolved throws UnknownHostException, an
                        // IOException, so the whole list is dropped and null is returned.
                        InetAddress.getByName(arr[i].trim());
                    }
                    Logger2.debug("fetch schedule system ip by %s successfully", host);
                    return arr;
                }
            } catch (IOException e) {
                Logger2.error("fetch schedule system ip by %s failed.", host);
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the waiting loop sees the counter reach zero
                // even when both fetches fail.
                if (pendingCounter != null) pendingCounter.decrementAndGet();
                // close reader anyway.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
            return null;
        }

        @Override
        public void run() {
            String[] fetchedIps = fetchSystemIps();

            if (fetchedIps != null) {
                synchronized (SystemIpScheduler.class) {
                    // Replaces the array reference rather than editing it, which is what the
                    // waiting loop detects.
                    systemIps = fetchedIps;
                }
            }

            // Wakes the waiter even after a failed fetch so it can re-check the counter at once.
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /**
     * 将URL重新映射到调度IP下
     *
     * @param url      原始URL
     * @param expectHttps 是否期望采用HTTPS
     */
    public static ResolvedUrl buildUrl(String url, boolean expectHttps) {
        if (url == null) {
            return null;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Logger2.debug("unsupported scheme: %s", url);
            return null;
        }

        // 尚无调度IP时先刷新
        if (systemIps == null) {
            // Blocks the calling thread for the whole refresh, including the synchronous fallback
            // fetch when one is needed.
            refreshSystemIps();
        }

        // 解析host
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // Null when the host has no entry.
        Integer failureCount = hostFailures.get(host);

        String finalUrl = null;
        if (url.startsWith("https://")) {
            // Strips the scheme and keeps host, path and query; expectHttps chooses the new
            // scheme.
            finalUrl = url.substring(8);
        } else if (url.startsWith("http://")) {
            finalUrl = url.substring(7);
        }

        int pipeIndex = 0;
        String schedIp;
        if (systemIps != null && systemIps.length > 0) {
            if (failureCount == null || failureCount != 0 || systemIps.length <= 1) {
                schedIp = systemIps[pipeIndex];
            } else {
                pipeIndex = 1;
                schedIp = systemIps[pipeIndex];
            }
        } else {
            schedIp = "schedule.example";
            // Index 3 marks that no IP list was available and the fixed host name was used
            // instead.
            pipeIndex = 3;
        }

        // 映射URL为scheduleUrl
        StringBuilder urlBuilder = new StringBuilder();

        if (expectHttps) {
            urlBuilder.append("https://");
        } else {
            urlBuilder.append("http://");
        }

        urlBuilder.append(schedIp)
                .append("/")
                .append("3f1")
                .append("/")
                .append(finalUrl);

        ResolvedUrl resolvedUrl = new ResolvedUrl(urlBuilder.toString(), pipeIndex, host);
        return resolvedUrl;
    }

    /**
     * Holds the rewritten URL and the list index used: 0 or 1 for an IP, 3 for the fixed host
     * name.
     */
    public static class ResolvedUrl {
        public String url;
        public int pipeIndex;

        public ResolvedUrl(String url, int pipeIndex, String host) {
            this.url = url;
            this.pipeIndex = pipeIndex;
        }
    }
}
