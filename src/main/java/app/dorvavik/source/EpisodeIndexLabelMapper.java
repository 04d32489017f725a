/*
 * Singleton function returning String.valueOf(videoId) for an EpisodeVO. A null videoId becomes
 * the four-letter text null, not a null reference, and EpisodeHasIndexPredicate tests that same
 * field.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeIndexLabelMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeIndexLabelMapper INSTANCE = new EpisodeIndexLabelMapper();

  public EpisodeIndexLabelMapper() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    return String.valueOf(episode.videoId);
  }
}
