/*
 * Callback that does nothing: invoke only returns Unit, and the single shared INSTANCE can be
 * passed wherever one is needed.
 */
package app.intellect.template;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyCallback extends Lambda implements Function0 {
  public static final EmptyCallback INSTANCE = new EmptyCallback();

  @Override
  public Object invoke() {
	return Unit.INSTANCE;
  }

  public EmptyCallback() {
	super(0);
  }
}
