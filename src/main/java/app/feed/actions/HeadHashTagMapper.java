/*
 * Stateless mapper from a HashTagItem to the decimal text of its id, used when the head-tap
 * pingback joins a feed's labels.
 */
package app.feed.actions;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.internal.Intrinsics;

public final class HeadHashTagMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final HeadHashTagMapper INSTANCE = new HeadHashTagMapper();

    public HeadHashTagMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object item) {
        HashTagItem hashTagItem = (HashTagItem) item;
        // A null item fails here; an id of 9 gives "9".
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
