/*
 * Maps a hashtag item to String.valueOf of its id, for example 7 to "7". It is stateless and
 * reused through the single INSTANCE, and a null item throws on the not-null check.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class HashTagIdExtractor extends Lambda implements Function1 {
        public static final HashTagIdExtractor INSTANCE = new HashTagIdExtractor();

        public HashTagIdExtractor() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            HashTagItem hashTagItem = (HashTagItem) obj;
            Intrinsics.checkNotNullParameter(hashTagItem, "it");
            return String.valueOf(hashTagItem.id);
        }
    }
