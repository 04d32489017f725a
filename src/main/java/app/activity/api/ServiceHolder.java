package app.activity.api;

import z.v.c.k_2;

/**
 * Wraps one ActivityApi, and the service stays fixed after construction.
 */
public final class ServiceHolder {
  public final ActivityApi service;

  public ServiceHolder(ActivityApi service) {
    k_2.c(service, "service");
    this.service = service;
  }
}
