/*
 * Builds and sends signed requests to the video-publish backend under /ugc_video_publish/api,
 * using the production or test host depending on MusesBaseConfig. Each public call gathers its
 * endpoint fields into a sorted map. The private request chain then adds shared device and account
 * fields and an MD5 sign over the whole map, and hands the result to callSuspend from
 * MusesRequester. Suspend variants return a typed MusesResponse. Callback variants launch on an IO
 * scope and deliver either the response's data object or the thrown error to a JsonCallback on the
 * main dispatcher. The sign inputs of the latest request are kept in one shared SdkDebugInfo.
 */
package com.iqiyi.muses.publish.data.remote.requester

import android.text.TextUtils

import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesRequester
import com.iqiyi.muses.publish.MusesPublishService
import com.iqiyi.muses.publish.data.entity.DefaultConfig
import com.iqiyi.muses.publish.data.entity.MpUser
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import com.iqiyi.muses.publish.data.entity.TopicCreateEntity
import com.iqiyi.muses.publish.data.entity.TopicSearchEntity
import com.iqiyi.muses.publish.data.entity.internal.SdkDebugInfo
import com.iqiyi.muses.publish.data.remote.CommonPublishStaticsHttp
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.sha1
import com.iqiyi.muses.utils.MuseUtil

import app.area.AreaConfig
import app.identity.DeviceProfile

import com.google.gson.reflect.TypeToken

import java.io.File
import java.util.SortedMap
import java.util.TreeMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.velreren.context.QyContext

/**
 * The secret is a function read anew at every sign, so a changed secret takes effect on the next
 * request without rebuilding the requester.
 */
class MusesPublishRequester(private val secret: () -> String) : MusesRequester() {
    /**
     * Reads MusesPublishService.publishSecret on each sign and falls back to an empty string when
     * it is null.
     */
    constructor() : this({ MusesPublishService.publishSecret ?: "" })

    /**
     * The callback form of request invokes one of these per call, on Dispatchers.Main: onResponse
     * with the data object, or onErrorResponse with whatever was thrown.
     */
    interface JsonCallback {
        fun onResponse(response: JSONObject)

        fun onErrorResponse(throwable: Throwable)
    }

    private val basePath = "/ugc_video_publish/api"
    /**
     * Callback-style requests are launched here, so they run independently of whoever called the
     * public method.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Only the host comes from here; the path is built in request from basePath and the endpoint
     * segment.
     */
    override fun getHost(): String = domain.host

    /**
     * Evaluated on every access rather than cached, so a change of isProdEnv affects the next
     * request.
     */
    private val domain: Domain
        get() = Domain.PROD.takeIf { MusesBaseConfig.INSTANCE.isProdEnv } ?: Domain.TEST

    /**
     * Shared by all requests of this instance: request clears it and sign refills signErrorMap, so
     * it only reflects the most recently signed request.
     */
    private val debugInfo = SdkDebugInfo()

    enum class Domain(val host: String) {
        TEST("ugc-publish-test.iqiyi.com"), PROD("ugc-publish.iqiyi.com")
    }

    /**
     * Mutates params in place. Shared fields are merged after the endpoint fields and overwrite
     * any key with the same name. The sign is then computed over everything. Because timestamp is
     * the current time, every call produces a different sign.
     */
    private fun appendCommonParams(params: SortedMap<String, String>, businessType: Int) {
        val platformId = MusesBaseConfig.INSTANCE.getPlatformId()
        var mpId = businessType
        // platformId 为 "5" 时转换业务类型
        if ("5" == platformId) {
            // Maps 2 to 5 and 4 to 9. Any other value yields null, so the let is skipped and mpId
            // keeps the original businessType.
            when (businessType) {
                2 -> 5
                4 -> 9
                else -> null
            }?.let {
                mpId = it
            }
        }
        // Only the outgoing businessType field carries the remapped value; callers such as
        // buildPublishParams branch on the unmapped entity.businessType.
        params.putAll(
            paramsOf(
                "businessType" to "$mpId",
                "platformId" to platformId,
                "app_lm" to AreaConfig.getAreaCode(),
                "psp_uid" to MusesBaseConfig.INSTANCE.getUserId(),
                "psp_cki" to MusesBaseConfig.INSTANCE.getAuthCookie(),
                "timestamp" to "${System.currentTimeMillis()}",
                "qyid" to MusesBaseConfig.INSTANCE.getQyId(),
                "secure_p" to DeviceProfile.getPlatformName(QyContext.getAppContext()),
                "app_k" to MusesBaseConfig.INSTANCE.getAppChannel(),
                "app_v" to MusesBaseConfig.INSTANCE.getAppVersion(),
                "dfp" to MusesManager.getInstance().fingerPrint,
                "qypid" to MusesBaseConfig.INSTANCE.getPid()
            )
        )
        // Must run after putAll so that every shared field, timestamp included, is part of the
        // signed string.
        params["sign"] = sign(params = params)
    }

