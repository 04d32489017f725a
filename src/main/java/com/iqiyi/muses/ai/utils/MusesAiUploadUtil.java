/*
 * Uploads a file through the HybridCloudManager singleton and adapts its callback to a simpler
 * interface. The upload key falls back to the initializer's default and then to an empty string.
 * Success is reported with file id, path, inner URL and share URL only when the upload result
 * holds an image result with a non-null file id; otherwise it becomes a failure with code 400.
 * Progress and failures pass through unchanged, and the method returns whatever uploadImage
 * returns.
 */
package com.iqiyi.muses.ai.utils;

import com.iqiyi.muses.uploader.MusesUploadInitializer;
import com.iqiyi.muses.uploader.data.ImageResult;
import com.iqiyi.muses.uploader.data.QYUploadResult;
import com.iqiyi.muses.uploader.hybridcloud.HybridCloudManager;

public final class MusesAiUploadUtil {
    public static final MusesAiUploadUtil INSTANCE = new MusesAiUploadUtil();

    public final String uploadFile(String uploadKey, String filePath, MusesAiUploadUtil.UploadCallback callback) {
        HybridCloudManager.INSTANCE.initQYUpload();
        HybridCloudManager manager = HybridCloudManager.INSTANCE;
        // Fallback order is explicit key, then MusesUploadInitializer's default, then an empty
        // string, so a null key never reaches uploadImage.
        String key = uploadKey;
        if (key == null) {
            key = MusesUploadInitializer.INSTANCE.getDefaultUploadKey();
        }

        if (key == null) {
            key = "";
        }

        return manager.uploadImage(key, filePath, new HybridCloudManager.UploadCallBack() {
            @Override
            public void onSuccess(QYUploadResult result) {
                if (result != null) {
                    ImageResult imageResult = result.getImageResult();
                    String checkedFileId = imageResult != null ? imageResult.getFileId() : null;
                    // This file id check guards the success path; the later getImageResult reads
                    // repeat the lookup and keep their own null checks.
                    if (checkedFileId != null) {
                        ImageResult fileIdResult = result.getImageResult();
                        String fileId = fileIdResult.getFileId();
                        ImageResult pathResult = result.getImageResult();
                        String path;
                        if (pathResult != null) {
                            path = pathResult.getFilePath();
                        } else {
                            path = null;
                        }

                        ImageResult innerUrlResult = result.getImageResult();
                        String httpInnerUrl;
                        if (innerUrlResult != null) {
                            httpInnerUrl = innerUrlResult.getHttpInnerUrl();
                        } else {
                            httpInnerUrl = null;
                        }

                        ImageResult shareUrlResult = result.getImageResult();
                        String shareUrl;
                        if (shareUrlResult != null) {
                            shareUrl = shareUrlResult.getShareUrl();
                        } else {
                            shareUrl = null;
                        }

                        callback.onSuccess(fileId, path, httpInnerUrl, shareUrl);
                        return;
                    }
                }

                // A null result, a missing image result and a null file id all end here with code
                // 400.
                callback.onFail(400, "no result returned");
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    public interface UploadCallback {
        void onSuccess(String fileId, String filePath, String httpInnerUrl, String shareUrl);

        void onProgress(int progress);

        void onFail(int code, String msg);
    }
}
