package app.dorvavik.source;

/**
 * Returns its String argument unchanged; non-String input fails the cast.
 */
public final class StringIdentity extends z.v.c.l implements z.v.b.l {
  public static final StringIdentity INSTANCE = new StringIdentity();

  public StringIdentity() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    String str = (String) obj;
    z.v.c.k_2.c(str, "it");
    return str;
  }
}
