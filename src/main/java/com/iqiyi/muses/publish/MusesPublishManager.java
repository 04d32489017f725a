/*
 * Front end for publishing short videos, covering cloud-control checks, risk checks, hashtag
 * create, lookup, list and search, publish and edit, plus file uploads that are handed to
 * MusesUploadManager. Every server call goes through one static requester, which reads the publish
 * secret from MusesPublishService. Each request method wraps the caller's callback in an anonymous
 * JsonCallback, which routes the response to success only when the code is the string A00000 (most
 * also require a data object) and to failure otherwise. After a publish or edit succeeds, resource
 * stats and draft deletion go to MusesPublishExecutor, while the caller is told of success
 * straight away. Request callbacks may be null.
 */
package com.iqiyi.muses.publish;

import com.iqiyi.muses.draft.MusesDraftManager;
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity;
import com.iqiyi.muses.publish.data.entity.TopicCreateEntity;
import com.iqiyi.muses.publish.data.entity.TopicSearchEntity;
import com.iqiyi.muses.publish.data.remote.requester.MusesPublishRequester;
import com.iqiyi.muses.publish.uploader.MusesUploadManager;
import com.iqiyi.muses.publish.utils.MusesPublishEntityExtKt;
import com.iqiyi.muses.publish.utils.MusesPublishExecutor;
import com.iqiyi.muses.statistics.MusesStats;
import com.iqiyi.muses.statistics.data.MusesResPingbackData;
import com.iqiyi.muses.statistics.data.ResType;
import com.iqiyi.muses.utils.MusesLoggerKt;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

/**
 * Instances hold no fields; the only shared state is the static requester and the lazily created
 * manager.
 */
public class MusesPublishManager {
    /**
     * Created on the first getInstance call.
     */
    public static MusesPublishManager manager;
    public static final String TAG = "MusesPublishManager";

    /**
     * onFailed gets the server response when one arrived, or null with the exception message when
     * the request itself failed.
     */
    public interface HashtagCallback {
        void onFailed(JSONObject responseJson, String msg);

        void onSucceed(JSONObject response);
    }

    /**
     * hashtagId is the qipuId from the response; it is null when the request fails.
     */
    public interface HashtagCreateCallback {

        void onResult(CheckRiskResult result, String hashtagId, String failedReason);
    }

    /**
     * Passed to UploadCallback.onSucceed; fields nobody sets keep their Java defaults.
     */
    public static class MusePublishResult {
        public int ossType;

        public String objectOrFileId;

        public String ossVideoUrl;

        public String ossCoverUrl;

        public String title;

        public String shareUrl;

        public String fileId;

        public int uploadMode;

        public String coverFileId;

        public String videoPath;

        public long videoSize;

        public boolean isQYUploader;

        public String coverPath;

        public String coverSwiftUrl;

        public String coverInnerUrl;

        public String coverOuterUrl;

        public String imagePath;

        public String imageInnerUrl;
    }

    /**
     * onGetPingbackData is called from the task submitted to MusesPublishExecutor after a
     * successful publish or edit; its key is the entity's draftId.
     */
    public interface PublishCallback {

        void onFailed(JSONObject responseJson, String msg);

        EnumMap<ResType, List<MusesResPingbackData>> onGetPingbackData(long draftId);

        void onSucceed(JSONObject response);
    }

    public enum UploadCategory {
        AccessToken,
        Upload
    }

    public interface UploadCallback {
        void onFailed(UploadCategory category, int code, String msg);

        void onProgress(int progress);

        void onRequestVerification(String code, String msg);

        void onSucceed(MusePublishResult result);
    }

    /**
     * Gets a function instead of a fixed secret, so the value comes from MusesPublishService when
     * the requester calls it, not when this class loads.
     */
    public static final MusesPublishRequester requester = new MusesPublishRequester(new Function0<String>() {
        @Override
        public String invoke() {
            return MusesPublishService.Companion.getPublishSecret();
        }
    });

