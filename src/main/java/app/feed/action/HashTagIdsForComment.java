/*
 * Maps a hashtag to the decimal text of its id; comment events use it as the transform when
 * listing an item's tags. For example, a tag with id 42 becomes "42".
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagIdsForComment extends Lambda implements Function1 {
  /**
   * The mapper holds no state, so this one shared instance is reused.
   */
  public static final HashTagIdsForComment instance = new HashTagIdsForComment();

  @Override public Object invoke(Object hashTagItem) {
    HashTagItem item = (HashTagItem) hashTagItem;
    Intrinsics.checkNotNullParameter(item, "it");
    return String.valueOf(item.id);
  }

  public HashTagIdsForComment() {
    super(1);
  }
}
