/*
 * Declares the chat HTTP endpoints as Retrofit suspend functions. Each takes a trailing
 * Continuation and delivers its BaseResponse through it. The calls cover sending a text message,
 * sending a file part, marking a conversation as viewed, setting and checking the reject status,
 * and fetching unread conversations. Each call is addressed by a user id.
 */
package app.chat.model;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Multipart;
import retrofit2.http.Part;

import java.util.ArrayList;

import app.chat.net.BaseResponse;
import app.chat.item.JDChatConversationData;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

public interface ChatApi {
    @POST("/v1/msg/auth/send_private_chat")
    Object sendPrivateChat(@Query("sub_type") int i, @Query("to_uid") long j, @Query("text") String str, Continuation<? super BaseResponse<String>> continuation);

    @GET("/v1/msg/set_private_viewed")
    Object setPrivateViewed(@Query("chat_user") long j, Continuation<? super BaseResponse<Object>> continuation);

    @GET("/v1/msg/auth/private_chat_reject")
    Object setChatReject(@Query("reject_uid") long j, @Query("is_reject") boolean z, Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * This is the multipart form of the same send path. The file travels as a body part, while the
     * sub type, the target uid and the info text stay as query parameters.
     */
    @Multipart
    @POST("/v1/msg/auth/send_private_chat")
    Object sendPrivateChatWithToken(@Part MultipartBody.Part part, @Query("sub_type") int i, @Query("to_uid") long j, @Query("info") String str, Continuation<? super BaseResponse<String>> continuation);

    @GET("/v1/msg/auth/get_all_unread ")
    Object getAllUnread(@Query("to_uid") long j, Continuation<? super BaseResponse<ArrayList<JDChatConversationData>>> continuation);

    @GET("/v1/msg/auth/check_chat_reject")
    Object checkChatReject(@Query("to_uid") long j, Continuation<? super BaseResponse<Boolean>> continuation);
}
