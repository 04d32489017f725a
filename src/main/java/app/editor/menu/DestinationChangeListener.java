package app.editor.menu;

import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps its adapter only to check it on each callback; both destination arguments go unused.
 */
public final class DestinationChangeListener implements AsyncPagedListDiffer.PagedListListener {
   private final DiffListAdapter2 host;

   @Override
   public final void onCurrentListChanged(PagedList previous, PagedList current) {
      // Only verifies that the owning adapter is set; a change needs no further work here
      Intrinsics.checkNotNullParameter(host, "this$0");
   }

   public DestinationChangeListener(DiffListAdapter2 host) {
      this.host = host;
   }

}