    /**
     * Both the method modifier and the inner block lock MusesPublishManager.class, so concurrent
     * first calls still share one instance.
     */
    public static synchronized MusesPublishManager getInstance() {
        MusesPublishManager m;
        synchronized (MusesPublishManager.class) {
            if (manager == null) {
                manager = new MusesPublishManager();
            }
            m = manager;
        }
        return m;
    }

    public static void init(MusesPublishConfig config) {
        MusesPublishService.init(config);
    }

    private void log(String message) {
        MusesLoggerKt.debug("MusesPublishManager", message);
    }

    public static void registerChannel(MusesPublishConfig.Channel channel) {
        MusesPublishService.addChannel(channel);
    }

    /**
     * Sends one publish stat for each pingback resource the callback returns. It then sends a
     * FILTER stat with an empty path for entity.filterId unless a matching FILTER entry was
     * already sent. Example: the map holds FILTER f1 and filterId is f2; f1 is sent from the loop
     * and f2 is sent as the default. The sticker stat is always sent, and the template stat only
     * when templateId is set.
     */
    private void sendStatsOnPublish(final MusesPublishEntity entity, final PublishCallback callback) {
        boolean sendFilter = false;
        if (callback != null) {
            EnumMap<ResType, List<MusesResPingbackData>> pingbackDataMap = callback.onGetPingbackData(entity.draftId);

            if (pingbackDataMap != null) {
                for (Map.Entry<ResType, List<MusesResPingbackData>> entry : pingbackDataMap.entrySet()) {
                    List<MusesResPingbackData> resPingbackList = entry.getValue();


                    int i = 0;
                    for (i = 0; i < resPingbackList.size(); i++) {

                        MusesResPingbackData resPingbackData = resPingbackList.get(i);
                        MusesStats.INSTANCE.getResStats().sendOnPublish(entry.getKey(), resPingbackData.getResPath(), resPingbackData.getResId(), null);
                        // FILTER entries with other ids are still sent, but only an id equal to
                        // filterId sets the flag.
                        if ((entry.getKey() == ResType.FILTER) && resPingbackData.getResId().equals(entity.filterId)) {
                            sendFilter = true;
                        }

                    }


                }
            }
        }

        //上面未找到FILTER结果说明位默认FILTER
        if (!sendFilter) {
            MusesStats.INSTANCE.getResStats().sendOnPublish(ResType.FILTER, "", entity.filterId, null);
        }

        // Sent even when the pingback map already listed camera items.
        MusesStats.INSTANCE.getResStats().sendOnPublish(ResType.CAMERA_ITEM, "", entity.stickerId, null);

        if (entity.templateId != null) {
            MusesStats.INSTANCE.getResStats().sendOnPublish(ResType.TEMPLATE, "", entity.templateId.toString(), null);
        }

    }


    /**
     * uploadKey names the upload inside MusesUploadManager.
     */
    public void abort(String uploadKey) {
        MusesUploadManager.INSTANCE.abort(uploadKey);
    }

    public interface CheckCloudControlCallback {

        void onError(Throwable throwable);

        void onResult(ShootingConfig shootingConfig);
    }

