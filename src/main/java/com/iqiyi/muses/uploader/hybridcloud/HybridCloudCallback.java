/*
 * Base UploadListener whose six callbacks all do nothing, so any upload event a subclass does not
 * override is dropped without notice.
 */
package com.iqiyi.muses.uploader.hybridcloud;

import qyuploader.callback.UploadListener;
import upload.info.UploadInfo;

// Listener with empty handlers; subclasses override the events they need.
public class HybridCloudCallback implements UploadListener {
    /**
     * Failures are ignored too, so a subclass that must react to them has to override both onError
     * and onUploadFailure.
     */
    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onPingBack(UploadInfo pendingFeed, int code, boolean success, String detail, long elapsed, int step, String extra, String info) {
    }

    @Override
    public void onRequestSecurityVerification(String fallback, String token) {
    }

    @Override
    public void onUploadFailure(int code, String message) {
    }

    @Override
    public void onUploadProgress(int status, float progress) {
    }

    @Override
    public void onUploadSuccess(UploadInfo result) {
    }
}
