package app.material.search;

import com.iqiyi.fry.mediapicker.data.BusinessTabData;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelConfigData;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.template.model.IntellectItem;

import j0.l0.m_2;
import j0.l0.r_2;

import java.util.ArrayList;
import java.util.List;

import r.i.b.j;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.media.library.model.CreateMediaLibraryVO;
import app.media.library.model.MediaFavorialItem;
import app.media.library.model.MediaLibItemVO;
import app.search.material.MediaLibParam;
import app.media.library.model.ReqAddMediasVO;
import app.media.library.model.ReqDeleteMediasVO;
import app.search.material.HistoryMaterialData;
import app.search.material.MaterialHintData;
import app.search.material.MaterialSearchLabelList;
import app.search.material.RecMaterialPage;
import app.search.material.SearchData;
import app.search.material.StarMaterials;

import z.s.Continuation;

/**
 * Material, search and netlib endpoints. Every method takes a Continuation last and declares
 * Object as its return type. The expected BaseResponse payload appears only in the Continuation's
 * type argument.
 */
public interface MaterialApi {

    @j0.l0.e("v1/material/get_material_subarea_with_type")
    Object getMaterialSubareaTabs(Continuation<? super BaseResponse<ArrayList<BusinessTabData>>> continuation);

    /**
     * qipuId is a primitive long here, while FeedLikeParam holds a qipu id as a String.
     */
    @j0.l0.e("/v1/incubator/aiworks/resource/material/label/has_been_marked")
    Object hasBeenMarked(@r_2("qipu_id") long qipuId,
                         Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * The payload is typed Object, so callers get nothing typed beyond BaseResponse.
     */
    @m_2("/v1/incubator/aiworks/resource/material/label/save")
    Object saveMaterialLabel(@j0.l0.a LabelConfigData labelConfigData,
                             Continuation<? super BaseResponse<Object>> continuation);

    @m_2("/v1/search/material_search")
    Object searchMaterials(@j0.l0.a SearchBody searchBody,
                           Continuation<? super BaseResponse<SearchData>> continuation);

    @m_2("/v1/search/material_fuzzy_search_by_title_or_label_index")
    Object searchFuzzyMaterials(@j0.l0.a SearchFuzzyBody searchFuzzyBody,
                               Continuation<? super BaseResponse<RecMaterialPage>> continuation);

    /**
     * Same path as searchFuzzyMaterials with the same response type. This variant takes a
     * caller-built body of type j instead of SearchFuzzyBody.
     */
    @m_2("/v1/search/material_fuzzy_search_by_title_or_label_index")
    Object searchFuzzyByParams(@j0.l0.a j requestParams,
                                Continuation<? super BaseResponse<RecMaterialPage>> continuation);

    @m_2("/v1/material/get_material_by_star")
    Object getMaterialsByStar(@j0.l0.a SearchStarBody searchStarBody,
                              Continuation<? super BaseResponse<SearchData>> continuation);

    /**
     * Nine named values come before the Continuation. Adjacent ints such as max_upload and
     * min_upload, or page_no, agent and page_size, still compile if swapped, so keep the argument
     * order matched to the names.
     */
    @j0.l0.e("/v1/material/search_template")
    Object searchTemplates(@r_2("max_upload") int maxUpload, @r_2("min_upload") int minUpload,
                           @r_2("intelligent_template") boolean intelligentTemplate, @r_2("muses_env") int musesEnv,
                           @r_2("page_no") int pageNo, @r_2("agent") int agent,
                           @r_2("page_size") int pageSize, @r_2("agent_version") String agentVersion, @r_2("material_version") int materialVersion,
                           Continuation<? super BaseResponse<List<TempleteInfoItem>>> continuation);

    /**
     * index and size are boxed and may be null, unlike the primitive size in getStickers and
     * searchStars.
     */
    @j0.l0.e("/v1/material/get_rec_material_home_page")
    Object getRecMaterialHomePage(@r_2("index") Long index, @r_2("size") Integer size,
                                  Continuation<? super BaseResponse<RecMaterialPage>> continuation);

    @j0.l0.e("/v1/material/get_rec_subarea_material_list")
    Object getRecSubareaMaterials(@r_2("index") Long index, @r_2("size") Integer size,
                                  @r_2("subarea_id") Long subareaId,
                                  Continuation<? super BaseResponse<PageResult<SearchItemInfo>>> continuation);

    @j0.l0.e("/v1/incubator/aiworks/v2/clip/mix/backend/get_my_clip_library")
    Object getMyClipLibrary(@r_2("index") Long index, @r_2("size") Integer size,
                            Continuation<? super BaseResponse<HistoryMaterialData>> continuation);

    /**
     * Here index is a String, not a Long as in the paging calls above.
     */
    @j0.l0.e("/v1/incubator/sticker/get_stickers")
    Object getStickers(@r_2("index") String index, @r_2("size") int size,
                        Continuation<? super BaseResponse<IntellectItem>> continuation);

    @j0.l0.e("/v1/material/netlib/list")
    Object getNetlibMaterials(@r_2("material_id") String materialId, @r_2("target_uid") String targetUid,
                               @r_2("material_qid") String materialQid,
                               Continuation<? super BaseResponse<ArrayList<MediaLibItemVO>>> continuation);

    @m_2("/v1/material/netlib/add")
    Object addNetlibMaterial(@j0.l0.a CreateMediaLibraryVO createMediaLibraryVO,
                              Continuation<? super BaseResponse<MediaLibItemVO>> continuation);

    /**
     * page is a String while page_size is an int.
     */
    @j0.l0.e("/v1/material/netlib/page_materials2")
    Object pageNetlibMaterials(@r_2("lib_id") String libId, @r_2("page") String page,
                               @r_2("page_size") int pageSize,
                               Continuation<? super BaseResponse<PageResult<SearchItemInfo>>> continuation);

    @m_2("/v1/material/netlib/favorite_material")
    Object favoriteMaterial(@j0.l0.a MediaFavorialItem mediaFavorialItem,
                            Continuation<? super BaseResponse<Object>> continuation);

    @m_2("/v1/material/netlib/add_materials")
    Object addMaterials(@j0.l0.a ReqAddMediasVO reqAddMediasVO,
                        Continuation<? super BaseResponse<Object>> continuation);

    /**
     * netlib_id is a long here but a String in isMaterialFavorited.
     */
    @j0.l0.e("/v1/material/netlib/fav/favorited")
    Object isNetlibFavorited(@r_2("netlib_id") long netlibId,
                             Continuation<? super BaseResponse<Boolean>> continuation);

    @j0.l0.e("/v1/material/netlib/material_favorited")
    Object isMaterialFavorited(@r_2("material_id") String materialId,
                               @r_2("netlib_id") String netlibId,
                               @r_2("material_qid") String materialQid,
                               Continuation<? super BaseResponse<Boolean>> continuation);

    @m_2("/v1/material/netlib/del_materials")
    Object deleteMaterials(@j0.l0.a ReqDeleteMediasVO reqDeleteMediasVO,
                           Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Add and cancel send the same MediaLibParam type to different paths, and both answer with a
     * Boolean.
     */
    @m_2("/v1/material/netlib/fav/add")
    Object addNetlibFavorite(@j0.l0.a MediaLibParam mediaLibParam,
                             Continuation<? super BaseResponse<Boolean>> continuation);

    @m_2("/v1/material/netlib/fav/cancel")
    Object cancelNetlibFavorite(@j0.l0.a MediaLibParam mediaLibParam,
                                 Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * The body is a MaterialSearchParam, which holds the single field keyword.
     */
    @m_2("/v1/search/material_hint")
    Object getMaterialHint(@j0.l0.a MaterialSearchParam materialSearchParam,
                           Continuation<? super BaseResponse<MaterialHintData>> continuation);

    @j0.l0.e("/v1/search/material_search_label")
    Object getMaterialSearchLabels(Continuation<? super BaseResponse<List<MaterialSearchLabelList>>> continuation);

    @j0.l0.e("/v1/material/get_hot_words")
    Object getHotWords(Continuation<? super BaseResponse<List<HotSearchInfo>>> continuation);

    /**
     * special_topic_id is a String, though HotSearchInfo carries topicId as an int.
     */
    @j0.l0.e("/v1/material/search_stars")
    Object searchStars(@r_2("index") int index, @r_2("size") int size,
                       @r_2("special_topic_id") String specialTopicId,
                       Continuation<? super BaseResponse<StarMaterials>> continuation);
}
