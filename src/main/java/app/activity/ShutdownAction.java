package app.activity;

import z.n_2;
import z.v.b.a;
import z.v.c.l;

public final class ShutdownAction extends l implements a {
  public final PageKeyedSource.SourceFactory owner;

  public ShutdownAction(PageKeyedSource.SourceFactory factory) {
    super(0);
    this.owner = factory;
  }

  /**
   * Retries every failed load of the factory's current source, and does nothing while no source is
   * held.
   */
  @Override
  public java.lang.Object invoke() {
    final PageKeyedSource source = (PageKeyedSource) owner.sourceHolder.a();
    if (source != null) source.retryAllFailed();
    return n_2.a;
  }
}
