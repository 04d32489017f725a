/*
 * Single shared function object that maps a HashTagItem to String.valueOf of its title, so the
 * result is never null. The cast and the parameter check fail on any other argument type and on
 * null.
 */
package app.feed.share;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagTitleMapper extends Lambda implements Function1 {
    public static final HashTagTitleMapper INSTANCE = new HashTagTitleMapper();

    public HashTagTitleMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem) o;
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.title);
    }
}
