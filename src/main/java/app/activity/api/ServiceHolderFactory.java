package app.activity.api;

public final class ServiceHolderFactory implements s.a.c {
  public final y.a.a<ActivityApi> serviceProvider;

  public ServiceHolderFactory(y.a.a<ActivityApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  /**
   * Asks the provider on every call, so each get builds a new ServiceHolder.
   */
  @Override
  public java.lang.Object get() {
    ActivityApi service = serviceProvider.get();
    return new ServiceHolder(service);
  }
}
