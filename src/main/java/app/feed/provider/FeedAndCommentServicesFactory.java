/*
 * Dagger factory that builds a FeedAndCommentServices from two providers.
 */
package app.feed.provider;

import app.feed.repo.FeedApi;

import app.feed.comment.CommentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedAndCommentServicesFactory implements Factory {

    public final Provider<FeedApi> feedServiceProvider;

    public final Provider<CommentService> commentServiceProvider;

    public FeedAndCommentServicesFactory(Provider<FeedApi> feedServiceProvider,
                                           Provider<CommentService> commentServiceProvider) {
        this.feedServiceProvider = feedServiceProvider;
        this.commentServiceProvider = commentServiceProvider;
    }

    @Override
    public Object get() {
        // Each call asks both providers again and returns a new holder, so whether the services
        // inside are shared depends on how the providers are scoped; a null from either provider
        // makes the holder constructor throw.
        return new FeedAndCommentServices(
                this.feedServiceProvider.get(),
                this.commentServiceProvider.get());
    }
}
