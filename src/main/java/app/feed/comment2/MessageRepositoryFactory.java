/*
 * Dagger factory that builds a ListFeedPlayViewModel from a FeedApi and a CommentRepository. Each
 * get() asks both providers for an instance and returns a new view model, so a caller that wants
 * one shared instance has to keep it.
 */
package app.feed.comment2;

import androidx.annotation.NonNull;

import app.feed.comment.CommentRepository;
import app.feed.repo.FeedApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageRepositoryFactory implements Factory {
    @NonNull
    public final Provider<FeedApi> repositoryProvider;
    @NonNull
    public final Provider<CommentRepository> dataSourceProvider;

    public MessageRepositoryFactory(@NonNull Provider<FeedApi> repositoryProvider, @NonNull Provider<CommentRepository> dataSourceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public Object get() {
        FeedApi repository = repositoryProvider.get();
        CommentRepository dataSource = dataSourceProvider.get();
        return new ListFeedPlayViewModel(repository, dataSource);
    }
}
