/*
 * Wraps the publish requester's calls into PublishResult values, turning any thrown error into a
 * failure instead of letting it escape. The companion holds the shared secret and a channel
 * registry keyed by upload key. `init` and `addChannel` fill that registry and pass the same data
 * on to the upload manager.
 */
package com.iqiyi.muses.publish

import com.iqiyi.muses.manager.MusesLogManager
import com.iqiyi.muses.publish.data.entity.MpUser
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import com.iqiyi.muses.publish.data.remote.requester.MusesPublishRequester
import com.iqiyi.muses.publish.uploader.MusesUploadManager
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import org.json.JSONObject

class MusesPublishService {
    /**
     * The lambda reads `publishSecret` each time it runs, so a later `init` is picked up; before
     * that it yields an empty string.
     */
    val requester: MusesPublishRequester = MusesPublishRequester { publishSecret ?: "" }

    /**
     * Every catch below uses this, so callers get code `ERROR_00` and the original exception
     * rather than a throw.
     */
    private fun <T> errorResult(e: Throwable): PublishResult<T> = PublishResult.failure(
        PublishResult.LOCAL_ERROR_CODE_CATCHING, "(${e.javaClass}) ${e.message}", e
    )

    suspend fun getGlobalConfig(businessType: Int): PublishResult<GlobalConfig> {
        return try {
            val result = requester.getDefaultConfig(businessType)
            // Null data throws `IllegalArgumentException`, which the catch turns into a failure
            // result.
            val data = requireNotNull(result.data)
            // `valueOf` throws on an unrecognised string, which fails the whole config rather than
            // skipping that entry.
            val uploadMode = data.uploadMode.mapValues { (_, mode) ->
                GlobalConfig.UploadMode.valueOf(mode)
            }
            val bgmType = data.aiMusic.mapValues { (_, type) ->
                GlobalConfig.BgmType.valueOf(type)
            }
            PublishResult.success(GlobalConfig(uploadMode, bgmType))
        } catch (e: Throwable) {
            errorResult(e)
        }
    }

     suspend fun getMpUserInfo(businessType: Int): PublishResult<MpUser> {
         return try {
            val result = requester.isDefaultNicknameCover(businessType)
            PublishResult.success(requireNotNull(result.data))
        } catch (e: Throwable) {
            errorResult(e)
        }
    }

    suspend fun getUserAgreementVersion(businessType: Int): PublishResult<AgreementInfo> {
        return try {
            val result = requester.getUserAgreementVersion(businessType)
            PublishResult.success(AgreementInfo(requireNotNull(result.data)))
        } catch (e: Throwable) {
            errorResult(e)
        }
    }

    companion object {
        const val TAG = "MusesPublishService"

        private var config: MusesPublishConfig? = null

        var publishSecret: String? = null

        /**
         * Insertion-ordered, since `mutableMapOf` builds a `LinkedHashMap`, so the "default"
         * lookups below return the first channel registered.
         */
        val channelMap = mutableMapOf<String, MusesPublishConfig.Channel>()

        @JvmStatic
        fun init(config: MusesPublishConfig?) {
            this.config = config
            this.publishSecret = config?.publishSecret
            // A null config leaves the registry unchanged, and entries from earlier calls are
            // never cleared; a repeated key replaces the older channel.
            config?.channels?.forEach {
                channelMap[it.qyUploadKey] = it
            }
            MusesUploadManager.INSTANCE.init(config)
        }

        @JvmStatic
        fun addChannel(channel: MusesPublishConfig.Channel) {
            channelMap[channel.qyUploadKey] = channel
            MusesUploadManager.INSTANCE.addChannel(
                channel.qyUploadKey,
                channel.qyUploadSecret
            )
        }

        fun getDefaultUploadKey(): String? {
            return channelMap.values.firstOrNull()?.qyUploadKey
        }

        fun getBusinessTypeByUploadKey(key: String) : Int {
            // An unknown key gives 0, whereas `getDefaultBusinessType` gives null when there are
            // no channels.
            return channelMap[key]?.businessType ?: 0
        }

        fun getDefaultBusinessType(): Int? {
            return channelMap.values.firstOrNull()?.businessType
        }

        @JvmStatic
        fun uploadDebugLog(entity: MusesPublishEntity, response: JSONObject) {
            // `runCatching` swallows any failure, such as a JSON conversion error, so logging
            // never throws to the caller.
            kotlin.runCatching {
                // Only responses without the success code that `PublishResult.success` uses get
                // logged.
                if ("A00000" != response.optString("code")) {
                    val info = JSONObject(entity.sdkDebugInfo.signErrorMap).toString()
                    MusesLogManager.INSTANCE.uploadLog(info, "MUSES_PUB_SIGN")
                    debug(TAG, "uploadDebugLog, $info")
                }
            }
        }
    }
}
