package com.iqiyi.muses.data.remote.requester

import com.iqiyi.muses.data.entity.GlobalConfig
import k.a.u1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r.i.b.x.a

internal class MusesConfigRequester : MusesUgcRequester() {
    fun getGlobalConfig(callback: MusesApiCallback<GlobalConfig>) {
        // Starts empty, so only the common parameters are sent.
        val query = paramsOf()
        launch(u1.a) {
            // Failures in either step go to onFailure, always on the main thread.
            try {
                appendCommonParams(query, "/api/v1/sdk/config/global_config", "GET")
                val type = object : a<GlobalConfig>() {}.type
                val musesResp = callSuspend<GlobalConfig>(type, "/api/v1/sdk/config/global_config", "GET", query, null)
                withContext(Dispatchers.Main) { callback.onSuccess(musesResp) }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) { callback.onFailure(e) }
            }
        }
    }
}
