/*
 * Fills missing upload fields on a publish entity that uses the QY uploader. One helper supplies
 * the default upload app key, the other resolves a business type from the channel registered for
 * that key. fillBusinessType needs a non-blank key, so calling fillQYUploadAppKey first lets an
 * entity with no key get the default and then a business type.
 */
package com.iqiyi.muses.publish.utils;

import com.iqiyi.muses.publish.MusesPublishConfig;
import com.iqiyi.muses.publish.MusesPublishService;
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MusesPublishEntityExtKt {
    public static final void fillBusinessType(MusesPublishEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$fillBusinessType");
        String appKey;
        if (receiver.isQYUploader && (appKey = receiver.qyUploadAppKey) != null && !StringsKt.isBlank(appKey)
                && receiver.businessType <= 0) {
            MusesPublishConfig.Channel channel = MusesPublishService.Companion.getChannelMap().get(receiver.qyUploadAppKey);
            if (channel != null) {
                receiver.businessType = channel.getBusinessType();
            }
        }
    }

    public static final void fillQYUploadAppKey(MusesPublishEntity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$fillQYUploadAppKey");
        String appKey;
        // A blank key is treated like null. If the default key is null, the field keeps its old
        // value.
        if (receiver.isQYUploader && ((appKey = receiver.qyUploadAppKey) == null || StringsKt.isBlank(appKey))) {
            String defaultUploadKey = MusesPublishService.Companion.getDefaultUploadKey();
            if (defaultUploadKey != null) {
                receiver.qyUploadAppKey = defaultUploadKey;
            }
        }
    }
}
