/*
 * Limits how long a delegate resolver may take by running each resolution as a FutureTask on an
 * executor and waiting at most timeoutMillis for it. Without a delegate it uses SystemDnsResolver,
 * and without an executor it builds its own thread pool. Failures are rethrown as
 * UnknownHostException subclasses that tell interruption, delegate errors and timeouts apart.
 */
package app.dns;

import android.text.TextUtils;

import app.net2.Logger2;
import app.net.error.NoHostException;
import app.net.error.NoRouteException;
import app.net.error.UnresolvedHostException;
import app.helpers.Helpers;
import dnskit.api.DnsResolver;
import dnskit.api.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimeoutDns implements DnsResolver {
    public DnsResolver delegate;

    /**
     * Kept when the constructor receives zero or a negative value.
     */
    public long timeoutMillis = 6000;

    /**
     * A SynchronousQueue holds nothing, so each task goes to an idle or new thread, up to
     * maxPoolSize. Beyond that, CallerRunsPolicy runs the task on the caller, and execute then
     * blocks through the whole resolution before the timed wait begins.
     */
    public BlockingQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();

    public Executor executor;

    public TimeoutDns(
            int corePoolSize, int maxPoolSize,
            long timeoutMillis, DnsResolver delegate,
            Executor executor) {
        this.delegate = delegate;
        if (this.delegate == null) {
            this.delegate = new SystemDnsResolver();
        }
        if (executor == null) {
            // Threads above corePoolSize are retired after 30 s idle.
            this.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                    30, TimeUnit.SECONDS,
                    workQueue,
                    new TimeoutDnsThreadFactory(this),
                    new ThreadPoolExecutor.CallerRunsPolicy());
        } else {
            this.executor = executor;
        }
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    @Override
    public List<InetAddress> lookup(final String host) throws UnknownHostException {
        return resolve(host).addressList;
    }

    @Override
    public DnsResult resolve(final String host) throws UnknownHostException {
        if (TextUtils.isEmpty(host)) {
            throw new UnknownHostException("Empty hostname");
        }

        final FutureTask<DnsResult> future =
                new FutureTask<DnsResult>(new Callable<DnsResult>() {

                    @Override
                    public DnsResult call() throws UnknownHostException {
                        Logger2.d("TimeoutDns: thread = %s",
                                Thread.currentThread().getName());
                        return delegate.resolve(host);
                    }
                });
        try {
            // On timeout the future is not cancelled, so the delegate call keeps its thread until
            // it returns.
            executor.execute(future);
            // Is blocking
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which was cleared when InterruptedException was thrown.
            Thread.currentThread().interrupt();
            UnknownHostException exception =
                    new NoRouteException(Helpers.concatTwo("DNS failed for ", host));
            exception.initCause(e);
            throw exception;
        } catch (ExecutionException e) {
            // The delegate's own exception becomes the cause.
            UnknownHostException exception =
                    new NoHostException(Helpers.concatTwo("DNS failed for ", host));
            exception.initCause(e);
            throw exception;
        } catch (TimeoutException e) {
            // With the default timeout, the message reads "DNS timeout for <host> after 6000 ms."
            UnknownHostException exception =
                    new UnresolvedHostException(
                            Helpers.buildThreeStrings("DNS timeout for ", host, " after ")
                                    .append(timeoutMillis).append(" ms.").toString());
            exception.initCause(e);
            throw exception;
        }
    }
}
