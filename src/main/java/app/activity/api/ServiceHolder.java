/*
 * Wraps one ActivityApi in a final field; the constructor throws on null instead of storing it.
 */
package app.activity.api;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceHolder {
  public final ActivityApi service;

  public ServiceHolder(ActivityApi service) {
    Intrinsics.checkNotNullParameter(service, "service");
    this.service = service;
  }
}
