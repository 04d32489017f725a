/*
 * Wraps calls to a remote AI service: each request gets a set of common identity parameters plus
 * an MD5 signature, is sent through the inherited callSuspend, and the JSON reply is checked and
 * unwrapped into a QiyuanResponse. appendCommonParams must run after the request-specific
 * parameters are added, because the signature covers whatever the map holds at that moment.
 * dispatch sends everything in the query string, while redirectMusic and redirectImage post the
 * same parameters as form fields alongside the uploaded files. redirectImage either receives a
 * JSON reply or streams binary image data to a file, reporting progress as a flow.
 */
package com.iqiyi.muses.ai.data.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.ai.data.entity.ImageResult
import com.iqiyi.muses.ai.data.entity.MusicRecommend
import com.iqiyi.muses.ai.data.entity.QiyuanApiConfig
import com.iqiyi.muses.ai.data.entity.QiyuanResponse
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.data.entity.FileInput
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.data.remote.requester.HttpRequester
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.ext.writeStream
import java.io.File
import java.util.SortedMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class QiyuanRequester : HttpRequester() {

    override fun getHost(): String = "ai-service.example"

    /**
     * Builds the signature from the sorted parameters, so key order is alphabetical and stable;
     * e.g. {a=1, b=2} becomes "a=1|b=2|" followed by the fixed suffix, then hashed with md5.
     */
    private fun sign(params: SortedMap<String, String>): String {
        // The copy keeps the sorted iteration order, since mutableMapOf preserves insertion order.
        val map = mutableMapOf<String, String>()
        for ((key, value) in params) {
            map[key] = value ?: ""
        }
        // 自行拼接所有的Key和Value的字符串
        val joinToString = map.toList().joinToString("", postfix = "SIGN_SALT_PLACEHOLDER") {
            "${it.first}=${it.second}|"
        }
        val sign = joinToString.md5()
        return sign
    }

    /**
     * Reified so that both the TypeToken and the String check below see the caller's actual T.
     */
    private inline fun <reified T> Response.toQiyuanResponse(): QiyuanResponse<T> {
        val content = body?.string() ?: throw IllegalStateException("body is null")

        val data = JSONObject(content)
        val code = data.optString("code")
        val msg = data.optString("msg")
        // Any code other than "A00000" is turned into an exception carrying the service's code and
        // message.
        if (code != "A00000") {
            throw IllegalStateException("service error: ($code) $msg")
        }

        val body = data.optString("data")

        // An empty or missing "data" field yields a response with no result and no traceId.
        if (body.isBlank()) {
            return QiyuanResponse(code, msg, null, null)
        }

        val object1 = object : TypeToken<T>() {}
        val type = object1.type
        val isString = T::class.java == String::class.java

        // For String results the raw "data" text is returned without JSON parsing.
        if (isString) {
            @Suppress("UNCHECKED_CAST")
            return QiyuanResponse(code, msg, body as T, null)
        }

        val result = Gson().fromJson<T>(body, type)

        if (result == null) {
            throw IllegalStateException("response body is invalid: $data")
        }

        // Only this Gson-parsed path carries the traceId.
        return QiyuanResponse(code, msg, result, data.optString("traceId"))
    }

    /**
     * Uses a fixed fallback when the user id or auth cookie is blank; existing entries are kept.
     */
    private fun appendCommonParams(parameters: SortedMap<String, String>) {
        val uid = MusesBaseConfig.INSTANCE.userId.takeIf { it.isNotBlank() } ?: "placeholder"
        val authCookie = MusesBaseConfig.INSTANCE.authCookie.takeIf { it.isNotBlank() } ?: "placeholder"
        putWhenAbsent(parameters, "uid", uid)
        putWhenAbsent(parameters, "authcookie", authCookie)
        putWhenAbsent(parameters, "qyid", MusesBaseConfig.INSTANCE.qyId)
        // Runs last so uid, authcookie and qyid are included in the signed string; the sign entry
        // itself is not covered.
        putWhenAbsent(parameters, "sign", sign(parameters))
    }

    private fun buildFileRequestBody(parameters: SortedMap<String, String>, files: List<String>): MusesRequestBody {
        // Every file is sent under the same part name "files", labelled with its own file name.
        val fileInputs = files.map { File(it) }.map { FileInput("files", it.name, it) }
        val queries = parameters.toList() + fileInputs
        return MusesRequestBody.create(1, queries)
    }

    private fun buildUrl(path: String, parameters: SortedMap<String, String>): HttpUrl {
        return HttpUrl.Builder().apply {
            scheme(if (isHttps) "https" else "http")
            host(host)
            // Leading slashes are stripped before the path is split into segments, so
            // "/api/dispatch" and "api/dispatch" give the same URL.
            addPathSegments(path.trimStart('/'))
            parameters.forEach {
                addQueryParameter(it.key, it.value)
            }
        }.build()
    }

    private fun download(response: Response, outputPath: String) {
        val bodyStream = response.body?.byteStream()
        if (bodyStream != null) {
            File(outputPath).writeStream(bodyStream)
        } else {
            throw IllegalStateException("body is null")
        }
    }

    /**
     * Everything, including the signature, travels as query parameters of a GET request.
     */
    suspend fun dispatch(api: String): QiyuanResponse<QiyuanApiConfig> {
        val params = paramsOf("api" to api)
        appendCommonParams(params)

        val url = buildUrl("/api/dispatch", params)

        val request = Request.Builder()
            .url(url)
            .method("GET", null)
            .build()
        val response = callSuspend(request)

        return response.toQiyuanResponse()
    }

    /**
     * @param url 服务接口
     * @param id 请求参数 id
     * @param files 输入文件
     */
    suspend fun redirectMusic(url: String, id: String, files: List<String>): QiyuanResponse<MusicRecommend> {
        val params = paramsOf(
            "id" to id,
            "bizType" to "1"
        )
        appendCommonParams(params)
        val body = buildFileRequestBody(params, files)
        val request = Request.Builder()
            .url(url)
            .method("POST", body.body)
            .build()
        val response = callSuspend(request)
        return response.toQiyuanResponse()
    }

    /**
     * @param url 服务接口
     * @param imagePath 需要处理的图片
     * @param imageSrcLeft 图片区域坐标x
     * @param imageSrcTop 图片区域坐标y
     * @param imageSrcWidth 图片区域宽度
     * @param imageSrcHeight 图片区域高度
     * @param outputPath 结果输出到此文件中
     * @return 返回处理进度
     */
    suspend fun redirectImage(
        url: String,
        imagePath: String,
        imageSrcLeft: Int,
        imageSrcTop: Int,
        imageSrcWidth: Int,
        imageSrcHeight: Int,
        outputPath: String
    ): Flow<ImageResult> = flow {
        // The flow is cold: nothing is signed or sent until it is collected, and each collection
        // sends a new request.
        val params = paramsOf(
            "agentVersion" to MusesBaseConfig.INSTANCE.appVersion,
            "x" to imageSrcLeft,
            "y" to imageSrcTop,
            "w" to imageSrcWidth,
            "h" to imageSrcHeight
        )
        appendCommonParams(params)
        val files = listOf(imagePath)
        val body = buildFileRequestBody(params, files)
        val request = Request.Builder()
            .url(url)
            .method("POST", body.body)
            .build()
        val response = callSuspend(request)
        val contentType = response.body?.contentType()
        val mediaType = contentType?.toString()
            ?: throw IllegalStateException("contentType is null")
        // JSON 响应表示服务返回了结果信息而不是图片数据
        if (mediaType.startsWith("application/json", true)) {
            response.toQiyuanResponse<ImageResult>()
            return@flow
        }
        // START is emitted before the body is written and DONE only after download returns, so an
        // exception while writing leaves the collector with START alone.
        emit(ImageResult.START)
        download(response, outputPath)
        emit(ImageResult.DONE)
    }
}
