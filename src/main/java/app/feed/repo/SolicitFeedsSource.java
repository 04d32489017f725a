/*
 * Page provider of the feeds grouped under one solicit id. Each load calls FeedApi.getSolicitFeeds
 * with the index, size and that fixed id, and returns the suspend result unchanged.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.activity.PageKeyedSource;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SolicitFeedsSource implements PageKeyedSource.PageProvider<FeedInfo> {
    public final FeedApi service;
    /**
     * Sent as solicit_id on every page request.
     */
    public final long solicitId;

    @Override
    public Object load(Long index, int size, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation) {
        return this.service.getSolicitFeeds(index, size, this.solicitId, continuation);
    }

    /**
     * Only the service is null-checked; solicitId is a primitive.
     */
    public SolicitFeedsSource(FeedApi feedService, long solicitId) {
        Intrinsics.checkParameterIsNotNull(feedService, "feedService");
        this.service = feedService;
        this.solicitId = solicitId;
    }

}
