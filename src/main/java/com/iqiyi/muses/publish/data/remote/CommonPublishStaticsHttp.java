/*
 * Collects pingback fields for a publish into one shared static map and sends them in a single
 * request. Callers add entries through either set method before calling post. post stamps status,
 * time, device and entity fields, hands the map to the requester with the entity's business type,
 * and then clears it for the next round. Because map and requester are static, every caller shares
 * the same pending entries. getSource separately turns a known source name into a numeric string
 * code.
 */
package com.iqiyi.muses.publish.data.remote;

import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.muses.publish.data.entity.CommonPublishEntity;
import com.iqiyi.muses.publish.data.entity.PublishPingBackParams;
import com.iqiyi.muses.publish.data.remote.requester.MusesPublishRequester;

import log.core.DebugLog2;

import java.util.TreeMap;

import org.json.JSONObject;

public class CommonPublishStaticsHttp {
    public static final String TAG = "CommonPublishStaticsHttp";
    /**
     * Holds the pending fields for the next post; as a TreeMap, its keys come out sorted by name,
     * not in the order they were set.
     */
    public static TreeMap<String, String> map = new TreeMap();
    public static MusesPublishRequester requester = new MusesPublishRequester();

    /**
     * Compares with TextUtils.equals, so null is allowed and, like any unlisted name, yields "0";
     * for example "game" gives "11", and "smallvideo_play" and "portrait_full_ply" both give "8".
     */
    public static String getSource(String source) {
        DebugLog2.debug("PublishDataHelper", source);
        if (TextUtils.equals(source, "top_navigation")) {
            return "1";
        }
        if (TextUtils.equals(source, "topic_page")) {
            return "2";
        }
        if (TextUtils.equals(source, "smallvideo_music")) {
            return "3";
        }
        if (TextUtils.equals(source, "half_ply")) {
            return "4";
        }
        if (TextUtils.equals(source, "myvideo")) {
            return "5";
        }
        if (TextUtils.equals(source, "iqiyihao_upload")) {
            return "6";
        }
        if (TextUtils.equals(source, "504091_findnew")) {
            return "7";
        }
        if (TextUtils.equals(source, "smallvideo_play") || TextUtils.equals(source, "portrait_full_ply")) {
            return "8";
        }
        if (TextUtils.equals(source, "location_page")) {
            return "9";
        }
        if (TextUtils.equals(source, "category_home_cid_34")) {
            return "10";
        }
        if (TextUtils.equals(source, "game")) {
            return "11";
        }
        if (TextUtils.equals(source, "iqiyihao_discovery")) {
            return "12";
        }
        return TextUtils.equals(source, "iqiyihao_task_page_1") ? "13" : "0";
    }

    /**
     * An empty or null reason records publishStatus "true" and adds no reason key; any other
     * reason records "false" plus the reason.
     */
    public static void post(String reason, CommonPublishEntity commonPublishEntity) {
        try {
            if (TextUtils.isEmpty(reason)) {
                map.put("publishStatus", String.valueOf(true));
            } else {
                map.put("publishStatus", String.valueOf(false));
                map.put("reason", reason);
            }
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));
            map.put("model", Build.DEVICE + "_" + Build.MANUFACTURER + "_" + Build.VERSION.CODENAME);
            map.put("isIqiyihao", String.valueOf(commonPublishEntity.isIqiyiHao));
            String defaultSource = "myvideo";
            // An empty or null fromType is reported as "myvideo".
            map.put("fromSource", TextUtils.isEmpty(commonPublishEntity.fromType) ? defaultSource : commonPublishEntity.fromType);
            // Each optional id is added only when non-empty; hashtagId is sent under the key
            // "topicId".
            if (!TextUtils.isEmpty(commonPublishEntity.tvid)) {
                map.put("tvid", commonPublishEntity.tvid);
            }
            if (!TextUtils.isEmpty(commonPublishEntity.filterId)) {
                map.put("filterId", commonPublishEntity.filterId);
            }
            if (!TextUtils.isEmpty(commonPublishEntity.musicId)) {
                map.put("musicId", commonPublishEntity.musicId);
            }
            if (!TextUtils.isEmpty(commonPublishEntity.hashtagId)) {
                map.put("topicId", commonPublishEntity.hashtagId);
            }
            if (!TextUtils.isEmpty(commonPublishEntity.stickerId)) {
                map.put("stickerId", commonPublishEntity.stickerId);
            }
            if (!TextUtils.isEmpty(commonPublishEntity.templateId)) {
                map.put("templateId", commonPublishEntity.templateId);
            }
            int businessType = commonPublishEntity.businessType;
            MusesPublishRequester musesPublishRequester = requester;
            TreeMap<String, String> treeMap = map;
            // Both outcomes are only logged; nothing is reported back to the caller of post.
            MusesPublishRequester.JsonCallback jsonCallback = new MusesPublishRequester.JsonCallback() {
                @Override
                public void onErrorResponse(Throwable throwable) {
                    DebugLog2.debug(CommonPublishStaticsHttp.TAG, throwable.getMessage());
                }

                @Override
                public void onResponse(JSONObject response) {
                    DebugLog2.debugSdkArgs(CommonPublishStaticsHttp.TAG, new Object[]{response});
                }
            };
            musesPublishRequester.publishData(businessType, treeMap, jsonCallback);
            // Runs once publishData returns, leaving the map empty for the next set calls; if any
            // step above throws, this is skipped and the entries carry over to the next post.
            map.clear();
        } catch (Exception e) {
            DebugLog2.error(TAG, e.getMessage());
        }
    }

    /**
     * A null or empty value is stored as "", so the key is always present; a repeated key
     * overwrites its earlier value.
     */
    public static void set(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        map.put(key, value);
    }

    /**
     * A null argument adds nothing; otherwise eight feature flags are stored as "true" or "false"
     * strings, overwriting earlier values.
     */
    public static void set(PublishPingBackParams publishPingBackParams) {
        if (publishPingBackParams != null) {
            map.put("useLvjing", String.valueOf(publishPingBackParams.isUsingFilter()));
            map.put("useMeiyan", String.valueOf(publishPingBackParams.isUsingBeauty()));
            map.put("useDaoju", String.valueOf(publishPingBackParams.isUsingProp()));
            map.put("useDaojishi", String.valueOf(publishPingBackParams.isCountDownRecording()));
            map.put("useBeisu", String.valueOf(publishPingBackParams.isSpeedOnRecording()));
            map.put("useWenzi", String.valueOf(publishPingBackParams.isUsingTextSticker()));
            map.put("useTexiao", String.valueOf(publishPingBackParams.isUsingSpecialEffect()));
            map.put("useSoundEffect", String.valueOf(publishPingBackParams.isUsingChangeVoice()));
        }
    }
}
