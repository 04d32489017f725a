/*
 * Page provider of HotFeeds items. Each load passes the index and size straight to
 * FeedApi.getHotLabelFeeds and returns its suspend result as is.
 */
package app.feed.repo;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.activity.PageKeyedSource;
import app.feed.appeal.HotFeeds;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class HotLabelFeedsSource implements PageKeyedSource.PageProvider<HotFeeds> {
    public final FeedApi service;

    @Override
    public Object load(Long index, int size, Continuation<? super BaseResponse<PageResult<HotFeeds>>> continuation) {
        return this.service.getHotLabelFeeds(index, size, continuation);
    }

    /**
     * Rejects a null service.
     */
    public HotLabelFeedsSource(FeedApi service) {
        Intrinsics.checkParameterIsNotNull(service, "service");
        this.service = service;
    }
}
