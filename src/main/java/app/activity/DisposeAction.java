package app.activity;

import z.n_2;
import z.v.b.a;
import z.v.c.l;

public final class DisposeAction extends l implements a {
  public final PageKeyedSource.SourceFactory owner;

  public DisposeAction(PageKeyedSource.SourceFactory factory) {
    super(0);
    this.owner = factory;
  }

  /**
   * Acts on whatever source the factory holds when invoked, and does nothing while none is held.
   */
  @Override
  public java.lang.Object invoke() {
    final o.t.f source = (PageKeyedSource) owner.sourceHolder.a();
    if (source != null) source.a();
    return n_2.a;
  }
}
