/*
 * Converts a HashTagItem into the decimal string of its id as a one-argument function; the shared
 * INSTANCE holds no state, so it can be reused.
 */
package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HashTagTextMapper3 extends Lambda implements Function1 {
   public static final HashTagTextMapper3 INSTANCE = new HashTagTextMapper3();

   public final Object invoke(Object item) {
      HashTagItem it = (HashTagItem)item;
      // A null argument throws here, before id is read.
      Intrinsics.checkNotNullParameter(it, "it");
      return String.valueOf(it.id);
   }

   public HashTagTextMapper3() {
      super(1);
   }
}
