/*
 * Queries the sdk search endpoint for LibFileEntity lists by resource code, through a suspending
 * GET, a callback GET that returns a Job, and a suspending POST that also sends file info. Each
 * builds the same query parameters, lets the inherited appendCommonParams extend them for that
 * path and method, then passes a Gson type token to the inherited callSuspend or callAsync.
 */
package com.iqiyi.muses.corefile.data.remote.requester

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.corefile.data.entity.LibFileEntity
import com.iqiyi.muses.corefile.utils.DevicesUtilsKt.getPhoneModel
import com.iqiyi.muses.corefile.utils.DevicesUtilsKt.getSoc
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesUgcRequester
import kotlinx.coroutines.Job
import org.json.JSONException
import java.io.IOException

class LibFileRequester : MusesUgcRequester() {

    /**
     * Values callers put in the codes collection; the server receives the string values, not the
     * constant names.
     */
    companion object ResourceType {
        const val NLE_32 = "NLE_32"
        const val NLE_64 = "NLE_64"
        const val OCR = "OCR"
        const val QIBABU = "QIBABU"
        const val ANALYSIS_MODEL = "ANALYSIS_MODE"
        const val HIGH_LEVEL_MODEL = "high_level_model"
        const val SO_64 = "SO_64"
        const val SO_32 = "SO_32"
        const val OCR_MODEL = "OCR_model"
        const val VIDEO_AR_MODEL = "VideoAR_model"
    }

    @Throws(IOException::class, JSONException::class)
    suspend fun search(codes: Collection<String>): MusesResponse<List<LibFileEntity>> {
        // Codes go out as one comma-joined value, so [OCR, SO_64] becomes OCR,SO_64; app_version
        // is a fixed string, not read from the app.
        val params = paramsOf(
            "resource_codes" to codes.joinToString(","),
            "app_version" to "2.12.0.16",
            "soc" to getSoc(),
            "phone_model" to getPhoneModel()
        )
        // Receives the same path and method later passed to callSuspend, so change them together.
        params.appendCommonParams("/material/kits/backend/sdk/search", "GET")
        // An anonymous TypeToken subclass keeps the List<LibFileEntity> element type, which a
        // plain class reference would lose to erasure.
        val type = object : TypeToken<List<LibFileEntity>>() {}.type
        return callSuspend(type, "/material/kits/backend/sdk/search", "GET", params, null)
    }

    /**
     * The GET search above, run in this requester's scope with the result handed to callback on
     * the main thread.
     */
    fun search(codes: Collection<String>, callback: MusesApiCallback<List<LibFileEntity>>): Job {
        val params = paramsOf(
            "resource_codes" to codes.joinToString(","),
            "app_version" to "2.12.0.16",
            "soc" to getSoc(),
            "phone_model" to getPhoneModel()
        )
        params.appendCommonParams("/material/kits/backend/sdk/search", "GET")
        val type = object : TypeToken<List<LibFileEntity>>() {}.type
        // Returns the Job right away; results arrive only through callback.
        return callAsync(type, "/material/kits/backend/sdk/search", "GET", params, null, callback)
    }

    /**
     * Same query parameters as the GET, plus fileInfo sent by POST.
     */
    @Throws(IOException::class, JSONException::class)
    suspend fun search(codes: Collection<String>, fileInfo: String): MusesResponse<List<LibFileEntity>> {
        val params = paramsOf(
            "resource_codes" to codes.joinToString(","),
            "app_version" to "2.12.0.16",
            "soc" to getSoc(),
            "phone_model" to getPhoneModel()
        )
        // file_info travels in the form body, the rest as query parameters
        val body = MusesRequestBody.createFormBody(paramsOf("file_info" to fileInfo))
        // Unlike the GET variants, the form body is handed to appendCommonParams too.
        params.appendCommonParams("/material/kits/backend/sdk/search", "POST", body)
        val type = object : TypeToken<List<LibFileEntity>>() {}.type
        // body.body is the inner request body held by the MusesRequestBody wrapper.
        return callSuspend(type, "/material/kits/backend/sdk/search", "POST", params, body.body)
    }

}
