package app.feed.action

import app.chat.net.BaseResponse
import app.search.material.JDConfig
import retrofit2.http.GET

/**
 * The retrofit service for the app's remote configuration, made by ConfigApiProvider and handed
 * to the launcher, feed list and comment view models. The launcher fetches the configuration.
 */
interface ConfigApi {

    @GET("/v1/config/get_configs")
    suspend fun fetchConfigs(): BaseResponse<JDConfig>
}
