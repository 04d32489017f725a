/*
 * Declares the HTTP endpoints for material search, recommendation, labels, templates, stickers and
 * network material libraries as a Retrofit interface. Each method follows the Kotlin suspend
 * calling convention: the last parameter is the coroutine Continuation, and the declared Object
 * return carries either the result or the suspension marker. Every response is wrapped in
 * BaseResponse. MaterialServiceHolder exposes one implementation of this interface to injection.
 */
package app.material.search;

import com.iqiyi.fry.mediapicker.data.BusinessTabData;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelConfigData;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.template.model.IntellectItem;

import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;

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

import kotlin.coroutines.Continuation;

public interface MaterialApi {

    /**
     * This is the only path here without a leading slash, so Retrofit resolves it against the base
     * URL's path instead of the host root.
     */
    @retrofit2.http.GET("v1/material/get_material_subarea_with_type")
    Object getMaterialSubareaTabs(Continuation<? super BaseResponse<ArrayList<BusinessTabData>>> continuation);

    /**
     * qipuId is a primitive long, so it is always sent.
     */
    @retrofit2.http.GET("/v1/incubator/aiworks/resource/material/label/has_been_marked")
    Object hasBeenMarked(@Query("qipu_id") long qipuId,
                         Continuation<? super BaseResponse<Boolean>> continuation);

