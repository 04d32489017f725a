/*
 * Forwards clicks to MediaLibraryFragment.onClick exactly as ManagementClickForwarderA does; which
 * views use it depends on where it is attached.
 */
package app.mylibrary.select;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ManagementClickForwarderB extends Lambda<Unit> implements Function1<View, Unit>
{
  /**
   * This field holds the single fragment that handles all clicks passed through here.
   */
  public final MediaLibraryFragment this$0;

  public ManagementClickForwarderB(MediaLibraryFragment $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(View it) {
    Intrinsics.checkNotNullParameter(it, "it");
    this.this$0.onClick(it);
    return Unit.INSTANCE;
  }
}
