/*
 * Builds and sends HTTP requests for a content API and turns each JSON reply into a MusesResponse.
 * The GET and POST entry points add subclass-provided common parameters to the sorted query map,
 * capture the reified result type, and end in callSuspend, which builds the URL, runs the request
 * through the inherited callSuspend(Request), parses the body and passes it through checkSuccess.
 * The callback variants launch that work on the IO-backed scope and hand the outcome to the
 * callback on the main thread.
 */
package com.iqiyi.muses.data.remote.requester

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.entity.MusesResponseKt.checkSuccess
import com.iqiyi.muses.data.entity.MusesResponseKt.isA00000
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.SortedMap
import kotlin.coroutines.CoroutineContext

abstract class MusesRequester : HttpRequester(), CoroutineScope {

    /**
     * Coroutines launched through this class start on the IO dispatcher unless a call switches
     * context.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val gson = Gson()

    /**
     * Runs against the caller's map, so any entries a subclass adds stay in that map after the
     * call.
     */
    open fun SortedMap<String, String>.appendCommonParams(
        path: String,
        method: String,
        body: MusesRequestBody? = null
    ) {
        // No common parameters by default; subclasses override this.
    }

    private fun buildUrl(
        path: String,
        params: SortedMap<String, String>
    ): HttpUrl {
        // The content.server setting sends the request to that server instead, such as
        // stubs/server on this machine (README).
        val server = System.getProperty("content.server")?.toHttpUrlOrNull()
        val builder = HttpUrl.Builder().apply {
            // A valid content.server URL supplies scheme, host and port; if the setting is missing
            // or fails to parse, the scheme comes from isHttps() and the host from the inherited
            // host.
            scheme(server?.scheme ?: if (isHttps()) "https" else "http")
            host(server?.host ?: this@MusesRequester.host)
            // Without an override no port is set, so the URL uses the default port for its scheme.
            server?.let { port(it.port) }
            // Leading slashes are stripped so that "/a/b" becomes the segments a and b rather than
            // starting with an empty segment.
            addPathSegments(path.dropWhile { it == '/' })
            // A SortedMap iterates by key, so the same parameters always give the same query
            // string.
            for ((k, v) in params) {
                addQueryParameter(k, v)
            }
        }

        return builder.build()
    }

    inline fun <reified T> doGet(
        path: String,
        params: SortedMap<String, String>,
        callback: MusesApiCallback<T>
    ): Job {
        // With NonCancellable in the context, the launched coroutine's parent is not the scope's
        // job. Because onSuccess runs inside the try, an exception thrown by onSuccess also ends
        // in onFailure.
        return launch(NonCancellable) {
            try {
                val musesResponse = doGet<T>(path, params)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(musesResponse)
                }
            } catch (err: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onFailure(err)
                }
            }
        }
    }

    /**
     * doGet with the outcome handed to the blocks the caller sets on a MusesRequestDSL.
     */
    inline fun <reified T> dslGet(
        path: String,
        params: SortedMap<String, String>,
        dsl: MusesRequestDSL<T>.() -> Unit
    ): Job {
        val requestDsl = MusesRequestDSL<T>().apply(dsl)
        return doGet(path, params, object : MusesApiCallback<T> {
            override fun onSuccess(response: MusesResponse<out T>) {
                requestDsl.successBlock(response)
            }

            override fun onFailure(e: Throwable) {
                requestDsl.failureBlock(e)
            }
        })
    }

    inline fun <reified T> doPost(
        path: String,
        params: SortedMap<String, String>,
        requestBody: MusesRequestBody,
        callback: MusesApiCallback<T>
    ): Job {
        return launch(NonCancellable) {
            try {
                val musesResponse = doPost<T>(path, params, requestBody)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(musesResponse)
                }
            } catch (err: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onFailure(err)
                }
            }
        }
    }

    suspend inline fun <reified T> doGet(
        path: String,
        params: SortedMap<String, String>
    ): MusesResponse<out T> {
        // This must run before callSuspend, since buildUrl reads the map only after the common
        // parameters have been added.
        params.appendCommonParams(path, "GET")

        // The reified T lets TypeToken capture the full generic type, for example List<Foo>, which
        // Gson needs for parsing.
        val type = object : TypeToken<T>() {}.type
        return callSuspend<T>(type, path, "GET", params, null)
    }

    suspend inline fun <reified T> doPost(
        path: String,
        params: SortedMap<String, String>,
        requestBody: MusesRequestBody
    ): MusesResponse<out T> {
        params.appendCommonParams(path, "POST", requestBody)

        val type = object : TypeToken<T>() {}.type
        // the request body is sent as JSON
        val body = gson.toJson(requestBody).toRequestBody("application/json; charset=utf-8".toMediaType())
        return callSuspend<T>(type, path, "POST", params, body)
    }

    fun <T> Response.toMusesResponse(type: Type): MusesResponse<T> {
        // The body can be read only once, and a missing body fails here.
        val json = body?.string() ?: throw IllegalStateException("body is null")
        // A body that is not a JSON object makes JSONObject throw, and the caller receives that
        // exception.
        val jsonObj = JSONObject(json)

        // optString gives an empty string when code or msg is absent.
        val code = jsonObj.optString("code")
        val msg = jsonObj.optString("msg")
        val jsonObjType = object : TypeToken<JSONObject>() {}.type
        // When T is JSONObject, the whole reply, including code and msg, becomes the data.
        return if (type == jsonObjType) {
            // use json object
            @Suppress("UNCHECKED_CAST")
            MusesResponse(code, msg, jsonObj as T)
        } else {
            // use gson
            val data = jsonObj.opt("data")?.toString()
            // Only the "data" field is parsed. If that field is missing, data is null and Gson
            // returns null.
            val obj = gson.fromJson<T>(data, type)
            MusesResponse(code, msg, obj)
        }
    }

    suspend fun <T> callSuspend(
        type: Type,
        path: String,
        method: String,
        params: SortedMap<String, String>,
        body: RequestBody?
    ): MusesResponse<T> {
        val url = buildUrl(path, params)

        val request = Request.Builder()
            .url(url)
            .method(method, body)
            .build()

        val response = callSuspend(request)

        val musesResponse = response.toMusesResponse<T>(type)

        // Exceptions from the request, from parsing or from checkSuccess reach the caller. The
        // callback variants turn them into onFailure.
        return checkSuccess(musesResponse) { isA00000(it) }
    }

    // Runs the request in this scope and reports the result on the main thread.
    fun <T> callAsync(
        type: Type,
        path: String,
        method: String,
        params: SortedMap<String, String>,
        body: RequestBody?,
        callback: MusesApiCallback<T>
    ): Job {
        // The callback variants all follow this pattern: the work runs on the scope, and the
        // result or the error is delivered on Main.
        return launch(NonCancellable) {
            try {
                val musesResponse = callSuspend<T>(type, path, method, params, body)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(musesResponse)
                }
            } catch (err: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onFailure(err)
                }
            }
        }
    }
}