    /**
     * Iterates the SortedMap in key order, joins entries as key=value with "&" and appends the
     * secret straight after the last value with no separator, then takes the MD5. Example: {a=1,
     * b=2} with secret s hashes "a=1&b=2s". Values are joined as they are, without encoding.
     */
    private fun sign(params: SortedMap<String, String>): String {
        val secret = secret.invoke()
        val paramsString = params.toList().joinToString(separator = "&", postfix = secret) {
            "${it.first}=${it.second}"
        }
        val signResult = paramsString.md5()
        // Records the signing inputs and digest in the shared debugInfo, which checkPublishRisk
        // copies into its entity.
        debugInfo.signErrorMap["secret"] = secret
        debugInfo.signErrorMap["value"] = paramsString
        debugInfo.signErrorMap["md5"] = signResult
        return signResult
    }

    /**
     * Sends only the shared fields with an empty body; String is the type the response data is
     * parsed into.
     */
    suspend fun getUserAgreementVersion(businessType: Int): MusesResponse<String> {
        val params = paramsOf()
        val body = MusesRequestBody.createEmptyBody()
        return doPost(businessType, "user_agreement_version", params, body)
    }

    /**
     * Same endpoint as the suspend overload below, but the raw data JSON arrives on the main
     * thread instead of a parsed MpUser.
     */
    fun isDefaultNicknameCover(businessType: Int, callback: JsonCallback) {
        request(businessType, pathSegment = "is_default_nickname_cover", paramsOf(), method = "POST", callback)
    }

    suspend fun isDefaultNicknameCover(businessType: Int): MusesResponse<MpUser> {
        val params = paramsOf()
        val body = MusesRequestBody.createEmptyBody()
        return doPost(businessType, "is_default_nickname_cover", params, body)
    }

    /**
     * uid is taken from getQyId, while the shared psp_uid field carries getUserId. nickName is
     * added only when a user name is set, so it is absent from the signed string otherwise.
     */
    suspend fun getDefaultConfig(businessType: Int): MusesResponse<DefaultConfig> {
        val params = paramsOf(
            "uid" to MusesBaseConfig.INSTANCE.getQyId(),
            "authcookie" to MusesBaseConfig.INSTANCE.getAuthCookie()
        )
        val userName = MusesBaseConfig.INSTANCE.getUserName()
        if (userName.isNotEmpty()) {
            params["nickName"] = userName
        }
        val body = MusesRequestBody.createEmptyBody()
        return doPost(businessType, "get_default_config", params, body)
    }

    /**
     * Builds the same fields as the suspend overload; the callback path's doPost also supplies an
     * empty body by default.
     */
    fun getDefaultConfig(businessType: Int, callback: JsonCallback) {
        val params = paramsOf(
            "uid" to MusesBaseConfig.INSTANCE.getQyId(),
            "authcookie" to MusesBaseConfig.INSTANCE.getAuthCookie()
        )
        val userName = MusesBaseConfig.INSTANCE.getUserName()
        if (userName.isNotEmpty()) {
            params["nickName"] = userName
        }
        request(businessType, pathSegment = "get_default_config", params, method = "POST", callback)
    }

    /**
     * Sent with request's default GET method; nickName is included even when the user name is
     * empty.
     */
    fun createHashtag(entity: TopicCreateEntity, callback: JsonCallback) {
        val params = paramsOf(
            "title" to entity.title,
            "nickName" to MusesBaseConfig.INSTANCE.getUserName()
        )
        request(entity.businessType, pathSegment = "create_hashtag", params, callback = callback)
    }

