package app.creation;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.edithome.panel.model.MediaLibraryItem;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.POST;

import solicit.model.SolicitActivityData;
import solicit.model.SolicitNewData;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style service: each call takes a Continuation as its last parameter.
 */
public interface CreationApi {
    @POST("/v1/activity/solicit/new/read")
    Object markSolicitRead(Continuation<? super BaseResponse<Object>> continuation);

    /**
     * index and size are page query parameters; getSolicitPage takes a long index, this one an
     * int.
     */
    @GET("/v1/material/netlib/fav/page")
    Object getFavPage(@Query("index") int index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<MediaLibraryItem>>> continuation);

    @GET("/v1/activity/solicit/new")
    Object getNewSolicit(Continuation<? super BaseResponse<SolicitNewData>> continuation);

    @GET("/v1/activity/solicit/page")
    Object getSolicitPage(@Query("index") long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<SolicitActivityData>>> continuation);
}
