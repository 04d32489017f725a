/*
 * Maps a hashtag item to its id as a string, for example 42 to "42". It is stateless and shared
 * via INSTANCE, and a null item fails the not-null check before the id is read.
 */
package app.hottopic;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class HashTagIdLabeler extends Lambda implements Function1 {
        public static final HashTagIdLabeler INSTANCE = new HashTagIdLabeler();

        public HashTagIdLabeler() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            HashTagItem hashTagItem = (HashTagItem) obj;
            Intrinsics.checkNotNullParameter(hashTagItem, "it");
            return String.valueOf(hashTagItem.id);
        }
    }
