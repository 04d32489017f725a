/*
 * Lets the fingerprint library run background work by posting each runnable to the shared job
 * manager under the name Fingerprint.
 */
package com.iqiyi.muses.statistics.impl;

import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;

import app.jobs.JobManagerHolder;

public class FingerprintAsyncImpl implements IFingerPrintAsyncPost {
    @Override
    public void asyncPostRunnable(Runnable runnable) {
        JobManagerHolder.post(runnable, "Fingerprint");
    }
}
