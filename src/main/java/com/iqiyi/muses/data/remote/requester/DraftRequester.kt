/*
 * Uploads a draft file to the save endpoint and reports the result through a callback on the main
 * thread. uploadEditData first builds the query and wraps the file under the key content in a
 * request body. It then starts a coroutine that appends common parameters and calls the endpoint.
 */
package com.iqiyi.muses.data.remote.requester

import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.data.entity.FileInput
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.utils.DevicesUtilsKt.getOsVersion
import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

class DraftRequester : MusesUgcRequester() {
    fun uploadEditData(file: File, templateId: String?, callback: MusesApiCallback<Unit>) {
        // template_id is sent whenever it is non-null, so an empty string is still sent; uid is
        // skipped when the user id is null or empty.
        val params = paramsOf("os_version" to getOsVersion()).apply {
            if (templateId != null) {
                this["template_id"] = templateId
            }
            if (!MusesManager.getInstance().userId.isNullOrEmpty()) {
                this["uid"] = MusesManager.getInstance().userId
            }
        }
        val requestBody = MusesRequestBody.create(
            type = 1,
            data = listOf(FileInput(key = "content", fileName = file.name, file = file))
        )
        // NonCancellable keeps the upload running even if this requester's own scope is cancelled,
        // so one of the two callbacks still runs.
        launch(NonCancellable) {
            try {
                params.appendCommonParams("/backend/business/v2/draft/save", "POST", requestBody)
                val type = object : TypeToken<Unit>() {}.type
                val musesResp = callSuspend<Unit>(type, "/backend/business/v2/draft/save", "POST", params, requestBody.body)
                withContext(Dispatchers.Main) { callback.onSuccess(musesResp) }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) { callback.onFailure(e) }
            }
        }
    }
}
