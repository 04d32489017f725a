/*
 * Gives SharePosterCopyLinkAction the joinToString transform for its pingback: each HashTagItem
 * becomes String.valueOf of its id, so id 12 becomes "12". The one static instance keeps no state,
 * and a null item fails the Intrinsics check.
 */
package app.share.manager;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SharePosterCopyLinkHashTagIdMapper extends Lambda implements Function1 {
    public static final SharePosterCopyLinkHashTagIdMapper instance = new SharePosterCopyLinkHashTagIdMapper();

    public SharePosterCopyLinkHashTagIdMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        HashTagItem hashTagItem = (HashTagItem) o;
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
