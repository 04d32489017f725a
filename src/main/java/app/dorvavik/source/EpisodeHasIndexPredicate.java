/*
 * Singleton predicate that returns true for an EpisodeVO whose videoId is non-null. Unlike
 * EpisodeStandalonePredicate, it ignores isSpecialEpisode.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeHasIndexPredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeHasIndexPredicate INSTANCE = new EpisodeHasIndexPredicate();

  public EpisodeHasIndexPredicate() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    return episode.videoId != null;
  }
}
