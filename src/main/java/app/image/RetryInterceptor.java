/*
 * OkHttp interceptor that repeats a request after a socket failure or an unsuccessful response, up
 * to maxRetries extra attempts, waiting longer before each one.
 */
package app.image;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class RetryInterceptor implements Interceptor {

    /**
     * The constructor replaces this default; zero or less means no retry.
     */
    public int maxRetries = 1;
    public long initialDelayMs = 1000;
    public long delayIncrementMs = 3000;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        Response response = null;
        try {
            response = realChain.proceed(request);
        } catch (Exception e) {
            // socket failures are swallowed so the request gets retried
            if (!(e instanceof SocketException) && !(e instanceof SocketTimeoutException)) {
                throw e;
            }
        }

        int retryCount = 0;
        // An unsuccessful response still present after the last retry is returned as it is.
        while ((response == null || !response.isSuccessful()) && retryCount < maxRetries) {
            retryCount++;
            try {
                // Waits initialDelayMs + (n-1) * delayIncrementMs before retry n: 1000, 4000, then
                // 7000, so three retries sleep 12 seconds in total.
                Thread.sleep(initialDelayMs + (retryCount - 1) * delayIncrementMs);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then reports the interruption as an
                // InterruptedIOException so it travels as an I/O failure.
                Thread.currentThread().interrupt();
                if (response != null) {
                    response.close();
                }
                throw new InterruptedIOException();
            }
            // OkHttp refuses a new attempt while the previous response is still open.
            if (response != null) {
                response.close();
                response = null;
            }
            try {
                response = realChain.proceed(request);
            } catch (Exception e) {
                // socket failures are swallowed so the request gets retried
                if (!(e instanceof SocketException) && !(e instanceof SocketTimeoutException)) {
                    throw e;
                }
            }
        }

        // If every attempt failed on the socket, one last attempt runs outside any catch, so its
        // exception reaches the caller.
        if (response == null) {
            response = realChain.proceed(realChain.request());
        }
        return response;
    }
}
