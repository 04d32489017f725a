/*
 * Click callback for an add control that first reports an analytics pingback and then opens the
 * fragment's media picker with no library chosen.
 */
package app.mylibrary.select;

import android.view.View;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddLibraryClickHandler extends Lambda<Unit> implements Function1<View, Unit>
{
  public final MyLibraryFragment2 this$0;

  public AddLibraryClickHandler(MyLibraryFragment2 $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(View it) {
    Intrinsics.checkNotNullParameter(it, "it");
    PingbackReporter.sendBlockShowWithDefaults(
        PingbackReporter.INSTANCE, "mymedialibrary", "onlinelibrary",
        "0", "add",
    null, null, null, null,
        null, null, 1008
    );
    // Passing null here, not a library, is what separates this path from LibrarySelectHandler,
    // which passes the tapped library.
    this.this$0.openMediaPicker(null);
    return Unit.INSTANCE;
  }
}
