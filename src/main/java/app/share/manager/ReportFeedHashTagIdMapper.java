/*
 * Converts each HashTagItem to the string of its id for ReportFeedAction, which passes this shared
 * instance to joinToString when building its pingback label list. A null item fails the parameter
 * check.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportFeedHashTagIdMapper extends Lambda implements Function1 {
    public static final ReportFeedHashTagIdMapper instance = new ReportFeedHashTagIdMapper();

    public ReportFeedHashTagIdMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem) o;
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
