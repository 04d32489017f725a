/*
 * Shared stateless mapper that turns a hash tag into its id as a decimal string, used as the
 * transform when UserProfileClickHandler joins labels for reporting.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdMapper extends Lambda<String> implements Function1<HashTagItem, String> {

    public static final HashTagIdMapper INSTANCE = new HashTagIdMapper();

    public HashTagIdMapper() {
        super(1);
    }

    @Override
    public String invoke(final HashTagItem hashTagItem) {
        // A null tag throws here instead of producing "null".
        Intrinsics.checkNotNullParameter(hashTagItem, "it");
        return String.valueOf(hashTagItem.id);
    }
}
