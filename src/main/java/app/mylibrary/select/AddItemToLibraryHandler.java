/*
 * Passes a picked Item straight to the held MediaLibraryFragment's openMediaItem and keeps no
 * state beyond that fragment reference.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddItemToLibraryHandler extends Lambda<Unit> implements Function1<Item, Unit> {
  /**
   * The fragment is captured at construction, and every invocation acts on this same instance.
   */
  public final MediaLibraryFragment this$0;

  public AddItemToLibraryHandler(MediaLibraryFragment $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(Item it) {
    Intrinsics.checkNotNullParameter(it, "it");
    this.this$0.openMediaItem(it);
    return Unit.INSTANCE;
  }
}
