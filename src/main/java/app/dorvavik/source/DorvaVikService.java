/*
 * Declares the Retrofit HTTP API for clips, music, stars, subjects and productions. Each method is
 * a Kotlin suspend function seen from Java: it takes a trailing Continuation and returns Object,
 * which is either the decoded BaseResponse or the coroutine suspension marker. A @Body argument is
 * serialized as the request body, @Query arguments become URL parameters, and Retrofit leaves out
 * a query parameter whose value is null. Paged endpoints take an index or page plus a size and
 * answer with a PageResult. The page providers in this package call getMusicListByCategory and
 * getStarList.
 */
package app.dorvavik.source;

import r.l.h.p0.dorvavik.model.KeyedList;
import r.l.h.p0.dorvavik.model.RefreshMusicListParams;
import app.content.model.MusicListParams;
import app.content.model.MusicPointListResp;
import app.content.model.SelectLimitConfig;
import app.content.model.StarTermItem;
import app.content.model.SubjectContentStar;
import app.content.model.SubstituteClipTabList;
import app.model.params.ClipInfoParam;
import app.localmusic.history.CheckUploadResult;
import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.dorvavik.vo.StarMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.repository.quick.vo.StarInfoParams;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;
import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface DorvaVikService {
    /**
     * The body is a caller-built JsonElement, so its field names are not checked at compile time;
     * the same holds for the other JsonElement endpoints.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/add_music_to_history")
    Object addMusicToHistory(@Body com.google.gson.JsonElement requestParams, Continuation<? super BaseResponse<com.google.gson.JsonElement>> continuation);

    /**
     * The outcome comes back as a Boolean wrapped in BaseResponse.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/add_to_user_clip_library")
    Object addToUserClipLibrary(@Body com.google.gson.JsonElement requestParams, Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * Batch lookup: the request holds one ClipInfoParam per clip, and the response is a list of
     * clips.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/batch_get_clip_info")
    Object batchGetClipInfo(@Body List<ClipInfoParam> clipInfoParams, Continuation<? super BaseResponse<List<VideoClipVO>>> continuation);

    /**
     * The result type is CheckUploadResult, wrapped like every other response in BaseResponse.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/check_user_music_upload_and_get_result")
    Object checkUserMusicUploadAndGetResult(@Body com.google.gson.JsonElement requestParams, Continuation<? super BaseResponse<CheckUploadResult>> continuation);

    /**
     * Deletion is reported only as a Boolean, with nothing identifying which records were removed.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/del_upload_music_records")
    Object deleteUploadMusicRecords(@Body com.google.gson.JsonElement requestParams, Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * MusicMaterialPagedSource calls this with a MusicListParams that carries the group, the
     * category, the page key, the size and the star and production filter lists.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/get_music_list_by_category")
    Object getMusicListByCategory(@Body MusicListParams musicListParams, Continuation<? super BaseResponse<PageResult<MusicMaterialVO>>> continuation);

    /**
     * The request is a RefreshMusicListParams and the answer is a single MusicMaterialVO, not a
     * page.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/get_random_music")
    Object getRandomMusic(@Body RefreshMusicListParams refreshMusicListParams, Continuation<? super BaseResponse<MusicMaterialVO>> continuation);

    /**
     * The request is a list of productions; the response is a list of KeyedList entries typed by
     * VideoInfoParams and Star.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/list_contributor_in_productions")
    Object listContributorInProductions(@Body List<VideoInfoParams> videoInfoParams, Continuation<? super BaseResponse<List<KeyedList<VideoInfoParams, Star>>>> continuation);

    /**
     * The request is a list of StarInfoParams and the response is a list of EpisodeVO.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/list_overall_production_for_stars")
    Object listOverallProductionForStars(@Body List<StarInfoParams> starInfoParams, Continuation<? super BaseResponse<List<EpisodeVO>>> continuation);

    /**
     * A plain GET that sends the music id as the music_id query value.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_music_point_list")
    Object getMusicPointList(@Query("music_id") String musicId, Continuation<? super BaseResponse<MusicPointListResp>> continuation);

    /**
     * Multipart upload: the file travels in the single Part, while name, author and duration go as
     * query parameters. A null duration is left out of the URL.
     */
    @Multipart
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/upload_music")
    Object uploadMusic(@Part MultipartBody.Part part, @Query("music_name") String musicName, @Query("author") String author, @Query("duration") Long duration, Continuation<? super BaseResponse<MusicMaterialVO>> continuation);

    /**
     * The JSON body is passed through unchanged, and the Boolean reports the outcome.
     */
    @POST("/v1/incubator/aiworks/v2/clip/mix/backend/retry_music_beats_detect")
    Object retryMusicBeatsDetect(@Body com.google.gson.JsonElement requestParams, Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * Uses the same path and parameters as getContinuousClip below. preOrder is a primitive, so it
     * is always sent as true or false.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_continuous_clip")
    Object fetchContinuousClip(@Query("clip_id") String clipId, @Query("pre_order") boolean preOrder, Continuation<? super BaseResponse<VideoClipVO>> continuation);

    /**
     * Takes no parameters besides the continuation and returns one SelectLimitConfig.
     */
    @GET("/v1/incubator/aiworks/v1/clip/mix/backend/config/get_all_configs")
    Object getAllConfigs(Continuation<? super BaseResponse<SelectLimitConfig>> continuation);

    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_continuous_clip")
    Object getContinuousClip(@Query("clip_id") String clipId, @Query("pre_order") boolean preOrder, Continuation<? super BaseResponse<VideoClipVO>> continuation);

    /**
     * starIds is one string; the response maps string keys to lists of related productions.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_related_productions")
    Object getRelatedProductions(@Query("star_ids") String starIds, Continuation<? super BaseResponse<Map<String, List<RelationProductions>>>> continuation);

    /**
     * StarMaterialPagedSource uses this endpoint. index is the page key and is omitted from the
     * query when null, while size is always sent.
     */
    @GET("/v1/incubator/aiworks/v1/clip/mix/backend/get_star_list")
    Object getStarList(@Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<StarMaterialVO>>> continuation);

    @GET("/v1/incubator/aiworks/v1/clip/mix/backend/subject/subject_content_by_id")
    Object getSubjectContentById(@Query("subject_id") String subjectId, Continuation<? super BaseResponse<List<SubjectContentStar>>> continuation);

    /**
     * Takes thirteen query arguments in declared order. The ten Strings and the Long index are
     * dropped from the URL when null; minDuration and size are primitives and always sent.
     * SubstituteClipParams carries fields with many of the same names.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_substitute_clips")
    Object getSubstituteClips(@Query("star_ids") String starIds, @Query("video_ids") String videoIds, @Query("video_id") String videoId, @Query("last_video_id") String lastVideoId, @Query("collection_ids") String collectionIds, @Query("clip_id") String clipId, @Query("clip_tab_type") String clipTabType, @Query("sort_type") String sortType, @Query("face_tags") String faceTags, @Query("last_clip_id") String lastClipId, @Query("min_duration") int minDuration, @Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<VideoClipVO>>> continuation);

    /**
     * The three filters are independent strings; any that are null are not sent.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/get_substitute_tabs")
    Object getSubstituteTabs(@Query("collection_ids") String collectionIds, @Query("star_ids") String starIds, @Query("video_ids") String videoIds, Continuation<? super BaseResponse<SubstituteClipTabList>> continuation);

    /**
     * cartoonIpId may be null, in which case the cartoon_ip_id parameter is not sent.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_face_tag")
    Object listFaceTags(@Query("cartoon_ip_id") Long cartoonIpId, Continuation<? super BaseResponse<List<EmotionTagVO>>> continuation);

    /**
     * All five filters are optional strings and are sent only when non-null.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_music_category")
    Object listMusicCategories(@Query("video_ids") String videoIds, @Query("group_ids") String groupIds, @Query("star_ids") String starIds, @Query("subject_id") String subjectId, @Query("collection_ids") String collectionIds, Continuation<? super BaseResponse<List<MusicCategoryVO>>> continuation);

    /**
     * Takes no parameters besides the continuation.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_recommend_production")
    Object listRecommendProductions(Continuation<? super BaseResponse<List<EpisodeVO>>> continuation);

    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/list_stars_collections")
    Object listStarsCollections(@Query("group_ids") String groupIds, @Query("star_ids") String starIds, @Query("subject_id") String subjectId, Continuation<? super BaseResponse<List<StarTermItem>>> continuation);

    @GET("/v1/incubator/aiworks/v1/clip/mix/backend/subject/subject_list")
    Object listSubjects(Continuation<? super BaseResponse<List<SubjectStar>>> continuation);

    /**
     * Search paging uses a page parameter rather than index. sortType here is a nullable Integer,
     * while getSubstituteClips takes a String sort type.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/search_all_clip")
    Object searchAllClips(@Query("subtitle") String subtitle, @Query("face_tags") String faceTags, @Query("star_ids") String starIds, @Query("video_ids") String videoIds, @Query("collection_ids") String collectionIds, @Query("sort_type") Integer sortType, @Query("page") Long page, @Query("size") int size, Continuation<? super BaseResponse<PageResult<VideoClipVO>>> continuation);

    /**
     * Returns a plain list of EpisodeItemVO, not a page.
     */
    @GET("/v1/incubator/aiworks/v2/clip/mix/backend/search_order_by_collection")
    Object searchOrderByCollection(@Query("collection_id") String collectionId, Continuation<? super BaseResponse<List<EpisodeItemVO>>> continuation);
}
