package app.activity;

import o.c.a.c.a;

/**
 * Returns the source's keyState field, not a list; input must be a PageKeyedSource.
 */
public final class ListGetter<I, O> implements a {
  @Override public Object a(Object i) {
    PageKeyedSource src = (PageKeyedSource) i;
    return src.keyState;
  }
}
