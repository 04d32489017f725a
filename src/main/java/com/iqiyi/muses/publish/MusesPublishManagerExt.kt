/*
 * Process-wide publish state: init stores the config and secret, registers channels by qyUploadKey
 * and forwards the config to MusesUploadManager. addChannel registers further channels in both
 * places. uploadDebugLog sends signing error info when a response code differs from "A00000".
 */
package com.iqiyi.muses.publish

import com.iqiyi.muses.manager.MusesLogManager
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import com.iqiyi.muses.publish.uploader.MusesUploadManager
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import org.json.JSONObject

object MusesPublishManagerExt {

    const val TAG = "MusesPublishManagerExt"

    private var config: MusesPublishConfig? = null

    var publishSecret: String? = null

    val channelMap = mutableMapOf<String, MusesPublishConfig.Channel>()

    /**
     * mutableMapOf keeps insertion order, so this is the first key registered, even if that key's
     * channel was later replaced.
     */
    val defaultUploadKey get() = channelMap.values.firstOrNull()?.qyUploadKey

    val defaultBusinessType get() = channelMap.values.firstOrNull()?.businessType

    /**
     * 初始化
     */
    fun init(config: MusesPublishConfig?) {
        // A null config clears config and secret, adds no channels and still reaches
        // MusesUploadManager.
        this.config = config
        this.publishSecret = config?.publishSecret
        // channelMap is not cleared, so repeated init calls add to or overwrite earlier channels.
        config?.channels?.let { channels ->
            for (channel in channels) {
                channelMap[channel.qyUploadKey] = channel
            }
        }

        MusesUploadManager.INSTANCE.init(config)
    }

    fun addChannel(channel: MusesPublishConfig.Channel) {
        channelMap[channel.qyUploadKey] = channel
        MusesUploadManager.INSTANCE.addChannel(channel.qyUploadKey, channel.qyUploadSecret)
    }

    fun uploadDebugLog(entity: MusesPublishEntity, response: JSONObject) {
        // runCatching swallows failures such as a null signErrorMap; the early return exits
        // uploadDebugLog itself.
        runCatching {
            if (response.optString("code") == "A00000")
                return
            val mapJson = JSONObject(entity.sdkDebugInfo.signErrorMap).toString()
            MusesLogManager.INSTANCE.uploadLog(mapJson, "MUSES_PUB_SIGN")
            debug(TAG, "uploadDebugLog, $mapJson")
        }
    }
}
