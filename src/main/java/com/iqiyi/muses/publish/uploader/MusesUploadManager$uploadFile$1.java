/*
 * Adapts hybrid-cloud upload events for a single file or image to the publish module's
 * UploadCallback. Progress is forwarded only when it changes. A success result is unpacked into a
 * MusePublishResult. Failures go to onFailed, unless code 800001 carries both a fallback and a
 * token, which instead triggers onRequestVerification. With a null callback, each event is only
 * logged.
 */
package com.iqiyi.muses.publish.uploader;

import com.iqiyi.muses.publish.MusesPublishManager;
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt;
import com.iqiyi.muses.uploader.data.ImageResult;
import com.iqiyi.muses.uploader.data.QYUploadResult;
import com.iqiyi.muses.uploader.hybridcloud.HybridCloudManager;

import org.json.JSONObject;

import kotlin.ResultKt;

public final class MusesUploadManager$uploadFile$1 implements HybridCloudManager.UploadCallBack {
    /**
     * May be null; each event checks it before forwarding.
     */
    public final MusesPublishManager.UploadCallback $callback;
    /**
     * Starts at -1 so the first report, even 0, differs and is forwarded.
     */
    public int lastProgress;

    public MusesUploadManager$uploadFile$1(MusesPublishManager.UploadCallback uploadCallback) {
        this.$callback = uploadCallback;
        this.lastProgress = -1;
    }

    public final int getLastProgress() {
        return this.lastProgress;
    }

    @Override
    public void onFail(int code, String message) {
        MusesPublishLoggerKt.debug("MusesUploadManager", "uploadWithHybridCloud.onFail: " + code + ", " + message);
        MusesPublishManager.UploadCallback uploadCallback = this.$callback;
        if (uploadCallback == null) {
            return;
        }
        if (code == 800001) {
            // This error carries a JSON body with the data needed for verification
            String fallback = "";
            String token = "";
            // A null message is turned into an exception here; that, or a body that isn't JSON, is
            // swallowed by the catch and leaves both strings empty, and optString returns "" for a
            // missing key.
            try {
                if (message == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                JSONObject jsonObject = new JSONObject(message);
                fallback = jsonObject.optString("fallback");
                token = jsonObject.optString("token");
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            // Both values must be non-empty: a body with a fallback but no token, for example,
            // falls through to onFailed with the original code and raw message.
            if (fallback.length() > 0 && token.length() > 0) {
                uploadCallback.onRequestVerification(fallback, token);
            } else {
                uploadCallback.onFailed(MusesPublishManager.UploadCategory.Upload, code, message);
            }
        } else {
            uploadCallback.onFailed(MusesPublishManager.UploadCategory.Upload, code, message);
        }
    }

    @Override
    public void onProgress(int progress) {
        MusesPublishLoggerKt.debug("MusesUploadManager", "uploadWithHybridCloud.onProgress: " + progress);
        // Drops repeats, so reports 10, 10, 20 reach the callback as 10 and 20.
        if (progress != this.lastProgress) {
            this.lastProgress = progress;
            MusesPublishManager.UploadCallback uploadCallback = this.$callback;
            if (uploadCallback != null) {
                uploadCallback.onProgress(progress);
            }
        }
    }

    @Override
    public void onSuccess(QYUploadResult result) {
        MusesPublishLoggerKt.debug("MusesUploadManager", "uploadWithHybridCloud.onSuccess");
        if (result != null) {
            // A result whose image part is null still counts as success, with all four fields left
            // null.
            MusesPublishManager.MusePublishResult publishResult = new MusesPublishManager.MusePublishResult();
            ImageResult imageResult = result.getImageResult();
            publishResult.fileId = imageResult != null ? imageResult.getFileId() : null;
            imageResult = result.getImageResult();
            publishResult.imagePath = imageResult != null ? imageResult.getFilePath() : null;
            imageResult = result.getImageResult();
            publishResult.imageInnerUrl = imageResult != null ? imageResult.getHttpInnerUrl() : null;
            imageResult = result.getImageResult();
            publishResult.shareUrl = imageResult != null ? imageResult.getShareUrl() : null;
            MusesPublishManager.UploadCallback uploadCallback = this.$callback;
            if (uploadCallback != null) {
                uploadCallback.onSucceed(publishResult);
            }
        } else {
            // A null result is reported as an upload failure with code 800002 and a fixed message.
            MusesPublishManager.UploadCallback uploadCallback = this.$callback;
            if (uploadCallback != null) {
                uploadCallback.onFailed(MusesPublishManager.UploadCategory.Upload, 800002,
                        "\u4e0a\u4f20\u7ed3\u679c\u4e3a\u7a7a");
            }
        }
    }

    /**
     * Resetting this, for example to -1, makes the next report be forwarded even if it repeats the
     * last value.
     */
    public final void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }
}