    public void checkCloudControl(int businessType, final CheckCloudControlCallback callback) {
        log("checkCloudControl");
        // Created before the request and filled inside the response handler.
        final ShootingConfig shootingConfig = new ShootingConfig();
        requester.canPublish(businessType, new MusesPublishRequester.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                MusesPublishManager.this.log("checkCloudControl.onResponse: " + response);
                try {
                    // getString throws when code is missing, so a missing code also ends in the
                    // catch and reaches onError.
                    if ("A00000".equals(response.getString("code"))) {
                        JSONObject data = response.getJSONObject("data");
                        JSONArray durationArray = data.optJSONArray("duration_array");
                        // A missing duration_array gives an empty array, replacing the default
                        // two-slot array.
                        int arrayLength = durationArray != null ? durationArray.length() : 0;
                        shootingConfig.shootingDurationArray = new int[arrayLength];
                        for (int i = 0; i < arrayLength; i++) {
                            shootingConfig.shootingDurationArray[i] = durationArray.optInt(i);
                        }

                        // optInt returns 0 for a missing key, so a successful response overwrites
                        // every default: a missing can_publish becomes false and a missing
                        // duration becomes 0.
                        shootingConfig.canPublish = data.optInt("can_publish") != 0;
                        shootingConfig.shootingDuration = data.optInt("duration");
                        shootingConfig.uploadDuration = data.optInt("local_duration");
                        shootingConfig.selectNumber = data.optInt("local_picNum");
                        shootingConfig.showTemplate = data.optInt("show_template_video") != 0;
                        shootingConfig.showShooting = data.optInt("show_shooting_video") != 0;
                        if (callback != null) {
                            callback.onResult(shootingConfig);
                            return;
                        }
                        return;
                    }
                    // Throwing here routes a non-success code into the same catch as parse errors,
                    // so onError gets an exception whose message is the response text.
                    throw new RuntimeException(response.toString());
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }

            @Override
            public void onErrorResponse(Throwable error) {
                MusesPublishManager.this.log("checkCloudControl.onErrorResponse: " + error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Passes busiType 0.
     */
    public void checkRisk(MusesPublishEntity entity, CheckRiskCallback callback) {
        checkRisk(entity, 0, callback);
    }

    /**
     * 创建话题
     */
    public void createHashtag(TopicCreateEntity entity, final HashtagCreateCallback callback) {
        requester.createHashtag(entity, new MusesPublishRequester.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                MusesPublishManager.this.log("createHashtag.onResponse: " + response);
                JSONObject data = response.optJSONObject("data");
                // Needs both the success code and a data object; otherwise the message is built
                // from code and msg.
                if (!"A00000".equals(response.optString("code")) || data == null) {
                    onFailed(response, new StringBuilder("createHashtag failed: ").append(response.optString("code")).append(", ").append(response.optString("msg")).toString());
                } else {
                    onSucceed(data);
                }
            }

            @Override
            public void onErrorResponse(Throwable error) {
                MusesPublishManager.this.log("createHashtag.onErrorResponse: " + error);
                onFailed(null, error.getMessage());
            }

            private void onSucceed(JSONObject data) {
                JSONObject checkResult = data.optJSONObject("checkResult");
                String qipuId = data.optString("qipuId");
                String reason = "";
                CheckRiskResult result;
                // With no checkResult object, the topic counts as PASS with an empty reason.
                if (checkResult == null) {
                    if (callback != null) {
                        callback.onResult(CheckRiskResult.PASS, qipuId, "");
                    }
                } else {
                    try {
                        reason = checkResult.optString("reason");
                        // valueOf matches constant names, not the result strings, so an unknown or
                        // empty value such as an empty string throws and becomes REQUEST_FAILED,
                        // while the server reason is kept.
                        result = CheckRiskResult.valueOf(checkResult.optString("checkResult"));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        result = CheckRiskResult.REQUEST_FAILED;
                    }
                    if (callback != null) {
                        callback.onResult(result, qipuId, reason);
                    }
                }
            }

            private void onFailed(JSONObject responseJson, String msg) {
                if (callback != null) {
                    if (responseJson != null) {
                        // Whenever a response exists, the whole response text replaces the built
                        // message; the caller sees the built message only for transport errors,
                        // and then it holds the exception message.
                        msg = responseJson.toString();
                    }
                    callback.onResult(CheckRiskResult.REQUEST_FAILED, null, msg);
                }
            }
        });
    }

    public void getHashtagById(int type, String hashtagId, final HashtagCallback callback) {
        requester.getHashtagById(type, hashtagId, new MusesPublishRequester.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                MusesPublishManager.this.log("getHashtagById.onResponse: " + response);
                // opt returns the raw value, so only a string code equal to A00000 passes; on
                // success the whole response is passed on, not just data.
                if (!"A00000".equals(response.opt("code")) || response.optJSONObject("data") == null) {
                    onFailed(response, new StringBuilder("getHashtagById failed: ").append(response.optString("code")).append(", ").append(response.optString("msg")).toString());
                } else {
                    onSucceed(response);
                }
            }

            @Override
            public void onErrorResponse(Throwable error) {
                MusesPublishManager.this.log("getHashtagById.onErrorResponse: " + error);
                onFailed(null, error.getMessage());
            }

            private void onSucceed(JSONObject json) {
                if (callback != null) {
                    callback.onSucceed(json);
                }
            }

            private void onFailed(JSONObject responseJson, String failedReason) {
                if (callback != null) {
                    callback.onFailed(responseJson, failedReason);
                }
            }
        });
    }

