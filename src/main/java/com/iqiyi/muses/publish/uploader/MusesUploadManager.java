/*
 * Singleton entry point that uploads publish videos and standalone images through
 * HybridCloudManager. For a video, upload fills in the entity's upload key and business type,
 * trims the title, measures the file and saves a starting draft state. It then starts the transfer
 * with a callback object that later saves the final state and reports to the caller. Images go
 * through uploadFile with a lighter callback and no draft saving. init registers configured key
 * and secret pairs, addChannel adds more later, and abort cancels only tasks the manager
 * recognises as hybrid-cloud.
 */
package com.iqiyi.muses.publish.uploader;

import com.google.gson.Gson;
import com.iqiyi.muses.draft.MusesDraftManager;
import com.iqiyi.muses.publish.MusesPublishConfig;
import com.iqiyi.muses.publish.MusesPublishManager;
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity;
import com.iqiyi.muses.publish.data.remote.requester.MusesPublishRequester;
import com.iqiyi.muses.publish.utils.MusesPublishEntityExtKt;
import com.iqiyi.muses.publish.utils.MusesPublishLoggerKt;
import com.iqiyi.muses.uploader.hybridcloud.HybridCloudManager;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MusesUploadManager {
    public static final MusesUploadManager INSTANCE = new MusesUploadManager();
    public static final String TAG = "MusesUploadManager";

    /**
     * Stores the whole entity as Gson JSON under its draftId with a state code; the codes used are
     * 3 or 1 when an upload starts, 4 or 1 on success and 0 or 2 on failure, the first of each
     * pair for pre-combined entities.
     */
    final void saveMusesPublishData(MusesPublishEntity musesPublishEntity, int state) {
        MusesDraftManager musesDraftManager = MusesDraftManager.INSTANCE;
        long draftId = musesPublishEntity.draftId;
        String json = new Gson().toJson(musesPublishEntity);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(musesPublishEntity)");
        musesDraftManager.saveMusesPublishData(draftId, json, state);
    }

    /**
     * Returns null for null or blank input, such as "   ", and the text unchanged otherwise.
     */
    private final String takeIfNotBlank(String text) {
        if (text == null) {
            return null;
        }
        if (!(!StringsKt.isBlank(text))) {
            text = null;
        }
        return text;
    }

    /**
     * The key sent to uploadVideo is read from the entity; the appKey parameter appears only in
     * the log line.
     */
    private final String uploadWithHybridCloud(final MusesPublishEntity musesPublishEntity, String appKey, String videoPath, String coverPath, String uploadOption, String uploadExtra, MusesPublishManager.UploadCallback uploadCallback) {
        MusesPublishLoggerKt.debug(TAG, "uploadWithHybridCloud: " + appKey + ", " + videoPath);
        // Saved before the transfer starts, so the draft holds the starting state even if
        // uploadVideo throws.
        INSTANCE.saveMusesPublishData(musesPublishEntity, musesPublishEntity.isPreCombine ? 3 : 1);
        HybridCloudManager hybridCloudManager = HybridCloudManager.INSTANCE;
        hybridCloudManager.initQYUpload();
        HybridCloudManager hybridCloudManager2 = HybridCloudManager.INSTANCE;
        String qyUploadAppKey = musesPublishEntity.qyUploadAppKey;
        // Throws if the entity's key is still null here.
        Intrinsics.checkNotNullExpressionValue(qyUploadAppKey, "publishEntity.qyUploadAppKey");
        return hybridCloudManager2.uploadVideo(qyUploadAppKey, videoPath, coverPath, uploadOption, uploadExtra, new MusesUploadManager$uploadWithHybridCloud$1(musesPublishEntity, coverPath, uploadCallback));
    }

    public final void abort(String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        MusesPublishLoggerKt.debug(TAG, "abort: " + taskId);
        HybridCloudManager hybridCloudManager = HybridCloudManager.INSTANCE;
        // Ids that isHybridCloud rejects are ignored without error.
        if (hybridCloudManager.isHybridCloud(taskId)) {
            hybridCloudManager.abort(taskId);
        }
    }

    public final void addChannel(String appKey, String appSecret) {
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(appSecret, "appSecret");
        HybridCloudManager.INSTANCE.addChannel(appKey, appSecret);
    }

    /**
     * A null config or null channel list passes null to HybridCloudManager.init; otherwise each
     * channel becomes a (key, secret) pair in list order.
     */
    public final void init(MusesPublishConfig musesPublishConfig) {
        HybridCloudManager hybridCloudManager = HybridCloudManager.INSTANCE;
        List list = null;
        Iterable channels;
        if (!(musesPublishConfig == null || (channels = musesPublishConfig.getChannels()) == null)) {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
            for (MusesPublishConfig.Channel channel : (Iterable<MusesPublishConfig.Channel>) channels) {
                arrayList.add(new Pair(channel.getQyUploadKey(), channel.getQyUploadSecret()));
            }
            list = arrayList;
        }
        hybridCloudManager.init(list);
    }

    public final String upload(boolean isQYUploader, MusesPublishRequester musesPublishRequester, MusesPublishEntity musesPublishEntity, String uploadOption, String uploadExtra, MusesPublishManager.UploadCallback uploadCallback) {
        Intrinsics.checkNotNullParameter(musesPublishRequester, "requester");
        Intrinsics.checkNotNullParameter(musesPublishEntity, "publishEntity");
        musesPublishEntity.isQYUploader = isQYUploader;
        // Both fills must run before the app key is read and null-checked further down.
        MusesPublishEntityExtKt.fillQYUploadAppKey(musesPublishEntity);
        MusesPublishEntityExtKt.fillBusinessType(musesPublishEntity);
        // A null or blank title ends up as an empty string rather than null.
        String takeIfNotBlank = INSTANCE.takeIfNotBlank(musesPublishEntity.title);
        // The title keeps at most its first 30 characters
        musesPublishEntity.title = takeIfNotBlank != null ? takeIfNotBlank.substring(0, Math.min(30, takeIfNotBlank.length())) : "";
        // Records the video file's length on the entity before it is saved; a null videoPath fails
        // at the File constructor, before the check below.
        musesPublishEntity.videoSize = FileExtensionsKt.getLength(new File(musesPublishEntity.videoPath));
        musesPublishEntity.isQYUploader = isQYUploader;
        MusesUploadManager musesUploadManager = INSTANCE;
        String qyUploadAppKey = musesPublishEntity.qyUploadAppKey;
        Intrinsics.checkNotNullExpressionValue(qyUploadAppKey, "publishEntity.qyUploadAppKey");
        String videoPath = musesPublishEntity.videoPath;
        Intrinsics.checkNotNullExpressionValue(videoPath, "publishEntity.videoPath");
        return musesUploadManager.uploadWithHybridCloud(musesPublishEntity, qyUploadAppKey, videoPath, musesPublishEntity.coverPath, uploadOption, uploadExtra, uploadCallback);
    }

    /**
     * Initialises the uploader and starts an image upload whose events reach the caller through
     * MusesUploadManager$uploadFile$1, without touching any draft.
     */
    public final String uploadFile(String uploadAppKey, String filePath, MusesPublishManager.UploadCallback uploadCallback) {
        Intrinsics.checkNotNullParameter(uploadAppKey, "uploadAppKey");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        HybridCloudManager.INSTANCE.initQYUpload();
        return HybridCloudManager.INSTANCE.uploadImage(uploadAppKey, filePath, new MusesUploadManager$uploadFile$1(uploadCallback));
    }

    /**
     * Delegates straight to uploadFile with the same arguments.
     */
    public final String uploadImage(String uploadAppKey, String imagePath, MusesPublishManager.UploadCallback uploadCallback) {
        Intrinsics.checkNotNullParameter(uploadAppKey, "uploadAppKey");
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        return uploadFile(uploadAppKey, imagePath, uploadCallback);
    }
}
