/*
 * Declares the Retrofit service for the backend paths under /v1/incubator/aiworks. Each method
 * takes a Kotlin Continuation as its last parameter, so Retrofit runs it as a suspend call and
 * delivers the decoded BaseResponse through that continuation. GET methods pass their inputs as
 * query parameters, and POST methods send their single argument as the request body. Paths begin
 * with a slash, so Retrofit resolves them from the host root of the base URL and drops any path
 * the base URL carries. Paged searches return PageResult, and the two batch POSTs return KeyedList
 * entries.
 */
package r.l.h.p0.dorvavik;

import com.iqiyi.fry.quick.vo.ObraVexSearchResultVO;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.repository.quick.vo.StarInfoParams;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.model.params.ReqMatchedClipsParams;
import app.search.material.LabelItem;
import app.content.model.CartoonItem;
import com.google.gson.JsonElement;
import r.l.h.p0.dorvavik.model.KeyedList;
import r.l.h.p0.dorvavik.model.ObraVexConfigs;
import r.l.h.p0.dorvavik.model.ObraVexRandomInfo;
import r.l.h.p0.dorvavik.model.RefreshMusicListParams;

import kotlin.coroutines.Continuation;

public interface DorvaVikApi {
    /**
     * subject_id is a primitive int, so it is always sent. getProductionsBySubject takes the same
     * parameter and returns productions instead of stars.
     */
    @GET("/v1/incubator/aiworks/resource/v2/clip/mix/backend/get_stars_by_subject")
    Object getStarsBySubject(@Query("subject_id") int subjectId, Continuation<? super BaseResponse<List<Star>>> continuation);
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_character_in_cartoon_ip")
    Object listCharacterInCartoonIp(@Query("cartoon_ip_id") long cartoonIpId, Continuation<? super BaseResponse<List<Star>>> continuation);
    /**
     * index and keyword are objects, so passing null for either leaves that parameter out of the
     * URL, because Retrofit skips null query values. size is an int and is always sent.
     */
    @GET("/v1/incubator/aiworks/search/v2/clip/mix/backend/global_search")
    Object globalSearch(@Query("index") Integer index, @Query("keyword") String keyword, @Query("search_type_str") String searchType, @Query("size") int size, Continuation<? super BaseResponse<PageResult<ObraVexSearchResultVO>>> continuation);
    /**
     * cartoon_ip_id is a nullable Long here, so null drops the parameter.
     * getProductionsByCartoonIp takes a primitive long and always sends it.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_recommend_production")
    Object listRecommendProduction(@Query("cartoon_ip_id") Long cartoonIpId, Continuation<? super BaseResponse<List<RelationProductions>>> continuation);
    /**
     * Only keyword and size are sent. Unlike globalSearch and searchAllClip, there is no page or
     * index parameter for asking for a later page.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/page_search_music")
    Object pageSearchMusic(@Query("keyword") String keyword, @Query("size") int size, Continuation<? super BaseResponse<PageResult<MusicMaterialVO>>> continuation);
    /**
     * Each of the three id filters is a single string placed on the URL as given, so the caller
     * must join several ids into one string. Any filter or page passed as null is left out.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/search_all_clip")
    Object searchAllClip(@Query("star_ids") String starIds, @Query("video_ids") String videoIds, @Query("collection_ids") String collectionIds, @Query("page") Long page, @Query("size") int size, Continuation<? super BaseResponse<PageResult<VideoClipVO>>> continuation);
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_matched_clips_by_storyline")
    Object getMatchedClipsByStoryline(@Query("video_ids") String videoIds, Continuation<? super BaseResponse<List<VideoClipVO>>> continuation);
    /**
     * Each KeyedList in the reply uses one VideoInfoParams as its key and carries the Star list
     * returned for it.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/list_contributor_in_productions")
    Object listContributorInProductions(@Body List<VideoInfoParams> list, Continuation<? super BaseResponse<List<KeyedList<VideoInfoParams, Star>>>> continuation);
    /**
     * Body and reply are both raw JsonElement, so the caller builds the request fields itself and
     * the reply is not bound to any model class.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/add_music_to_history")
    Object addMusicToHistory(@Body JsonElement requestParams, Continuation<? super BaseResponse<JsonElement>> continuation);
    /**
     * Shares its ReqMatchedClipsParams body type with getMatchedClipsRandomParam. That method
     * returns an ObraVexRandomInfo of music, productions and stars instead of clips.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/get_matched_clips_for_multi_star")
    Object getMatchedClipsForMultiStar(@Body ReqMatchedClipsParams reqMatchedClipsParams, Continuation<? super BaseResponse<List<VideoClipVO>>> continuation);
    /**
     * Takes the same RefreshMusicListParams body as getMusicCategoryList. That class requires
     * non-null production and star lists, while the cartoon id may be null.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/refreshed_music_recommend_list")
    Object refreshedMusicRecommendList(@Body RefreshMusicListParams refreshMusicListParams, Continuation<? super BaseResponse<List<MusicMaterialVO>>> continuation);
    @GET("/v1/incubator/aiworks/resource/material/label/get/config")
    Object getMaterialLabelConfig(Continuation<? super BaseResponse<ArrayList<LabelItem>>> continuation);
    /**
     * Same path as listSubjectsV1. Here dimension is a boxed Integer, so null omits it, while
     * listSubjectsV1 always sends its int.
     */
    @GET("/v1/incubator/aiworks/v1/clip/mix/backend/subject/subject_list")
    Object listSubjects(@Query("dimension") Integer dimension, Continuation<? super BaseResponse<List<SubjectStar>>> continuation);
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_productions_by_cartoon_ip")
    Object getProductionsByCartoonIp(@Query("cartoon_ip_id") long cartoonIpId, Continuation<? super BaseResponse<List<RelationProductions>>> continuation);
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_recommend_star")
    Object listRecommendStar(@Query("cartoon_ip_id") Long cartoonIpId, Continuation<? super BaseResponse<List<Star>>> continuation);
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/search_production_by_star")
    Object searchProductionByStar(@Body List<StarInfoParams> list, Continuation<? super BaseResponse<List<KeyedList<StarInfoParams, RelationProductions>>>> continuation);
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/get_matched_clips_random_param")
    Object getMatchedClipsRandomParam(@Body ReqMatchedClipsParams reqMatchedClipsParams, Continuation<? super BaseResponse<ObraVexRandomInfo>> continuation);
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/get_music_category_list")
    Object getMusicCategoryList(@Body RefreshMusicListParams refreshMusicListParams, Continuation<? super BaseResponse<List<MusicCategoryVO>>> continuation);
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_storyline_match_production")
    Object listStorylineMatchProduction(Continuation<? super BaseResponse<List<RelationProductions>>> continuation);
    @GET("/v1/incubator/aiworks/v1/clip/mix/backend/subject/subject_list")
    Object listSubjectsV1(@Query("dimension") int dimension, Continuation<? super BaseResponse<List<SubjectStar>>> continuation);
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_recommend_music")
    Object listRecommendMusic(@Query("cartoon_ip_id") Long cartoonIpId, Continuation<? super BaseResponse<List<MusicMaterialVO>>> continuation);
    @GET("/v1/incubator/aiworks/resource/v2/clip/mix/backend/get_ranking_production_list")
    Object getRankingProductionList(Continuation<? super BaseResponse<List<RelationProductions>>> continuation);
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_productions_by_subject")
    Object getProductionsBySubject(@Query("subject_id") int subjectId, Continuation<? super BaseResponse<List<RelationProductions>>> continuation);
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_cartoon_ip")
    Object listCartoonIp(Continuation<? super BaseResponse<List<CartoonItem>>> continuation);
    @GET("/v1/incubator/aiworks/resource/v2/clip/mix/backend/get_ranking_star_list")
    Object getRankingStarList(Continuation<? super BaseResponse<List<Star>>> continuation);
    /**
     * The ObraVexConfigs reply carries maxSelectCount plus the teach video size, cover URL and
     * video URL strings.
     */
    @GET("/v1/incubator/aiworks/v1/clip/mix/backend/config/get_all_configs")
    Object getAllConfigs(Continuation<? super BaseResponse<ObraVexConfigs>> continuation);
}
