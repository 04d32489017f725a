/*
 * A zero-argument Kotlin lambda that reads the factory's current PageKeyedSource from
 * getSource().getValue() and calls retryAllFailed on it, returning Unit. It does nothing while
 * that value is null.
 */
package app.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShutdownAction extends Lambda implements Function0 {
  public final PageKeyedSource.SourceFactory owner;

  public ShutdownAction(PageKeyedSource.SourceFactory factory) {
    super(0);
    this.owner = factory;
  }

  @Override
  public java.lang.Object invoke() {
    final PageKeyedSource source = (PageKeyedSource) owner.getSource().getValue();
    if (source != null) source.retryAllFailed();
    return Unit.INSTANCE;
  }
}
