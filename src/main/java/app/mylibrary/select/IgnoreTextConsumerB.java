/*
 * Behaves the same as IgnoreTextConsumer: it takes a CharSequence, ignores it and returns Unit,
 * and its static instance is shared because nothing is stored.
 */
package app.mylibrary.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreTextConsumerB extends Lambda<Unit> implements Function1<CharSequence, Unit>
{
  public static final IgnoreTextConsumerB instance = new IgnoreTextConsumerB();

  public IgnoreTextConsumerB() {
    super(1);
  }

  @Override
  public Unit invoke(CharSequence it) {
    return Unit.INSTANCE;
  }
}
