/*
 * Maps each HashTagItem to the string form of its id for ShareReportAction's label join, for
 * example id 4 to "4". The single shared instance is stateless, and a null item is rejected by the
 * Intrinsics check.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareReportHashTagIdMapper extends Lambda implements Function1 {
    public static final ShareReportHashTagIdMapper instance = new ShareReportHashTagIdMapper();

    public ShareReportHashTagIdMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem) o;
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
