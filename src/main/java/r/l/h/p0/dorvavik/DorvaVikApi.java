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

import j0.l0.a;
import j0.l0.e;
import j0.l0.m_2;
import j0.l0.r_2;

import java.util.ArrayList;
import java.util.List;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.model.params.ReqMatchedClipsParams;
import app.search.material.LabelItem;
import app.content.model.CartoonItem;
import r.i.b.j;
import r.l.h.p0.dorvavik.model.KeyedList;
import r.l.h.p0.dorvavik.model.ObraVexConfigs;
import r.l.h.p0.dorvavik.model.ObraVexRandomInfo;
import r.l.h.p0.dorvavik.model.RefreshMusicListParams;

import z.s.d;

public interface DorvaVikApi {
    /**
     * This path sits under resource/v2 while getProductionsBySubject sits under plain v2. The
     * prefixes are not uniform, so copy each path exactly rather than deriving it from a
     * neighbour.
     */
    @e("/v1/incubator/aiworks/resource/v2/clip/mix/backend/get_stars_by_subject")
    Object getStarsBySubject(@r_2("subject_id") int subjectId, d<? super BaseResponse<List<Star>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/list_character_in_cartoon_ip")
    Object listCharacterInCartoonIp(@r_2("cartoon_ip_id") long cartoonIpId, d<? super BaseResponse<List<Star>>> continuation);
    /**
     * index is a nullable Integer, while size is a plain int and is always sent.
     */
    @e("/v1/incubator/aiworks/search/v2/clip/mix/backend/global_search")
    Object globalSearch(@r_2("index") Integer index, @r_2("keyword") String keyword, @r_2("search_type_str") String searchType, @r_2("size") int size, d<? super BaseResponse<PageResult<ObraVexSearchResultVO>>> continuation);
    /**
     * cartoonIpId is a boxed Long here and in listRecommendStar and listRecommendMusic, so null
     * can be passed. The cartoon-IP calls taking a primitive long always need a value.
     */
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/list_recommend_production")
    Object listRecommendProduction(@r_2("cartoon_ip_id") Long cartoonIpId, d<? super BaseResponse<List<RelationProductions>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/page_search_music")
    Object pageSearchMusic(@r_2("keyword") String keyword, @r_2("size") int size, d<? super BaseResponse<PageResult<MusicMaterialVO>>> continuation);
    /**
     * Each id filter travels as one String, and page is a nullable Long.
     */
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/search_all_clip")
    Object searchAllClip(@r_2("star_ids") String starIds, @r_2("video_ids") String videoIds, @r_2("collection_ids") String collectionIds, @r_2("page") Long page, @r_2("size") int size, d<? super BaseResponse<PageResult<VideoClipVO>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/get_matched_clips_by_storyline")
    Object getMatchedClipsByStoryline(@r_2("video_ids") String videoIds, d<? super BaseResponse<List<VideoClipVO>>> continuation);
    /**
     * Each result is a KeyedList whose key has the request element type, VideoInfoParams, paired
     * with a list of Star.
     */
    @m_2("/v1/incubator/aiworks/v2/clip/mix/backend/list_contributor_in_productions")
    Object listContributorInProductions(@a List<VideoInfoParams> list, d<? super BaseResponse<List<KeyedList<VideoInfoParams, Star>>>> continuation);
    @m_2("/v1/incubator/aiworks/v2/clip/mix/backend/add_music_to_history")
    Object addMusicToHistory(@a j requestParams, d<? super BaseResponse<j>> continuation);
    /**
     * Takes the same ReqMatchedClipsParams type as getMatchedClipsRandomParam, so one instance can
     * feed both calls.
     */
    @m_2("/v1/incubator/aiworks/v2/clip/mix/backend/get_matched_clips_for_multi_star")
    Object getMatchedClipsForMultiStar(@a ReqMatchedClipsParams reqMatchedClipsParams, d<? super BaseResponse<List<VideoClipVO>>> continuation);
    /**
     * Takes the same RefreshMusicListParams type as getMusicCategoryList.
     */
    @m_2("/v1/incubator/aiworks/v2/clip/mix/backend/refreshed_music_recommend_list")
    Object refreshedMusicRecommendList(@a RefreshMusicListParams refreshMusicListParams, d<? super BaseResponse<List<MusicMaterialVO>>> continuation);
    /**
     * The payload type is declared as ArrayList rather than List.
     */
    @e("/v1/incubator/aiworks/resource/material/label/get/config")
    Object getMaterialLabelConfig(d<? super BaseResponse<ArrayList<LabelItem>>> continuation);
    @e("/v1/incubator/aiworks/v1/clip/mix/backend/subject/subject_list")
    Object listSubjects(@r_2("dimension") int dimension, d<? super BaseResponse<List<SubjectStar>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/get_productions_by_cartoon_ip")
    Object getProductionsByCartoonIp(@r_2("cartoon_ip_id") long cartoonIpId, d<? super BaseResponse<List<RelationProductions>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/list_recommend_star")
    Object listRecommendStar(@r_2("cartoon_ip_id") Long cartoonIpId, d<? super BaseResponse<List<Star>>> continuation);
    /**
     * Like listContributorInProductions, each result is a KeyedList, here keyed by StarInfoParams
     * with the matching productions.
     */
    @m_2("/v1/incubator/aiworks/v2/clip/mix/backend/search_production_by_star")
    Object searchProductionByStar(@a List<StarInfoParams> list, d<? super BaseResponse<List<KeyedList<StarInfoParams, RelationProductions>>>> continuation);
    @m_2("/v1/incubator/aiworks/v2/clip/mix/backend/get_matched_clips_random_param")
    Object getMatchedClipsRandomParam(@a ReqMatchedClipsParams reqMatchedClipsParams, d<? super BaseResponse<ObraVexRandomInfo>> continuation);
    @m_2("/v1/incubator/aiworks/v2/clip/mix/backend/get_music_category_list")
    Object getMusicCategoryList(@a RefreshMusicListParams refreshMusicListParams, d<? super BaseResponse<List<MusicCategoryVO>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/list_storyline_match_production")
    Object listStorylineMatchProduction(d<? super BaseResponse<List<RelationProductions>>> continuation);
    /**
     * Same path and same dimension parameter as listSubjects, so the two calls behave identically
     * as written.
     */
    @e("/v1/incubator/aiworks/v1/clip/mix/backend/subject/subject_list")
    Object listSubjectsV1(@r_2("dimension") int dimension, d<? super BaseResponse<List<SubjectStar>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/list_recommend_music")
    Object listRecommendMusic(@r_2("cartoon_ip_id") Long cartoonIpId, d<? super BaseResponse<List<MusicMaterialVO>>> continuation);
    @e("/v1/incubator/aiworks/resource/v2/clip/mix/backend/get_ranking_production_list")
    Object getRankingProductionList(d<? super BaseResponse<List<RelationProductions>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/get_productions_by_subject")
    Object getProductionsBySubject(@r_2("subject_id") int subjectId, d<? super BaseResponse<List<RelationProductions>>> continuation);
    @e("/v1/incubator/aiworks/v2/clip/mix/backend/list_cartoon_ip")
    Object listCartoonIp(d<? super BaseResponse<List<CartoonItem>>> continuation);
    @e("/v1/incubator/aiworks/resource/v2/clip/mix/backend/get_ranking_star_list")
    Object getRankingStarList(d<? super BaseResponse<List<Star>>> continuation);
    @e("/v1/incubator/aiworks/v1/clip/mix/backend/config/get_all_configs")
    Object getAllConfigs(d<? super BaseResponse<ObraVexConfigs>> continuation);
}
