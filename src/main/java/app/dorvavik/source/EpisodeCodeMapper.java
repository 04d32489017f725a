/*
 * Singleton Kotlin function that turns an EpisodeVO into String.valueOf(collectionId) and rejects
 * a null episode. It yields the same string as EpisodeIdMapper.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeCodeMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeCodeMapper INSTANCE = new EpisodeCodeMapper();

  public EpisodeCodeMapper() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    return String.valueOf(episode.collectionId);
  }
}
