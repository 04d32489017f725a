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

import j0.l0.a;
import j0.l0.e;
import j0.l0.m_2;
import j0.l0.r_2;

import java.util.List;

import z.s.Continuation;

/**
 * Media library endpoints; each method takes a Continuation last and returns Object.
 */
public interface MediaLibraryApi {

    @e("/v1/material/netlib/list")
    Object fetchLibraries(@r_2("target_uid") String targetUidValue, Continuation<? super BaseResponse<List<RemoteMediaLibraryVO>>> continuation);

    /**
     * Paging values go out as strings, and the result is a PageResult rather than a BaseResponse.
     */
    @e("/v1/material/netlib/page_materials")
    Object fetchPageMaterials(
            @r_2("lib_id") String libIdValue,
            @r_2("page") String pageValue,
            @r_2("page_size") String pageSizeValue,
            Continuation<? super PageResult<MediaMaterial>> continuation
    );

    @m_2("/v1/material/netlib/add")
    Object addLibrary(@a CreateMediaLibraryVO body, Continuation<? super BaseResponse<RemoteMediaLibraryVO>> continuation);

    @m_2("/v1/material/netlib/edit")
    Object editLibrary(@a ModifyMediaLibraryVO body, Continuation<? super BaseResponse<Object>> continuation);

    @m_2("/v1/material/netlib/del")
    Object deleteLibrary(@a ReqByIdVO body, Continuation<? super BaseResponse<Object>> continuation);

    @m_2("/v1/material/netlib/add_materials")
    Object addMaterials(@a ReqAddMediasVO body, Continuation<? super BaseResponse<Object>> continuation);

    @m_2("/v1/material/netlib/del_materials")
    Object deleteMaterials(@a ReqDeleteMediasVO body, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Move and copy take the same body type; only the path differs.
     */
    @m_2("/v1/material/netlib/mv_materials")
    Object moveMaterials(@a ReqMoveMediasVO body, Continuation<? super BaseResponse<Object>> continuation);

    @m_2("/v1/material/netlib/cp_materials")
    Object copyMaterials(@a ReqMoveMediasVO body, Continuation<? super BaseResponse<Object>> continuation);

    @m_2("/v1/material/netlib/close_tip")
    Object closeTip(@a ReqByIdVO body, Continuation<? super BaseResponse<Object>> continuation);
}
