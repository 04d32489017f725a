/*
 * No-op callback: invoke returns Unit and does nothing else, and INSTANCE is one shared object
 * that callers can reuse.
 */
package app.intellect.template;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {
  public static final EmptyAction INSTANCE = new EmptyAction();

  @Override
  public Object invoke() {
	return Unit.INSTANCE;
  }

  public EmptyAction() {
	super(0);
  }
}
