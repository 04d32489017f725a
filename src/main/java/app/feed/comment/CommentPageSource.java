/*
 * Page provider for the replies under one comment. It holds every query value fixed at
 * construction and forwards them to CommentService.fetchReplies on each load. The service, owner
 * id and qipu id must be non-null, while index and selectedReplyId may be null.
 */
package app.feed.comment;

import app.activity.PageKeyedSource;
import app.chat.net.BaseResponse;
import app.chat.net.PageResult;
import app.comment.model.Reply;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CommentPageSource implements PageKeyedSource.PageProvider<Reply> {
    public final Long index;
    public final CommentService service;
    public final String ownerId;
    public final String qipuId;
    public final long commentId;
    public final Long selectedReplyId;
    public final int size;

    public CommentPageSource(Long index, CommentService service, String ownerId, String qipuId, long commentId, Long selectedReplyId, int size) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
        Intrinsics.checkNotNullParameter(qipuId, "qipuId");
        this.index = index;
        this.service = service;
        this.ownerId = ownerId;
        this.qipuId = qipuId;
        this.commentId = commentId;
        this.selectedReplyId = selectedReplyId;
        this.size = size;
    }

    @Override // app.activity.PageKeyedSource.PageProvider
    public Object load(Long pageIndex, int pageSize, Continuation<? super BaseResponse<PageResult<Reply>>> continuation) {
        return this.service.fetchReplies(this.commentId, this.ownerId, this.qipuId, this.index, this.size, this.selectedReplyId, continuation);
    }
}
