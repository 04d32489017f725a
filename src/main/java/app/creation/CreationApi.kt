package app.creation

import app.chat.net.BaseResponse
import app.chat.net.PageResult
import app.edithome.panel.model.MediaLibraryItem
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import solicit.model.SolicitActivityData
import solicit.model.SolicitNewData

/**
 * Retrofit service of the creation tab: solicit activities and the favourite libraries.
 */
interface CreationApi {
    @POST("/v1/activity/solicit/new/read")
    suspend fun markSolicitRead(): BaseResponse<Any>

    /**
     * pageNum and pageSize are page query parameters; getSolicitPage takes a long index, this one
     * an int.
     */
    @GET("/v1/material/netlib/fav/page")
    suspend fun getFavPage(@Query("index") pageNum: Int, @Query("size") pageSize: Int): BaseResponse<PageResult<MediaLibraryItem>>

    @GET("/v1/activity/solicit/new")
    suspend fun getNewSolicit(): BaseResponse<SolicitNewData>

    @GET("/v1/activity/solicit/page")
    suspend fun getSolicitPage(@Query("index") index: Long, @Query("size") size: Int): BaseResponse<PageResult<SolicitActivityData>>
}
