/*
 * No-argument callback that reloads the collected libraries of a CollectLibraryFragment through
 * the view model returned by obtainViewModel.
 */
package app.mylibrary.select;

import app.medialibrary.viewmodel.CollectLibraryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshLibraryAction extends Lambda<Unit> implements Function0<Unit> {
  public final CollectLibraryFragment this$0;

  public RefreshLibraryAction(CollectLibraryFragment $super) {
    super(0);
    this.this$0 = $super;
  }

  @Override
  public Unit invoke() {
    // As in LoginStateClickHandler, mask 1 makes the declared default replace the false given as
    // the first argument.
    CollectLibraryViewModel.loadMediaLibrary$default(CollectLibraryFragment.obtainViewModel(this.this$0), false, 1);
    return Unit.INSTANCE;
  }
}
