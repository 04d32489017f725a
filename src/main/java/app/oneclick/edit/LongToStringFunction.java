package app.oneclick.edit;

import z.v.b.Function1;
import z.v.c.Lambda;

/**
 * Any Number is accepted; longValue truncates fractions first, so 2.9 becomes "2".
 */
public final class LongToStringFunction extends Lambda implements Function1 {
  public static final LongToStringFunction INSTANCE = new LongToStringFunction();

  public Object invoke(Object value) {
    return String.valueOf(((Number) value).longValue());
  }

  public LongToStringFunction() {
    super(1);
  }
}
