/*
 * Bundles a FeedApi and a CommentService into one holder built by FeedAndCommentServicesFactory;
 * the constructor throws if either is null, and both references are final once set.
 */
package app.feed.provider;

import app.feed.repo.FeedApi;

import app.feed.comment.CommentService;

import kotlin.jvm.internal.Intrinsics;

public final class FeedAndCommentServices {

    public final FeedApi feedService;
    public final CommentService commentService;

    public FeedAndCommentServices(FeedApi feedApi, CommentService commentService) {
        Intrinsics.checkNotNullParameter(feedApi, "feedService");
        Intrinsics.checkNotNullParameter(commentService, "commentService");
        this.feedService = feedApi;
        this.commentService = commentService;
    }

}
