package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Opens the tapped media item through MediaLibraryFragment.openMediaItem.
 */
public final class AddItemToLibraryHandler extends Lambda implements Function1<Item, Unit> {
  public final MediaLibraryFragment this$0;

  public AddItemToLibraryHandler(MediaLibraryFragment $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(Item it) {
    Intrinsics.c(it, "it");
    MediaLibraryFragment.openMediaItem(this.this$0, it);
    return Unit.a;
  }
}
