package app.dorvavik.source;

/**
 * Passes a String through unchanged, exactly as StringIdentity does.
 */
public final class TextIdentity extends z.v.c.l implements z.v.b.l {
  public static final TextIdentity INSTANCE = new TextIdentity();

  public TextIdentity() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    String str = (String) obj;
    z.v.c.k_2.c(str, "it");
    return str;
  }
}
