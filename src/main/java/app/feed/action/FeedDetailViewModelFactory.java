/*
 * A Dagger factory that builds a MainViewModel from six providers. The constructor stores each
 * provider in a field, and get() pulls one value from every provider at the time of the call and
 * passes them on in a fixed order, so each get() call constructs a new view model.
 */
package app.feed.action;

import app.activity.api.ServiceHolder;
import app.clip.config.MediaFileHelper;
import app.feed.repo.FeedListRepository;
import app.message.api.MessageRepository;
import app.settings.UserConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedDetailViewModelFactory
  implements Factory
{
  public final Provider<MessageRepository> cacheStoreProvider;
  public final Provider<ConfigApi> controlApiProvider;
  public final Provider<UserConfiguration> commentRepositoryProvider;
  public final Provider<MediaFileHelper> configStoreProvider;
  public final Provider<FeedListRepository> feedRepositoryProvider;
  public final Provider<ServiceHolder> userDataSourceProvider;
  
  public FeedDetailViewModelFactory(Provider<UserConfiguration> paramProvider1, Provider<FeedListRepository> paramProvider2, Provider<MessageRepository> paramProvider3, Provider<ServiceHolder> paramProvider4, Provider<ConfigApi> paramProvider5, Provider<MediaFileHelper> paramProvider6)
  {
    // This field supplies a UserConfiguration; the position in the get() call, not the field name,
    // decides which MainViewModel parameter receives each value.
    commentRepositoryProvider = paramProvider1;
    feedRepositoryProvider = paramProvider2;
    cacheStoreProvider = paramProvider3;
    userDataSourceProvider = paramProvider4;
    controlApiProvider = paramProvider5;
    configStoreProvider = paramProvider6;
  }
  
  @Override
  public Object get()
  {
    // The argument order must match MainViewModel's constructor: user configuration, feed list
    // repository, message repository, service holder, config API, media file helper.
    return new MainViewModel(commentRepositoryProvider.get(), feedRepositoryProvider.get(), cacheStoreProvider.get(), userDataSourceProvider.get(), controlApiProvider.get(), configStoreProvider.get());
  }
}
