/*
 * Callback of two arguments that ignores the first, reads the second as a row position, and
 * refreshes that single row of the fragment's adapter.
 */
package app.edit.music;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MusicSelectAction extends Lambda implements Function2 {

  public final MusicListFragment adapter;

  // Refreshes the row at the given position.
  @Override
  public Object invoke(Object noName_0, Object noName_1) {
    // The second argument must be a Number; for example, 4 refreshes only row 4.
    int selected = ((Number) noName_1).intValue();
    adapter.adapter.notifyItemRangeChanged(selected, 1, null);
    return Unit.INSTANCE;
  }

  public MusicSelectAction(MusicListFragment fragment) {
    super(2);
    this.adapter = fragment;
  }
}
