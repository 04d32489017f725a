/*
 * Looks up library files for a set of resource codes and sends the device SoC and phone model with
 * the query. search suspends and catches nothing, so IO and JSON errors reach the caller.
 */
package com.iqiyi.muses.data.remote.requester

import com.iqiyi.muses.data.entity.LibFileEntity
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.utils.DevicesUtilsKt.getPhoneModel
import com.iqiyi.muses.utils.DeviceUtilsKt.getSoc
import java.io.IOException
import org.json.JSONException
import com.google.gson.reflect.TypeToken

class LibFileRequester : MusesUgcRequester() {

    /**
     * These are codes to pass to search; for example, listOf(NLE_32, NLE_64) becomes
     * resource_codes=NLE_32,NLE_64.
     */
    companion object ResourceType {
        const val NLE_32 = "NLE_32"
        const val NLE_64 = "NLE_64"
        const val VIDEO_AR_MODEL = "VideoAR_model"
        const val HIGH_LEVEL_MODEL = "high_level_model"
    }

    @Throws(IOException::class, JSONException::class)
    suspend fun search(resourceCodes: Collection<String>): MusesResponse<List<LibFileEntity>> {
        val query = paramsOf(
            "resource_codes" to resourceCodes.joinToString(","),
            "app_version" to "2.12.0.16",
            "soc" to getSoc(),
            "phone_model" to getPhoneModel()
        )
        // Common parameters are appended with the same path and method that callSuspend receives,
        // and no body is sent for this GET.
        query.appendCommonParams("/material/kits/backend/sdk/search", "GET")
        val type = object : TypeToken<List<LibFileEntity>>() {}.type
        return callSuspend(type, "/material/kits/backend/sdk/search", "GET", query, null)
    }

}
