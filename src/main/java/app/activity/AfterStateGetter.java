package app.activity;

import o.c.a.c.a;

/**
 * Maps a PageKeyedSource to its afterState; any other input fails the cast.
 */
public final class AfterStateGetter<I, O> implements a {
  @Override public Object a(Object i) {
    PageKeyedSource src = (PageKeyedSource) i;
    return src.afterState;
  }
}
