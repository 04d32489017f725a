/*
 * A Dagger factory that builds a HashTagViewModel from four providers. Each get call asks every
 * provider once and returns a new view model; this class caches nothing between calls.
 */
package app.hottopic;

import app.feed.comment.CommentRepository;
import app.feed.provider.FeedAndCommentServices;
import app.feed.repo.FeedListRepository;
import app.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentPanelPresenterFactory implements Factory {
    public CommentPanelPresenterFactory(Provider<FeedListRepository> provider, Provider<UserRepository> provider2,
                                        Provider<FeedAndCommentServices> provider3, Provider<CommentRepository> provider4) {
        // The mapping follows the constructor's parameter order. draftRepositoryProvider supplies
        // the UserRepository, statsProvider the FeedAndCommentServices and loginProvider the
        // CommentRepository.
        this.feedRepositoryProvider = provider;
        this.draftRepositoryProvider = provider2;
        this.statsProvider = provider3;
        this.loginProvider = provider4;
    }

    @Override
    public Object get() {
        // The providers are read in declaration order on every call, so any scoping or reuse
        // depends on the providers themselves.
        FeedListRepository feedListRepository = this.feedRepositoryProvider.get();
        UserRepository userRepository = this.draftRepositoryProvider.get();
        FeedAndCommentServices feedAndCommentServices = this.statsProvider.get();
        CommentRepository commentRepository = this.loginProvider.get();
        return new HashTagViewModel(feedListRepository, userRepository, feedAndCommentServices, commentRepository);
    }

    public final Provider<FeedListRepository> feedRepositoryProvider;
    public final Provider<UserRepository> draftRepositoryProvider;
    public final Provider<FeedAndCommentServices> statsProvider;
    public final Provider<CommentRepository> loginProvider;
}
