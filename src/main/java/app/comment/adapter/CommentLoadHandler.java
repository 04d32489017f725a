/*
 * Handles a tap on a comment's replies in CommentsPanel. Once the panel's loadFinished is true, it
 * passes the tap to the panel's itemClickListener. It then builds a new reply paging listing for
 * that comment and rewires three view model mediators to it. The cursor is the id of the last
 * reply already displayed. The panel's lastCommentId is passed on only when the boolean argument
 * is true. Each call replaces commentsResult and swaps the sources on repliesSource,
 * likeResultSource and deleteResultSource, removing the LiveData this handler added the previous
 * time.
 */
package app.comment.adapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import app.activity.PageKeyedSource;
import app.feed.comment.CommentPageSource;
import app.feed.comment.CommentService;
import app.feed.comment.CommentRepository;
import app.comment.model.Comment;
import app.comment.model.Reply;
import app.chat.net.ListingResult;
import app.chat.net.NetworkState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentLoadHandler extends Lambda<Unit> implements Function3<Comment, Integer, Boolean, Unit> {
    public final CommentsPanel this$0;
    /**
     * The three last fields are this instance's only record of what it added to each mediator, so
     * a separate instance would not remove sources added by an earlier one.
     */
    private LiveData lastReplies;
    private LiveData lastLoadMore;
    private LiveData lastRefresh;

    @Override
    public Unit invoke(Comment comment, Integer num, Boolean bool) {
        Reply reply;
        List<Reply> list2;
        int intValue = num.intValue();
        boolean booleanValue = bool.booleanValue();
        Intrinsics.checkNotNullParameter(comment, "comment");
        CommentsPanel commentsPanel = this.this$0;
        // When loadFinished is false the whole call does nothing and returns Unit.
        if (commentsPanel.loadFinished) {
            Function3<? super Comment, ? super Integer, ? super Boolean, Unit> function3 = commentsPanel.itemClickListener;
            if (function3 != null) {
                function3.invoke(comment, Integer.valueOf(intValue), Boolean.valueOf(booleanValue));
            }
            Long lastReplyId;
            List<Reply> list = comment.displayReplies;
            // lastReplyId is the id of the final element of displayReplies, or null when that list
            // is null or empty.
            if (list != null && list.size() != 0 && (list2 = comment.displayReplies) != null && (reply = CollectionsKt.last(list2)) != null) {
                lastReplyId = reply.id;
            } else {
                lastReplyId = null;
            }
            CommentViewModel viewModel = this.this$0.getViewModel();
            // The cursor is cleared when the last shown reply is the panel's lastCommentId:
            // lastReplyId 42 with lastCommentId 42 gives null, while 42 with 7 keeps 42.
            Long cursor = Intrinsics.areEqual(lastReplyId, this.this$0.lastCommentId) ? null : lastReplyId;
            long commentId = comment.id;
            CommentsPanel commentsPanel2 = this.this$0;
            String ownerId = commentsPanel2.ownerId;
            String qipuId = commentsPanel2.feedId;
            // The panel's lastCommentId reaches the page source only for a true flag; a false flag
            // sends null.
            Long lastCommentId = booleanValue ? commentsPanel2.lastCommentId : null;
            if (viewModel == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(ownerId, "ownId");
            Intrinsics.checkNotNullParameter(qipuId, "qipuId");
            CommentRepository repository = viewModel.repo;
            if (repository == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(ownerId, "ownId");
            Intrinsics.checkNotNullParameter(qipuId, "qipuId");
            CommentService api = repository.getService();
            CommentPageSource factory = new CommentPageSource(cursor, api, ownerId, qipuId, commentId, lastCommentId, 5);
            ListingResult listingResult = PageKeyedSource.Companion.create4(factory, 5, 5, null, null, null, null);
            // A fresh MutableLiveData around the listing becomes commentsResult, and switchMap
            // through ItemToValueMapper derives the LiveData that feeds repliesSource.
            LiveData data = Transformations.switchMap(viewModel.commentsResult = new MutableLiveData(listingResult), new ItemToValueMapper());
            Intrinsics.checkExpressionValueIsNotNull(data, "Transformations.switchMap(this) { transform(it) }");
            // Removing the previous source first stops repliesSource from still receiving pages
            // for a comment opened on an earlier tap.
            if (this.lastReplies != null) {
                viewModel.repliesSource.removeSource(this.lastReplies);
            }
            this.lastReplies = data;
            // Each emitted PagedList goes to onRepliesLoaded together with this comment's id,
            // captured when the source is added.
            viewModel.repliesSource.addSource(data, pagedList -> CommentViewModel.Companion.onRepliesLoaded(viewModel, commentId, (PagedList) pagedList));
            MediatorLiveData loadMoreSource = viewModel.likeResultSource;
            LiveData replyResult = viewModel.commentsResult;
            if (replyResult == null) {
                Intrinsics.throwUninitializedPropertyAccessException("replyResult");
                throw null;
            }
            // FirstFieldMapper selects loadMoreState from the listing, and its updates reach
            // onLikeResult through likeResultSource.
            LiveData data1 = Transformations.switchMap(replyResult, new FirstFieldMapper());
            Intrinsics.checkExpressionValueIsNotNull(data1, "Transformations.switchMap(this) { transform(it) }");
            if (this.lastLoadMore != null) {
                loadMoreSource.removeSource(this.lastLoadMore);
            }
            this.lastLoadMore = data1;
            loadMoreSource.addSource(data1, (Observer<NetworkState>) state -> CommentViewModel.Companion.onLikeResult(viewModel, state));
            MediatorLiveData refreshSource = viewModel.deleteResultSource;
            LiveData replyResult2 = viewModel.commentsResult;
            if (replyResult2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("replyResult");
                throw null;
            }
            // SecondFieldMapper selects refreshState, and its updates reach onDeleteResult through
            // deleteResultSource.
            LiveData data2 = Transformations.switchMap(replyResult2, new SecondFieldMapper());
            Intrinsics.checkExpressionValueIsNotNull(data2, "Transformations.switchMap(this) { transform(it) }");
            if (this.lastRefresh != null) {
                refreshSource.removeSource(this.lastRefresh);
            }
            this.lastRefresh = data2;
            refreshSource.addSource(data2, (Observer<NetworkState>) state -> CommentViewModel.Companion.onDeleteResult(viewModel, state));
        }
        return Unit.INSTANCE;
    }

    public CommentLoadHandler(CommentsPanel commentsPanel) {
        // super(3) gives the Kotlin Lambda its arity of three, matching Function3.
        super(3);
        this.this$0 = commentsPanel;
    }
}