    /**
     * Page size is fixed at 20, and a next value of 0 sends no next field at all.
     */
    fun getHashtagList(businessType: Int, next: Int, callback: JsonCallback) {
        val params = paramsOf(
            "size" to 20,
        )
        if (next != 0) {
            params["next"] = next.toString()
        }
        request(businessType, pathSegment = "get_hashtag_list", params, callback = callback)
    }

    fun getHashtagById(businessType: Int, id: String, callback: JsonCallback) {
        val params = paramsOf(
            "id" to id
        )
        request(businessType, pathSegment = "get_hashtag_by_id", params, callback = callback)
    }

    /**
     * Runs the suspend chain on the IO scope. Any Throwable from signing, the call or parsing goes
     * to onErrorResponse, and the coroutine then returns early. On success a null data becomes an
     * empty JSONObject, so the callback cannot tell missing data from an empty object. Only the
     * exact string "GET" selects doGet; any other method string posts.
     */
    private fun request(businessType: Int, pathSegment: String, params: SortedMap<String, String>, method: String = "GET", callback: JsonCallback) {
        scope.launch(Dispatchers.IO) {
            val jsonObject = try {
                if (method == "GET") {
                    doGet<JSONObject>(businessType, pathSegment, params)
                } else {
                    doPost<JSONObject>(businessType, pathSegment, params)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onErrorResponse(e)
                }
                return@launch
            }
            val jsonResponse = jsonObject.data ?: JSONObject()
            withContext(Dispatchers.Main) {
                callback.onResponse(jsonResponse)
            }
        }
    }

    /**
     * Clears debugInfo, then appends the shared fields and sign to the caller's map, which it
     * mutates. It builds the URL path from basePath and captures T's full generic type so
     * callSuspend can parse data into it. The unchecked cast assumes callSuspend returns a
     * MusesResponse whose data matches that type.
     */
    private suspend inline fun <reified T> request(businessType: Int, pathSegment: String, params: SortedMap<String, String>, method: String = "GET", body: MusesRequestBody? = null): MusesResponse<T> {
        debugInfo.clear()
        val url = "$basePath/$pathSegment"
        appendCommonParams(params, businessType)
        // The anonymous TypeToken subclass keeps type arguments such as MusesResponse<String> at
        // runtime; reified T is what allows this inside an inline function.
        val type = object : TypeToken<T>() {}.type
        @Suppress("UNCHECKED_CAST")
        return callSuspend<T>(
            type,
            url,
            method,
            params,
            body?.body
        ) as MusesResponse<T>
    }

    /**
     * Sends no body at all, unlike doPost, which defaults to an empty body.
     */
    private suspend inline fun <reified T> doGet(businessType: Int, pathSegment: String, params: SortedMap<String, String> = paramsOf()): MusesResponse<T> {
        return request(businessType, pathSegment, params, "GET", null)
    }

    private suspend inline fun <reified T> doPost(businessType: Int, pathSegment: String, params: SortedMap<String, String> = paramsOf(), body: MusesRequestBody? = MusesRequestBody.createEmptyBody()): MusesResponse<T> {
        return request(businessType, pathSegment, params, "POST", body)
    }

    /**
     * buildPublishParams runs on the calling thread before anything is launched, including any
     * SHA-1 hashing of the video file. Its qypid is later overwritten by the shared qypid, which
     * comes from the same getPid call.
     */
    fun publish(entity: MusesPublishEntity, callback: JsonCallback) {
        val params = buildPublishParams(entity = entity)
        request(entity.businessType, "publish", params, method = "POST", callback)
    }

    /**
     * The caller's TreeMap is sent as given and is itself extended with the shared fields and
     * sign.
     */
    fun publishData(businessType: Int, params: TreeMap<String, String>, callback: JsonCallback) {
        request(businessType, "publish_data", params, method = "POST", callback)
    }

