/*
 * Page provider of hot HashTagItem entries. Each load forwards the index and size to
 * FeedApi.getHotLabels and returns the suspend result without change.
 */
package app.feed.repo;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.activity.PageKeyedSource;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class HotLabelsSource implements PageKeyedSource.PageProvider<HashTagItem> {

    public final FeedApi service;

    @Override
    public Object load(Long index, int size, Continuation<? super BaseResponse<PageResult<HashTagItem>>> continuation) {
        return this.service.getHotLabels(index, size, continuation);
    }

    /**
     * Rejects a null service.
     */
    public HotLabelsSource(FeedApi service) {
        Intrinsics.checkParameterIsNotNull(service, "service");
        this.service = service;
    }
}
