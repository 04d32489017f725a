/*
 * Dagger factory whose get pulls an ActivityApi from the injected provider on every call and wraps
 * it in a new ServiceHolder.
 */
package app.activity.api;

public final class ServiceHolderFactory implements dagger.internal.Factory {
  public final javax.inject.Provider<ActivityApi> serviceProvider;

  public ServiceHolderFactory(javax.inject.Provider<ActivityApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public java.lang.Object get() {
    ActivityApi service = serviceProvider.get();
    return new ServiceHolder(service);
  }
}
