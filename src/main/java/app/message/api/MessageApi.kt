package app.message.api

import app.chat.item.JDChatConversationData
import app.chat.net.ApiException
import app.chat.net.BaseResponse
import app.chat.net.PageResult
import app.message.model.MessageDataInfo
import app.user.model.UserInfo2
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The retrofit service for notices (comments, likes, fans, system), their unread counts and the
 * private chat list, made by MessageApiProvider for MessageRepository.
 */
interface MessageApi {
    /** A page of notices of one kind, from [index] on. */
    @GET("/v1/msg/auth/get_history")
    suspend fun getHistory(
        @Query("type") type: Int,
        @Query("index") index: Long,
        @Query("size") size: Int,
    ): BaseResponse<PageResult<MessageDataInfo>>

    /** The newest notice of each kind. */
    @GET("/v1/msg/auth/get_latest_history")
    suspend fun getLatestHistory(): BaseResponse<PageResult<MessageDataInfo>>

    /** Unread counts, one entry a kind (0 is private chat). */
    @GET("/v1/msg/auth/get_offline_count")
    suspend fun getOfflineCount(): BaseResponse<ArrayList<MessageOfflineData>>

    /** Marks the notices of one kind as read. */
    @GET("/v1/msg/auth/set_viewed")
    suspend fun setPrivateViewed(@Query("type") type: Int): BaseResponse<String>

    @GET("/v1/msg/auth/get_private_chats")
    suspend fun getPrivateChats(): BaseResponse<ArrayList<JDChatConversationData>>

    @GET("/v1/user/auth/get_current_user")
    suspend fun getCurrentUser(): BaseResponse<UserInfo2>

    @GET("/v1/user/get_other_user")
    suspend fun getOtherUser(@Query("uid") uid: String): BaseResponse<UserInfo2>

    /** A failed message request: only the message and the cause are kept. */
    class MessageApiException(message: String, cause: Throwable?) : ApiException("", message, cause)
}
