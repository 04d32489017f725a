package app.image;

import app.net.c0_2;
import okhttp3.Request;
import app.net.p0;

import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Makes up to maxRetries extra attempts until e() holds. Zero or less skips the loop.
 */
public class RetryInterceptor implements c0_2 {

    public int maxRetries = 1;
    public long initialDelayMs = 1000;
    public long delayIncrementMs = 3000;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public p0 intercept(c0_2.a chain) {
        d0.u0.f.f realChain = (d0.u0.f.f) chain;
        Request request = realChain.f;
        p0 response = null;
        try {
            response = realChain.a(request);
        } catch (Exception e) {
            // socket failures are swallowed so the request gets retried
            if (!(e instanceof SocketException) && !(e instanceof SocketTimeoutException)) {
                throw e;
            }
        }

        int retryCount = 0;
        while ((response == null || !response.e()) && retryCount < maxRetries) {
            retryCount++;
            try {
                // Linear backoff that blocks the calling thread: with the defaults, the waits are
                // 1000, 4000 and 7000 ms for retries 1 to 3.
                Thread.sleep(initialDelayMs + (retryCount - 1) * delayIncrementMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                response = realChain.a(request);
            } catch (Exception e) {
                // socket failures are swallowed so the request gets retried
                if (!(e instanceof SocketException) && !(e instanceof SocketTimeoutException)) {
                    throw e;
                }
            }
        }

        // If every attempt ended in a socket failure, one last call is made and its exception
        // propagates.
        if (response == null) {
            response = realChain.a(realChain.f);
        }
        return response;
    }
}
