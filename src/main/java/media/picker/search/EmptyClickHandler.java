/*
 * Shared Function1 callback that SearchResultAdapter receives as its last argument. For any
 * non-null Item it sends one fixed block-show pingback through PingbackReporter and returns Unit,
 * without reading the item's contents.
 */
package media.picker.search;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyClickHandler extends Lambda<Unit> implements Function1<Item, Unit> {
    /**
     * It holds no state, so this single instance is reused by every adapter that is given it.
     */
    public static final EmptyClickHandler INSTANCE = new EmptyClickHandler();

    public EmptyClickHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Item item) {
        Intrinsics.checkNotNullParameter(item, "it");
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "Mediaresult", "list", "0", "clipchoose", null, null, null, null, null, null, 1008);
        return Unit.INSTANCE;
    }
}
