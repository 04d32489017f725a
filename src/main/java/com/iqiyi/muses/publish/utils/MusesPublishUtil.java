/*
 * Conversion helpers between publish entity types. An entity is copied by a JSON round trip
 * through Gson, and a result is built by copying fields one by one.
 */
package com.iqiyi.muses.publish.utils;

import com.google.gson.Gson;
import com.iqiyi.muses.publish.MusesPublishManager;
import com.iqiyi.muses.publish.data.entity.CommonPublishEntity;
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity;

import fingerprint.core.FingerPrintUtils;

@Deprecated
public class MusesPublishUtil {

    public static final String TAG = "MusePublishUtil";

    /**
     * Fields are matched by their JSON names. Fields without a counterpart are dropped or left at
     * their defaults. Any exception is logged and turned into a null return, so callers must
     * handle null.
     */
    public static MusesPublishEntity commonPublishEntity2Muse(CommonPublishEntity tmp) {
        MusesPublishEntity copy;
        try {
            String json = new Gson().toJson(tmp);
            copy = new Gson().fromJson(json, MusesPublishEntity.class);
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
            copy = null;
        }
        return copy;
    }

    public static MusesPublishManager.MusePublishResult musePublishEntity2Result(MusesPublishEntity result) {
        // result must be non-null, since every field access dereferences it. Only the fields
        // assigned below reach the returned result; anything else keeps the result's defaults.
        MusesPublishManager.MusePublishResult musePublishResult = new MusesPublishManager.MusePublishResult();
        musePublishResult.isQYUploader = result.isQYUploader;
        musePublishResult.coverInnerUrl = result.coverInnerUrl;
        musePublishResult.coverOuterUrl = result.coverOuterUrl;
        musePublishResult.coverSwiftUrl = result.coverSwiftUrl;
        musePublishResult.fileId = result.fileId;
        musePublishResult.uploadMode = result.uploadMode;
        musePublishResult.ossType = result.ossType;
        musePublishResult.objectOrFileId = result.objectOrFileId;
        musePublishResult.coverFileId = result.coverFileId;
        musePublishResult.ossVideoUrl = result.ossVideoUrl;
        musePublishResult.ossCoverUrl = result.ossCoverUrl;
        musePublishResult.coverPath = result.coverPath;
        musePublishResult.title = result.title;
        musePublishResult.videoSize = result.videoSize;
        musePublishResult.videoPath = result.videoPath;
        return musePublishResult;
    }
}
