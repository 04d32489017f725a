/*
 * Maps a PageKeyedSource to its keyState field as an androidx Function, casting the raw input.
 */
package app.activity;

import androidx.arch.core.util.Function;

public final class ListGetter<I, O> implements Function {
  @Override public Object apply(Object i) {
    PageKeyedSource src = (PageKeyedSource) i;
    return src.keyState;
  }
}
