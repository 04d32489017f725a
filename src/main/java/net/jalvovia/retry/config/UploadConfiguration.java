package net.jalvovia.retry.config;

import app.net.model.RetryPolicy;

/** Settings of a retrying upload client: its retry policy (3 retries, 30 s longest wait by default). */
public class UploadConfiguration {
    private final RetryPolicy retryPolicy = new RetryPolicy(0, 0L, 3);

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }
}
