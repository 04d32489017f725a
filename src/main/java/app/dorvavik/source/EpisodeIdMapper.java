/*
 * Singleton function giving String.valueOf(collectionId) for an EpisodeVO, the same as
 * EpisodeCodeMapper. For example, a collectionId of 42 yields the string 42.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeIdMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeIdMapper INSTANCE = new EpisodeIdMapper();

  public EpisodeIdMapper() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO item = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
    return String.valueOf(item.collectionId);
  }
}
