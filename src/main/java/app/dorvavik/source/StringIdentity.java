/*
 * Singleton Kotlin function that returns its String argument unchanged. A non-String input fails
 * the cast, and a null input fails the not-null check.
 */
package app.dorvavik.source;

public final class StringIdentity extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final StringIdentity INSTANCE = new StringIdentity();

  public StringIdentity() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    String str = (String) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
    return str;
  }
}
