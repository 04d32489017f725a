/*
 * Builds a new CommentViewModel on each get call, using a CommentRepository and a
 * FeedAndCommentServices taken fresh from their providers, as a dagger Factory.
 */
package app.comment.adapter;

import app.feed.provider.FeedAndCommentServices;
import app.feed.comment.CommentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelFactory implements Factory<CommentViewModel> {
    public final Provider<FeedAndCommentServices> fetcherProvider;
    public final Provider<CommentRepository> repositoryProvider;

    /**
     * Argument order matters: the first provider supplies the repository and the second supplies
     * the services.
     */
    public ViewModelFactory(Provider<CommentRepository> provider, Provider<FeedAndCommentServices> provider2) {
        this.repositoryProvider = provider;
        this.fetcherProvider = provider2;
    }

    @Override
    public CommentViewModel get() {
        return new CommentViewModel(this.repositoryProvider.get(), this.fetcherProvider.get());
    }
}
