package app.editor.menu;

import o.t.a;
import o.t.j;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps its adapter only to check it on each callback; both destination arguments go unused.
 */
public final class DestinationChangeListener implements a.e {
   private final DiffListAdapter2 host;

   @Override
   public final void a(j previous, j current) {
      // Only verifies that the owning adapter is set; a change needs no further work here
      Intrinsics.c(host, "this$0");
   }

   public DestinationChangeListener(DiffListAdapter2 host) {
      this.host = host;
   }

}
