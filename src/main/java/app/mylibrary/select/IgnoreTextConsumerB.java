package app.mylibrary.select;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Lambda;

/**
 * One shared instance that discards the text it gets, for callers that need a consumer.
 */
public final class IgnoreTextConsumerB extends Lambda implements Function1<CharSequence, Unit>
{
  public static final IgnoreTextConsumerB instance = new IgnoreTextConsumerB();

  public IgnoreTextConsumerB() {
    super(1);
  }

  @Override
  public Unit invoke(CharSequence it) {
    return Unit.a;
  }
}
