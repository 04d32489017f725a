/*
 * Maps a hashtag item to String.valueOf of its id, so 42 becomes "42". FeedUserClickHandler passes
 * it to joinToString, and a null item fails the not-null check.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class HashTagToIdMapper extends Lambda implements Function1 {
        public static final HashTagToIdMapper INSTANCE = new HashTagToIdMapper();

        public HashTagToIdMapper() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            HashTagItem hashTagItem = (HashTagItem) obj;
            Intrinsics.checkNotNullParameter(hashTagItem, "it");
            return String.valueOf(hashTagItem.id);
        }
    }