    public void getHashtagList(int pageNo, int pageSize, final HashtagCallback callback) {
        requester.getHashtagList(pageNo, pageSize, new MusesPublishRequester.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                MusesPublishManager.this.log("getHashtagList.onResponse: " + response);
                // Same success rule as the lookup: a string code of A00000 and a data object.
                if (!"A00000".equals(response.opt("code")) || response.optJSONObject("data") == null) {
                    onFailed(response, new StringBuilder("getHashtagList failed: ").append(response.optString("code")).append(", ").append(response.optString("msg")).toString());
                } else {
                    onSucceed(response);
                }
            }

            @Override
            public void onErrorResponse(Throwable error) {
                MusesPublishManager.this.log("getHashtagList.onErrorResponse: " + error);
                onFailed(null, error.getMessage());
            }

            private void onSucceed(JSONObject json) {
                if (callback != null) {
                    callback.onSucceed(json);
                }
            }

            private void onFailed(JSONObject responseJson, String failedReason) {
                if (callback != null) {
                    callback.onFailed(responseJson, failedReason);
                }
            }
        });
    }

    /**
     * @param entity   搜寻话题实体
     */
    public void getSuggestHashtags(TopicSearchEntity entity, final HashtagCallback callback) {
        requester.searchHashtag(entity, new MusesPublishRequester.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                MusesPublishManager.this.log("getSuggestHashtags.onResponse: " + response);
                // Same success rule as the lookup: a string code of A00000 and a data object.
                if (!"A00000".equals(response.opt("code")) || response.optJSONObject("data") == null) {
                    onFailed(response, new StringBuilder("getSuggestHashtags failed: ").append(response.optString("code")).append(", ").append(response.optString("msg")).toString());
                } else {
                    onSucceed(response);
                }
            }

            @Override
            public void onErrorResponse(Throwable error) {
                MusesPublishManager.this.log("getSuggestHashtags.onErrorResponse: " + error);
                onFailed(null, error.getMessage());
            }

            private void onSucceed(JSONObject json) {
                if (callback != null) {
                    callback.onSucceed(json);
                }
            }

            private void onFailed(JSONObject responseJson, String failedReason) {
                if (callback != null) {
                    callback.onFailed(responseJson, failedReason);
                }
            }
        });
    }

    public void publish(final MusesPublishEntity entity, final PublishCallback callback) {
        log(new StringBuilder("publish: ").append(entity.videoPath).toString());
        final long startTime;
        // The duration reported in the template stats counts from here until the response or error
        // arrives.
        startTime = System.currentTimeMillis();
        // Runs before the request is built, and before entity.businessType is read for the stats.
        MusesPublishEntityExtKt.fillBusinessType(entity);
        // Read once here; an empty string stands for no template in both the success and the
        // failure stats.
        String tpid = entity.templateId == null ? "" : entity.templateId.toString();
        requester.publish(entity, new MusesPublishRequester.JsonCallback() {

            @Override

            public void onResponse(JSONObject response) {
                MusesPublishManager.this.log("publish.onResponse: " + response);
                if (!"A00000".equals(response.opt("code")) || response.optJSONObject("data") == null) {
                    onFailed(response, new StringBuilder("publishVideo failed: ").append(response.optString("code")).append(", ").append(response.optString("msg")).toString());
                } else {
                    onSucceed(response);
                }
            }

            @Override
            public void onErrorResponse(Throwable error) {
                MusesPublishManager.this.log("publish.onErrorResponse: " + error);
                onFailed(null, error.getMessage());
            }

            private void onSucceed(JSONObject json) {
                long totalDuration = System.currentTimeMillis() - startTime;
                MusesStats.INSTANCE.getTemplateStats().sendOnPublish(true, tpid, entity.businessType, totalDuration, "0", "");
                // Stats and draft deletion run on the executor; the caller's onSucceed below does
                // not wait for them.
                MusesPublishExecutor.INSTANCE.submit(new Runnable() {
                    @Override
                    public void run() {
                        MusesPublishManager.this.sendStatsOnPublish(entity, callback);
                        MusesDraftManager.INSTANCE.deleteDraftById(entity.draftId);
                    }
                });
                if (callback != null) {
                    callback.onSucceed(json);
                }
            }

            private void onFailed(JSONObject responseJson, String failedReason) {
                String bcode;
                if (responseJson != null) {
                    bcode = responseJson.optString("code");
                } else {
                    // A request that never got a response is reported with business code 0.
                    bcode = "0";
                }
                long totalDuration = System.currentTimeMillis() - startTime;
                MusesStats.INSTANCE.getTemplateStats().sendOnPublish(false, tpid, entity.businessType, totalDuration, bcode, failedReason);
                if (callback != null) {
                    callback.onFailed(responseJson, failedReason);
                }
            }
        });
    }

    /**
     * Unlike publish, no timing stats are sent; success still submits the same stats and
     * draft-deletion task.
     */
    public void republish(MusesPublishEntity entity, PublishCallback callback) {
        log(new StringBuilder("republish: ").append(entity.videoPath).toString());
        MusesPublishEntityExtKt.fillBusinessType(entity);
        requester.editVideo(entity, new MusesPublishRequester.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                MusesPublishManager.this.log("republish.onResponse: " + response);
                if (response == null || !"A00000".equals(response.opt("code")) || response.optJSONObject("data") == null) {
                    onFailed(response, new StringBuilder("publishVideo failed: ").append(response.optString("code")).append(", ").append(response.optString("msg")).toString());
                } else {
                    onSucceed(response);
                }
            }

            @Override
            public void onErrorResponse(Throwable error) {
                MusesPublishManager.this.log("republish.onErrorResponse: " + error);
                onFailed(null, error.getMessage());
            }

            private void onSucceed(JSONObject json) {
                MusesPublishExecutor.INSTANCE.submit(new Runnable() {
                    @Override
                    public void run() {
                        MusesPublishManager.this.sendStatsOnPublish(entity, callback);
                        MusesDraftManager.INSTANCE.deleteDraftById(entity.draftId);
                    }
                });
                if (callback != null) {
                    callback.onSucceed(json);
                }
            }

            private void onFailed(JSONObject responseJson, String failedReason) {
                if (callback != null) {
                    callback.onFailed(responseJson, failedReason);
                }
            }
        });
    }

    /**
     * Delegates with null upload and sign keys.
     */
    public String upload(boolean isQYUploader, MusesPublishEntity entity, UploadCallback callback) {
        return upload(isQYUploader, entity, null, null, callback);
    }

    public String uploadFile(String path, String type, UploadCallback callback) {
        return MusesUploadManager.INSTANCE.uploadFile(path, type, callback);
    }

    public String uploadImage(String image, String extension, UploadCallback callback) {
        return MusesUploadManager.INSTANCE.uploadImage(image, extension, callback);
    }

    /**
     * Each result string equals its constant name except for REQUEST_FAILED, which is empty;
     * responses are parsed by name through valueOf.
     */
    public enum CheckRiskResult {
        PASS("PASS"),
        NEED_RECOGNITION("NEED_RECOGNITION"),
        TRIGGER_ILLEGAL_WORD("TRIGGER_ILLEGAL_WORD"),
        GLOBAL_FORBIDDEN("GLOBAL_FORBIDDEN"),
        TRIGGER_WIND_CONTROL("TRIGGER_WIND_CONTROL"),
        TRIGGER_ANTI_SPAN("TRIGGER_ANTI_SPAN"),
        LIMITED_UPLOAD("LIMITED_UPLOAD"),
        GLOBAL_FORBIDDANCE("GLOBAL_FORBIDDANCE"),
        BUSINESS_PROHIBITED("BUSINESS_PROHIBITED"),
        LIMITED_PUBLISH("LIMITED_PUBLISH"),
        REQUEST_FAILED(""),
        @Deprecated
        LOW_CREDIT_SCORE("LOW_CREDIT_SCORE");

        public final String result;

        CheckRiskResult(String result) {
            this.result = result;
        }
    }

    public interface CheckRiskCallback {
        void onResult(CheckRiskResult result, String reason);
    }

    /**
     * Defaults hold only until a successful response is parsed; the failure paths of
     * checkCloudControl never hand this object to the caller.
     */
    public static class ShootingConfig {
        public boolean canPublish = true;
        public int shootingDuration = 15;
        public int[] shootingDurationArray = new int[2];
        public int uploadDuration = 60;
        public int selectNumber = 10;
        public boolean showTemplate = false;
        public boolean showShooting = true;
    }

    /**
     * busiType goes to the requester on its own, next to the entity whose business type is filled
     * first.
     */
    public void checkRisk(final MusesPublishEntity entity, int busiType, final CheckRiskCallback callback) {
        log("checkRisk: " + entity.videoPath);
        MusesPublishEntityExtKt.fillBusinessType(entity);
        requester.checkPublishRisk(busiType, entity, new MusesPublishRequester.JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                MusesPublishManager.this.log("checkRisk.onResponse: " + response);
                JSONObject data = response.optJSONObject("data");
                if (!"A00000".equals(response.optString("code")) || data == null) {
                    onFailed(response, new StringBuilder("publishVideo failed: ").append(response.optString("code")).append(", ").append(response.optString("msg")).toString());
                } else {
                    onSucceed(data);
                }
                // Runs for every response after the callback, success or failure, but not when the
                // request itself failed.
                MusesPublishService.uploadDebugLog(entity, response);
            }

            @Override
            public void onErrorResponse(Throwable error) {
                MusesPublishManager.this.log("checkRisk.onErrorResponse: " + error);
                onFailed(null, error.getMessage());
            }

            private void onSucceed(JSONObject data) {
                CheckRiskResult result;
                // optString gives an empty string for a missing key, which valueOf rejects, so a
                // missing checkResult ends as REQUEST_FAILED.
                String res = data.optString("checkResult");
                String reason = data.optString("reason");
                try {
                    result = CheckRiskResult.valueOf(res);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    result = CheckRiskResult.REQUEST_FAILED;
                }
                if (callback != null) {
                    callback.onResult(result, reason);
                }
            }

            private void onFailed(JSONObject responseJson, String msg) {
                if (callback != null) {
                    if (responseJson != null) {
                        // As in createHashtag, the full response text replaces the built message
                        // whenever a response exists.
                        msg = responseJson.toString();
                    }
                    callback.onResult(CheckRiskResult.REQUEST_FAILED, msg);
                }
            }
        });
    }

    /**
     * Hands the shared requester to the upload manager along with the keys and the callback.
     */
    public String upload(boolean isQYUploader, MusesPublishEntity entity, String uploadKey, String signKey, UploadCallback callback) {
        return MusesUploadManager.INSTANCE.upload(isQYUploader, requester, entity, uploadKey, signKey, callback);
    }
}
