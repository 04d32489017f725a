/*
 * Dagger factory that takes the CommentService from its provider and creates a new
 * CommentRepository on each get() call.
 */
package app.feed.comment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentRepoProvider implements Factory {
    public final Provider<CommentService> serviceProvider;

    public CommentRepoProvider(Provider<CommentService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override // core.provider.Factory
    public Object get() {
        CommentService commentService = this.serviceProvider.get();
        return new CommentRepository(commentService);
    }
}
