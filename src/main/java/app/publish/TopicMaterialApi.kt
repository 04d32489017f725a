package app.publish

import app.chat.net.BaseResponse
import com.iqiyi.fry.publish.TopicItem
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The retrofit service of the publish page: an activity's topics and whether the clips used may be
 * saved to the album. Made by TopicMaterialApiProvider for VideoPublishViewModel.
 */
interface TopicMaterialApi {
    @GET("/v1/activity/get_topic_by_activity")
    suspend fun getTopicByActivity(@Query("activity_id") activityId: Long): BaseResponse<ArrayList<TopicItem>>

    /** True when every clip of the comma-separated list may be downloaded. */
    @GET("/v1/material/get_downloadable")
    suspend fun getDownloadable(@Query("clip_ids") clipIds: String): BaseResponse<Boolean>
}
