/*
 * Passes each click, with the View unchanged, to LibraryListFragment.onClick, so that a Kotlin
 * lambda slot drives the fragment's own click handler after a null check.
 */
package app.mylibrary.select;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PresenterClickForwarder extends Lambda<Unit> implements Function1<View, Unit>
{
  public final LibraryListFragment $this_with;

  public PresenterClickForwarder(LibraryListFragment $receiver) {
    super(1);
    this.$this_with = $receiver;
  }

  @Override
  public Unit invoke(View it) {
    Intrinsics.checkNotNullParameter(it, "it");
    this.$this_with.onClick(it);
    return Unit.INSTANCE;
  }
}
