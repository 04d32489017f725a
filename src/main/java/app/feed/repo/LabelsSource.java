/*
 * Page provider of HashTagItem lists tied to one tag id. Each load calls FeedApi.getLabels with
 * that id and the requested index and size, and returns the suspend result unchanged.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.activity.PageKeyedSource;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class LabelsSource implements PageKeyedSource.PageProvider<HashTagItem> {
    public final FeedApi service;
    /**
     * Sent as the current_label_id query parameter on every page request.
     */
    public final String hashTagId;

    @Override
    public Object load(Long index, int size, Continuation<? super BaseResponse<PageResult<HashTagItem>>> continuation) {
        return this.service.getLabels(this.hashTagId, index, size, continuation);
    }

    /**
     * Rejects a null service or tag id.
     */
    public LabelsSource(FeedApi feedService, String hashTagId) {
        Intrinsics.checkParameterIsNotNull(feedService, "feedService");
        Intrinsics.checkParameterIsNotNull(hashTagId, "hashTagId");
        this.service = feedService;
        this.hashTagId = hashTagId;
    }
}
