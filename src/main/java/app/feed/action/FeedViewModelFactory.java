/*
 * A Dagger factory whose get() draws one comment repository and one config API from its providers
 * and builds a new CommentViewModel from them, in that argument order.
 */
package app.feed.action;

import app.feed.comment.CommentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedViewModelFactory
  implements Factory
{
  public final Provider<CommentRepository> repoProvider;
  public final Provider<ConfigApi> controlApiProvider;
  
  public FeedViewModelFactory(Provider<CommentRepository> paramProvider1, Provider<ConfigApi> paramProvider2)
  {
    repoProvider = paramProvider1;
    controlApiProvider = paramProvider2;
  }
  
  @Override
  public Object get()
  {
    return new CommentViewModel(repoProvider.get(), controlApiProvider.get());
  }
}
