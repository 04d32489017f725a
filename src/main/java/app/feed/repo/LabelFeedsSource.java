/*
 * Page provider of the feeds under one tag. Each load calls FeedApi.getLabelFeeds with the fixed
 * tag id plus the requested index and size, and returns the suspend result unchanged.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.activity.PageKeyedSource;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/***
 * 该标签下的推荐流
 */
public final class LabelFeedsSource implements PageKeyedSource.PageProvider<FeedInfo> {
    public final FeedApi service;
    /**
     * Sent as label_id with every page and fixed for the life of the source.
     */
    public final String hashTagId;

    @Override
    public Object load(Long index, int size, Continuation<? super BaseResponse<PageResult<FeedInfo>>> continuation) {
        return this.service.getLabelFeeds(this.hashTagId, index, size, continuation);
    }

    /**
     * Rejects a null service or tag id.
     */
    public LabelFeedsSource(FeedApi feedService, String hashTagId) {
        Intrinsics.checkParameterIsNotNull(feedService, "feedService");
        Intrinsics.checkParameterIsNotNull(hashTagId, "hashTagId");
        this.service = feedService;
        this.hashTagId = hashTagId;
    }
}
