package app.publish

import app.chat.net.BaseResponse
import app.chat.net.PageResult
import com.iqiyi.fry.publish.TopicItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The retrofit service for the publish page's topic (label) search, made by LabelApiProvider for
 * the tag panel's view models.
 */
interface LabelApi {
    /** Topics whose title holds the keyword. */
    @POST("/v1/label/search_label")
    suspend fun searchLabel(@Body req: SearchLabelReq): BaseResponse<PageResult<LabelSearchInfo>>

    /** Topics whose title holds the keyword, the most used first. */
    @POST("/v1/label/suggest_labels")
    suspend fun suggestLabels(@Body req: SearchLabelReq): BaseResponse<PageResult<LabelSearchInfo>>

    /** Whether the keyword holds a word that may not be used. */
    @GET("/v1/label/hit_sensitive_word")
    suspend fun hitSensitiveWord(@Query("keyword") keyword: String): BaseResponse<Boolean>

    /** The topics the publish page recommends before anything is typed. */
    @GET("/v1/label/recommend_labels")
    suspend fun getRecommendedLabels(): BaseResponse<ArrayList<TopicItem>>

    /** Titles of the topics of which a video may carry only one. */
    @GET("/v1/label/mutex_labels")
    suspend fun getMutexLabels(): BaseResponse<List<String>>

    data class SearchLabelReq(val keyword: String)
}
