/*
 * Carries JSON requests from Lua to client-side operations. invoke reads request_id, api_type and
 * request_body, then on a background coroutine sends the body to download, preferencesRead or
 * preferencesWrite. Each handler checks its body, moves to the IO dispatcher and returns a
 * ResponseBody. invoke wraps that result in a ClientApiResponse with code 10000, or 20000 if the
 * handler threw. It serializes the response with Gson and passes it to the callback. Preferences
 * use the store named lua_prefs, and downloads go under the prop cache dir.
 */
package com.iqiyi.muses.camera.core.lua

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.camera.data.entity.ClientApiRequest
import com.iqiyi.muses.camera.data.entity.ClientApiResponse
import com.iqiyi.muses.camera.data.entity.RequestBody
import com.iqiyi.muses.camera.data.entity.ResponseBody
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt.debug
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt.warn
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesPropCacheDir
import com.iqiyi.muses.data.remote.download.trySyncDownload
import com.iqiyi.muses.utils.Preference
import com.iqiyi.muses.utils.ext.makeExist
import com.iqiyi.muses.utils.md5
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class InteropApiForLua(private val callback: ClientInteropApiCallback) {

    /**
     * Created on first use and shared by every request made through this instance.
     */
    private val apiScope by lazy { CoroutineScope(Dispatchers.Default) }

    fun invoke(jsonFromLua: JSONObject) {
        debug("InteropApiForLua", "invokeClientApi, req: $jsonFromLua")
        // getString throws JSONException when a key is missing. The request is then dropped after
        // a warning, and no response goes back to Lua.
        val req = try {
            ClientApiRequest(
                requestId = jsonFromLua.getString("request_id"),
                apiType = jsonFromLua.getString("api_type"),
                body = jsonFromLua.getString("request_body"),
            )
        } catch (t: Throwable) {
            warn("InteropApiForLua", "parse json failed", t)
            null
        } ?: return
        apiScope.launch {
            // Any exception from Gson parsing or from a handler becomes null here. If Gson returns
            // null, for example when the body is the literal null, download rejects it with its
            // own null check.
            val resBody: ResponseBody? = try {
                when (req.apiType) {
                    "download" -> download(
                        Gson().fromJson<RequestBody.Download>(
                            req.body,
                            object : TypeToken<RequestBody.Download>() {}.type
                        )
                    )
                    "preferences_read" -> {
                        preferencesRead(req.body)
                    }
                    "preferences_write" -> {
                        preferencesWrite(req.body)
                    }
                    else -> {
                        throw IllegalStateException("unsupported: ${req.apiType}")
                    }
                }
            } catch (t: Throwable) {
                warn("InteropApiForLua", "invokeClientApi, error", t)
                null
            }
            // For example, api_type "foo" reaches the else branch and throws, so resBody is null
            // and the response carries code "20000" with a null body.
            val code = if (resBody == null) "20000" else "10000"
            val res = ClientApiResponse(req.requestId, req.apiType, code, resBody)

            val resJson = Gson().toJson(res)

            callback.sendCommandToLua(resJson)
        }
    }

    @Throws(JSONException::class)
    suspend fun preferencesRead(body: String?): ResponseBody {
        debug("InteropApiForLua", "preferencesRead, body: $body")
        val json = body ?: error("preferencesRead body is null")
        val obj = JSONObject(json)
        // optString returns an empty string for a missing key, so an absent key and a blank key
        // both fail here.
        val key = obj.optString("key").takeIf { it.isNotBlank() } ?: error("key is blank")
        // JSONObject.get throws JSONException when def_value is absent, so that case fails before
        // the elvis is reached.
        val defValue = obj.get("def_value") ?: error("defValue is null")

        return withContext(Dispatchers.IO) {
            val context = checkNotNull(MusesContext.INSTANCE.appContext) {
                "app context is null"
            }
            // The stored value is read when prefs is accessed on the next line, through the
            // delegate's getter.
            val prefs by Preference(context, key, defValue, prefsName = "lua_prefs")
            ResponseBody.PreferencesRead(prefs)
        }
    }

    @Throws(JSONException::class)
    suspend fun preferencesWrite(body: String?): ResponseBody {
        debug("InteropApiForLua", "preferencesWrite, body: $body")
        val json = body ?: error("preferencesWrite body is null")
        val obj = JSONObject(json)
        val key = obj.optString("key").takeIf { it.isNotBlank() } ?: error("key is blank")
        val value = obj.get("value") ?: error("value is null")

        return withContext(Dispatchers.IO) {
            val context = checkNotNull(MusesContext.INSTANCE.appContext) {
                "app context is null"
            }
            var prefs by Preference(context, key, value, "lua_prefs", true)
            // Assigning through the delegated property is what stores the value.
            prefs = value
            ResponseBody.Empty
        }
    }

    suspend fun download(download: RequestBody.Download?): ResponseBody {
        debug("InteropApiForLua", "download, body: $download")
        val downLoadInfo = download ?: error("download info is null")
        // isNullOrBlank rejects both a null url and a whitespace-only url.
        val url = downLoadInfo.url.takeIf { !it.isNullOrBlank() } ?: error("url is null")
        val name = downLoadInfo.name.takeIf { !it.isNullOrBlank() } ?: error("name is null")

        return withContext(Dispatchers.IO) {
            // files are cached in a folder named after the md5 of the url
            val cacheDir = MusesContext.INSTANCE.appContext
                ?.let { getMusesPropCacheDir(it) }
                ?.resolve(url.md5())
                ?.makeExist()
                ?: error("invalid dir")
            val file = File(cacheDir, name)
            // The file's canonical path must lie inside cacheDir, so a name such as "../x" that
            // resolves outside is rejected. Appending the separator stops a sibling directory that
            // shares the prefix, such as "abc2" beside "abc", from passing the check.
            if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                error("invalid name")
            }
            // A file already present for the same url and name is returned without downloading it
            // again.
            if (file.exists()) {
                return@withContext ResponseBody.Download(file.absolutePath)
            }
            file.trySyncDownload(checkNotNull(downLoadInfo.url))
            return@withContext ResponseBody.Download(file.absolutePath)
        }
    }
}
