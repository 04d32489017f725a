/*
 * Singleton predicate that is true for an EpisodeVO that is not a special episode yet has a
 * non-null videoId. It requires the opposite isSpecialEpisode result from
 * EpisodeHasItemsPredicate, so no episode satisfies both.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeStandalonePredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeStandalonePredicate INSTANCE = new EpisodeStandalonePredicate();

  public EpisodeStandalonePredicate() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    return (!episode.isSpecialEpisode()) && (episode.videoId != null);
  }
}
