/*
 * Fetches the global SDK configuration without query arguments and hands the response to a
 * callback on the main thread.
 */
package com.iqiyi.muses.data.remote.requester

import com.iqiyi.muses.data.entity.GlobalConfig
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

internal class MusesConfigRequester : MusesUgcRequester() {
    fun getGlobalConfig(callback: MusesApiCallback<GlobalConfig>) {
        val query = paramsOf()
        // The request runs outside this scope's cancellation, and any Throwable, including one
        // from appendCommonParams, becomes onFailure on Dispatchers.Main instead of escaping the
        // coroutine.
        launch(NonCancellable) {
            try {
                query.appendCommonParams("/api/v1/sdk/config/global_config", "GET")
                val type = object : TypeToken<GlobalConfig>() {}.type
                val musesResp = callSuspend<GlobalConfig>(type, "/api/v1/sdk/config/global_config", "GET", query, null)
                withContext(Dispatchers.Main) { callback.onSuccess(musesResp) }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) { callback.onFailure(e) }
            }
        }
    }
}
