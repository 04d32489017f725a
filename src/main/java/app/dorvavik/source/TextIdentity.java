/*
 * Singleton Kotlin function that behaves exactly like StringIdentity: it casts the argument to
 * String, rejects null and returns it unchanged.
 */
package app.dorvavik.source;

public final class TextIdentity extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final TextIdentity INSTANCE = new TextIdentity();

  public TextIdentity() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    String str = (String) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
    return str;
  }
}
