/*
 * Adapts hybrid-cloud events for a video publish upload to the publish module's UploadCallback
 * while recording each outcome in the draft store. Each failure saves the entity with state 0 when
 * isPreCombine is set and 2 otherwise. A success first copies the upload result fields and the
 * cover path into the entity, then saves it with state 4 or 1, so the stored JSON holds them. The
 * draft save happens before the callback is checked, so it runs even when the callback is null.
 * Progress and verification handling match the file upload callback.
 */
package com.iqiyi.muses.publish.uploader;

import com.iqiyi.muses.publish.MusesPublishManager;
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity;
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt;
import com.iqiyi.muses.publish.utils.MusesPublishUtil;
import com.iqiyi.muses.uploader.data.QYUploadResult;
import com.iqiyi.muses.uploader.hybridcloud.HybridCloudManager;

import org.json.JSONObject;

import kotlin.ResultKt;

public final class MusesUploadManager$uploadWithHybridCloud$1 implements HybridCloudManager.UploadCallBack {
    /**
     * Mutated on success and serialized on every outcome, so the caller's entity object reflects
     * the upload result.
     */
    public final MusesPublishEntity $publishEntity;
    /**
     * The cover path passed to the upload, written back onto the entity on success.
     */
    public final String $coverPath;
    public final MusesPublishManager.UploadCallback $callback;
    /**
     * Starts at -1 so the first progress report, including 0, is forwarded.
     */
    public int lastProgress;

    public MusesUploadManager$uploadWithHybridCloud$1(MusesPublishEntity musesPublishEntity, String coverPath,
            MusesPublishManager.UploadCallback uploadCallback) {
        this.$publishEntity = musesPublishEntity;
        this.$coverPath = coverPath;
        this.$callback = uploadCallback;
        this.lastProgress = -1;
    }

    public final int getLastProgress() {
        return this.lastProgress;
    }

    @Override
    public void onFail(int code, String message) {
        MusesPublishLoggerKt.debug("MusesUploadManager", "uploadWithHybridCloud.onFail: " + code + ", " + message);
        MusesPublishEntity musesPublishEntity = this.$publishEntity;
        MusesUploadManager.INSTANCE.saveMusesPublishData(musesPublishEntity, musesPublishEntity.isPreCombine ? 0 : 2);
        MusesPublishManager.UploadCallback uploadCallback = this.$callback;
        if (uploadCallback == null) {
            return;
        }
        if (code == 800001) {
            // This error carries a JSON body with the data needed for verification
            String fallback = "";
            String token = "";
            // A null or non-JSON message is swallowed by the catch, leaving both strings empty,
            // and optString yields "" for a missing key; either way the code falls through to
            // onFailed below.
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
        // Only changed values are forwarded: 5, 5, 6 reaches the callback as 5 and 6.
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
            this.$publishEntity.uploadMode = result.getUploadMode();
            this.$publishEntity.ossType = result.getOssType();
            this.$publishEntity.objectOrFileId = result.getObjectOrFileId();
            this.$publishEntity.coverFileId = result.getCoverFileId();
            this.$publishEntity.ossVideoUrl = result.getVideoUrl();
            this.$publishEntity.ossCoverUrl = result.getCoverUrl();
            MusesPublishEntity musesPublishEntity = this.$publishEntity;
            // Set after the result fields, so the saved JSON and the result built by
            // musePublishEntity2Result both carry this cover path.
            musesPublishEntity.coverPath = this.$coverPath;
            MusesUploadManager.INSTANCE.saveMusesPublishData(musesPublishEntity, musesPublishEntity.isPreCombine ? 4 : 1);
            MusesPublishManager.UploadCallback uploadCallback = this.$callback;
            if (uploadCallback != null) {
                uploadCallback.onSucceed(MusesPublishUtil.musePublishEntity2Result(this.$publishEntity));
            }
        } else {
            MusesPublishEntity musesPublishEntity = this.$publishEntity;
            // A null result is saved with the same failure state as onFail and reported with code
            // 800002 and a fixed message.
            MusesUploadManager.INSTANCE.saveMusesPublishData(musesPublishEntity, musesPublishEntity.isPreCombine ? 0 : 2);
            MusesPublishManager.UploadCallback uploadCallback = this.$callback;
            if (uploadCallback != null) {
                uploadCallback.onFailed(MusesPublishManager.UploadCategory.Upload, 800002,
                        "\u4e0a\u4f20\u7ed3\u679c\u4e3a\u7a7a");
            }
        }
    }

    public final void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }
}
