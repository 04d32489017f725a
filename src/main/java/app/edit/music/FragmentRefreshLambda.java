/*
 * Two-argument callback that, when invoked with an item and a position, redraws only that one row
 * of the search fragment's adapter. The item argument is ignored.
 */
package app.edit.music;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FragmentRefreshLambda extends Lambda implements Function2 {
   public final MusicSearchFragment fragment;

   @Override
   public Object invoke(Object music, Object position) {
      int newPosition = ((Number) position).intValue();
      this.fragment.adapter.notifyItemRangeChanged(newPosition, 1);
      return Unit.INSTANCE;
   }

   public FragmentRefreshLambda(MusicSearchFragment fragment) {
      super(2);
      this.fragment = fragment;
   }
}
