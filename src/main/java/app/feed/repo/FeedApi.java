/*
 * Declares the Retrofit HTTP calls to the feed and label service in suspend form: each method
 * takes a Continuation last and returns either the decoded BaseResponse or the coroutine-suspended
 * marker. Every paged list takes an index and size query pair and yields a PageResult, and the
 * PageProvider classes in this package forward their load calls to these methods. Calls that
 * change state post a body serialized to JSON, while reads send only query parameters.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.feed.appeal.FeedAppeal;
import app.feed.appeal.HotFeeds;
import app.feed.appeal.SubmitAppealReq;
import app.feed.like.FeedLikeParam;
import kotlin.coroutines.Continuation;

public interface FeedApi {

    /**
     * 申诉视频
     */
    @GET("/v1/feed/auth/list_complain")
    Object listComplain(@Query("feed_id") long feedId, Continuation<? super BaseResponse<FeedAppeal>> continuation);




    /**
     * 删除动态
     */
    @POST("/v1/feed/auth/delete")
    Object deleteFeeds(@Body Map<String, Long> map, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * 设置动态公开性
     */
    @POST("/v1/feed/auth/update_privacy")
    Object updatePrivacy(@Body Map<String, Long> map, Continuation<? super BaseResponse<Object>> continuation);


    /**
     * 点赞动态
     */
    @POST("/v1/ix/feed/like")
    Object likeFeed(@Body FeedLikeParam feedLikeParam, Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * 取消点赞
     */
    @POST("/v1/ix/feed/dislike")
    Object dislikeFeed(@Body FeedLikeParam feedLikeParam, Continuation<? super BaseResponse<Boolean>> continuation);

    /**
     * The feed id is a String here but a long in listComplain; both are sent as the same feed_id
     * query parameter.
     */
    @GET("/v1/feed/get_feed_info")
    Object getFeedInfo(@Query("feed_id") String feedId, Continuation<? super BaseResponse<FeedInfo>> continuation);



    /**
     * 热门话题
     */
    @GET("/v1/label/get_hot_labels")
    Object getHotLabels(@Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<HashTagItem>>> continuation);
    /**
     * 热门话题 +动态
     */
    @GET("/v1/label/get_hot_label_feeds")
    Object getHotLabelFeeds(@Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<HotFeeds>>> continuation);

    /**
     * 标签 list
     */
    @GET("/v1/label/get_labels")
    Object getLabels(@Query("current_label_id") String currentLabelId, @Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<HashTagItem>>> continuation);
    /**
     * 标签 动态
     */
    @GET("/v1/label/get_label_feeds")
    Object getLabelFeeds(@Query("label_id") String labelId, @Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation);


    /**
     * 获取推荐动态
     */
    @GET("/v1/feed/get_recommend_feeds")
    Object getRecommendFeeds(@Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation);

    /**
     * 获取关注动态
     */
    @GET("/v1/feed/get_following_feeds")
    Object getFollowingFeeds(@Query("index") Long index, @Query("size") int size, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation);

    /**
     * Pages through the feeds published by target_uid, with the same index and size contract as
     * the other paged lists.
     */
    @GET("/v1/feed/get_published_feeds")
    Object getPublishedFeeds(@Query("index") Long index, @Query("size") int size, @Query("target_uid") long targetUid, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation);

    /**
     * Same paging contract as getPublishedFeeds, but lists the feeds that target_uid has liked.
     */
    @GET("/v1/feed/get_liked_feeds")
    Object getLikedFeeds(@Query("index") Long index, @Query("size") int size, @Query("target_uid") long targetUid, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation);


    /**
     * 活动聚合列表
     */
    @GET("/v1/feed/get_solicit_feeds")
    Object getSolicitFeeds(@Query("index") Long index, @Query("size") int size, @Query("solicit_id") long solicitId, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation);


    /**
     * 对动态进行申诉
     */
    @POST("/v1/feed/auth/complain_feed")
    Object complainFeed(@Body SubmitAppealReq submitAppealReq, Continuation<? super BaseResponse<Boolean>> continuation);

}
