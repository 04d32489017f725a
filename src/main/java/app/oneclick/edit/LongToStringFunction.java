/*
 * Kotlin function, shared through INSTANCE, that turns a Number into decimal text via longValue:
 * 42 gives "42", 3.9 gives "3".
 */
package app.oneclick.edit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LongToStringFunction extends Lambda implements Function1 {
  public static final LongToStringFunction INSTANCE = new LongToStringFunction();

  public Object invoke(Object value) {
    return String.valueOf(((Number) value).longValue());
  }

  public LongToStringFunction() {
    super(1);
  }
}
