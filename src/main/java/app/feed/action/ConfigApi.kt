package app.feed.action

import app.chat.net.BaseResponse
import app.search.material.JDAppControl
import app.search.material.JDConfig
import retrofit2.http.GET

/**
 * The retrofit service for the app's remote configuration, made by ConfigApiProvider and handed
 * to the launcher, feed list and comment view models.
 */
interface ConfigApi {
    /** The app configuration the launcher applies to UserConfiguration. */
    @GET("/v1/config/get_configs")
    suspend fun fetchConfigs(): BaseResponse<JDConfig>

    /** The switches for the current user: whether feeds may be edited and commented on. */
    @GET("/v1/config/get_control")
    suspend fun fetchControl(): BaseResponse<JDAppControl>
}
