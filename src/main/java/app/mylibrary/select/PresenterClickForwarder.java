package app.mylibrary.select;

import android.view.View;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Passes the clicked view on to LibraryListFragment.onClick, so that method handles this view too.
 */
public final class PresenterClickForwarder extends Lambda implements Function1<View, Unit>
{
  public final LibraryListFragment $this_with;

  public PresenterClickForwarder(LibraryListFragment $receiver) {
    super(1);
    this.$this_with = $receiver;
  }

  @Override
  public Unit invoke(View it) {
    Intrinsics.c(it, "it");
    this.$this_with.onClick(it);
    return Unit.a;
  }
}
