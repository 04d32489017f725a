/*
 * Runs when an Item's selection toggles in a MediaLibraryFragment. It reports select or deselect
 * under the view model's library type key, then recomputes button state from the adapter's
 * selected count.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectionChangedHandler extends Lambda<Unit> implements Function2<Item, Boolean, Unit>
{
  public final MediaLibraryFragment this$0;

  public ItemSelectionChangedHandler(MediaLibraryFragment $receiver) {
    super(2);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(Item item, Boolean isSelected) {
    Intrinsics.checkNotNullParameter(item, "item");
    PingbackReporter.sendBlockShowWithDefaults(
        PingbackReporter.INSTANCE, this.this$0.getMediaViewModel().getLibraryTypeKey(),
        "block", "0", isSelected ? "select" : "deselect",
    null, null, null, null,
        null, null, 1008
    );
    MediaLibraryFragment fragment = this.this$0;
    // State comes from the adapter's count, not the toggled flag, so it stays right after several
    // changes. For example, a count of 2 enables the bottom buttons and disables the more button,
    // and a count of 0 reverses both.
    boolean hasSelection = fragment.getMediaAdapter().getSelectedCount() > 0;
    fragment.setBottomButtonsEnabled(hasSelection);
    fragment.setMoreButtonEnabled(!hasSelection);
    return Unit.INSTANCE;
  }
}
