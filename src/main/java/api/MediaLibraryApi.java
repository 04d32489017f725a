/*
 * Retrofit declaration of the remote media library endpoints: listing libraries, paging through a
 * library's materials, creating, editing and deleting libraries, adding, deleting, moving and
 * copying materials, and closing a library's tip. Each method is a Kotlin suspend function seen
 * from Java, so it takes a trailing Continuation and returns Object, which may be the coroutine
 * suspension marker rather than the response itself. GET calls pass their inputs as query strings,
 * while POST calls send a Gson-mapped request object as the JSON body.
 */
package api;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ModifyMediaLibraryVO;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.media.library.model.CreateMediaLibraryVO;
import app.media.library.model.MediaMaterial;
import app.media.library.model.RemoteMediaLibraryVO;
import app.media.library.model.ReqAddMediasVO;
import app.media.library.model.ReqByIdVO;
import app.media.library.model.ReqDeleteMediasVO;
import app.media.library.model.ReqMoveMediasVO;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MediaLibraryApi {

    /**
     * Retrofit leaves the target_uid query out of the URL when the value passed is null.
     */
    @GET("/v1/material/netlib/list")
    Object fetchLibraries(@Query("target_uid") String targetUidValue, Continuation<? super BaseResponse<List<RemoteMediaLibraryVO>>> continuation);

    /**
     * Page and page size travel as strings, and the reply is a PageResult rather than a
     * BaseResponse wrapper.
     */
    @GET("/v1/material/netlib/page_materials")
    Object fetchPageMaterials(
            @Query("lib_id") String libIdValue,
            @Query("page") String pageValue,
            @Query("page_size") String pageSizeValue,
            Continuation<? super PageResult<MediaMaterial>> continuation
    );

    @POST("/v1/material/netlib/add")
    Object addLibrary(@Body CreateMediaLibraryVO body, Continuation<? super BaseResponse<RemoteMediaLibraryVO>> continuation);

    @POST("/v1/material/netlib/edit")
    Object editLibrary(@Body ModifyMediaLibraryVO body, Continuation<? super BaseResponse<Object>> continuation);

    @POST("/v1/material/netlib/del")
    Object deleteLibrary(@Body ReqByIdVO body, Continuation<? super BaseResponse<Object>> continuation);

    @POST("/v1/material/netlib/add_materials")
    Object addMaterials(@Body ReqAddMediasVO body, Continuation<? super BaseResponse<Object>> continuation);

    @POST("/v1/material/netlib/del_materials")
    Object deleteMaterials(@Body ReqDeleteMediasVO body, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Move and copy take the same ReqMoveMediasVO body and differ only in their path.
     */
    @POST("/v1/material/netlib/mv_materials")
    Object moveMaterials(@Body ReqMoveMediasVO body, Continuation<? super BaseResponse<Object>> continuation);

    @POST("/v1/material/netlib/cp_materials")
    Object copyMaterials(@Body ReqMoveMediasVO body, Continuation<? super BaseResponse<Object>> continuation);

    @POST("/v1/material/netlib/close_tip")
    Object closeTip(@Body ReqByIdVO body, Continuation<? super BaseResponse<Object>> continuation);
}
