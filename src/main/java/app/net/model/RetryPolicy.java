/*
 * Decides whether a failed request should be retried and, if so, how long to wait first.
 */
package app.net.model;

import app.net.core.SdkException;
import app.net.core.ServiceErrorInfo;

import share.util.ShareUtils;

import java.io.IOException;

public final class RetryPolicy {
    public final int maxErrorRetry;
    public final long maxDelayInMillis;

    /**
     * Each set bit in defaultsMask replaces an argument with its default: bit 1 sets 3 retries,
     * bit 2 sets 30000 ms.
     */
    public RetryPolicy(int maxErrorRetry, long maxDelayInMillis, int defaultsMask) {
        maxErrorRetry = (defaultsMask & 1) != 0 ? 3 : maxErrorRetry;
        this.maxErrorRetry = maxErrorRetry;
        this.maxDelayInMillis = (defaultsMask & 2) != 0 ? 30000 : maxDelayInMillis;
        // The checks run after defaults are applied, so a masked-out argument is never validated.
        ShareUtils.checkArgument(maxErrorRetry >= 0, "maxErrorRetry should be a non-negative.");
        ShareUtils.checkArgument(this.maxDelayInMillis >= 0, "maxDelayInMillis should be a non-negative.");
    }

    // Exponential backoff for I/O failures, server errors, expired or skewed requests and timeouts; 0 means no retry
    public final long computeBackoff(SdkException exception, int retriesAttempted) {
        boolean retryable = false;
        if (exception != null) {
            // A failure with an I/O cause, such as a dropped connection, is retried whatever the
            // service returned.
            if (exception.getCause() instanceof IOException) {
                retryable = true;
            } else if (exception instanceof ServiceErrorInfo) {
                ServiceErrorInfo serviceError = (ServiceErrorInfo) exception;
                if (serviceError.getStatusCode() == 500 || serviceError.getStatusCode() == 502 || serviceError.getStatusCode() == 503) {
                    retryable = true;
                } else {
                    String errorCode = serviceError.getErrorCode();
                    // Expired or clock-skewed requests and 408 timeouts are retried, since a fresh
                    // attempt may succeed.
                    if (ErrorCode.REQUEST_EXPIRED.isEqual(errorCode) || ErrorCode.REQUEST_TIME_TOO_SKEWED.isEqual(errorCode)
                            || serviceError.getStatusCode() == 408) {
                        retryable = true;
                    }
                }
            }
        }
        if (!retryable) {
            return 0L;
        }
        // Shift binds looser than addition, so this is 300 * 2^(retriesAttempted+1): 0 gives 600,
        // 2 gives 2400; negative counts give 0.
        return retriesAttempted >= 0 ? (1 << retriesAttempted + 1) * 300 : 0L;
    }
}