    /**
     * For business types 2 and 3, svUploadType is "1" for a local video and "2" otherwise, and
     * subBusinessType is always "1". Other types send only uid and authcookie. Uses GET.
     */
    fun accessToken(entity: MusesPublishEntity, callback: JsonCallback) {
        val params = paramsOf(
            "uid" to MusesBaseConfig.INSTANCE.getQyId(),
            "authcookie" to MusesBaseConfig.INSTANCE.getAuthCookie()
        )
        if (entity.businessType == 2 || entity.businessType == 3) {
            params["svUploadType"] = if (entity.isSVFromLocal) "1" else "2"
            params["subBusinessType"] = "1"
        }
        request(entity.businessType, "access_token", params, callback = callback)
    }

    /**
     * The pos value is fixed and the request uses GET.
     */
    fun canPublish(businessType: Int, callback: JsonCallback) {
        val params = paramsOf("pos" to "1")
        request(businessType, "can_publish", params, callback = callback)
    }

    /**
     * @param checkEntityType 审核实体类型
     */
    fun checkPublishRisk(checkEntityType: Int, entity: MusesPublishEntity, callback: JsonCallback) {
        // Title, description, custom content mode and nickName are added below only when non-empty
        // or non-zero, so absent values never enter the signed string.
        val params = paramsOf(
            "uid" to MusesBaseConfig.INSTANCE.getQyId(),
            "authcookie" to MusesBaseConfig.INSTANCE.getAuthCookie(),
            "checkEntityType" to checkEntityType
        )
        entity.title?.takeIf { it.isNotEmpty() }?.let {
            params["title"] = it
        }
        entity.description?.takeIf { it.isNotEmpty() }?.let {
            params["desc"] = it
        }
        entity.customContentMode.takeIf { it != 0 }?.let {
            params["custom_content_mode"] = it.toString()
        }
        val userName = MusesBaseConfig.INSTANCE.getUserName()
        if (userName.isNotEmpty()) {
            params["nickName"] = userName
        }
        request(entity.businessType, "check_publish_risk", params, method = "POST", callback = callback)
        entity.sdkDebugInfo = debugInfo.copy()
    }

    /**
     * Type 1 adds videoIds, and type 2 adds next only when it is non-zero. Every other type sends
     * only size and keyword.
     */
    fun searchHashtag(entity: TopicSearchEntity, callback: JsonCallback) {
        val params = paramsOf(
            "size" to entity.size,
            "keyword" to entity.keyWord
        )
        when (entity.businessType) {
            1 -> {
                params["videoIds"] = entity.videoIds
            }
            2 -> {
                entity.next.takeIf { it != 0 }?.let {
                    params["next"] = it.toString()
                }
            }
            else -> {}
        }
        request(entity.businessType, "search_hashtag", params, callback = callback)
    }

    /**
     * The cover fields are sent only when coverPath differs from originCoverPath, so an unchanged
     * cover sends just the text and policy fields. width and height are added only when
     * getImageSize returns two non-zero values. coverOuterUrl is sent under both httpOuterUrl and
     * url.
     */
    fun editVideo(entity: MusesPublishEntity, callback: JsonCallback) {
        val params = paramsOf(
            "qipuId" to entity.tvid,
            "fileId" to entity.fileId,
            "title" to entity.title
        )
        if (entity.originCoverPath != entity.coverPath) {
            params["area"] = entity.area
            params["fromType"] = entity.fromType
            MuseUtil.getImageSize(entity.coverPath)?.takeIf {
                it[0] != 0 && it[1] != 0
            }?.let {
                params["width"] = it[0].toString()
                params["height"] = it[1].toString()
            }
            entity.coverOuterUrl?.let {
                params["httpOuterUrl"] = it
            }
            entity.coverInnerUrl?.let {
                params["httpInnerUrl"] = it
            }
            entity.coverSwiftUrl?.let {
                params["location"] = it
            }
            entity.coverOuterUrl?.let {
                params["url"] = it
            }
            entity.coverFrom?.let {
                params["imageUploadType"] = it
            }
        }
        entity.privatePolicy?.let {
            params["private_policy"] = it
        }
        entity.tags?.let {
            params["tags"] = it.joinToString(";")
        }
        if (!TextUtils.isEmpty(entity.bizParam)) {
            params["param"] = entity.bizParam
        }
        // uname is always sent, even when the user name is empty.
        params["uname"] = MusesBaseConfig.INSTANCE.getUserName()
        request(entity.businessType, "edit_video", params, "POST", callback)
    }

