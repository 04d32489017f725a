/*
 * Maps a PageKeyedSource to its initialState field as an androidx Function, casting the raw input
 * first.
 */
package app.activity;

import androidx.arch.core.util.Function;

public final class InitialStateGetter<I, O> implements Function {
  @Override public Object apply(Object i) {
    PageKeyedSource src = (PageKeyedSource) i;
    return src.initialState;
  }
}
