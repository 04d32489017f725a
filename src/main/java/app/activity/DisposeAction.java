/*
 * A zero-argument Kotlin lambda that reads the factory's current PageKeyedSource from
 * getSource().getValue() and invalidates it, returning Unit. It does nothing while that value is
 * null.
 */
package app.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisposeAction extends Lambda implements Function0 {
  public final PageKeyedSource.SourceFactory owner;

  public DisposeAction(PageKeyedSource.SourceFactory factory) {
    super(0);
    this.owner = factory;
  }

  @Override
  public java.lang.Object invoke() {
    final androidx.paging.DataSource source = (PageKeyedSource) owner.getSource().getValue();
    if (source != null) source.invalidate();
    return Unit.INSTANCE;
  }
}
