/*
 * Page provider of the feeds liked by one user. Each load forwards the index and size, together
 * with the fixed targetUid, to FeedApi.getLikedFeeds.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.activity.PageKeyedSource;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class LikedFeedsSource implements PageKeyedSource.PageProvider<FeedInfo> {
    public final FeedApi service;
    /**
     * Sent as target_uid with every page request; it cannot change after construction.
     */
    public final long targetUid;

    @Override
    public Object load(Long index, int size, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation) {
        return this.service.getLikedFeeds(index, size, this.targetUid, continuation);
    }

    /**
     * Only the service is null-checked, because a primitive long cannot be null.
     */
    public LikedFeedsSource(FeedApi feedService, long targetUid) {
        Intrinsics.checkParameterIsNotNull(feedService, "feedService");
        this.service = feedService;
        this.targetUid = targetUid;
    }
}
