/*
 * Page provider of recommended feeds. Each load forwards the index and size to
 * FeedApi.getRecommendFeeds and returns the suspend result unchanged.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.activity.PageKeyedSource;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendFeedsSource implements PageKeyedSource.PageProvider<FeedInfo> {
    public final FeedApi service;

    @Override
    public Object load(Long index, int size, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation) {
        return this.service.getRecommendFeeds(index, size, continuation);
    }

    /**
     * Rejects a null service.
     */
    public RecommendFeedsSource(FeedApi feedService) {
        Intrinsics.checkParameterIsNotNull(feedService, "feedService");
        this.service = feedService;
    }
}