    @POST("/v1/incubator/aiworks/resource/material/label/save")
    Object saveMaterialLabel(@retrofit2.http.Body LabelConfigData labelConfigData,
                             Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Posts the SearchBody through the configured converter; HotSearchInfo carries the same body
     * type.
     */
    @POST("/v1/search/material_search")
    Object searchMaterials(@retrofit2.http.Body SearchBody searchBody,
                           Continuation<? super BaseResponse<SearchData>> continuation);

    @POST("/v1/search/material_fuzzy_search_by_title_or_label_index")
    Object searchFuzzyMaterials(@retrofit2.http.Body SearchFuzzyBody searchFuzzyBody,
                               Continuation<? super BaseResponse<RecMaterialPage>> continuation);

    /**
     * Same endpoint and response type as searchFuzzyMaterials, but the caller supplies the request
     * body as a ready-built JsonElement instead of a SearchFuzzyBody.
     */
    @POST("/v1/search/material_fuzzy_search_by_title_or_label_index")
    Object searchFuzzyByParams(@retrofit2.http.Body JsonElement requestParams,
                                Continuation<? super BaseResponse<RecMaterialPage>> continuation);

    @POST("/v1/material/get_material_by_star")
    Object getMaterialsByStar(@retrofit2.http.Body SearchStarBody searchStarBody,
                              Continuation<? super BaseResponse<SearchData>> continuation);

    /**
     * Every query value except agentVersion is a primitive and always sent; Retrofit leaves out a
     * query parameter whose value is null, so a null agentVersion drops agent_version from the
     * URL.
     */
    @retrofit2.http.GET("/v1/material/search_template")
    Object searchTemplates(@Query("max_upload") int maxUpload, @Query("min_upload") int minUpload,
                           @Query("intelligent_template") boolean intelligentTemplate, @Query("muses_env") int musesEnv,
                           @Query("page_no") int pageNo, @Query("agent") int agent,
                           @Query("page_size") int pageSize, @Query("agent_version") String agentVersion, @Query("material_version") int materialVersion,
                           Continuation<? super BaseResponse<List<TempleteInfoItem>>> continuation);

    /**
     * index and size are boxed, so passing null omits them from the query string.
     */
    @retrofit2.http.GET("/v1/material/get_rec_material_home_page")
    Object getRecMaterialHomePage(@Query("index") Long index, @Query("size") Integer size,
                                  Continuation<? super BaseResponse<RecMaterialPage>> continuation);

    /**
     * Returns a PageResult of SearchItemInfo; a null subareaId, like a null index or size, is left
     * out of the query.
     */
    @retrofit2.http.GET("/v1/material/get_rec_subarea_material_list")
    Object getRecSubareaMaterials(@Query("index") Long index, @Query("size") Integer size,
                                  @Query("subarea_id") Long subareaId,
                                  Continuation<? super BaseResponse<PageResult<SearchItemInfo>>> continuation);

    @retrofit2.http.GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_my_clip_library")
    Object getMyClipLibrary(@Query("index") Long index, @Query("size") Integer size,
                            Continuation<? super BaseResponse<HistoryMaterialData>> continuation);

    /**
     * Here index is a String, unlike the numeric index of the other list calls, so callers pass it
     * as text and a null index is omitted.
     */
    @retrofit2.http.GET("/v1/incubator/sticker/get_stickers")
    Object getStickers(@Query("index") String index, @Query("size") int size,
                        Continuation<? super BaseResponse<IntellectItem>> continuation);

    /**
     * All three identifiers are strings, and any that is null is left out of the query.
     */
    @retrofit2.http.GET("/v1/material/netlib/list")
    Object getNetlibMaterials(@Query("material_id") String materialId, @Query("target_uid") String targetUid,
                               @Query("material_qid") String materialQid,
                               Continuation<? super BaseResponse<ArrayList<MediaLibItemVO>>> continuation);

    /**
     * Returns a single MediaLibItemVO rather than a list.
     */
    @POST("/v1/material/netlib/add")
    Object addNetlibMaterial(@retrofit2.http.Body CreateMediaLibraryVO createMediaLibraryVO,
                              Continuation<? super BaseResponse<MediaLibItemVO>> continuation);

    /**
     * page is a String while page_size is an int, so only page can be omitted by passing null.
     */
    @retrofit2.http.GET("/v1/material/netlib/page_materials2")
    Object pageNetlibMaterials(@Query("lib_id") String libId, @Query("page") String page,
                               @Query("page_size") int pageSize,
                               Continuation<? super BaseResponse<PageResult<SearchItemInfo>>> continuation);

    @POST("/v1/material/netlib/favorite_material")
    Object favoriteMaterial(@retrofit2.http.Body MediaFavorialItem mediaFavorialItem,
                            Continuation<? super BaseResponse<Object>> continuation);

    @POST("/v1/material/netlib/add_materials")
    Object addMaterials(@retrofit2.http.Body ReqAddMediasVO reqAddMediasVO,
                        Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Takes the library id as a long, while isMaterialFavorited sends netlib_id as a String.
     */
    @retrofit2.http.GET("/v1/material/netlib/fav/favorited")
    Object isNetlibFavorited(@Query("netlib_id") long netlibId,
                             Continuation<? super BaseResponse<Boolean>> continuation);

    @retrofit2.http.GET("/v1/material/netlib/material_favorited")
    Object isMaterialFavorited(@Query("material_id") String materialId,
                               @Query("netlib_id") String netlibId,
                               @Query("material_qid") String materialQid,
                               Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * Pairs with addMaterials: both post a request object and expect a BaseResponse with no typed
     * payload.
     */
    @POST("/v1/material/netlib/del_materials")
    Object deleteMaterials(@retrofit2.http.Body ReqDeleteMediasVO reqDeleteMediasVO,
                           Continuation<? super BaseResponse<Object>> continuation);

    /**
     * addNetlibFavorite and cancelNetlibFavorite post the same MediaLibParam body type and both
     * answer with a Boolean.
     */
    @POST("/v1/material/netlib/fav/add")
    Object addNetlibFavorite(@retrofit2.http.Body MediaLibParam mediaLibParam,
                             Continuation<? super BaseResponse<Boolean>> continuation);

    @POST("/v1/material/netlib/fav/cancel")
    Object cancelNetlibFavorite(@retrofit2.http.Body MediaLibParam mediaLibParam,
                                 Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * The keyword travels in a MaterialSearchParam, whose constructor rejects null.
     */
    @POST("/v1/search/material_hint")
    Object getMaterialHint(@retrofit2.http.Body MaterialSearchParam materialSearchParam,
                           Continuation<? super BaseResponse<MaterialHintData>> continuation);

    @retrofit2.http.GET("/v1/search/material_search_label")
    Object getMaterialSearchLabels(Continuation<? super BaseResponse<List<MaterialSearchLabelList>>> continuation);

    @retrofit2.http.GET("/v1/material/get_hot_words")
    Object getHotWords(Continuation<? super BaseResponse<List<HotSearchInfo>>> continuation);

    /**
     * special_topic_id is the only value that can be omitted, by passing null; index and size are
     * always sent.
     */
    @retrofit2.http.GET("/v1/material/search_stars")
    Object searchStars(@Query("index") int index, @Query("size") int size,
                       @Query("special_topic_id") String specialTopicId,
                       Continuation<? super BaseResponse<StarMaterials>> continuation);
}