    /**
     * Builds a map that may hold nulls and replaces them with empty strings at the end. Every key
     * set unconditionally below is therefore sent even when its entity field is null. channelId
     * falls back to "34" when the entity has none. Computes and writes back entity.sha1 when it is
     * missing.
     */
    private fun buildPublishParams(entity: MusesPublishEntity): TreeMap<String, String> {
        val params = sortedMapOf<String, String?>(
            "authcookie" to MusesBaseConfig.INSTANCE.getAuthCookie(),
            "uid" to MusesBaseConfig.INSTANCE.getQyId(),
            "uname" to MusesBaseConfig.INSTANCE.getUserName(),
            "qypid" to MusesBaseConfig.INSTANCE.getPid(),
            "fromType" to "0",
            "channelId" to (entity.channelId ?: "34"),
            "title" to entity.title
        )
        if (!TextUtils.isEmpty(entity.description)) {
            params["description"] = entity.description
        }
        params["private_policy"] = entity.privatePolicy
        if (!TextUtils.isEmpty(entity.coverSwiftUrl)) {
            params["location"] = entity.coverSwiftUrl
        }
        params["area"] = entity.area
        if (!TextUtils.isEmpty(entity.bizParam)) {
            params["param"] = entity.bizParam
        }
        // The null check sits inside takeIf, so a missing size, or one with a zero dimension,
        // leaves width and height out.
        MuseUtil.getImageSize(entity.coverPath).takeIf {
            it != null && it[0] != 0 && it[1] != 0
        }?.let {
            params["width"] = it[0].toString()
            params["height"] = it[1].toString()
        }
        // On the QY uploader path, uploadMode 1 sends the qx_ file IDs and URLs, and any other
        // mode sends the feed and cover fields, OSS data and agentType. proxyV1 is "2" on this
        // path and "1" on the other.
        if (entity.isQYUploader) {
            params["upload_mode"] = entity.uploadMode.toString()
            if (entity.uploadMode == 1) {
                params["qx_video_file_id"] = entity.objectOrFileId
                params["qx_cover_file_id"] = entity.coverFileId
                params["qx_video_url"] = entity.ossVideoUrl
                params["qx_cover_url"] = entity.ossCoverUrl
            } else {
                params["feedFileType"] = "mp4" // 目前视频格式为mp4
                // "jpg" stays as the default unless at least two characters follow the last dot.
                // "cover.png" gives "png", while "a.b" keeps "jpg".
                var coverExtensionName = "jpg"
                if (!TextUtils.isEmpty(entity.coverPath)) {
                    entity.coverPath.takeIf {
                        it.contains(".")
                    }?.let { outer ->
                        outer.lastIndexOf(".").takeIf {
                            it + 1 < entity.coverPath.length - 1
                        }?.let { inner ->
                            outer.substring(inner + 1).takeIf {
                                it.isNotEmpty()
                            }?.let { substring ->
                                coverExtensionName = substring
                            }
                        }
                    }
                }
                params["coverFileType"] = coverExtensionName
                params["feedUrl"] = entity.ossVideoUrl
                params["coverUrl"] = entity.ossCoverUrl
                params["objectId"] = entity.objectOrFileId
                params["ossType"] = entity.ossType.toString()
                params["ossAppKey"] = entity.qyUploadAppKey
                val agentType = MusesBaseConfig.INSTANCE.getAgentType()
                params["agentType"] = agentType
            }
            params["proxyV1"] = "2"
        } else {
            // Outside the QY uploader, the outer cover URL goes under both httpOuterUrl and url,
            // together with the upload's fileId.
            params["httpOuterUrl"] = entity.coverOuterUrl
            params["url"] = entity.coverOuterUrl
            params["httpInnerUrl"] = entity.coverInnerUrl
            entity.coverFrom?.let {
                params["imageUploadType"] = it
            }
            params["proxyV1"] = "1"
            params["fileId"] = entity.fileId
        }
        val manager = MusesManager.getInstance()
        // fromSource is derived from the jump type currently held by MusesManager, not from the
        // entity.
        val fromSource = CommonPublishStaticsHttp.getSource(manager.jumpFromType)
        params["fromSource"] = fromSource
        params["piggyback"] = entity.shortVideoId
        // An explicit hashtagId takes precedence. Otherwise hashtag is parsed as a JSON object and
        // its "id" is used when non-empty; for example {"id":"12"} yields hashtagId 12. Malformed
        // JSON is printed and no hashtagId is sent.
        if (!TextUtils.isEmpty(entity.hashtagId)) {
            params["hashtagId"] = entity.hashtagId
        } else if (!TextUtils.isEmpty(entity.hashtag)) {
            try {
                JSONObject(entity.hashtag).optString("id").takeIf { it.isNotEmpty() }?.let {
                    params["hashtagId"] = it
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(entity.poiList)) {
            params["poiList"] = entity.poiList
        }
        // Branches on the unmapped entity.businessType. Types 1 to 4 each set a pgcType. Types 2
        // and 3 share the optional music, game, filter and sticker IDs but differ in
        // subBusinessType: the entity's sourceFromType for 2 and a fixed "1" for 3. Any other type
        // adds nothing here.
        when (entity.businessType) {
            1 -> {
                params["pgcType"] = "20"
                params["extend"] = entity.extend
                params["video_feedback_list"] = entity.videoFeedbackList
            }
            2 -> {
                params["subBusinessType"] = entity.sourceFromType
                params["pgcType"] = "6"
                params["fileSize"] = entity.videoSize.toString()
                entity.musicId?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    params["musicId"] = it
                }
                entity.gameId?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    params["gameId"] = it
                }
                entity.filterId?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    params["filterId"] = it.toString()
                }
                entity.stickerId?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    params["stickerId"] = it.toString()
                }
            }
            3 -> {
                params["subBusinessType"] = "1"
                params["pgcType"] = "25"
                params["fileSize"] = entity.videoSize.toString()
                entity.musicId?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    params["musicId"] = it
                }
                entity.gameId?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    params["gameId"] = it
                }
                entity.filterId?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    params["filterId"] = it.toString()
                }
                entity.stickerId?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    params["stickerId"] = it.toString()
                }
            }
            // PGC entities get pgcType 32 and others 30; qipuId and token are added only when
            // non-empty.
            4 -> {
                if (entity.isPGC) {
                    params["pgcType"] = "32"
                } else {
                    params["pgcType"] = "30"
                }
                entity.tvid?.takeIf { it.isNotEmpty() }?.let {
                    params["qipuId"] = it
                }
                params["source"] = "QYMP_ANDROID"
                params["uploadType "] = entity.uploadType
                entity.token?.takeIf { it.isNotEmpty() }?.let {
                    params["token"] = it
                }
            }
            else -> {}
        }
        // flag ends up true when sha1 is null or blank. The video file is then hashed on the
        // calling thread and stored in entity.sha1, so a later call with the same entity skips the
        // hashing.
        val sha1 = entity.sha1
        var flag = sha1 == null
        if (!flag) {
            sha1?.let {
                flag = it.isBlank()
            }
        }
        if (flag) {
            entity.sha1 = File(entity.videoPath).sha1()
        }
        params["sha1"] = entity.sha1
        // The retry count is always sent, so a first attempt sends its value as text too.
        params["app_publish_retry"] = entity.appPublishRetry.toString()
        if (entity.logo != null) {
            params["logo"] = entity.logo
        }
        if (entity.templateId != null) {
            params["template_id"] = entity.templateId.toString()
        }
        // A zero custom content mode is left out, matching checkPublishRisk.
        if (entity.customContentMode != 0) {
            params["custom_content_mode"] = entity.customContentMode.toString()
        }
        // The dynamic cover parameter is serialized with the inherited gson as one JSON string
        // value.
        if (entity.dynamicCoverParam != null) {
            params["dynamic_cover_image_param"] = gson.toJson(entity.dynamicCoverParam)
        }
        // Tags are joined with ";" and sent only when the joined text is not blank; an empty list
        // sends no tags key.
        entity.tags?.joinToString(";")?.takeIf { it.isNotBlank() }?.let {
            params["tags"] = it
        }
        // extraParams go in last among the entity fields, so they overwrite any key set above; the
        // shared fields added later in request still overwrite them.
        entity.extraParams?.let { params.putAll(it) }
        // null 值替换为空字符串
        return TreeMap(params.mapValues { it.value ?: "" })
    }
}
